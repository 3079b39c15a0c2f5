// Stand-in for the player library's progressive-file media source.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource extends MediaSource {

    ExtractorMediaSource(Uri uri) {
        super(uri);
    }

    public static class Factory {

        /**
         * Ignores dataSourceFactory, which the library loads media through.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
