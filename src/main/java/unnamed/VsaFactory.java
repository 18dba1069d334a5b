/*
 * Provider that builds a new ResultBatcher on each get from ten injected providers. Seven are
 * resolved on every call and cast to the types ResultBatcher takes, while gProvider, hProvider and
 * iProvider are passed in as providers. Instances come only from create, and no provider is called
 * before get.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgdc;

public final class VsaFactory implements Provider2 {
    private final Provider4 executorProvider;
    private final Provider4 encryptorProvider;
    private final Provider4 configProvider;
    private final Provider4 loggerProvider;
    private final Provider4 hostProvider;
    private final Provider4 flagsProvider;
    private final Provider4 gProvider;
    private final Provider4 hProvider;
    private final Provider4 iProvider;
    private final Provider4 tracerProvider;

    /**
     * Private so that create is the only way in; it takes the providers in the same order as the
     * fields.
     */
    private VsaFactory(Provider4 executorProvider, Provider4 encryptorProvider, Provider4 configProvider,
                       Provider4 loggerProvider, Provider4 hostProvider, Provider4 flagsProvider, Provider4 gProvider,
                       Provider4 hProvider, Provider4 iProvider, Provider4 tracerProvider) {
        this.executorProvider = executorProvider;
        this.encryptorProvider = encryptorProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
        this.hostProvider = hostProvider;
        this.flagsProvider = flagsProvider;
        this.gProvider = gProvider;
        this.hProvider = hProvider;
        this.iProvider = iProvider;
        this.tracerProvider = tracerProvider;
    }

    /**
     * Static factory with the same ten providers in constructor order; it only stores them and
     * resolves nothing.
     */
    public static VsaFactory create(Provider4 executorProvider, Provider4 encryptorProvider, Provider4 configProvider,
                                    Provider4 loggerProvider, Provider4 hostProvider, Provider4 flagsProvider,
                                    Provider4 gProvider, Provider4 hProvider, Provider4 iProvider,
                                    Provider4 tracerProvider) {
        return new VsaFactory(executorProvider, encryptorProvider, configProvider, loggerProvider, hostProvider,
                flagsProvider, gProvider, hProvider, iProvider, tracerProvider);
    }

    @Override
    public final Object get() {
        // Providers are resolved anew on every get, so whether successive batchers share an
        // executor, encryptor or other dependency depends on those providers.
        TaskExecutor executor = (TaskExecutor) executorProvider.get();
        TokenEncryptor encryptor = (TokenEncryptor) encryptorProvider.get();
        ConfigEntry config = (ConfigEntry) configProvider.get();
        // A provider yielding another type fails here with ClassCastException; the logger and
        // flags types come from the imported ads package.
        zzgdc logger = (zzgdc) loggerProvider.get();
        String host = (String) hostProvider.get();
        com.google.android.gms.internal.ads.y0 flags = (com.google.android.gms.internal.ads.y0) flagsProvider.get();
        ActionTracer tracer = (ActionTracer) tracerProvider.get();
        // These three are handed over unresolved.
        Provider4 hProvider = this.hProvider;
        Provider4 iProvider = this.iProvider;
        Provider4 gProvider = this.gProvider;
        // Arguments follow the field order, with the three unresolved providers between flags and
        // tracer.
        return new ResultBatcher(executor, encryptor, config, logger, host, flags, gProvider, hProvider, iProvider, tracer);
    }
}
