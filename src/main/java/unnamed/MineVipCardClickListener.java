/*
 * Routes a click to one of eleven static handlers on MineVipCardView, so a single listener class
 * can serve several click targets. The action id, card view, jump type and VIP state are captured
 * at construction; on every click the same three references are forwarded unchanged to whichever
 * handler the id selects.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.logic.mine.widget.MineVipCardView;
import com.hihonor.android.thememanager.vip.data.VipState;

public final class MineVipCardClickListener implements View.OnClickListener {
    /**
     * actionId only selects the handler; cardView, jumpType and vipState are read solely to be
     * passed on.
     */
    public final int actionId;
    public final MineVipCardView cardView;
    public final MineVipCardView.JumpType jumpType;
    public final VipState vipState;

    public MineVipCardClickListener(MineVipCardView mineVipCardView, MineVipCardView.JumpType jumpType, VipState vipState, int i) {
        this.actionId = i;
        this.cardView = mineVipCardView;
        this.jumpType = jumpType;
        this.vipState = vipState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        MineVipCardView.JumpType jumpType = this.jumpType;
        VipState vipState = this.vipState;
        MineVipCardView mineVipCardView = this.cardView;
        // Ids 0 to 9 each call a different handler; any other value, including negatives, runs
        // dispatchSecondaryTitleClick5, so an id outside that range never throws. Reordering these
        // cases changes which handler existing listeners reach, since callers pick behaviour by
        // number alone.
        switch (i) {
            case 0:
                MineVipCardView.dispatchActionButtonClick2(mineVipCardView, jumpType, vipState, view);
                return;
            case 1:
                MineVipCardView.dispatchActionButtonClick5(mineVipCardView, jumpType, vipState, view);
                return;
            case 2:
                MineVipCardView.dispatchCardClick3(mineVipCardView, jumpType, vipState, view);
                return;
            case 3:
                MineVipCardView.dispatchActionButtonClick6(mineVipCardView, jumpType, vipState, view);
                return;
            case 4:
                MineVipCardView.dispatchCardClick1(mineVipCardView, jumpType, vipState, view);
                return;
            case 5:
                MineVipCardView.dispatchRightAmountClick1(mineVipCardView, jumpType, vipState, view);
                return;
            case 6:
                MineVipCardView.dispatchContentClick1(mineVipCardView, jumpType, vipState, view);
                return;
            case 7:
                MineVipCardView.dispatchSecondaryTitleClick4(mineVipCardView, jumpType, vipState, view);
                return;
            case 8:
                MineVipCardView.dispatchSecondaryTitleClick2(mineVipCardView, jumpType, vipState, view);
                return;
            case 9:
                MineVipCardView.dispatchSecondaryTitleClick8(mineVipCardView, jumpType, vipState, view);
                return;
            default:
                MineVipCardView.dispatchSecondaryTitleClick5(mineVipCardView, jumpType, vipState, view);
                return;
        }
    }
}
