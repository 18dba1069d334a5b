/*
 * Holds feature flag definitions as static constants, created once when the class is initialised.
 * The boolean flags default to false and the two long flags default to -1. Each constant only
 * pairs a key string with a type and a default; reading or overriding the value is left to
 * FeatureFlag and its callers.
 */
package unnamed;

public final class CrashLoopFlags {

    public static final FeatureFlag initWithoutFlagWriteCount =
            FeatureFlag.booleanFlag("gads:init_without_flag_write_count_v3:enabled", false); // "gads:init_without_flag_write_count_v3:enabled"

    /**
     * A long-typed flag with default -1L, unlike the boolean flags around it, so code that reads
     * it must treat the value as a number.
     */
    public static final FeatureFlag initWithoutWriteResetCount =
            FeatureFlag.longFlag("gads:init_without_write_reset_v3:count", -1L); // "gads:init_without_write_reset_v3:count"

    public static final FeatureFlag crashWithoutFlagWriteCount =
            FeatureFlag.booleanFlag("gads:crash_without_flag_write_count_v3:enabled", false); // "gads:crash_without_flag_write_count_v3:enabled"

    /**
     * The second long-typed flag, also defaulting to -1L rather than false.
     */
    public static final FeatureFlag crashWithoutWriteResetCount =
            FeatureFlag.longFlag("gads:crash_without_write_reset_v3:count", -1L); // "gads:crash_without_write_reset_v3:count"

    public static final FeatureFlag resetCountsOnSuccessfulService =
            FeatureFlag.booleanFlag("gads:reset_counts_on_successful_service_v3:enabled", false); // "gads:reset_counts_on_successful_service_v3:enabled"

    public static final FeatureFlag alwaysEnableCrashLoopCounter =
            FeatureFlag.booleanFlag("gads:always_enable_crash_loop_counter_v3:enabled", false); // "gads:always_enable_crash_loop_counter_v3:enabled"

    public static final FeatureFlag resetCountsOnFailureService =
            FeatureFlag.booleanFlag("gads:reset_counts_on_failure_service_v3:enabled", false); // "gads:reset_counts_on_failure_service_v3:enabled"

    public static final FeatureFlag crashLoopStatsSignal =
            FeatureFlag.booleanFlag("gads:crash_loop_stats_signal_v3:enabled", false); // "gads:crash_loop_stats_signal_v3:enabled"

    // 重设应用设置
    public static final FeatureFlag resetAppSettings =
            FeatureFlag.booleanFlag("gads:reset_app_settings_v3:enabled", false); // "gads:reset_app_settings_v3:enabled"

    public static final FeatureFlag resetCountsOnLocalFlagSave =
            FeatureFlag.booleanFlag("gads:reset_counts_on_local_flag_save_v3:enabled", false); // "gads:reset_counts_on_local_flag_save_v3:enabled"
}
