/*
 * Routes a click to one of three static handlers on the permissions activity, chosen by the action
 * code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;

/**
 * 权限管理界面按钮监听器
 *
 */
public final class PermissionButtonListener implements View.OnClickListener {
    /**
     * Only 0 and 1 select dedicated handlers; every other value selects the default.
     */
    public final int action;
    public final WebPermissionsActivity activity;

    public PermissionButtonListener(WebPermissionsActivity webPermissionsActivity, int i) {
        this.action = i;
        this.activity = webPermissionsActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        WebPermissionsActivity webPermissionsActivity = this.activity;
        // Each branch passes the stored activity and the clicked view to its handler.
        switch (i) {
            case 0:
                WebPermissionsActivity.d(webPermissionsActivity, view);
                return;
            case 1:
                WebPermissionsActivity.b(webPermissionsActivity, view);
                return;
            default:
                WebPermissionsActivity.c(webPermissionsActivity, view);
                return;
        }
    }
}
