// Stand-in for the player library's SmoothStreaming media source.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class SsMediaSource extends MediaSource {

    SsMediaSource(Uri uri) {
        super(uri);
    }

    public static class Factory {

        /**
         * Ignores both factories, which the library fetches manifest and chunks through.
         */
        public Factory(DefaultSsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }

        public SsMediaSource createMediaSource(Uri uri) {
            return new SsMediaSource(uri);
        }
    }
}
