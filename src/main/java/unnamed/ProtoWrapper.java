package unnamed;

public final class ProtoWrapper extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private ProtoWrapper() {
        // not meant to be used; always throws
        if (true) {
            throw null;
        }
        super(null);
    }

    /**
     * The only constructor that creates an instance.
     */
    public ProtoWrapper(com.google.android.gms.internal.ads.k20 source) {
        super(source);
    }
}
