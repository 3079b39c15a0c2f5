// Stand-in for the ad SDK's video options: keeps the one flag it was built with.
package com.google.android.gms.ads;

public class VideoOptions {
    public final boolean flag;

    VideoOptions(boolean flag) {
        this.flag = flag;
    }

    public static class Builder {
        private boolean flag;

        public Builder a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(flag);
        }
    }
}
