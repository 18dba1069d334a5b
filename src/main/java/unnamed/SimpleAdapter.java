/*
 * Subclass of f20 that also implements TouchSource, adding no behavior of its own.
 */
package unnamed;

public final class SimpleAdapter extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    /**
     * Always throws a NullPointerException, so only the public constructor creates instances.
     */
    private SimpleAdapter() {
        super(null);
        throw null;
    }

    public SimpleAdapter(com.google.android.gms.internal.ads.k20 params) {
        super(params);
    }
}
