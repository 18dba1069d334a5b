package unnamed;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.cache.QueryAdDataListener;
import com.hihonor.adsdk.base.callback.AdCallbackHelper;

import java.util.List;

/**
 * The answer of a filtered cache query, by kind: 8 is AdCacheManager's query of unexpired ads
 * (the shown-out ads deleted, the usable ones handed to the listener).
 */
public final class QueryResultTask implements AdCallbackHelper.FilterCallback {
    private final int requestType;
    private final QueryAdDataListener listener;
    private final int kind;

    public QueryResultTask(int requestType, QueryAdDataListener listener, int kind) {
        this.requestType = requestType;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFiltered(List<BaseAdInfo> usableAds, List<BaseAdInfo> shownOutAds) {
        switch (kind) {
            case 8:
                AdCacheManager.dispatchAdCacheResult(requestType, listener, usableAds, shownOutAds);
                return;
            default:
                return;
        }
    }
}
