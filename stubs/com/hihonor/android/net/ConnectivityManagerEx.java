// Stand-in for the vendor framework's ConnectivityManagerEx (com.hihonor.android.net): whether the device
// supports a network type (hidden ConnectivityManager API).
package com.hihonor.android.net;

import android.net.ConnectivityManager;

public final class ConnectivityManagerEx {
    private ConnectivityManagerEx() {
    }

    public static boolean isNetworkSupported(int networkType, ConnectivityManager cm) {
        return cm != null && cm.isNetworkSupported(networkType);
    }
}
