/*
 * One click listener class serving three VipResSavedActivity buttons. The type code given at
 * construction selects the back, renew or wireless-settings handler. Each handler receives the
 * activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.vip.ui.VipResSavedActivity;

public final class VipResSavedClickListener implements View.OnClickListener {

    public final VipResSavedActivity activity;
    public final int type;

    public VipResSavedClickListener(VipResSavedActivity vipResSavedActivity, int i) {
        this.type = i;
        this.activity = vipResSavedActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        VipResSavedActivity vipResSavedActivity = this.activity;
        switch (i) {
            case 0:
                VipResSavedActivity.onBackClick(vipResSavedActivity, view);
                return;
            case 1:
                VipResSavedActivity.onRenewClick(vipResSavedActivity, view);
                return;
            // Every type other than 0 and 1, including negative ones, goes to the
            // wireless-settings handler.
            default:
                VipResSavedActivity.onWirelessSettingsClick(vipResSavedActivity, view);
                return;
        }
    }
}
