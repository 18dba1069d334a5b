/*
 * One Runnable class that serves two VipRedeemActivity tasks, with the task chosen by the selector
 * given at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.vip.ui.VipRedeemActivity;
import com.hihonor.android.thememanager.vip.ui.VipRedeemActivity$registerKeyBoardUpdateListener$listener$1;

public final class VipRedeemRunnable implements Runnable {
    public final int selector;
    public final VipRedeemActivity activity;

    public VipRedeemRunnable(VipRedeemActivity vipRedeemActivity, int i) {
        this.selector = i;
        this.activity = vipRedeemActivity;
    }

    @Override
    public final void run() {
        int type = this.selector;
        VipRedeemActivity activity = this.activity;
        // Selector 0 runs setupViews on the activity; every other value, such as 1 or 2, runs
        // scrollToBottom from the keyboard-update listener class with the same activity.
        switch (type) {
            case 0:
                VipRedeemActivity.setupViews(activity);
                return;
            default:
                VipRedeemActivity$registerKeyBoardUpdateListener$listener$1.scrollToBottom(activity);
                return;
        }
    }
}
