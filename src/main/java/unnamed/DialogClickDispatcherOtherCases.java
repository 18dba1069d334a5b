package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.detail.ThemeSourceManager;
import com.hihonor.android.thememanager.logic.favorite.fm.MyFavoriteFM;
import com.hihonor.android.thememanager.mvvm.pay.MyPayedFragment;
import com.hihonor.android.thememanager.vip.ui.RenewalManagementActivity;
import com.hihonor.android.thememanager.vip.ui.VipRedeemActivity;

import yads.DialogCallbacks;

/**
 * One listener class serves several dialogs. The selector chooses which static handler receives
 * each click. The cases of DialogClickDispatcher whose members the tree lacks; left out of the
 * build (tools/left-out.txt). DialogClickDispatcher keeps cases 0 and 1.
 */
final class DialogClickDispatcherOtherCases implements DialogInterface.OnClickListener {
    public final int selector;

    DialogClickDispatcherOtherCases(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cases 0 to 6 are fixed, so the numbers given to the constructor must stay in step with
        // these labels. Any other value, including a negative one, falls through to the default
        // handler.
        switch (selector) {
            case 2:
                MyFavoriteFM.dismissDialog(dialog, which);
                break;
            case 3:
                MyPayedFragment.dismissDialog(dialog, which);
                break;
            case 4:
                RenewalManagementActivity.keepRenewalClicked(dialog, which);
                break;
            case 5:
                ThemeSourceManager.dismissDialog(dialog, which);
                break;
            case 6:
                VipRedeemActivity.onRedeemTipsDismiss(dialog, which);
                break;
            default:
                DialogCallbacks.onDialogClick(dialog, which);
                break;
        }
    }
}
