/*
 * On each get, builds a new ContextComponent from the value that the wrapped context provider
 * returns, after casting that provider to a concrete ads type.
 */
package unnamed;

public final class ContextComponentFactory implements Provider2 {
    private final Provider4 contextProvider;

    private ContextComponentFactory(Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextComponentFactory create(Provider4 contextProvider) {
        return new ContextComponentFactory(contextProvider);
    }

    @Override
    public final Object get() {
        return new ContextComponent(((com.google.android.gms.internal.ads.ke) this.contextProvider).zza());
    }
}
