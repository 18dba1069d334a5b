package unnamed;

public final class ExtendedBaseTask extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    // Not meant to be called; always throws.
    private ExtendedBaseTask() {
        super(null);
        throw null;
    }

    /**
     * The only usable constructor; passes the request straight to the base class.
     */
    public ExtendedBaseTask(com.google.android.gms.internal.ads.k20 request) {
        super(request);
    }
}
