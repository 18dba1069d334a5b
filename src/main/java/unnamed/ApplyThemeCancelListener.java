/*
 * Dialog cancel callback that sends a cancellation to one of two static handlers on
 * ApplyThemeDialogActivity, passing the stored activity and the cancelled dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;

public final class ApplyThemeCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final ApplyThemeDialogActivity activity;

    public ApplyThemeCancelListener(ApplyThemeDialogActivity applyThemeDialogActivity, int i) {
        this.kind = i;
        this.activity = applyThemeDialogActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ApplyThemeDialogActivity.onPrimaryDialogCancel(this.activity, dialogInterface);
                return;
            // Any kind other than 0, negative values included, takes this branch.
            default:
                ApplyThemeDialogActivity.onSecondaryDialogCancel(this.activity, dialogInterface);
                return;
        }
    }
}
