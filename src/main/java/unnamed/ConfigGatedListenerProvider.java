/*
 * Supplies a new ConfigGatedListener on each get, built around an ItemStore that the wrapped
 * source creates.
 */
package unnamed;

public final class ConfigGatedListenerProvider implements Supplier2 {
	private final Provider2 source;

	private ConfigGatedListenerProvider(Provider2 source) {
		this.source = source;
	}

	public static ConfigGatedListenerProvider create(Provider2 source) {
		return new ConfigGatedListenerProvider(source);
	}

	@Override
	public final Object get() {
		// The source must be an ItemStoreFactory, or the cast throws ClassCastException.
		ItemStore provider = ((ItemStoreFactory) source).create();
		return new ConfigGatedListener(provider);
	}
}
