/* Stand-in for Google Play services (no ad, analytics, indexing or invitation service here): only the members the app calls. */
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppInvite {
    public static final Api API = new Api();
    public static final AppInviteApi AppInviteApi = new AppInviteApi();

    public static class AppInviteApi {
        /** The invitation is the referral that the activity was started with, if any. */
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                      boolean autoLaunchDeepLink) {
            Intent intent = activity.getIntent();
            boolean found = AppInviteReferral.hasReferral(intent);
            return new PendingResult<>(new AppInviteInvitationResult(new Status(found), found ? intent : null));
        }
    }
}
