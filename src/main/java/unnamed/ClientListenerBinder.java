/*
 * Callback that hands the zzt client captured at construction to the AppEventReceiver it is given,
 * through setClient.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzt;

final class ClientListenerBinder implements ResultCallback15 {
    private final zzt client;

    ClientListenerBinder(zzt zzt) {
        this.client = zzt;
    }

    @Override
    public final void onResult(Object obj) {
        ((AppEventReceiver) obj).setClient(this.client);
    }
}
