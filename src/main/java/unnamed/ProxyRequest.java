/*
 * Subclass of f20 that also implements TouchSource; its public constructor forwards the k20
 * argument to the superclass.
 */
package unnamed;

public final class ProxyRequest extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private ProxyRequest() {
        super(null);
        // not meant to be called
        throw null;
    }

    public ProxyRequest(com.google.android.gms.internal.ads.k20 params) {
        super(params);
    }
}
