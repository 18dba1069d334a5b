/*
 * Routes clicks to one of two static VipMemberCenterActivity redeem handlers, chosen by a kind
 * code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.vip.ui.VipMemberCenterActivity;

public final class VipMemberClickListener implements View.OnClickListener {
    public final int kind;
    public final VipMemberCenterActivity activity;

    public VipMemberClickListener(VipMemberCenterActivity vipMemberCenterActivity, int i) {
        this.kind = i;
        this.activity = vipMemberCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VipMemberCenterActivity vipMemberCenterActivity = this.activity;
        // Kind 0 confirms the redeem; every other value cancels it, passing along the clicked
        // view.
        switch (i) {
            case 0:
                VipMemberCenterActivity.onRedeemConfirmClick(vipMemberCenterActivity, view);
                return;
            default:
                VipMemberCenterActivity.onRedeemCancelClick(vipMemberCenterActivity, view);
                return;
        }
    }
}
