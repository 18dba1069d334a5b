/*
 * Passes a listener set to gu8 and hands gu8's a method lambdas that cast each listener to bw8 and
 * call zza when started or zzb when stopped.
 */
package unnamed;

import java.util.Set;

public final class ListenerDispatcher extends gu8 {
    public ListenerDispatcher(Set set) {
        super(set);
    }

    public final void notifyStarted() {
        a(listener -> ((bw8)listener).zza());
    }

    public final void notifyStopped() {
        a(listener -> ((bw8)listener).zzb());
    }
}
