/*
 * Routes a dialog button click to one of two handlers, chosen by an action code fixed at
 * construction, and passes along the dialog, activity and clicked view.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.hihonor.android.thememanager.CountActivity;

public final class DialogClickListener4 implements View.OnClickListener {
    public final int actionType;
    public final AlertDialog dialog;
    public final Activity activity;

    public DialogClickListener4(AlertDialog dialog, Activity activity, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                CountActivity.onDialogClick(dialog, activity, view);
                break;
            // Any code other than 0, negative values included, takes the settings-opening path.
            default:
                PermissionHelper.openSettingsOnClick(dialog, activity, view);
                break;
        }
    }
}
