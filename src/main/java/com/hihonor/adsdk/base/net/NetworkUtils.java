package com.hihonor.adsdk.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Network state as the SDK's requests see it (twin of the overseas NetworkUtils).
 */
public final class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    private NetworkUtils() {
    }

    /**
     * True when the device has a connected network; false before init or when the state can't be
     * read.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        Context context = HnAds.get().getContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            AdLogger.error(TAG, "isNetworkAvailable error: " + e);
            return false;
        }
    }
}
