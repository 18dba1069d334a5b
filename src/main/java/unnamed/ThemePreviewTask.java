/*
 * Runnable tied to one OnlineThemePreviewActivity. When run, it calls one static handler for that
 * activity, chosen by the integer action set at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;
import com.hihonor.android.thememanager.theme.ThemeResChangeListener;

public final class ThemePreviewTask implements Runnable {
    public final int action;
    public final OnlineThemePreviewActivity activity;

    public ThemePreviewTask(OnlineThemePreviewActivity onlineThemePreviewActivity, int i) {
        this.action = i;
        this.activity = onlineThemePreviewActivity;
    }

    @Override
    public final void run() {
        // Actions 0 to 3 call checkFreeApply, handleViewAction, runDeferredUpdate and
        // runDeferredRefresh, in that order. Any other value, such as 4, goes to
        // ThemeResChangeListener.handlePosted.
        switch (this.action) {
            case 0:
                OnlineThemePreviewActivity.checkFreeApply(this.activity);
                return;
            case 1:
                OnlineThemePreviewActivity.handleViewAction(this.activity);
                return;
            case 2:
                OnlineThemePreviewActivity.runDeferredUpdate(this.activity);
                return;
            case 3:
                OnlineThemePreviewActivity.runDeferredRefresh(this.activity);
                return;
            default:
                ThemeResChangeListener.handlePosted(this.activity);
                return;
        }
    }
}
