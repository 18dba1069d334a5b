/*
 * Reads per-slot SIM details and the multi-SIM flag through one of two MSimTelephonyManager
 * classes. The com.hihonor class is used when TelephonyManagerResolver.isMagicUI_6 is set, and the
 * android.telephony class otherwise. Each call looks the manager up again with from(context)
 * instead of caching it.
 */
package unnamed;

import android.content.Context;

import com.hihonor.android.telephony.MSimTelephonyManager;

import io.reactivex.annotations.NonNull;

public class SimTelephonyHelper {
    public static boolean checkSimTelephonyManager(@NonNull Context context) {
        // Returns true when the chosen manager is null; the getters below dereference it without
        // checking.
        return (TelephonyManagerResolver.isMagicUI_6 ? MSimTelephonyManager.from(context) : android.telephony.MSimTelephonyManager.from(context)) == null;
    }

    /**
     * slotId is passed to the manager unchanged, and so is its returned operator string.
     */
    public static String getSimOperator(@NonNull Context context, int slotId) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return MSimTelephonyManager.from(context).getSimOperator(slotId);
        }
        return android.telephony.MSimTelephonyManager.from(context).getSimOperator(slotId);
    }

    public static String getSimSerialNumber(@NonNull Context context, int slotId) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return MSimTelephonyManager.from(context).getSimSerialNumber(slotId);
        }
        return android.telephony.MSimTelephonyManager.from(context).getSimSerialNumber(slotId);
    }

    /**
     * The manager's state code is returned unchanged.
     */
    public static int getSimState(@NonNull Context context, int slotId) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return MSimTelephonyManager.from(context).getSimState(slotId);
        }
        return android.telephony.MSimTelephonyManager.from(context).getSimState(slotId);
    }

    public static boolean isMultiSimEnabled(@NonNull Context context) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return MSimTelephonyManager.from(context).isMultiSimEnabled();
        }
        return android.telephony.MSimTelephonyManager.from(context).isMultiSimEnabled();
    }
}
