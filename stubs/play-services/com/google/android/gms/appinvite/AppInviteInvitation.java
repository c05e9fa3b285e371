/* Stand-in for Google Play services (no ad, analytics, indexing or invitation service here): only the members the app calls. */
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {
    static final String ACTION_APP_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    /** The ids of the invitations sent, as the invitation screen returns them. */
    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = result == null ? null : result.getStringArrayExtra(EXTRA_INVITATION_IDS);
        return ids == null ? new String[0] : ids;
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent(ACTION_APP_INVITE);

        public IntentBuilder(CharSequence title) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.setData(deepLink);
            return this;
        }

        public IntentBuilder setCustomImage(Uri imageUri) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            intent.putExtra("com.google.android.gms.appinvite.CALL_TO_ACTION_TEXT", callToActionText);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
