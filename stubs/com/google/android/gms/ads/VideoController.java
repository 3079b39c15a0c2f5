// Stand-in for the ad SDK's video controller: there is never any video content.
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /** Returns whether the ad has video content; a blank ad never has. */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        /** Called when the video has played to its end. */
        public void onVideoEnd() {
        }
    }
}
