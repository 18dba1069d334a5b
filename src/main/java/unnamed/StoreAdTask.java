package unnamed;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.cache.AdCacheManager;

import java.util.List;

/**
 * A posted cache write, by kind: 0 is AdCacheManager.storeAdData (the given ads deleted under the
 * load type and delete type).
 */
public final class StoreAdTask implements Runnable {
    private final List<BaseAdInfo> adInfos;
    private final int biType;
    private final int loadType;
    private final int kind;

    public StoreAdTask(List<BaseAdInfo> adInfos, int biType, int loadType, int kind) {
        this.adInfos = adInfos;
        this.biType = biType;
        this.loadType = loadType;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AdCacheManager.storeAdDataByType(biType, loadType, adInfos);
                return;
            default:
                return;
        }
    }
}
