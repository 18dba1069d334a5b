/*
 * Provider that builds a new TimestampReporterWrapper on each get, around the reporter taken from
 * the wrapped source.
 */
package unnamed;

public final class ProviderFactory24 implements Provider2 {
    private final Provider4 source;

    private ProviderFactory24(Provider4 provider) {
        this.source = provider;
    }

    public static ProviderFactory24 of(Provider4 provider) {
        return new ProviderFactory24(provider);
    }

    @Override
    public final Object get() {
        // The source must be a TimestampReporterSource; any other Provider4 makes get throw
        // ClassCastException.
        TimestampReporter reporter = ((TimestampReporterSource) source).getReporter();
        return new TimestampReporterWrapper(reporter);
    }
}
