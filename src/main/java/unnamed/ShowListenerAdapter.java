/*
 * Dispatches a dialog's show event by kind: 0 hands the target, as a DialogParam.OnShowListener,
 * with the dialog to DialogUtils.b; any other kind treats the target as an AlertDialog for
 * SupportDialogFragment.a.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.hihonor.dataupdate.dialog.DialogParam;
import com.hihonor.dataupdate.dialog.DialogUtils;

public final class ShowListenerAdapter implements DialogInterface.OnShowListener {

    public final int kind;
    public final Object target;

    public ShowListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // A target whose type does not match kind fails with ClassCastException when the dialog is
        // shown.
        switch (this.kind) {
            case 0:
                DialogUtils.b((DialogParam.OnShowListener) this.target, dialogInterface);
                break;
            default: {
                AlertDialog dialog = (AlertDialog) this.target;
                SupportDialogFragment.a(dialog, dialogInterface);
                break;
            }
        }
    }
}
