/*
 * Provider whose get fetches an ErrorLogger3 from the stored provider on each call and returns the
 * ProvidedObject it exposes; create is the only way to build one.
 */
package unnamed;

public final class ProvidedObjectFactory implements Provider2 {
    private final Provider4 provider;

    private ProvidedObjectFactory(com.google.android.gms.internal.ads.he provider2, Provider4 provider3) {
        this.provider = provider3;
    }

    public static ProvidedObjectFactory create(com.google.android.gms.internal.ads.he provider2, Provider4 provider3) {
        return new ProvidedObjectFactory(provider2, provider3);
    }

    @Override
    public final ProvidedObject get() {
        return ((ErrorLogger3) this.provider.get()).getProvidedObject();
    }
}
