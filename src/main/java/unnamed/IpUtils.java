/*
 * Validates IP text with regexes and sorts resolved addresses into a stable two-group order.
 * checkAndSortIp is the path for DNS results: it drops unusable entries, orders the rest through
 * sortAddressesByPriority and returns their host strings.
 */
package unnamed;

import com.hihonor.hm.httpdns.HttpDns;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * IP literal checks and ordering of resolved addresses by the configured IpPriority: DEFAULT keeps
 * the order, IP_V4 puts IPv4 first and IP_V6 puts IPv6 first.
 */
public final class IpUtils {
    private static final Pattern IPV4 =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * Admits only hex digits, colons and dots, plus an optional zone after '%', such as
     * "fe80::1%wlan0".
     */
    private static final Pattern IPV6_CHARS = Pattern.compile("^[0-9a-fA-F:.]+(%[0-9A-Za-z._-]+)?$");

    private IpUtils() {
    }

    public static boolean isIPv4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static boolean isIPv6(String ip) {
        // A string without ':' or with other characters is rejected before any parsing.
        if (ip == null || ip.indexOf(':') < 0 || !IPV6_CHARS.matcher(ip).matches()) {
            return false;
        }
        try {
            // A text with ':' is parsed as a literal, never looked up.
            return InetAddress.getByName(ip) instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }

    public static List<InetAddress> sortAddressesByPriority(List<InetAddress> addresses, HttpDns.IpPriority priority) {
        // In these cases the caller's own list is returned as is, not a copy.
        if (addresses == null || priority == null || priority == HttpDns.IpPriority.DEFAULT) {
            return addresses;
        }
        List<InetAddress> first = new ArrayList<>();
        List<InetAddress> rest = new ArrayList<>();
        for (InetAddress address : addresses) {
            // Stable partition: with IP_V6, [v4a, v6b, v4c] splits into first [v6b] and rest [v4a,
            // v4c], giving [v6b, v4a, v4c].
            boolean v4 = address instanceof Inet4Address;
            (v4 == (priority == HttpDns.IpPriority.IP_V4) ? first : rest).add(address);
        }
        first.addAll(rest);
        return first;
    }

    /**
     * A null array gives an empty list, never null.
     */
    public static List<String> checkAndSortIp(InetAddress[] addresses, HttpDns.IpPriority priority) {
        List<InetAddress> valid = new ArrayList<>();
        if (addresses != null) {
            for (InetAddress address : addresses) {
                // Null entries and entries with no host address are skipped, so every returned
                // string is non-null.
                if (address != null && address.getHostAddress() != null) {
                    valid.add(address);
                }
            }
        }
        List<String> ips = new ArrayList<>();
        for (InetAddress address : sortAddressesByPriority(valid, priority)) {
            ips.add(address.getHostAddress());
        }
        return ips;
    }
}
