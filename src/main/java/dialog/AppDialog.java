/*
 * Wraps an AlertDialog and its builder. The Builder's setters pass straight through to an
 * AlertDialog.Builder. show builds and displays the dialog, then returns an AppDialog holding it
 * so it can be dismissed later. The setters return nothing, so they are called one per statement
 * rather than chained.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert dialog built step by step and shown by its Builder.
 */
public class AppDialog {
    public final AlertDialog alertDialog;

    public AppDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public static class Builder {
        public final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public void setIcon(int icon) {
            builder.setIcon(icon);
        }

        public void setTitle(String title) {
            builder.setTitle(title);
        }

        public void setMessage(String message) {
            builder.setMessage(message);
        }

        public void setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
        }

        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
        }

        public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
        }

        public AppDialog show() {
            // AlertDialog.Builder.show creates the dialog and shows it in one step, so each call
            // makes and shows a new dialog.
            return new AppDialog(builder.show());
        }
    }
}
