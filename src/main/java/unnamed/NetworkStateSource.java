/*
 * Read-only view of the current network's detailed state, its type and a timestamp.
 */
package unnamed;

import android.net.NetworkInfo;

public interface NetworkStateSource {
    NetworkInfo.DetailedState getNetworkDetailState();

    long getNetworkTimeStamp();

    int getNetworkType();
}
