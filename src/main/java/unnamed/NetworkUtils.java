/*
 * Reads the active network through ConnectivityManager capabilities and reduces them to an int
 * code, a short name or a detail string. getActiveNetwork instead asks NetworkUtil2 for a NetType.
 * A null context, a missing service or the lack of an active network each read as no network.
 */
package unnamed;

import com.hihonor.hm.filetransferapi.util.network.NetType;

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

    /**
     * Returns null at the first missing link: a null context, no ConnectivityManager, no active
     * network, or no capabilities for that network.
     */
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
        // Any transport that isn't cellular, Ethernet for example, returns TYPE_WIFI. Metering is
        // not checked here.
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

    /** The active network's kind (NetworkUtil2's reading); TYPE_NONE when it can't be read. */
    public static NetType getActiveNetwork(Context context) {
        try {
            // A SecurityException from the lookup reads as TYPE_NONE, and other exceptions
            // propagate to the caller.
            return context == null ? NetType.TYPE_NONE : NetworkUtil2.getNetType(context);
        } catch (SecurityException e) {
            return NetType.TYPE_NONE;
        }
    }

    /**
     * The active network in short: "type=wifi|mobile|none;validated=1|0;metered=1|0"; extended adds
     * the link's estimated bandwidth ";down=KBPS;up=KBPS".
     */
    public static String getNetworkDetail(Context context, boolean extended) {
        NetworkCapabilities caps = capabilities(context);
        StringBuilder sb = new StringBuilder("type=").append(getNetworkType(context));
        // With no capabilities the string stops after the type, for example "type=none".
        if (caps == null) {
            return sb.toString();
        }
        sb.append(";validated=").append(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ? 1 : 0);
        // metered is the inverse of NOT_METERED, so an unmetered, validated Wi-Fi link gives
        // "type=wifi;validated=1;metered=0".
        sb.append(";metered=").append(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ? 0 : 1);
        if (extended) {
            // These are the platform's kbps estimates, taken straight from NetworkCapabilities.
            sb.append(";down=").append(caps.getLinkDownstreamBandwidthKbps());
            sb.append(";up=").append(caps.getLinkUpstreamBandwidthKbps());
        }
        return sb.toString();
    }
}
