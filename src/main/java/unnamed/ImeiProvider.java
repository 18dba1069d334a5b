/*
 * Supplies a device identifier through getImei, which keeps its result in a static field so that
 * only the first call does any work. As written, that first call stores an empty string and
 * returns it. The two private helpers each look up a public no-argument method by name on the
 * manager's runtime class through reflection, then return its result as text, or null, and log any
 * failure.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.lang.reflect.Method;

public class ImeiProvider {

    /**
     * Stays null until the first getImei call and is non-null afterwards, which is what makes
     * later calls return early.
     */
    private static String cachedImei;

    private static String getDeviceIdByReflect(TelephonyManager telephonyManager) {
        String id;
        String sdkVersion = "getDeviceId";
        try {
            Method method = Class.forName(telephonyManager.getClass().getName()).getMethod(sdkVersion);
            Object ob_id = method.invoke(telephonyManager);
            if (ob_id != null) {
                id = ob_id.toString();
                return id;
            }
        } catch (Throwable e) {
            ModuleSharedComponents.logger.w("PhoneNameUtil", "getDeviceIdByReflect: " + e.getMessage());
        }
        return null;
    }

    private static String getIMEI(TelephonyManager telephonyManager) {
        String ret = null;
        try {
            Method method = Class.forName(telephonyManager.getClass().getName()).getMethod("getImei");
            Object ob = method.invoke(telephonyManager);
            if (ob != null) {
                ret = ob.toString();
            }
        } catch (Throwable e) {
            ModuleSharedComponents.logger.w("PhoneNameUtil", "getIMEI: " + e.getMessage());
        }
        return ret;
    }

    public static String getImei(Context context) {
        if (cachedImei != null) {
            return cachedImei;
        }

        cachedImei = "";

        return cachedImei;
    }
}
