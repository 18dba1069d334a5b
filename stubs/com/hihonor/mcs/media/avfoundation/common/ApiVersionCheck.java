// Stand-in for the AVFoundation engine's API version check (com.hihonor.mcs.media.avfoundation.common):
// the stand-in player (avfoundation.player.AVFoundationPlayer) offers the base API, version 1.0.0.
package com.hihonor.mcs.media.avfoundation.common;

public final class ApiVersionCheck {
    private static final String API_VERSION = "1.0.0";

    private ApiVersionCheck() {
    }

    public static String getApiVersion() {
        return API_VERSION;
    }

    /**
     * Whether the required API version (like "2.1.2") is at most the one offered.
     */
    public static boolean isApiSupport(String requireVersion) {
        return compare(requireVersion, API_VERSION) <= 0;
    }

    private static int compare(String first, String second) {
        String[] a = first == null ? new String[0] : first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
