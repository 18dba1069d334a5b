package unnamed;

import com.hihonor.hm.filetransferapi.util.network.NetType;

/**
 * The risk record's network code: 1 Wi-Fi, 2 5G, 3 4G, 4 3G, 5 2G, 0 none or other.
 */
public final class NetworkTypeResolver {
    private NetworkTypeResolver() {
    }

    public static int resolve(NetType netType) {
        if (netType == null) {
            return 0;
        }
        switch (netType) {
            case TYPE_WIFI:
                return 1;
            case TYPE_5G:
                return 2;
            case TYPE_4G:
                return 3;
            case TYPE_3G:
                return 4;
            case TYPE_2G:
                return 5;
            default:
                return 0;
        }
    }
}
