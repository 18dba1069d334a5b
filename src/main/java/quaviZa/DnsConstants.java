package quaviZa;

/**
 * Defaults of the cloud-link client's DNS.
 */
public final class DnsConstants {
    /** Hours a resolved host stays cached when the pushed config gives no timeout. */
    public static final long DEFAULT_DNS_CACHE_TIMEOUT = 12L;

    private DnsConstants() {
    }
}
