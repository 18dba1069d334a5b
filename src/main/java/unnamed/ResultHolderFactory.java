/*
 * Provider whose get() reads a SourceResult from the wrapped provider, cast to
 * RequestInfoProvider, and wraps it in a new ResultConsumer3 on every call.
 */
package unnamed;

public final class ResultHolderFactory implements Provider2 {
	private final Provider4 sourceProvider;

	private ResultHolderFactory(Provider4 sourceProvider) {
		this.sourceProvider = sourceProvider;
	}

	public static ResultHolderFactory create(Provider4 sourceProvider) {
		return new ResultHolderFactory(sourceProvider);
	}

	@Override
	public final Object get() {
		SourceResult sourceResult = ((RequestInfoProvider) this.sourceProvider).get();
		return new ResultConsumer3(sourceResult);
	}
}
