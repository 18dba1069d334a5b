package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.theme.AboutActivity;

/**
 * One listener class serves several dialogs. The selector chooses which static handler receives
 * each click. The about page's VIP dialog (0) and the home screen's video tips (1) are built; the
 * other cases call members the tree lacks and stand in DialogClickDispatcherOtherCases.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int selector;

    public DialogClickDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cases 0 to 6 are fixed, so the numbers given to the constructor must stay in step with
        // these labels. Any other value, including a negative one, falls through to the default
        // handler (DialogClickDispatcherOtherCases).
        switch (selector) {
            case 0:
                AboutActivity.onVipDialogDismiss(dialog, which);
                break;
            case 1:
                HwThemeManagerActivity.onVideoTipsDialogClick(dialog, which);
                break;
        }
    }
}
