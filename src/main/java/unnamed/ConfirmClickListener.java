/*
 * Dialog listener that sends a click on any button to DialogActionHandler.handleConfirm, ignoring
 * the dialog and which arguments.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final DialogActionHandler target;

    ConfirmClickListener(DialogActionHandler binding) {
        this.target = binding;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.target.handleConfirm();
    }
}
