package unnamed;

/**
 * Tells the theme call methods of the old API (answered with error_code/error_msg/key_query_result
 * and notified on the legacy URIs) from the current ones.
 */
public final class CallMethodChecker {
    private CallMethodChecker() {
    }

    public static boolean isOldMethod(String method) {
        return "query_theme_resource".equals(method)
                || "download_theme_resource".equals(method)
                || "download_theme_thumbnail".equals(method);
    }
}
