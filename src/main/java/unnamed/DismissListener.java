/*
 * Dialog dismiss callback that picks its target by taskId. Id 0 reports an update dialog dismissal
 * and any other id reports a network tip dialog dismissal, each to UpdateDialogHelper with the
 * owner, the dialog and the dismissed interface.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int taskId;
    public final Dialog dialog;
    public final AppStoreCallbacks owner;

    public DismissListener(AppStoreCallbacks appStoreCallbacks, Dialog dialog, int taskId) {
        this.taskId = taskId;
        this.owner = appStoreCallbacks;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (taskId) {
            case 0:
                // With id 0 the dialog must be an AlertDialog, or this cast throws
                // ClassCastException.
                UpdateDialogHelper.notifyUpdateDismissed(owner, (AlertDialog) dialog, dialogInterface);
                return;
            default:
                UpdateDialogHelper.notifyNetTipDialogDismissed(owner, dialog, dialogInterface);
                return;
        }
    }
}
