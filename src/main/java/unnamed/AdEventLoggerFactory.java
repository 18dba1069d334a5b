/*
 * Builds a new AdEventLogger on each get: it takes a LoggerHolder from the first provider, calls
 * zza on the second provider cast to ke, and then wraps the holder.
 */
package unnamed;

public final class AdEventLoggerFactory implements Provider2 {

    private final Provider4 loggerHolderProvider;
    private final Provider4 dependencyProvider;

    private AdEventLoggerFactory(Provider4 loggerHolderProvider, Provider4 dependencyProvider) {
        this.loggerHolderProvider = loggerHolderProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static AdEventLoggerFactory create(Provider4 loggerHolderProvider, Provider4 dependencyProvider) {
        return new AdEventLoggerFactory(loggerHolderProvider, dependencyProvider);
    }

    @Override
    public AdEventLogger get() {
        LoggerHolder loggerHolder = (LoggerHolder) loggerHolderProvider.get();
        ((com.google.android.gms.internal.ads.ke) dependencyProvider).zza();
        return new AdEventLogger(loggerHolder);
    }
}
