// Stand-in for the framework "Ex" telephony manager class (com.hihonor.android.telephony, served by no
// registry). Callers only probe it by reflection for SUPPORT_SYSTEMAPP_GET_DEVICEID; this host's
// framework has no such device-id permission scheme, so the field is absent (the probe answers false).
package com.hihonor.android.telephony;

public final class HwTelephonyManager {
    private HwTelephonyManager() {
    }
}
