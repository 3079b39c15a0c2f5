// Stand-in for the player library's DASH chunk source.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource {

    public static class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
