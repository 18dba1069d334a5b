package unnamed;

import android.net.Uri;

/**
 * Tells web (http/https) URIs from the others.
 */
public final class NetworkUriChecker {
    private NetworkUriChecker() {
    }

    public static boolean isNetworkUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
