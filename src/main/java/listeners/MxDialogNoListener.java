/*
 * Dismisses the dialog when its negative button is pressed, and holds the screen that the dialog
 * belongs to.
 */
package listeners;

import android.content.DialogInterface;

import com.briritia.tv.lk.activities.ActivityTvScreen;

public class MxDialogNoListener implements DialogInterface.OnClickListener {
    public final ActivityTvScreen screen;

    public MxDialogNoListener(ActivityTvScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
