/*
 * Lets one global-layout listener class serve several unrelated targets. The constructor stores a
 * target object and a case number. On each layout pass, the static handler for that number runs on
 * the target, which is cast to that handler's type.
 */
package unnamed;

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.incentive.dialog.RemindWatchAdDialog;
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneFlowAdapter;
import com.hihonor.android.thememanager.logic.web.ac.WebKeyModeWork;
import com.hihonor.android.thememanager.logic.web.tool.SoftKeyBoardListener;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupWindow;
import com.monetization.ads.nativeads.CustomizableMediaView;

public final class GlobalLayoutDispatcher implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public final int switchId;
    public final Object target;

    /**
     * The target must be an instance of the type its number selects. Both fields are final, so the
     * pairing lasts for the listener's whole life.
     */
    public GlobalLayoutDispatcher(Object obj, int i) {
        this.switchId = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.switchId;
        Object obj = this.target;
        // Cases 0 to 5 each pick a fixed handler. Any other number, such as 6 or -1, falls to the
        // default, which casts to WebKeyModeWork. A target that does not match its number throws
        // ClassCastException on the first layout pass.
        switch (i) {
            case 1:
                HnNormalPopupWindow.f((HnNormalPopupWindow) obj);
                return;
            case 0:
                CustomizableMediaView.b((CustomizableMediaView) obj);
                return;
            case 2:
                LinkMaxHeightRVLayout.syncLinkTopHeight((LinkMaxHeightRVLayout) obj);
                return;
            case 3:
                RemindWatchAdDialog.onGlobalLayoutAdjust((RemindWatchAdDialog) obj);
                return;
            case 4:
                SoftKeyBoardListener.checkKeyBoardState((SoftKeyBoardListener) obj);
                return;
            case 5:
                VideoRingtoneFlowAdapter.handleGlobalLayout((VideoRingtoneFlowAdapter) obj);
                return;
            default:
                WebKeyModeWork.handleGlobalLayout((WebKeyModeWork) obj);
                return;
        }
    }
}
