/*
 * Builds an EngineImpl each time get() is called, pulling every dependency fresh from the
 * providers stored at creation. The static create method is the only way to build the factory,
 * since the constructor is private.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class EngineFactory implements Provider2 {
    private final Provider4 adsComponentProvider;
    private final Provider4 statTrackerProvider;
    private final Provider4 actionTracerProvider;
    private final Provider4 contextProvider;
    private final Provider4 getExecutorProvider;
    private final Provider4 fileProvider;
    private final Provider4 tokenEncryptorProvider;

    // The last provider is accepted but not used.
    private EngineFactory(Provider4 contextProvider, Provider4 getExecutorProvider, Provider4 tokenEncryptorProvider, Provider4 statTrackerProvider, Provider4 fileProvider, Provider4 actionTracerProvider, Provider4 adsComponentProvider, Provider4 ignoredProvider) {
        this.contextProvider = contextProvider;
        this.getExecutorProvider = getExecutorProvider;
        this.tokenEncryptorProvider = tokenEncryptorProvider;
        this.statTrackerProvider = statTrackerProvider;
        this.fileProvider = fileProvider;
        this.actionTracerProvider = actionTracerProvider;
        this.adsComponentProvider = adsComponentProvider;
    }

    public static EngineFactory create(Provider4 contextProvider, Provider4 getExecutorProvider, Provider4 tokenEncryptorProvider, Provider4 statTrackerProvider, Provider4 fileProvider, Provider4 actionTracerProvider, Provider4 adsComponentProvider, Provider4 ignoredProvider) {
        return new EngineFactory(contextProvider, getExecutorProvider, tokenEncryptorProvider, statTrackerProvider, fileProvider, actionTracerProvider, adsComponentProvider, ignoredProvider);
    }

    @Override
    public final Object get() {
        // Each provider result is cast to the type EngineImpl expects, so a provider that yields
        // another type makes get() throw ClassCastException. The ads component is not passed
        // itself; its zzq() result is. The last argument comes from SetFactory.createSet() rather
        // than from any stored provider.
        return new EngineImpl((Context) this.contextProvider.get(), (ExecutorService) this.getExecutorProvider.get(), (TokenEncryptor) this.tokenEncryptorProvider.get(), (StatTracker) this.statTrackerProvider.get(), (File) this.fileProvider.get(), (ActionTracer) this.actionTracerProvider.get(), ((com.google.android.gms.internal.ads.go) this.adsComponentProvider.get()).zzq(), SetFactory.createSet());
    }
}
