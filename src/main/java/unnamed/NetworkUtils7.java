/*
 * Classifies the active network by checking its transports in a fixed order, so callers get one of
 * the four type constants and never an exception.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The update SDK's network check before a download: no network (0), Wi-Fi (1), mobile data (2) or
 * another transport (3); on mobile data the update dialog asks before downloading.
 */
public final class NetworkUtils7 {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    private NetworkUtils7() {
    }

    /**
     * Wi-Fi is tested before cellular, so a network reporting both transports yields 1; a null
     * manager, no active network or no capabilities yields 0.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = manager == null ? null : manager.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return TYPE_NONE;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return TYPE_WIFI;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return TYPE_MOBILE;
            }
            return TYPE_OTHER;
        } catch (RuntimeException e) {
            // A null context or a refused system call, for example a SecurityException, is logged
            // and reported as no network.
            Logger3.warn("NetworkUtils", "getNetworkType error " + e);
            return TYPE_NONE;
        }
    }

    public static boolean isMobileNetwork(int networkType) {
        return networkType == TYPE_MOBILE;
    }
}
