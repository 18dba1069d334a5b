// Stand-in for the vendor network framework's ContainerUtils (com.hihonor.framework.common): joins a
// collection with '&' (read back with split("&")).
package com.hihonor.framework.common;

import java.util.Collection;

public final class ContainerUtils {
    private ContainerUtils() {
    }

    public static String toString(Collection<?> items) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(o);
        }
        return sb.toString();
    }
}
