// Stand-in for the player library's content type helper: infers the stream type from the file extension.
package com.google.android.exoplayer2.util;

import android.net.Uri;

import java.util.Locale;

public final class Util {
    // Content types: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 progressive file.

    private Util() {
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path == null ? 3 : inferContentType(path);
    }

    /** Infers the content type from a file name, path or extension (with its dot), ignoring case. */
    public static int inferContentType(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mpd")) {
            return 0;
        }
        if (name.endsWith(".ism") || name.endsWith(".isml")
                || name.endsWith(".ism/manifest") || name.endsWith(".isml/manifest")) {
            return 1;
        }
        if (name.endsWith(".m3u8")) {
            return 2;
        }
        return 3;
    }
}
