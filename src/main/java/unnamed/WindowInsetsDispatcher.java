/*
 * One window-insets listener class shared by several screens. kind selects the static handler that
 * receives the stored target, the view and the insets, and that handler's returned insets go back
 * to the framework. Kinds 0 through 9 each map to one screen or widget class, and every other
 * value goes to WebViewActivity.l. The target must be an instance of the class its kind selects,
 * or the cast throws ClassCastException when insets are applied.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.logic.category.fm.SortRootFragment;
import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;
import com.hihonor.android.thememanager.logic.rank.fm.RankRootFM;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadRootFM;
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity;
import com.hihonor.hm.msgcenterview.MsgCenterActivity;
import com.hihonor.hm.msgcenterview.MsgListActivity;
import com.hihonor.hm.msgcenterview.WebViewActivity;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public final class WindowInsetsDispatcher implements View.OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The numbers are fixed by the constructors' callers, so renumbering a case sends existing
        // listeners to a different handler.
        switch (this.kind) {
            case 0:
                return HnBlurBasePattern.d((HnBlurBasePattern) this.target, view, windowInsets);
            case 1:
                return HwThemeManagerActivity.handleWindowInsets((HwThemeManagerActivity) this.target, view, windowInsets);
            case 2:
                return LocalMineFragment.handleWindowInsets((LocalMineFragment) this.target, view, windowInsets);
            case 3:
                return MsgCenterActivity.m((MsgCenterActivity) this.target, view, windowInsets);
            case 4:
                return MsgListActivity.m((MsgListActivity) this.target, view, windowInsets);
            case 5:
                return MyDownloadRootFM.handleWindowInsets((MyDownloadRootFM) this.target, view, windowInsets);
            case 6:
                return NewLocalThemeActivity.handleWindowInsets((NewLocalThemeActivity) this.target, view, windowInsets);
            case 7:
                return OfflineAC.handleWindowInsets((OfflineAC) this.target, view, windowInsets);
            case 8:
                return RankRootFM.handleWindowInsets((RankRootFM) this.target, view, windowInsets);
            case 9:
                return SortRootFragment.handleWindowInsets((SortRootFragment) this.target, view, windowInsets);
            // The default branch also catches negative kinds and kinds above 9, so an out-of-range
            // kind is cast to WebViewActivity.
            default:
                return WebViewActivity.l((WebViewActivity) this.target, view, windowInsets);
        }
    }

    /**
     * Both fields are public and final, so the handler a listener dispatches to never changes
     * after construction.
     */
    public WindowInsetsDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
