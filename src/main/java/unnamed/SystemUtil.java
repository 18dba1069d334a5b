/*
 * Static helpers that read locale and network state from a context. The locale parts combine into
 * a tag of the form language-script-COUNTRY. The network helpers report either the connected type
 * as text or whether any network is connected; they catch exceptions, log them, and fall back to
 * Unknown or false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Locale;

public final class SystemUtil {

    public static String getCountry(Context context) {
        // Uses the configuration's primary locale and lowercases the country with the default
        // locale, so "US" becomes "us".
        return context.getResources().getConfiguration().locale.getCountry().toLowerCase(Locale.getDefault());
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.getDefault());
    }

    /**
     * Only this locale helper checks for a null context; the getters above assume a non-null one.
     */
    public static String getLocaleTag(Context context) {
        if (context == null) {
            return "";
        }

        // For example, language zh, script Hans and country cn give "zh-Hans-CN"; with no script,
        // en and us give "en-US".
        return TextUtils.isEmpty(SystemUtil.getScript(context)) ?
                getLanguage(context) + "-" + getCountry(context).toUpperCase(Locale.getDefault()) :
                getLanguage(context) + "-" + getScript(context) + "-" + getCountry(context).toUpperCase(Locale.getDefault());
    }

    @SuppressLint({"WrongConstant"})
    public static String getNetworkType(Context context) {
        String netType = "Unknown";
        String wifiType = "Unknown";
        try {
            int state = context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE",
                    context.getPackageName());
            // Without the permission the method returns Unknown early, before any connectivity
            // call can fail.
            if (PackageManager.PERMISSION_GRANTED != state) {
                return netType;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
            if (manager == null) {
                return netType;
            }
            // Wi-Fi (type 1) is checked before mobile (type 0), so when both are connected the
            // answer is Wi-Fi.
            NetworkInfo network = manager.getNetworkInfo(1);
            if ((null != network) && (NetworkInfo.State.CONNECTED == network.getState())) {
                netType = "Wi-Fi";
                return netType;
            }
            NetworkInfo network2 = manager.getNetworkInfo(0);
            if ((null != network2) && (NetworkInfo.State.CONNECTED == network2.getState())) {
                netType = "2G/3G/4G";
                // The subtype name is appended with no separator, so "2G/3G/4G" plus "LTE" gives
                // "2G/3G/4GLTE".
                wifiType = network2.getSubtypeName();
                return netType + wifiType;
            }
        } catch (Exception e) {
            LogUtil3.error("SystemUtil", e.getMessage(), true);
        }
        return netType;
    }

    private static String getScript(Context context) {
        return context.getResources().getConfiguration().locale.getScript();
    }

    /*
     * 该方法检查包括WiFi和移动网络在内的所有网络是否有连接。
     *
     * */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any listed network is connected, skipping null entries.
        try {
            LogUtil3.info("SystemUtil", "enter networkIsAvaiable", true);
            if (context == null) {
                return false;
            }

            Object connectivity = context.getSystemService("connectivity");
            if (connectivity == null) {
                LogUtil3.info("SystemUtil", "connectivity is null,so networkIsAvaiable is unaviable", true);
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) connectivity;

            // check network is aviable

            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            if (info != null && info.length != 0) {
                for (int i = 0; i < info.length; i++) {

                    if (info[i] != null && info[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;
                    }

                }

            } else {

                LogUtil3.info("SystemUtil", "NetworkInfo is null,so networkIsAvaiable is unaviable", true);

                return false;
            }

        } catch (Exception e) {
            LogUtil3.error("SystemUtil", e.getMessage(), true);
        }

        // Reached when no listed network is connected or when an exception was caught.
        LogUtil3.info("SystemUtil", "NetworkInfo  state is unaviable", true);

        return false;
    }
}
