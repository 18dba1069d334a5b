/*
 * Static helpers that return a formatted current time, the app label and the process name. Each
 * falls back to an empty string and logs through NetworkLogger when its lookup fails.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Date;
import java.util.Locale;

public class AppUtils3 {

    /**
     * 生成当前时间戳
     * @return "yyyy-MM-dd HH:mm:ss"
     */
    public static String generateCurrentTimestamp() {
        String time = "";
        try {
            // Uses the default locale. A formatting exception is logged and leaves the empty
            // string as the result.
            time = SafeDateUtil.getSafeDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        } catch (Exception e) {
            NetworkLogger.e("AppUtils", "generateCurrentTimestamp：" + e.getMessage());
        }
        return time;
    }

    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // A non-zero labelRes is resolved through the app's own resources. Zero means the
            // label has no resource id, so getApplicationLabel supplies it instead.
            int labelRes = packageManager.getApplicationInfo(context.getPackageName(), 0).labelRes;
            appName = labelRes != 0
                    ? packageManager.getResourcesForApplication(context.getApplicationInfo()).getString(labelRes)
                    : String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
        } catch (PackageManager.NameNotFoundException e) {
            NetworkLogger.e("AppUtils", "getAppName: " + e.getMessage());
        }
        return appName;
    }

    public static String getProcessName() {
        String processName = "";
        try {
            // An Exception raised here is logged and leaves processName empty.
            processName = Application.getProcessName();
        } catch (Exception e) {
            NetworkLogger.e("AppUtils", "getProcessName: " + e.getMessage());
        }
        return processName;
    }
}
