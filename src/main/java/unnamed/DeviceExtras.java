package unnamed;

import android.os.Build;

import com.hihonor.android.os.SystemPropertiesEx;

/**
 * The system facts the self-update SDK's detail query sends besides DeviceInfo2's: the MagicOS
 * version property, the physical build, the user type, the network operator and the delivery
 * country. Each is "" when the device does not set it.
 */
public final class DeviceExtras {
    private DeviceExtras() {
    }

    public static String getMagicSysVersion() {
        return SystemPropertiesEx.get("ro.build.version.magic", "");
    }

    public static String getSysVersionPhysical() {
        return Build.DISPLAY;
    }

    /** The log user type of the build (ro.logsystem.usertype). */
    public static String getUserType() {
        return SystemPropertiesEx.get("ro.logsystem.usertype", "");
    }

    /** The SIM's network operator code (MCC+MNC). */
    public static String getTelecomOperator() {
        return SystemPropertiesEx.get("gsm.operator.numeric", "");
    }

    public static String getDeliveryCountry() {
        return SystemPropertiesEx.get("ro.product.locale.region", "");
    }

    /** The device's real model (ro.product.model), where Build.MODEL may carry a marketing name. */
    public static String getModelReal() {
        return SystemPropertiesEx.get("ro.product.model", Build.MODEL);
    }

    /** The numeric country of the SIM's network (its MCC), "" without one. */
    public static String getCountryNum() {
        String operator = getTelecomOperator();
        return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
    }
}
