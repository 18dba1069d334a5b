/*
 * Mirrors a network's capabilities into a NetworkSignalCollector, setting them on each change and
 * clearing them to null when the network is lost.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Objects;

final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    final NetworkSignalCollector listener;

    NetworkStateCallback(NetworkSignalCollector networkSignalCollector) {
        super();
        // Rejecting null here keeps both callbacks from failing later on a null lock.
        Objects.requireNonNull(networkSignalCollector);
        this.listener = networkSignalCollector;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Each update holds the collector's monitor, so it is serialized with any other code that
        // synchronizes on the same collector.
        synchronized (this.listener) {
            NetworkSignalCollector networkSignalCollector = this.listener;
            networkSignalCollector.setCapabilities(networkCapabilities);
        }
    }

    @Override
    public final void onLost(Network network) {
        NetworkSignalCollector networkSignalCollector = this.listener;
        synchronized (networkSignalCollector) {
            networkSignalCollector.setCapabilities(null);
        }
    }
}
