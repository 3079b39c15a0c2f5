package lifecycle;

import android.app.NotificationManager;
import android.content.Context;

public class ResumeHandler {
    /**
     * Clears the app's notifications once the app is back in front.
     */
    public static void onAppResumed(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
