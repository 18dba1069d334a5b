package unnamed;

import com.google.android.gms.internal.ads.f20;
import com.google.android.gms.internal.ads.k20;

public final class DefaultAdapter extends f20 implements TouchSource {
    // Not meant to be called; always fails.
    private DefaultAdapter() {
        super(null);
        throw null;
    }

    /**
     * The only usable constructor. It hands the k20 instance to the superclass.
     */
    public DefaultAdapter(k20 instance) {
        super(instance);
    }
}
