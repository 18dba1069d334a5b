/*
 * Picks which HwTelephonyManager class to hand out, the imported one above SDK level 30 and the
 * android.telephony one otherwise, with the test fixed at class load.
 */
package unnamed;

import android.os.Build;

import com.hihonor.android.telephony.HwTelephonyManager;

public class TelephonyManagerResolver {
    public static final boolean isMagicUI_6 = Build.VERSION.SDK_INT > 30;

    public static Class getHwTelephonyManagerClass() {
        if (isMagicUI_6) {
            return HwTelephonyManager.class;
        }
        return android.telephony.HwTelephonyManager.class;
    }
}
