/*
 * Adapts an f20 superclass to TouchSource; the public constructor hands the given k20 straight to
 * the superclass, and the private constructor cannot complete.
 */
package unnamed;

public final class BaseAdapterStub extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    // Always throws before the superclass is initialised.
    private BaseAdapterStub() {
        super(alwaysThrow());
    }

    private static com.google.android.gms.internal.ads.k20 alwaysThrow() {
        throw null;
    }

    public BaseAdapterStub(com.google.android.gms.internal.ads.k20 k20Var) {
        super(k20Var);
    }
}
