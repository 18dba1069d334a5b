/*
 * Provider that yields a NativeAdViewBase by casting its stored provider to DeferredTaskFactory
 * and calling its get. The ComponentContext argument is accepted but not stored. castResult casts
 * an arbitrary object to DeferredTask.
 */
package unnamed;

public final class ProviderFactory22 implements Provider2 {
    private final Provider4 provider;

    private ProviderFactory22(ComponentContext componentContext, Provider4 provider4) {
        this.provider = provider4;
    }

    public static ProviderFactory22 create(ComponentContext componentContext, Provider4 provider4) {
        return new ProviderFactory22(componentContext, provider4);
    }

    public static NativeAdViewBase castResult(ComponentContext componentContext, Object obj) {
        return (DeferredTask) obj;
    }

    @Override // unnamed.Provider2
    public final NativeAdViewBase get() {
        return ((DeferredTaskFactory) this.provider).get();
    }
}
