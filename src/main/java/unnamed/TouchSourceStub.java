/*
 * Passes a supplied instance to the superclass; the private no-argument constructor can never
 * complete.
 */
package unnamed;

public final class TouchSourceStub extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private TouchSourceStub() {
        super(null);
        throw null;
    }

    public TouchSourceStub(com.google.android.gms.internal.ads.k20 instance) {
        super(instance);
    }
}
