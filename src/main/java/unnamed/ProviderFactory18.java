/*
 * Chooses between two providers by a mode read from a config provider. get reads the mode again on
 * every call, so a change in the config takes effect on the next call, and nothing is cached.
 */
package unnamed;

/**
 * 根据配置类型从两个提供对象中选择其一的工厂
 *
 */
public final class ProviderFactory18 implements Provider2 {

    /**
     * 第一个提供对象
     */
    private final Provider4 firstProvider;

    /**
     * 第二个提供对象
     */
    private final Provider4 secondProvider;

    /**
     * 配置提供对象
     */
    private final Provider4 sourceProvider;

    private ProviderFactory18(Provider4 firstProvider,
                              Provider4 secondProvider,
                              Provider4 sourceProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.sourceProvider = sourceProvider;
    }

    /**
     * 创建工厂实例
     *
     * @return 新的工厂
     */
    public static ProviderFactory18 create(Provider4 configProvider, Provider4 value, Provider4 valueProvider) {

        // Arguments land in order: the first becomes firstProvider, the second secondProvider, and
        // the third is the one whose config mode is read.
        return new ProviderFactory18(configProvider, value, valueProvider);
    }


    /**
     * 配置类型为1时取第一个提供对象的结果，否则取第二个
     *
     * @return 所选提供对象的结果
     */
    @Override
    public final Object get() {
        // The third provider must be a ConfigSource4, and the other two must be
        // QuadProviderFactory2. Any other type fails with ClassCastException.
        int buildType = ((ConfigSource4) this.sourceProvider).getConfig().settings.mode;
        // A mode of 0 ends the call with a NullPointerException.
        if (buildType == 0) {
            throw null;
        }
        Object obj;
        // Mode 1 uses the first provider. Any other nonzero mode, such as 2 or -1, uses the
        // second.
        if (buildType - 1 != 0) {
            QuadProviderFactory2 provider = (QuadProviderFactory2) this.secondProvider;
            obj = provider.get();
        } else {
            QuadProviderFactory2 provider = (QuadProviderFactory2) this.firstProvider;
            obj = provider.get();
        }
        return obj;
    }

}
