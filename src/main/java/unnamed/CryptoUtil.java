package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/**
 * The device's security state the risk record carries: its security patch level, and whether a
 * screen lock secures it ("1"/"0").
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String getSecurityInfo(Context context) {
        return Build.VERSION.SECURITY_PATCH;
    }

    public static String getSecurityState(Context context) {
        KeyguardManager keyguardManager = context == null ? null
                : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure() ? "1" : "0";
    }
}
