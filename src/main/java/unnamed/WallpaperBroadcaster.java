package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the theme app how applying a live wallpaper went: AiWallpaperDetailActivity waits for this
 * broadcast (sent to the app's own package) after it sets one.
 */
public final class WallpaperBroadcaster {
    private static final String TAG = "WallpaperBroadcaster";
    private static final String ACTION_APPLY_LIVE_WALLPAPER = "com.hihonor.android.thememanager.action.APPLY_LIVE_WALLPAPER";
    private static final String EXTRA_RESULT = "apply_live_wallpaper_result";
    private static final String EXTRA_ERROR_MSG = "apply_live_wallpaper_error_msg";
    private static final String THEME_PACKAGE = "com.hihonor.android.thememanager";

    private WallpaperBroadcaster() {
    }

    public static void sendApplyResultBroadcast(Context context, boolean success, String errorMsg) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(ACTION_APPLY_LIVE_WALLPAPER);
            intent.setPackage(THEME_PACKAGE);
            intent.putExtra(EXTRA_RESULT, success);
            intent.putExtra(EXTRA_ERROR_MSG, errorMsg);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "sendApplyResultBroadcast error: " + e.getMessage());
        }
    }
}
