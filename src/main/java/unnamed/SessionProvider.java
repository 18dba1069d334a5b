/*
 * Supplies a new Session on each get(), built around the SessionSource that the injected provider
 * returns at that moment. Instances come only from create().
 */
package unnamed;

public final class SessionProvider implements Supplier2 {
    private final Provider4 provider;

    private SessionProvider(com.google.android.gms.internal.ads.he heVar, Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // A provider that yields another type fails here with ClassCastException.
        return new Session((SessionSource) this.provider.get());
    }

    public static SessionProvider create(com.google.android.gms.internal.ads.he heVar, Provider4 provider) {
        return new SessionProvider(heVar, provider);
    }
}
