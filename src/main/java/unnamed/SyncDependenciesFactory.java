/*
 * Provider that builds a new HcpActionReporter on each get() from three wrapped providers. The
 * first is cast to ProviderHolder4 to get an AdWebView2, the second is read with get() as a
 * Listener, and the third is cast to ServiceProvider to get an AdConfig5.
 */
package unnamed;

public final class SyncDependenciesFactory implements Provider2 {
	private final Provider4 providerA;
	private final Provider4 providerB;
	private final Provider4 providerC;

	private SyncDependenciesFactory(Provider4 a, Provider4 b, Provider4 c) {
		this.providerA = a;
		this.providerB = b;
		this.providerC = c;
	}

	public static SyncDependenciesFactory create(
		Provider4 a, Provider4 b, Provider4 c) {
		return new SyncDependenciesFactory(a, b, c);
	}

	@Override
	public final HcpActionReporter get() {
		AdWebView2 adWebView2 = ((ProviderHolder4) this.providerA).provide();
		Listener listener = (Listener) this.providerB.get();
		AdConfig5 adConfig5 = ((ServiceProvider) this.providerC).provide();
		return new HcpActionReporter(adWebView2, listener, adConfig5);
	}
}
