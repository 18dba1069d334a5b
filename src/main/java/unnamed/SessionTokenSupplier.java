/*
 * Each get call casts its Provider4 to ValidatedResultFactory, reads getResult and wraps it in a
 * new zzdog. Any other Provider4 type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdog;

public final class SessionTokenSupplier implements Provider2 {
    private final Provider4 provider;

    private SessionTokenSupplier(Provider4 provider) {
        this.provider = provider;
    }

    public static SessionTokenSupplier create(Provider4 provider) {
        return new SessionTokenSupplier(provider);
    }

    @Override
    public final zzdog get() {
        return new zzdog(((ValidatedResultFactory) this.provider).getResult());
    }
}
