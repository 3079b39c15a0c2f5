// Stand-in for the player library's DASH media source.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class DashMediaSource extends MediaSource {

    DashMediaSource(Uri uri) {
        super(uri);
    }

    public static class Factory {

        /**
         * Ignores both factories, which the library fetches manifest and chunks through.
         */
        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri);
        }
    }
}
