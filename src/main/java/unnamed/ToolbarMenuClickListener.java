/*
 * Routes toolbar menu clicks to one of two theme activities' static handlers. The action code is
 * chosen at construction, and the handler's boolean is returned as the click result.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Toolbar;

import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity;

public final class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final int action;
    /**
     * Must actually be a LocalThemePreviewActivity when action is 0, and a NewLocalThemeActivity
     * otherwise, or the cast in onMenuItemClick throws.
     */
    public final CountActivity activity;

    public ToolbarMenuClickListener(CountActivity countActivity, int i) {
        this.action = i;
        this.activity = countActivity;
    }

    @Override // android.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.action;
        CountActivity countActivity = this.activity;
        switch (i) {
            case 0:
                // Per the Android listener contract, returning true reports the click as consumed.
                return LocalThemePreviewActivity.handleMenuItemClick((LocalThemePreviewActivity) countActivity, menuItem);
            // Any action code other than 0 lands here.
            default:
                return NewLocalThemeActivity.handleMenuItemClick((NewLocalThemeActivity) countActivity, menuItem);
        }
    }
}
