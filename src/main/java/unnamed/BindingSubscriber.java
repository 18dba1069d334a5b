package unnamed;

/**
 * Message type built on the ads library's generated message base.
 */
public final class BindingSubscriber extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private BindingSubscriber() {
        super(null);
        throw null;
    }

    /**
     * Construction goes through a k20 builder handed to the base class.
     */
    public BindingSubscriber(com.google.android.gms.internal.ads.k20 builder) {
        super(builder);
    }
}
