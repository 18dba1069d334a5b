package unnamed;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.cache.QueryAdDataListener;
import com.hihonor.adsdk.base.widget.base.AdCacheRemoveHandler;

import java.util.List;

/**
 * One class stands in for many single-method callbacks; switchId picks the helper where a method
 * has several. The callbacks nothing creates stand in SwitchingCallback2Lambdas (out of the
 * build); AdCacheRemoveHandler's cache query result (id 2) stays here.
 */
public final class SwitchingCallback2 implements QueryAdDataListener {
    public final int switchId;
    /**
     * Each method casts target to the type it expects, so a mismatched target fails with
     * ClassCastException.
     */
    public final Object target;

    public SwitchingCallback2(Object target, int i) {
        this.switchId = i;
        this.target = target;
    }

    @Override
    public void onQueryResult(List<BaseAdInfo> adInfos, int code) {
        // Id 2: the ad's unexpired cache entries; the handler reloads when there are none.
        AdCacheRemoveHandler.reloadIfEmpty((BaseAd) this.target, adInfos, code);
    }
}
