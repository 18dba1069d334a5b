/*
 * Static display helpers for dark mode, orientation, split-screen state and tablet padding. Dark
 * mode is inferred from the theme's window background colour, and setH5Dark applies that result to
 * a WebView. Split-screen state comes from a vendor intent flag read by reflection, and it gates
 * setPadPadding.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.membercard.R;

import java.lang.reflect.Method;

public class DisplayUtils3 {
    /**
     * Check whether is dark mode.
     *
     * @param context the context
     * @return is dark mode
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // Dark mode holds only when the resolved window background equals opaque black exactly; a
        // near-black background counts as light.
        int colorBlack = Color.parseColor("#000000");
        int backgroundColor = context.getResources().getColor(R.color.window_background);
        return colorBlack == backgroundColor;
    }

    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isSplitActivity(Activity activity) {
        int hwFlags = 0;
        // Reflection is used because the method is not on the standard Intent class. On any
        // failure the flags stay 0, so the result is false.
        try {
            Class<?> clazz = Class.forName("android.content.Intent");
            Method method = clazz.getMethod("getHwFlags");
            Object object = method.invoke(activity.getIntent());
            hwFlags = (Integer) object;
        } catch (Exception e) {
            McCardLogger.e(e);
        }
        // bit 4 of the vendor intent flags marks split-screen mode
        return (hwFlags & 4) != 0;
    }

    public static void setH5Dark(WebView webView, Context context) {
        // An exception from the WebView settings call is logged, and the WebView keeps its current
        // dark setting.
        try {
            if (isDarkMode(context)) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } catch (Exception e) {
            McCardLogger.e(e);
        }
    }

    public static void setPadPadding(Activity activity, int[] ids) {
        // Nothing changes for a null or empty id array, a split-screen activity, or a device that
        // is not a pad.
        if (ids == null || ids.length <= 0 || isSplitActivity(activity) || !DisplayUtil.isPadOrTahiti(activity)) {
            return;
        }
        for (int id : ids) {
            View view = activity.findViewById(id);
            if (view == null) {
                continue;
            }
            // Only the left and right padding is cleared; top and bottom are kept, and ids with no
            // matching view are skipped.
            view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
        }
    }
}
