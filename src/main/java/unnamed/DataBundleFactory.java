/*
 * Factory that builds a new TimestampReporter on every get(), taking a clock and a coordinator
 * from two injected providers.
 */
package unnamed;

public final class DataBundleFactory implements Provider2 {

	private final Provider4 clockProvider;

	private final Provider4 coordinatorProvider;

	private DataBundleFactory(Provider4 clockProvider, Provider4 coordinatorProvider) {
		this.clockProvider = clockProvider;
		this.coordinatorProvider = coordinatorProvider;
	}

	public static DataBundleFactory create(Provider4 clockProvider, Provider4 coordinatorProvider) {
		return new DataBundleFactory(clockProvider, coordinatorProvider);
	}

	@Override // unnamed.Provider2
	public final TimestampReporter get() {
		// Both providers are queried on every call. Their values are cast to Clock3 and
		// Coordinator, and a value of the wrong type throws ClassCastException.
		Clock3 clock = (Clock3) this.clockProvider.get();
		Object coordinator = this.coordinatorProvider.get();
		return new TimestampReporter(clock, (Coordinator) coordinator);
	}
}
