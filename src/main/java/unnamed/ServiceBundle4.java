/*
 * Holder that groups eleven ad components given at construction and hands each back through a
 * package-private getter. No argument is checked, and fields never change after construction.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzdbp;

public final class ServiceBundle4 {
    private final ViewBinding config;
    private final AdConfig storage;
    private final AdController networkClient;
    private final AdTracker scheduler;
    /**
     * Only this component is marked nullable, so it may be absent.
     */
    @Nullable
    private final AdOverlay adContext;
    private final zzdbp settings;
    private final AdSessionHolder eventLogger;
    private final AdEventDispatcher2 reporter;
    private final AdRenderer tracker;
    private final SequenceCounter validator;
    private final ImpressionReporter clock;

    /**
     * Each argument goes to the field of the same name, with no null check.
     */
    public ServiceBundle4(ViewBinding config, AdConfig storage, AdController networkClient, AdTracker scheduler, @Nullable AdOverlay adContext, zzdbp settings, AdSessionHolder eventLogger, AdEventDispatcher2 reporter, AdRenderer tracker, SequenceCounter validator, ImpressionReporter clock) {
        this.config = config;
        this.storage = storage;
        this.networkClient = networkClient;
        this.scheduler = scheduler;
        this.adContext = adContext;
        this.settings = settings;
        this.eventLogger = eventLogger;
        this.reporter = reporter;
        this.tracker = tracker;
        this.validator = validator;
        this.clock = clock;
    }

    final ViewBinding getConfig() {
        return config;
    }

    final AdConfig getStorage() {
        return storage;
    }

    final AdController getNetworkClient() {
        return networkClient;
    }

    final AdTracker getScheduler() {
        return scheduler;
    }

    /**
     * May return null; callers must handle that case.
     */
    final AdOverlay getAdContext() {
        return adContext;
    }

    final zzdbp getSettings() {
        return settings;
    }

    final AdSessionHolder getEventLogger() {
        return eventLogger;
    }

    final AdEventDispatcher2 getReporter() {
        return reporter;
    }

    final AdRenderer getTracker() {
        return tracker;
    }

    final SequenceCounter getValidator() {
        return validator;
    }

    final ImpressionReporter getClock() {
        return clock;
    }
}
