package unnamed;

public final class FlagConfig {
    public final boolean isEnabled;
    public final boolean isCached;
    public final boolean isPreloaded;
    public final int retryCount;

    static {
        // Builds a default instance when the class is initialized; the result is not kept.
        new FlagConfigBuilder().build();
    }

    /**
     * Copies the builder's four values once, so later changes to the builder do not reach this
     * instance.
     */
    FlagConfig(FlagConfigBuilder flagConfigBuilder) {
        this.isEnabled = flagConfigBuilder.isEnabled();
        this.isCached = flagConfigBuilder.isCached();
        this.isPreloaded = flagConfigBuilder.isPreloaded();
        this.retryCount = flagConfigBuilder.getRetryCount();
    }
}
