/*
 * Passes the toast request straight to Toast.makeText and returns the toast unshown.
 */
package toasts;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
