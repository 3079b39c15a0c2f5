// Stand-in for the push service's start-up entry point: only records that it was started, no network.
package f3;

import android.content.Context;

public class m4_2 {
    /** Set once a start has been requested. */
    public static boolean started;

    public static b o(Context context) {
        return new b();
    }

    /** The start-up builder. */
    public static class b {
        public boolean flag;

        /** Keeps the flag. */
        public void a(boolean flag) {
            this.flag = flag;
        }

        /** Starts the service: only records the start. */
        public void a() {
            started = true;
        }
    }
}
