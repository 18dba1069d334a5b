// Stand-in for the older vendor framework's multi-SIM telephony manager (android.telephony.MSimTelephonyManager, in
// no android-all jar): per-slot SIM queries handed on to android.telephony.TelephonyManager (the slot's
// subscription from SubscriptionManager).
package android.telephony;

import android.content.Context;

public class MSimTelephonyManager {
    private final TelephonyManager telephonyManager;

    protected MSimTelephonyManager(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    /** The manager for the context, or null where the device has no telephony service. */
    public static MSimTelephonyManager from(Context context) {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        return tm == null ? null : new MSimTelephonyManager(tm);
    }

    private TelephonyManager forSlot(int slot) {
        int subId = SubscriptionManager.getSubscriptionId(slot);
        return SubscriptionManager.isValidSubscriptionId(subId)
                ? telephonyManager.createForSubscriptionId(subId) : null;
    }

    public String getSimOperator(int slot) {
        TelephonyManager tm = forSlot(slot);
        return tm == null ? "" : tm.getSimOperator();
    }

    public String getSimSerialNumber(int slot) {
        TelephonyManager tm = forSlot(slot);
        try {
            return tm == null ? null : tm.getSimSerialNumber();
        } catch (SecurityException e) {
            // The serial needs a privileged permission this app may not hold: unknown.
            return null;
        }
    }

    public int getSimState(int slot) {
        return telephonyManager.getSimState(slot);
    }

    public boolean isMultiSimEnabled() {
        return telephonyManager.getActiveModemCount() > 1;
    }
}
