/*
 * One click listener class serves four controls of the ringtone bottom sheet. The action code
 * chosen at construction picks which static handler of the sheet runs, and it receives the sheet
 * and the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.ringtone.RingtoneSettingBottomSheet;

public final class RingtoneSheetClickListener implements View.OnClickListener {
    public final int action;
    public final RingtoneSettingBottomSheet sheet;

    public RingtoneSheetClickListener(RingtoneSettingBottomSheet ringtoneSettingBottomSheet, int i) {
        this.action = i;
        this.sheet = ringtoneSettingBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        RingtoneSettingBottomSheet ringtoneSettingBottomSheet = this.sheet;
        switch (i) {
            case 0:
                RingtoneSettingBottomSheet.onMainMoreClick(ringtoneSettingBottomSheet, view);
                return;
            case 1:
                RingtoneSettingBottomSheet.onSuccessDismissClick(ringtoneSettingBottomSheet, view);
                return;
            case 2:
                RingtoneSettingBottomSheet.onHeaderCloseClick(ringtoneSettingBottomSheet, view);
                return;
            // Any code other than 0, 1 or 2 lands here, for example 3 or -1. An unexpected value
            // therefore acts as the SIM confirm click.
            default:
                RingtoneSettingBottomSheet.onSimConfirmClick(ringtoneSettingBottomSheet, view);
                return;
        }
    }
}
