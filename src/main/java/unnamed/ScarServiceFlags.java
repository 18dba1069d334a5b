/*
 * Registers advertising service feature flags, keeping the boolean thread flag, which defaults to
 * false.
 */
package unnamed;

public final class ScarServiceFlags {
    public static final FeatureFlag limitScarServiceThreadEnabled = FeatureFlag.ofBoolean("gads:limit_scar_service_thread_ph:enabled", false);

    static {
        FeatureFlag.ofLong("gads:minimum_service:version", -1L);
    }
}
