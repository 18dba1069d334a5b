package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.text.TextUtils;

/**
 * Risk facts of the device for the game SDK's reports: whether traffic goes through a proxy and
 * whether the device is rooted.
 */
public final class DeviceStatus {
    private DeviceStatus() {
    }

    public static boolean isProxyEnabled(Context context) {
        if (context != null) {
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
            if (proxy != null && !TextUtils.isEmpty(proxy.getHost())) {
                return true;
            }
        }
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isRooted() {
        return DisplayUtils.isDeviceRooted();
    }
}
