/*
 * Makes the ads base type usable as a TouchSource, and the public constructor only forwards its
 * argument to that superclass.
 */
package unnamed;

public final class ChannelBroker extends com.google.android.gms.internal.ads.f20 implements TouchSource {

    // Never meant to be called; always throws.
    private ChannelBroker() {
        super((com.google.android.gms.internal.ads.k20) null);
        throw null;
    }

    public ChannelBroker(com.google.android.gms.internal.ads.k20 instance) {
        super(instance);
    }
}
