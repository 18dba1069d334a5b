/*
 * Creates a new ContextTaskProvider on each get from the context provider's value and
 * DefaultProvider's checked value; the settings provider passed to create is not kept.
 */
package unnamed;

public final class RendererProvider implements Provider2 {
    private final Provider4 contextProvider;

    private RendererProvider(Provider4 contextProvider, Provider4 settingsProvider) {
        super();
        this.contextProvider = contextProvider;
    }

    public static RendererProvider create(Provider4 contextProvider, Provider4 settingsProvider) {
        return new RendererProvider(contextProvider, settingsProvider);
    }

    @Override
    public final ContextTaskProvider get() {
        // contextProvider must be the concrete ke type, or this cast fails.
        ContextTaskProvider provider = new ContextTaskProvider(((com.google.android.gms.internal.ads.ke) this.contextProvider).zza(), DefaultProvider.getCheckedValue());
        return provider;
    }
}
