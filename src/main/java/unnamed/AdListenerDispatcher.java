/*
 * Fans AdListener callbacks out to the listener set held by ListenerSet2. Each callback packs its
 * arguments into an action object and passes that object to add().
 */
package unnamed;

import java.util.Set;

public final class AdListenerDispatcher extends ListenerSet2 implements AdListener {
    public AdListenerDispatcher(Set listeners) {
        super(listeners);
    }

    @Override
    public final void onAdOpened(com.google.android.gms.internal.ads.c7 info) {
        add(new ForwardingCallback3(info));
    }

    @Override
    public final void onAdClosed(com.google.android.gms.internal.ads.c7 info) {
        add(new ConsumerBinder(info));
    }

    @Override
    public final void onAdLeftApplication(com.google.android.gms.internal.ads.c7 info) {
        add(new ForwardingCallback2(info));
    }

    @Override
    public final void onVideoMuted(boolean muted) {
        add(new FlagSetter(muted));
    }

    @Override
    public final void onAppVisibilityChanged(boolean visible) {
        add(new BooleanFlagSetter(visible));
    }

    @Override
    public final void onAdImpression() {
        // The lambda is given one listener at a time, so every listener in the set must be an
        // AdListener or the cast throws ClassCastException.
        add(listener -> ((AdListener) listener).onAdImpression());
    }
}
