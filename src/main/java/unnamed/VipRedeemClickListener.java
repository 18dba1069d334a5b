/*
 * One click listener class covers three actions of a VIP redeem activity, chosen by kind. Kind 0
 * closes and kind 1 opens the redeem tips. Any other kind triggers redeem, each through a static
 * handler that gets the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.vip.ui.VipRedeemActivity;

public final class VipRedeemClickListener implements View.OnClickListener {
    public final int kind;
    public final VipRedeemActivity activity;

    public VipRedeemClickListener(VipRedeemActivity vipRedeemActivity, int i) {
        this.kind = i;
        this.activity = vipRedeemActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        VipRedeemActivity vipRedeemActivity = activity;
        switch (i) {
            case 0:
                VipRedeemActivity.onCloseClick(vipRedeemActivity, view);
                return;
            case 1:
                VipRedeemActivity.onRedeemTipsOpen(vipRedeemActivity, view);
                return;
            // Any kind other than 0 or 1 falls through to redeem.
            default:
                VipRedeemActivity.onRedeemClick(vipRedeemActivity, view);
                return;
        }
    }
}
