// Stand-in for the vendor framework's Build (com.hihonor.android.os): the vendor OS API level from the
// system property, device fields from android.os.Build. The device UDID needs a privilege that an app
// on this host does not hold, so reading it is refused as on a device.
package com.hihonor.android.os;

import android.os.SystemProperties;

public final class Build {
    public static final String UNKNOWN = android.os.Build.UNKNOWN;
    public static final String MANUFACTURER = android.os.Build.MANUFACTURER;
    public static final String MODEL = android.os.Build.MODEL;
    public static final String BRAND = android.os.Build.BRAND;
    public static final String DISPLAY = android.os.Build.DISPLAY;
    public static final String PRODUCT = android.os.Build.PRODUCT;
    public static final String HOST = android.os.Build.HOST;
    public static final String TAGS = android.os.Build.TAGS;
    public static final String FINGERPRINT = android.os.Build.FINGERPRINT;
    public static final long TIME = android.os.Build.TIME;

    private Build() {
    }

    public static String getUDID() {
        throw new SecurityException("reading the UDID needs a system privilege");
    }

    public static final class VERSION {
        /** The vendor OS API level; 0 where the vendor OS is absent. */
        public static final int MAGIC_SDK_INT = SystemProperties.getInt("ro.build.magic_api_level", 0);

        private VERSION() {
        }
    }
}
