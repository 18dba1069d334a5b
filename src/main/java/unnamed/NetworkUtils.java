package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** State of the active network. */
public final class NetworkUtils {
    /** getPhoneNetworkType answers: no network, mobile data, Wi-Fi (or any other unmetered link). */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;

    private NetworkUtils() {
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static int getPhoneNetworkType(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return TYPE_NONE;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? TYPE_MOBILE : TYPE_WIFI;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        switch (getPhoneNetworkType(context)) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }
}
