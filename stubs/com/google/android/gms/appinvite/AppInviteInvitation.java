package com.google.android.gms.appinvite;

import android.content.Intent;

/**
 * Stand-in for Play services' App Invite: builds an Intent with the invite action and the texts as
 * extras. Nothing on this host handles that action, so callers fall back to plain sharing.
 */
public final class AppInviteInvitation {

    private AppInviteInvitation() {
    }

    /** Stand-in for AppInviteInvitation.IntentBuilder. */
    public static final class IntentBuilder {
        private final Intent intent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");

        public IntentBuilder(CharSequence title) {
            intent.putExtra("title", title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra("message", message);
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            intent.putExtra("callToActionText", callToActionText);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
