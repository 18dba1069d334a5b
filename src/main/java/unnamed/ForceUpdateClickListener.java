/*
 * Click listener that forwards each click to one of two static handlers on ForceUpdateDialog,
 * picked by the action code given at construction.
 */
package unnamed;

import android.view.View;

import com.wx.desktop.common.appupdate.ForceUpdateDialog;

public final class ForceUpdateClickListener implements View.OnClickListener {
    public final ForceUpdateDialog dialog;
    public final int action;

    public ForceUpdateClickListener(ForceUpdateDialog forceUpdateDialog, int action) {
        this.action = action;
        this.dialog = forceUpdateDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ForceUpdateDialog forceUpdateDialog = this.dialog;
        // Action 0 goes to onOverlayClick; every other value, not just 1, falls to onCancelClick.
        switch (action) {
            case 0:
                ForceUpdateDialog.onOverlayClick(forceUpdateDialog, view);
                return;
            default:
                ForceUpdateDialog.onCancelClick(forceUpdateDialog, view);
                return;
        }
    }
}
