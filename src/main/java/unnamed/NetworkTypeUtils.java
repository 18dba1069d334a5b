package unnamed;

import com.hihonor.hm.filetransferapi.util.network.NetType;

/**
 * Groups network types into kinds: none, Wi-Fi, mobile (2G to 5G) and other. A download is not
 * interrupted by a change within one kind, e.g. 4G to 5G.
 */
public final class NetworkTypeUtils {
    private NetworkTypeUtils() {
    }

    public static boolean isSameNetworkType(NetType oldType, NetType newType) {
        return kindOf(oldType) == kindOf(newType);
    }

    private static int kindOf(NetType type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case TYPE_NONE:
                return 0;
            case TYPE_WIFI:
                return 1;
            case TYPE_2G:
            case TYPE_3G:
            case TYPE_4G:
            case TYPE_5G:
                return 2;
            default:
                return 3;
        }
    }
}
