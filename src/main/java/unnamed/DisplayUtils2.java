/*
 * Reports the default display's density in dpi as a decimal string, such as "480", or null when
 * the context is null or the lookup fails.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayUtils2 {
    public static String getDpi(Context context) {
        if (context == null) {
            return null;
        }
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            return String.valueOf(displayMetrics.densityDpi);
        } catch (Throwable e) {
            ErrorLogger.q("getDpi error: ", "ric", e);
            return null;
        }
    }
}
