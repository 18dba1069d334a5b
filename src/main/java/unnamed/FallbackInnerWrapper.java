/*
 * Thin subclass of f20 that also implements TouchSource; the public constructor hands its k20
 * straight to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.ads.f20;
import com.google.android.gms.internal.ads.k20;

public final class FallbackInnerWrapper extends f20 implements TouchSource {
    // Never meant to be called; always throws.
    private FallbackInnerWrapper() {
        super(null);
        throw null;
    }

    public FallbackInnerWrapper(k20 k20Var) {
        super(k20Var);
    }
}
