/*
 * Thin subclass that hands its k20 argument to its f20 superclass and also implements TouchSource.
 */
package unnamed;

public final class DefaultRequest extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    public DefaultRequest(com.google.android.gms.internal.ads.k20 k20Var) {
        super(k20Var);
    }

    private DefaultRequest() {
        super(null);
        throw null;
    }
}
