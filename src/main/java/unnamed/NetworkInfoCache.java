package unnamed;

import android.net.NetworkInfo;

import com.hihonor.framework.common.LimitQueue;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * net information cache class
 *
 */
public class NetworkInfoCache extends CacheInfoStore<NetworkStateSource, String> {

    /**
     * singleton instance
     */
    private static volatile NetworkInfoCache instance = new NetworkInfoCache();

    /**
     * cache info list
     */
    private LimitQueue<NetworkStateSource> cachedInfos;

    /**
     * The cache is bounded: the queue is created with capacity 16.
     */
    private NetworkInfoCache() {
        cachedInfos = new LimitQueue<>(16);
    }

    /**
     *  singleton mode get instance
     *
     * @return NetworkInfoCache singleton instance
     */
    public static NetworkInfoCache getInstance() {
        // The instance is created eagerly when the class loads, so no locking is needed here.
        return instance;
    }

    /**
     * clear net cache information
     */
    @Override
    public void clearCacheInfo() {
        cachedInfos.clear();
    }

    @Override
    public NetworkStateSource getPeekLastInfo(boolean timeStamp) {
        // Builds a fresh snapshot at the current time. The flag is not used and the cache is not
        // read.
        return getNetworkInfo(System.currentTimeMillis());
    }

    @Override
    public List<NetworkStateSource> searchNetInfo(long startTimeStamp) {
        List<NetworkStateSource> compatibles = new ArrayList<>();

        if (cachedInfos == null) {
            return compatibles;
        }
        for (NetworkStateSource networkState : cachedInfos) {
            // The lower bound is inclusive, and the entries keep their cached order.
            if (networkState.getNetworkTimeStamp() >= startTimeStamp) {
                compatibles.add(networkState);
            }
        }
        return compatibles;
    }

    @Override
    public void updateCacheInfo(String call) {
        // The call argument is not used. A new snapshot is taken on every update.
        NetworkStateSource netWorkInfo = getNetworkInfo(System.currentTimeMillis());

        // The first two snapshots are always stored. After that, an entry is added only when it
        // differs meaningfully from the latest one.
        if (cachedInfos.size() < 2) {
            cachedInfos.add(netWorkInfo);
            return;
        }

        // The last element is the most recently added snapshot.
        NetworkStateSource preNetworkState = cachedInfos.get(cachedInfos.size() - 1);
        if (isNeedToUpdateCache(preNetworkState, netWorkInfo)) {
            cachedInfos.add(netWorkInfo);
        }
    }


    /**
     * Whether the last network information needs to be updated to the cache
     *
     * @param preNetWorkInfo last NetWorkApproximateInfo
     * @param postNetWorkInfo current NetWorkApproximateInfo
     * @return true indicates the cache needs to be updated, and false indicates no update
     */
    private boolean isNeedToUpdateCache(NetworkStateSource preNetWorkInfo, NetworkStateSource postNetWorkInfo) {
        // whether state is from disconnect to connect
        return isChangeToConnected(preNetWorkInfo, postNetWorkInfo)
                // whether network type changed while connected
                || isConnectTypeChange(preNetWorkInfo, postNetWorkInfo);
    }

    /**
     * Determine whether the network state has changed from disconnected to connected state.
     *
     * @param preNetWorkInfo last NetWorkApproximateInfo
     * @param postNetWorkInfo current NetWorkApproximateInfo
     * @return true indicates that the state has changed, and false indicates that the state has not changed
     */
    private boolean isChangeToConnected(NetworkStateSource preNetWorkInfo,
            NetworkStateSource postNetWorkInfo) {
        // A null or non-connected previous state counts as disconnected, so any connected current
        // state returns true.
        if (preNetWorkInfo == null || preNetWorkInfo.getNetworkDetailState() != NetworkInfo.DetailedState.CONNECTED) {
            if (postNetWorkInfo != null && postNetWorkInfo.getNetworkDetailState() == NetworkInfo.DetailedState.CONNECTED) {
                Logger.v("NetworkInfoCache", "Find network state changed to connected");
                return true;
            }
        }
        return false;
    }

    /**
     * Determine the network type for state changes.
     *
     * @param preNetWorkInfo last NetWorkApproximateInfo
     * @param postNetWorkInfo current NetWorkApproximateInfo
     * @return true indicates that the state has changed, and false indicates that the state has not changed
     */
    private boolean isConnectTypeChange(NetworkStateSource preNetWorkInfo, NetworkStateSource postNetWorkInfo) {
        // Counts a type change only when both states are connected. A change from disconnected to
        // connected is left to isChangeToConnected.
        if (preNetWorkInfo != null
                && preNetWorkInfo.getNetworkDetailState() == NetworkInfo.DetailedState.CONNECTED) {
            if (postNetWorkInfo != null
                    && postNetWorkInfo.getNetworkDetailState() == NetworkInfo.DetailedState.CONNECTED) {
                if (preNetWorkInfo.getNetworkType() != postNetWorkInfo.getNetworkType()) {
                    Logger.v("NetworkInfoCache", "Find network type changed");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * get the approximate network state information
     *
     * @param timeStamp build timestamp of approximate information
     * @return approximate information of the NetWorkApproximateInfo
     */
    public NetworkStateSnapshot getNetworkInfo(long timeStamp) {
        NetworkStateSnapshot netConfigInfo = new NetworkStateSnapshot();
        netConfigInfo.setNetworkType(NetworkUtil.getNetworkType(AppContextHolder.getContext()));
        netConfigInfo.setNetworkStatus(NetworkUtil.networkStatus(AppContextHolder.getContext()));
        netConfigInfo.setNetworkTimeStamp(timeStamp);
        return netConfigInfo;
    }
}
