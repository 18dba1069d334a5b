/*
 * Routes a dialog cancel to one of three static handlers, picked by type, and passes each the
 * stored target and the cancelled dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.dataupdate.dialog.DialogParam;
import com.hihonor.dataupdate.dialog.DialogUtils;
import com.journeyapps.barcodescanner.ScannerDialogHost;
import com.wx.desktop.common.dialog.RoleTrialExpireTipDialog;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;

    public final Object target;

    public DialogCancelListener(Object obj,int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.type;
        Object obj = this.target;
        // 0 goes to the scanner host and 1 to DialogUtils. Any other number, negatives included,
        // goes to the role-trial tip dialog. The target must be of the cast type for that case, or
        // ClassCastException is thrown.
        switch (i) {
            case 0:
                ScannerDialogHost.onDialogCancel((ScannerDialogHost) obj, dialogInterface);
                return;
            case 1:
                DialogUtils.onDialogCancel((DialogParam.OnShowListener) obj, dialogInterface);
                return;
            default:
                RoleTrialExpireTipDialog.onDialogCancel((RoleTrialExpireTipDialog) obj, dialogInterface);
                return;
        }
    }

}
