// Stand-in for the push service's start-up entry point: only records that it was started, no network.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** Set once a start has been requested. */
    public static boolean started;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** The start-up builder. */
    public static class Builder {
        public boolean unsubscribeWhenNotificationsAreDisabled;

        /** Keeps the setting. */
        public void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
        }

        /** Starts the service: only records the start. */
        public void init() {
            started = true;
        }
    }
}
