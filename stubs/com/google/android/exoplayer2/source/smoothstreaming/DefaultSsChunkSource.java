// Stand-in for the player library's SmoothStreaming chunk source.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultSsChunkSource {

    public static class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
