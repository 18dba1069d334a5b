/*
 * Adapts the ads class f20 to the TouchSource interface, forwarding a given k20 parent straight to
 * its superclass constructor.
 */
package unnamed;

public final class AdRequestWrapper4 extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    /**
     * This constructor cannot finish, because nullParent throws a NullPointerException before the
     * superclass is built.
     */
    private AdRequestWrapper4() {
        super(nullParent());
    }

    private static com.google.android.gms.internal.ads.k20 nullParent() {
        throw null;
    }

    public AdRequestWrapper4(com.google.android.gms.internal.ads.k20 parent) {
        super(parent);
    }
}
