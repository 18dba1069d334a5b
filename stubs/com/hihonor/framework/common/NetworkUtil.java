// Stand-in for the vendor network framework's NetworkUtil (com.hihonor.framework.common): reads the
// connection state through ConnectivityManager / WifiManager / TelephonyManager.
package com.hihonor.framework.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public final class NetworkUtil {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_5G = 5;
    public static final int TYPE_MOBILE = 6;
    public static final int TYPE_OTHER = 7;
    private static final int NO_SIGNAL = 0;

    private NetworkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** 1: connected, 0: not connected. */
    public static int networkStatus(Context context) {
        return isNetworkAvailable(context) ? 1 : 0;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return TYPE_MOBILE;
            default:
                return TYPE_3G;
        }
    }

    public static int getWifiRssi(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
            return wi == null ? NO_SIGNAL : wi.getRssi();
        } catch (RuntimeException e) {
            return NO_SIGNAL;
        }
    }

    public static int getMobileRsrp(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength ss = tm == null ? null : tm.getSignalStrength();
            if (ss == null) {
                return NO_SIGNAL;
            }
            for (CellSignalStrength c : ss.getCellSignalStrengths()) {
                if (c instanceof CellSignalStrengthLte) {
                    return ((CellSignalStrengthLte) c).getRsrp();
                }
            }
            return NO_SIGNAL;
        } catch (RuntimeException e) {
            return NO_SIGNAL;
        }
    }
}
