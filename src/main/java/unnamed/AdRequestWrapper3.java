/*
 * Adapts a k20 message to the ProtoMessage interface by handing it to the f20 superclass.
 */
package unnamed;

public final class AdRequestWrapper3 extends com.google.android.gms.internal.ads.f20 implements ProtoMessage {
    private AdRequestWrapper3() {
        super(null);
        throw null;
    }

    public AdRequestWrapper3(com.google.android.gms.internal.ads.k20 message) {
        super(message);
    }
}
