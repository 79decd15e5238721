package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry Analytics' FlurryAgent: the analytics service can't be reached here, so a
 * session start is only written to the Android log.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    /** Stand-in for FlurryAgent.Builder. */
    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Starts the (logged only) analytics session for the API key.
         */
        public void build(Context context, String apiKey) {
            // apiKey and context are ignored here; the real build starts a Flurry session under
            // that key.
            Log.i("FlurryAgent", "analytics session started (stand-in), log enabled=" + logEnabled);
        }
    }
}
