/*
 * Reports whether the app's own process is foreground or visible. It scans ActivityManager's
 * running processes for one named exactly like the app's package.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.util.List;

public class AppForegroundUtils {
    public static boolean isForeground() {
        // A missing service or one of another type becomes null, and the method then answers
        // false.
        ActivityManager am = ThemeManagerApp.getApp().getSystemService(Context.ACTIVITY_SERVICE) instanceof ActivityManager
                ? (ActivityManager) ThemeManagerApp.getApp().getSystemService(Context.ACTIVITY_SERVICE)
                : null;
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that also counts as not foreground.
        if (appProcessInfos == null) {
            return false;
        }

        int size = appProcessInfos.size();

        for (int i = 0; i < size; i++) {
            ActivityManager.RunningAppProcessInfo appProcess = appProcessInfos.get(i);
            // Only an exact name match counts, so extra processes with suffixed names are ignored;
            // IMPORTANCE_VISIBLE also returns true, so a visible but unfocused app qualifies.
            if (appProcess.processName.equals(ThemeManagerApp.getApp().getPackageName())
                    && (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                return true;
            }
        }
        return false;
    }
}
