/*
 * Turns ConnectivityManager network callbacks into a boolean for the listener: onAvailable reports
 * true and onLost reports false, whichever Network the event is for.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Objects;

final class NetworkStateCallback2 extends ConnectivityManager.NetworkCallback {

    final NetworkStateListener listener;

    NetworkStateCallback2(NetworkStateListener networkStateListener) {
        // A null listener fails here with NullPointerException rather than at the first callback.
        this.listener = Objects.requireNonNull(networkStateListener);
    }

    @Override
    public final void onAvailable(Network network) {
        this.listener.setNetworkAvailable(true);
    }

    @Override
    public final void onLost(Network network) {
        this.listener.setNetworkAvailable(false);
    }
}
