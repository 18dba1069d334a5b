/*
 * Provider that reads a DeviceInfo4 from an AdResponseHolder on every call and passes it through
 * Preconditions4.checkNotNullReturn before returning it.
 */
package unnamed;

public final class BuildProvider implements Provider2 {
    private final AdResponseHolder source;

    private BuildProvider(AdResponseHolder source) {
        this.source = source;
    }

    public static BuildProvider of(AdResponseHolder source) {
        return new BuildProvider(source);
    }

    /**
     * Both get and provide go through here, so they apply the same null check.
     */
    public static DeviceInfo4 build(AdResponseHolder source) {
        DeviceInfo4 build = source.getInfo();
        Preconditions4.checkNotNullReturn(build);
        return build;
    }

    public final DeviceInfo4 get() {
        return build(this.source);
    }

    @Override
    public final Object provide() {
        return build(this.source);
    }
}
