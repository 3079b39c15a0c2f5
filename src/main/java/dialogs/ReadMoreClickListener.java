/*
 * Handles a dialog's read-more button. It starts ActivityOneSignalDetail with the stored type as a
 * string extra, using the dialog's own context.
 */
package dialogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.strings.StringTable;

import com.briritia.tv.lk.activities.ActivityOneSignalDetail;

/**
 * The notification dialog's read-more button: opens the post named by the notification's type.
 */
public class ReadMoreClickListener implements DialogInterface.OnClickListener {
    public final BroadcastReceiver receiver;
    public final String type;

    public ReadMoreClickListener(BroadcastReceiver receiver, String type) {
        this.receiver = receiver;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires the DialogInterface to be a Dialog, which holds for an AlertDialog.
        Context context = ((Dialog) dialog).getContext();
        Intent intent = new Intent(context, ActivityOneSignalDetail.class);
        intent.putExtra(StringTable.decode(804720710076447848L), type);
        context.startActivity(intent);
    }
}
