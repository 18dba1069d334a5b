/*
 * Classifies the device's current network and checks whether it is usable. getNetType reads the
 * active network's capabilities from ConnectivityManager. No network or no internet capability
 * gives TYPE_NONE, and Wi-Fi gives TYPE_WIFI. Cellular is split into 2G to 5G through
 * TelephonyManager only when the DownloadManager enhanced-features flag is on and READ_PHONE_STATE
 * is granted; otherwise it is TYPE_OTHER. isNetworkAvailable is stricter and requires the
 * validated capability. Both methods catch exceptions, log them and return a default.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.hihonor.hm.filedownload.DownloadManager;
import com.hihonor.hm.filetransferapi.util.network.NetType;

public class NetworkUtil2 {

    /**
     * One tag for every log call; the prefix below marks messages coming from getNetType.
     */
    private static final String TAG = "NetworkUtil";

    private static final String LOG_PREFIX_GET_NET_TYPE = "getNetType: ";

    /**
     * Wi-Fi is tested before cellular, so a network with both transports reports TYPE_WIFI.
     * Networks with neither transport keep the initial TYPE_OTHER. Although SecurityException is
     * declared, every Exception in the body is caught. A null ConnectivityManager, for instance,
     * throws at getActiveNetwork and ends with TYPE_OTHER, not TYPE_NONE.
     */
    public static NetType getNetType(Context context) throws SecurityException {
        NetType netType = NetType.TYPE_OTHER;
        NetworkLogger.d(TAG, LOG_PREFIX_GET_NET_TYPE + "Start getting network type");

        try {
            // Get ConnectivityManager instance
            ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = conn.getActiveNetwork();
            if (network == null) {
                NetworkLogger.d(TAG, LOG_PREFIX_GET_NET_TYPE + "No active network");
                return NetType.TYPE_NONE;
            }

            // Get network capability information
            NetworkCapabilities networkCapabilities = conn.getNetworkCapabilities(network);
            // Only NET_CAPABILITY_INTERNET is required here, so a network that has not passed
            // validation still gets a type.
            if (networkCapabilities == null || !isNetConnected(networkCapabilities)) {
                NetworkLogger.d(TAG, LOG_PREFIX_GET_NET_TYPE + "No network capabilities or not connected");
                return NetType.TYPE_NONE;
            }

            if (isWifi(networkCapabilities)) {
                netType = NetType.TYPE_WIFI;
                NetworkLogger.d(TAG, LOG_PREFIX_GET_NET_TYPE + "Connected to WiFi");
            }
            // Detailed mobile network type only when enhanced features are enabled
            else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                NetworkLogger.d(TAG, LOG_PREFIX_GET_NET_TYPE + "Connected to Cellular");

                // If the flag check itself throws, it counts as disabled, and cellular reports
                // TYPE_OTHER.
                if (isEnhancedFeatureEnabled()) {
                    netType = getMobileNetType(context);
                    NetworkLogger.d(TAG, LOG_PREFIX_GET_NET_TYPE + "Detailed mobile network type: " + netType);
                } else {
                    netType = NetType.TYPE_OTHER;
                    NetworkLogger.d(TAG, LOG_PREFIX_GET_NET_TYPE + "Enhanced features not enabled, returning TYPE_OTHER");
                }
            }
        } catch (Exception e) {
            NetworkLogger.e(TAG, LOG_PREFIX_GET_NET_TYPE + e);
        }

        return netType;
    }

    /**
     * Checks the grant against the context passed in, not its application context.
     */
    private static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Maps TelephonyManager.getNetworkType to a NetType generation. Every early exit and exception
     * gives TYPE_OTHER, so this method never returns TYPE_NONE.
     */
    @RequiresApi(api = 29)
    private static NetType getMobileNetType(Context context) {
        final String LOG_PREFIX_GET_MOBILE_NET_TYPE = "getMobileNetType: ";
        NetworkLogger.d(TAG, LOG_PREFIX_GET_MOBILE_NET_TYPE + "Start getting mobile network type");

        int netType;
        try {
            TelephonyManager telManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager == null) {
                NetworkLogger.d(TAG, LOG_PREFIX_GET_MOBILE_NET_TYPE + "TelephonyManager is null");
                return NetType.TYPE_OTHER;
            }

            // Checked before getNetworkType, so a missing grant gives TYPE_OTHER without making
            // that call.
            if (!hasPhoneStatePermission(context)) {
                NetworkLogger.e(TAG, LOG_PREFIX_GET_MOBILE_NET_TYPE + "Missing permission: android.permission.READ_PHONE_STATE");
                return NetType.TYPE_OTHER;
            }

            netType = telManager.getNetworkType();
            NetworkLogger.d(TAG, "Current network type: " + netType);
        } catch (Exception e) {
            NetworkLogger.e(TAG, LOG_PREFIX_GET_MOBILE_NET_TYPE + e);
            return NetType.TYPE_OTHER;
        }

        // Example: HSPAP maps to TYPE_3G and LTE to TYPE_4G. Any code not listed,
        // NETWORK_TYPE_UNKNOWN included, falls to TYPE_OTHER.
        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetType.TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType.TYPE_5G;
            default:
                return NetType.TYPE_OTHER;
        }
    }

    /**
     * Reads the flag from the DownloadManager singleton. Any exception, including one from
     * getInstance, is logged and treated as false. Unlike the other methods, it logs through
     * SLOGGER.
     */
    private static boolean isEnhancedFeatureEnabled() {
        try {
            boolean isEnableEnhancedFeatures = DownloadManager.getInstance().isEnableEnhancedFeatures();
            NetworkLogger.SLOGGER.d(TAG, "isEnhancedFeatureEnabled: " + isEnableEnhancedFeatures);
            return isEnableEnhancedFeatures;
        } catch (Exception e) {
            NetworkLogger.SLOGGER.e(TAG, "isEnhancedFeatureEnabled: " + e);
            return false;
        }
    }

    /**
     * Connected here means only that the network advertises internet capability, not that it has
     * been validated.
     */
    private static boolean isNetConnected(NetworkCapabilities capabilities) {
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isNetValidated(NetworkCapabilities capabilities) {
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    private static boolean isWifi(NetworkCapabilities capabilities) {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Returns true only for an active network whose capabilities are validated. A null context, no
     * ConnectivityManager, no active network, no capabilities or any exception all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (context == null) {
                NetworkLogger.w(TAG, "isNetworkAvailable: context is null");
                return false;
            }

            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                NetworkLogger.w(TAG, "isNetworkAvailable: ConnectivityManager is null");
                return false;
            }

            Network network = cm.getActiveNetwork();
            if (network == null) {
                NetworkLogger.d(TAG, "isNetworkAvailable: active network is null");
                return false;
            }

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) {
                NetworkLogger.d(TAG, "isNetworkAvailable: network capabilities is null");
                return false;
            }

            boolean isValidated = isNetValidated(capabilities);
            NetworkLogger.d(TAG, "isNetworkAvailable: validated=" + isValidated);
            return isValidated;
        } catch (Exception e) {
            NetworkLogger.e(TAG, "isNetworkAvailable error: " + e.getMessage());
            return false;
        }
    }
}
