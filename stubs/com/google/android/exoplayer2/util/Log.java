// Stand-in for the player library's log helper: hands on to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log {

    private Log() {
    }

    public static void a(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void a(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
