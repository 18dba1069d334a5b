// Stand-in for the framework "Ex" multi-SIM telephony manager (com.hihonor.android.telephony, served by
// no registry): the same per-slot SIM queries as the older package's stand-in, which it hands on to.
package com.hihonor.android.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public class MSimTelephonyManager extends android.telephony.MSimTelephonyManager {
    private MSimTelephonyManager(TelephonyManager telephonyManager) {
        super(telephonyManager);
    }

    /** The manager for the context, or null where the device has no telephony service. */
    public static MSimTelephonyManager from(Context context) {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        return tm == null ? null : new MSimTelephonyManager(tm);
    }
}
