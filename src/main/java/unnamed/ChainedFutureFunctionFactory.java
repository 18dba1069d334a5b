/*
 * Builds a new ChainedFutureFunction on each get() from a CheckedValue taken from DefaultProvider
 * and an AdSignalsFetcher pulled from the second provider passed to create.
 */
package unnamed;

public final class ChainedFutureFunctionFactory
implements Provider2 {
    private final Provider4 provider;

    private ChainedFutureFunctionFactory(Provider4 provider2, Provider4 provider3) {
        this.provider = provider3;
    }

    public static ChainedFutureFunctionFactory create(Provider4 provider2, Provider4 provider3) {
        return new ChainedFutureFunctionFactory(provider2, provider3);
    }

    @Override
    public final ChainedFutureFunction get() {
        CheckedValue checkedValue = DefaultProvider.getCheckedValue();
        // The cast requires the stored provider to be a SchedulerProviderFactory, or get() throws
        // ClassCastException.
        AdSignalsFetcher signalsFetcher = ((SchedulerProviderFactory)this.provider).get();
        return new ChainedFutureFunction(checkedValue, signalsFetcher);
    }
}
