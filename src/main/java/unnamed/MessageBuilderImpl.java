/*
 * Subclass of f20 that hands the given k20 instance to its superclass and adds the TouchSource
 * interface.
 */
package unnamed;

public final class MessageBuilderImpl extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private MessageBuilderImpl() {
        super((com.google.android.gms.internal.ads.k20) null);
        throw null;
    }

    public MessageBuilderImpl(com.google.android.gms.internal.ads.k20 instance) {
        super(instance);
    }
}
