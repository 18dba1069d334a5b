/*
 * Thin subclass that passes a k20 to its superclass; the private no-argument constructor passes
 * null instead.
 */
package unnamed;

public final class AdRequestHolder2 extends com.google.android.gms.internal.ads.f20 implements MessageAccessor {

    private AdRequestHolder2() {
        super(null);
    }

    public AdRequestHolder2(com.google.android.gms.internal.ads.k20 k20Var) {
        super(k20Var);
    }
}
