/*
 * Subclass of f20 that only passes its k20 argument to the superclass and adds TouchSource.
 */
package unnamed;

public final class EmptyAdController extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    public EmptyAdController(com.google.android.gms.internal.ads.k20 k20Var) {
        super(k20Var);
    }

    private EmptyAdController() {
        super(null);
        throw null;
    }
}
