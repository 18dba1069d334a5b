/*
 * Factory whose get() builds a new BindingElement on each call. It uses the stored provider's
 * value, cast to ThrottledAdEventListener, and a TaskExecutor from DefaultProvider; the second
 * create argument is not kept.
 */
package unnamed;

public final class ProviderFactory2 implements Provider2 {
	private final Provider4 provider;

	private ProviderFactory2(Provider4 provider, Provider4 contextListProvider) {
		this.provider = provider;
	}

	public static ProviderFactory2 create(Provider4 provider, Provider4 contextListProvider) {
		return new ProviderFactory2(provider, contextListProvider);
	}

	@Override
	public final Object get() {
		ThrottledAdEventListener throttledAdEventListener = (ThrottledAdEventListener) this.provider.get();
		TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
		return new BindingElement(throttledAdEventListener, taskExecutor);
	}
}
