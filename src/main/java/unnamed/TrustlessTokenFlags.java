/*
 * Declares trustless-token configuration entries through CsiReporter factory calls, keeping
 * references only to the decagon enabled flag and the token timeout.
 */
package unnamed;

/**
 * Trustless token 相关 Flag 定义
 */
public final class TrustlessTokenFlags {
    public static final CsiReporter tokenForDecagonEnabled = CsiReporter.ofBoolean("gads:trustless_token_for_decagon:enabled", true);
    public static final CsiReporter trustlessTokenTimeoutMillis;

    static {
        // These entries are built but not stored here; the cached-token TTL default of 10800000 ms
        // equals three hours.
        CsiReporter.ofBoolean("gads:invalidate_token_at_refresh_start", true);
        CsiReporter.ofBoolean("gms:expose_token_for_gma:enabled", true);
        CsiReporter.ofBoolean("gads:referesh_rate_limit", false);
        trustlessTokenTimeoutMillis = CsiReporter.ofLong("gads:timeout_for_trustless_token:millis", 2000L);
        CsiReporter.ofBoolean("gads:token_anonymization:enabled", true);
        CsiReporter.ofLong("gads:cached_token:ttl_millis", 10800000L);
    }
}
