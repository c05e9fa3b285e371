/* Stand-in for Google Play services (no ad, analytics, indexing or invitation service here): only the members the app calls. */
package com.google.android.gms.appinvite;

import android.content.Intent;

/** A referral is an intent that carries an invitation id; its data is the deep link. */
public class AppInviteReferral {
    static final String EXTRA_INVITATION_ID = "com.google.android.gms.appinvite.INVITATION_ID";

    public static boolean hasReferral(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_INVITATION_ID);
    }

    public static String getDeepLink(Intent intent) {
        return intent.getDataString();
    }

    public static String getInvitationId(Intent intent) {
        return intent.getStringExtra(EXTRA_INVITATION_ID);
    }
}
