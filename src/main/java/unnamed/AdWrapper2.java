package unnamed;

import com.google.android.gms.internal.ads.f20;
import com.google.android.gms.internal.ads.k20;

public final class AdWrapper2 extends f20 implements TouchSource {
    // Not meant to be called; always throws.
    private AdWrapper2() {
        super(null);
        throw null;
    }

    /**
     * Wraps an existing k20 instance, passed straight to the f20 constructor.
     */
    public AdWrapper2(k20 instance) {
        super(instance);
    }
}
