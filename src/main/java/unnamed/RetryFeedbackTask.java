package unnamed;

import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.cache.QueryAdDataListener;
import com.hihonor.android.thememanager.downloader.DownloadService;

import java.util.List;

/**
 * A delayed download-state report; kind 5 is DownloadService's single retry of a failed feedback,
 * sent without a further retry; kind 12 is AdCacheManager's query of the unexpired cached ads of
 * the ad units (type is the request type).
 */
public final class RetryFeedbackTask implements Runnable {
    private final int type;
    private final String hitopId;
    private final String resId;
    private final int kind;
    private final List<String> adUnitIds;
    private final QueryAdDataListener listener;

    public RetryFeedbackTask(int type, String hitopId, String resId, int kind) {
        this.type = type;
        this.hitopId = hitopId;
        this.resId = resId;
        this.kind = kind;
        this.adUnitIds = null;
        this.listener = null;
    }

    public RetryFeedbackTask(List<String> adUnitIds, QueryAdDataListener listener, int type, int kind) {
        this.type = type;
        this.hitopId = null;
        this.resId = null;
        this.kind = kind;
        this.adUnitIds = adUnitIds;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (kind == 5) {
            DownloadService.reportDownloadState(type, hitopId, resId);
        } else if (kind == 12) {
            AdCacheManager.filterUnExpiredAd(adUnitIds, listener, type);
        }
    }
}
