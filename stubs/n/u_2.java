// Stand-in for the obfuscated alert dialog and its builder: hands everything on to dialog.AppDialog.
package n;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dialog.AppDialog;

public class u_2 extends AppDialog {

    public u_2(AlertDialog alertDialog) {
        super(alertDialog);
    }

    /** The dialog builder. */
    public static class a {
        private final AppDialog.Builder builder;

        public a(Context context) {
            builder = new AppDialog.Builder(context);
        }

        /** Sets the icon. */
        public void a(int iconId) {
            builder.setIcon(iconId);
        }

        /** Sets the title. */
        public void b(String title) {
            builder.setTitle(title);
        }

        /** Sets whether the dialog can be cancelled. */
        public void a(boolean cancelable) {
            builder.setCancelable(cancelable);
        }

        /** Sets the message. */
        public void a(String message) {
            builder.setMessage(message);
        }

        /** Sets the negative button. */
        public void a(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
        }

        /** Sets the positive button. */
        public void b(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
        }

        /** Sets a custom content view. */
        public void b(View view) {
            builder.builder.setView(view);
        }

        /** Shows the dialog. */
        public u_2 c() {
            return new u_2(builder.show().alertDialog);
        }
    }
}
