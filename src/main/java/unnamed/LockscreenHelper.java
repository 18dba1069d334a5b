package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.velvotia.framework.cfg.FrameworkCfg;

import java.io.File;

/**
 * The lock-screen engine's device helpers: screen and keyguard state, the device form (phone,
 * foldable, tablet), the engine's working folder and its engine manager.
 */
public final class LockscreenHelper {
    private static final String TAG = "LockscreenHelper";
    /** getDeviceScreenState: a plain phone, a folded foldable, an unfolded one, a tablet. */
    public static final int SCREEN_STATE_PHONE = 1;
    public static final int SCREEN_STATE_SMALL = 2;
    public static final int SCREEN_STATE_BIG = 3;
    public static final int SCREEN_STATE_TABLET = 4;
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    private LockscreenHelper() {
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager == null || powerManager.isInteractive();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Whether another sound is playing (the music stream is active), so that the wallpaper's video
     * stays muted.
     */
    public static boolean isStreamActive(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    public static boolean isRootSystem() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isTablet() {
        return "tablet".equals(SystemPropertiesEx.get("ro.build.characteristics", ""));
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    /** A device with a folding screen. */
    public static boolean isFoldedScreen() {
        return HwFoldScreenManagerEx.isFoldable();
    }

    public static int getDeviceScreenState() {
        if (isTablet()) {
            return SCREEN_STATE_TABLET;
        }
        if (!isFoldedScreen()) {
            return SCREEN_STATE_PHONE;
        }
        return HwFoldScreenManagerEx.getDisplayMode() == HwFoldScreenManagerEx.DISPLAY_MODE_FULL
                ? SCREEN_STATE_BIG : SCREEN_STATE_SMALL;
    }

    /** The lock screen's working folder, where BaseMsgHandler keeps the loaded theme. */
    public static String getRootPath(Context context) {
        File dir = FrameworkCfg.getDirGetter().getDir(context, "lockscreen");
        try {
            return dir.getCanonicalPath();
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "getRootPath error: " + e.getMessage());
            return dir.getAbsolutePath();
        }
    }

    public static LockScreenEngine getLockscreenEngineManager(Context context) {
        return new LockScreenEngine();
    }

    public static int parseInt(String value) {
        return CommonUtil2.parseInt(value);
    }
}
