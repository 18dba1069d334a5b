/*
 * Builds a new PollingTask on each get from a PollingSource, a ScheduledExecutorService and a
 * polling interval read from ConfigRegistry.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorFactory implements Provider2 {
	private final Provider4 sourceProvider;
	private final Provider4 executorProvider;

	private ScheduledExecutorFactory(Provider4 sourceProvider, Provider4 executorProvider) {
		this.sourceProvider = sourceProvider;
		this.executorProvider = executorProvider;
	}

	public static ScheduledExecutorFactory create(Provider4 sourceProvider, Provider4 executorProvider) {
		return new ScheduledExecutorFactory(sourceProvider, executorProvider);
	}

	@Override
	public final Object get() {
		return zzb();
	}

	public Object zzb() {
		// sourceProvider must be a PollingSourceFactory, and executorProvider must yield a
		// ScheduledExecutorService, or the casts fail.
		PollingSource source = ((PollingSourceFactory) this.sourceProvider).zzb();
		ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.zzb();
		ConfigKey key = ConfigKeys.zznO;
		// The config value must be an Integer; it is widened to long, e.g. 30 becomes 30L.
		long pollingInterval = ((Integer) ConfigRegistry.zzc().zzd(key)).intValue();
		return new PollingTask(source, pollingInterval, executor);
	}
}
