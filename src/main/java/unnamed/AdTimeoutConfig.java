/*
 * Builds three keyed long settings with om7.zzb. Only the rendering timeout's result is kept in a
 * field.
 */
package unnamed;

public final class AdTimeoutConfig {
    public static final om7 renderingTimeoutMs;

    static {
        om7.zzb("gads:ad_loader:timeout_ms", 60000L);
        renderingTimeoutMs = om7.zzb("gads:rendering:timeout_ms", 60000L);
        om7.zzb("gads:resolve_future:default_timeout_ms", 30000L);
    }
}
