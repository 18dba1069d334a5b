/*
 * Static entry points for the quick game platform. Requests and disconnects go to the
 * QuickGameManager singleton, and installation and game-center support are judged from the
 * platform package's version code. startQuickGameCenter picks an explicit action or a deep link
 * depending on that version.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class QuickGame {
    private static final String TAG = "MiniGameSDK.QuickGame";

    private static String QUICK_GAME_PACKAGE_NAME = "com.hihonor.quickgame";

    // SDK Error Codes
    public static final int SUCCESS = 0;

    public static final int ERR_CALLBACK_TIMEOUT = -1;
    public static final int ERR_PLATFORM_NOT_INSTALLED = -2;
    public static final int ERR_BIND_SERVICE = -3;
    public static final int ERR_CHECK_REQUEST = -4;
    public static final int ERR_CHECK_REPEAT = -5;
    public static final int ERR_CHECK_CONTEXT = -6;
    public static final int ERR_EXECUTE = -7;
    public static final int ERR_EXECUTE_REMOTE = -8;

    public static final int ERR_REMOTE_COMPATIBLE = -404;
    public static final int ERR_REMOTE_EXECUTE = -500;
    public static final int ERR_PARAM_ILLEGAL = -501;
    public static final int STICKY_UPDATE = -600;

    public static final int CLIENT_TYPE_NORMAL = 0;

    public interface BaseCallback { }

    public interface Callback2 extends BaseCallback {
        void callback(int error, String message);
    }

    public static void execute(Context context, MiniGameRequest params, Callback2 callback) {
        // Passes 0L as the timeout.
        execute(context, params, callback, 0L);
    }

    public static void execute(Context context, MiniGameRequest params, Callback2 callback, long timeout) {
        QuickGameManager.getInstance().postSaveRequest(context, params, callback, timeout);
    }

    public static void disconnect(Context context) {
        QuickGameManager.getInstance().disconnect(context);
    }

    public static PlatformInfo getQuickGamePlatformInfo(Context context) {
        if (context == null) {
            Log.e(TAG, "Null of context.");
            return null;
        }
        return QuickGameManager.getPlatformInfo(context);
    }

    public static String getQuickGamePackageName(Context context) {
        return QUICK_GAME_PACKAGE_NAME;
    }

    @Deprecated
    public static boolean isQuickGameDeepLink(Context context, String url) {
        // Checks only the URL prefix and ignores the context; a null URL gives false.
        return url != null && url.startsWith("minigame://app/");
    }

    public static boolean isQuickGameInstalled(Context context) {
        if (context == null) {
            Log.e(TAG, "Null of context.");
            return false;
        }
        // Installed means a positive version code. The two game-center methods below skip this
        // null check, so they need a non-null context.
        return QuickGameManager.getPlatformInfo(context).getPkgVersionCode() > 0;
    }

    public static Boolean isSupportQuickGameCenter(Context context) {
        return QuickGameManager.getPlatformInfo(context).getPkgVersionCode() >= 160011301;
    }

    public static Boolean startQuickGameCenter(Context context) {
        int codeVersion = QuickGameManager.getPlatformInfo(context).getPkgVersionCode();
        boolean ret = false;
        if (codeVersion >= 160015000) {
            try {
                Intent intent = new Intent("com.hihonor.quickgame.action.LAUNCH_QUICK_GAME_CENTER");
                // NEW_TASK lets the activity start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Restricts the intent to the quick game package so no other app resolves it.
                intent.setPackage(QuickGame.getQuickGamePackageName(context));
                context.startActivity(intent);
                // Set only after startActivity returns. Only ActivityNotFoundException is caught,
                // and any other exception propagates to the caller.
                ret = true;
            } catch (ActivityNotFoundException e) {
                Log.e("MiniGameSDK.QuickGameManager", "intent activity not found error:" + e.getMessage());
            }
        } else if (codeVersion >= 160011301) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(QuickGame.getQuickGamePackageName(context));
                intent.setData(Uri.parse("minigame://app/" + QuickGame.getQuickGamePackageName(context) + "/gamecenter"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ret = true;
            } catch (ActivityNotFoundException e) {
                Log.e("MiniGameSDK.QuickGameManager", "intent activity not found error:" + e.getMessage());
            }
        }

        return ret;
    }
}
