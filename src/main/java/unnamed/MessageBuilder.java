/*
 * Forwards its k20 argument to the f20 constructor and marks the type as a TouchSource.
 */
package unnamed;

public final class MessageBuilder extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    public MessageBuilder(com.google.android.gms.internal.ads.k20 instance) {
        super(instance);
    }
}
