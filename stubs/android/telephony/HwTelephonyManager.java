// Stand-in for the older vendor framework's telephony manager class (android.telephony.HwTelephonyManager, in no
// android-all jar). Callers only probe it by reflection for SUPPORT_SYSTEMAPP_GET_DEVICEID; this host's
// framework has no such device-id permission scheme, so the field is absent (the probe answers false).
package android.telephony;

public final class HwTelephonyManager {
    private HwTelephonyManager() {
    }
}
