/*
 * Dialog click callback that hands each button press, together with the dialog object and anchor
 * view captured at construction, to one of two static handlers on
 * FillScreenEuropeDialogForSetting.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.hihonor.android.thememanager.mvp.FillScreenEuropeDialogForSetting;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FillScreenEuropeDialogForSetting dialog;
    public final View anchorView;

    public SettingDialogClickListener(FillScreenEuropeDialogForSetting fillScreenEuropeDialogForSetting, View view, int i) {
        this.kind = i;
        this.dialog = fillScreenEuropeDialogForSetting;
        this.anchorView = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // kind 0 selects the information-dialog handler; 1 or any other value falls to the default
        // and selects the permission-dialog handler.
        switch (this.kind) {
            case 0:
                // The DialogInterface and the pressed button id are passed through unchanged.
                FillScreenEuropeDialogForSetting.onInformationDialogClick(this.dialog, this.anchorView, dialogInterface, i);
                return;
            default:
                FillScreenEuropeDialogForSetting.onPermissionDialogClick(this.dialog, this.anchorView, dialogInterface, i);
                return;
        }
    }
}
