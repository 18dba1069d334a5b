package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * The device's build attributes the risk record carries: the hardware identity, and (extra) the
 * product, bootloader and supported ABIs; fields joined by "|".
 */
public final class DeviceAttributes {
    private DeviceAttributes() {
    }

    public static String getAttribute(Context context) {
        return TextUtils.join("|", new String[] {Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.BOARD});
    }

    public static String getExtraAttribute(Context context) {
        return TextUtils.join("|", new String[] {Build.PRODUCT, Build.BOOTLOADER,
                TextUtils.join(",", Build.SUPPORTED_ABIS)});
    }
}
