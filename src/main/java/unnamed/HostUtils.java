package unnamed;

/**
 * Host name checks of the HTTP DNS module.
 */
public final class HostUtils {
    private HostUtils() {
    }

    /**
     * A host name of letters, digits, dots and hyphens, not starting or ending with a hyphen.
     */
    public static boolean checkHostValid(String host) {
        return host != null && host.matches("^[a-zA-Z0-9.-]+$") && !host.startsWith("-") && !host.endsWith("-");
    }
}
