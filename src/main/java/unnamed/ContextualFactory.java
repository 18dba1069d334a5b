/*
 * Builds a new ContextualComponent on each get() from seven injected providers, which create()
 * stores unchanged and which are read only when get() runs. The config, adapter, client and tag
 * providers are read through get() and their results cast. The context provider is cast to ke and
 * read through zza(). The session and settings providers are cast to SessionStateProvider and
 * ServiceProvider before their own get() is called.
 */
package unnamed;

public final class ContextualFactory implements Supplier2 {
    private final Provider4 contextSupplier;
    private final Provider4 configSupplier;
    private final Provider4 adapterSupplier;
    private final Provider4 sessionSupplier;
    private final Provider4 settingsSupplier;
    private final Provider4 clientSupplier;
    private final Provider4 tagSupplier;

    private ContextualFactory(Provider4 contextSupplier, Provider4 configSupplier, Provider4 adapterSupplier, Provider4 sessionSupplier, Provider4 settingsSupplier, Provider4 clientSupplier, Provider4 tagSupplier) {
        this.contextSupplier = contextSupplier;
        this.configSupplier = configSupplier;
        this.adapterSupplier = adapterSupplier;
        this.sessionSupplier = sessionSupplier;
        this.settingsSupplier = settingsSupplier;
        this.clientSupplier = clientSupplier;
        this.tagSupplier = tagSupplier;
    }

    @Override
    public final Object get() {
        // The argument order must match the ContextualComponent constructor. A provider or value
        // of the wrong class fails here with ClassCastException, not in create().
        return new ContextualComponent(((com.google.android.gms.internal.ads.ke) this.contextSupplier).zza(), (ComponentConfig) this.configSupplier.get(), (ComponentAdapter) this.adapterSupplier.get(), ((SessionStateProvider) this.sessionSupplier).get(), ((ServiceProvider) this.settingsSupplier).get(), (com.google.android.gms.internal.ads.qk) this.clientSupplier.get(), (String) this.tagSupplier.get());
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static ContextualFactory create(Provider4 contextSupplier, Provider4 configSupplier, Provider4 adapterSupplier, Provider4 sessionSupplier, Provider4 settingsSupplier, Provider4 clientSupplier, Provider4 tagSupplier) {
        return new ContextualFactory(contextSupplier, configSupplier, adapterSupplier, sessionSupplier, settingsSupplier, clientSupplier, tagSupplier);
    }
}
