package unnamed;

import androidx.annotation.Nullable;

import com.hihonor.hm.filetransferapi.util.network.NetType;

/**
 * A TaskListener that also hears of network changes, the group's total progress, and failures
 * with an error code.
 */
public interface EnhancedDownloadListener extends TaskListener {
    void onNetworkChanged(NetType oldNetType, NetType newNetType, boolean isInterrupted);

    void onTotalProgress(long totalDownload, long totalSize, int progress);

    void onFail(@Nullable DownloadInfo downloadInfo, int errorCode, @Nullable String msg);
}
