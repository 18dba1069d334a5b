/*
 * Runnable that carries one of three deferred actions on a theme settings activity, selected by an
 * int code fixed at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.SystemSettingThemeActivity_Deprecated;
import com.hihonor.android.thememanager.SystemSettingThemeActivity_Deprecated$dataChangeObserver$1;

public final class DeprecatedThemeTask implements Runnable {
    public final int action;
    public final SystemSettingThemeActivity_Deprecated activity;

    public DeprecatedThemeTask(SystemSettingThemeActivity_Deprecated activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        SystemSettingThemeActivity_Deprecated activity = this.activity;
        // 0 runs runPendingUpdate, 1 runs runPendingRefresh, and any other value, such as 2, runs
        // the data-change observer's onChange lambda; each receives the captured activity.
        switch (i) {
            case 0:
                SystemSettingThemeActivity_Deprecated.runPendingUpdate(activity);
                return;
            case 1:
                SystemSettingThemeActivity_Deprecated.runPendingRefresh(activity);
                return;
            default:
                SystemSettingThemeActivity_Deprecated$dataChangeObserver$1.runOnChangeLambda(activity);
                return;
        }
    }
}
