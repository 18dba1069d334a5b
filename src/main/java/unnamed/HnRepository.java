/*
 * Serves game ad data either from a local cache or through a network request, from one shared
 * instance. A cache lookup reads the entries stored under a resource id and wraps them in a
 * response marked as cached and stamped with the current time, then hands it to a callback. A
 * network request flattens a single or multi resource into a list and passes it to a new
 * AdRequester, with the request id, media type and callback. The HTTP API client is created on
 * first use and then reused.
 */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.MultiResource;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseResource;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;
import com.hihonor.gamecenter.attributionsdk.net.XHttpHelper;

import java.util.ArrayList;
import java.util.List;

public class HnRepository {
    private static HnRepository instance;
    private AdApi2 adApi;
    /**
     * The time set here is when the response is built, not when the data was cached. The list may
     * be null if the cache lookup failed.
     */
    private BaseGWInfoResp buildCachedResponse(List<BaseHnInfo> list) {
        BaseGWInfoResp baseGWInfoResp = new BaseGWInfoResp();
        baseGWInfoResp.setResponseTimeMillis(System.currentTimeMillis());
        baseGWInfoResp.setCachedData(true);
        baseGWInfoResp.setGameList(list);
        return baseGWInfoResp;
    }

    /**
     * Returns null, not an empty list, when the cache store throws, so callers must handle null.
     */
    public List<BaseHnInfo> queryAdCache(String resourceId) {
        try {
            List<BaseHnInfo> adDataFromCache = GameAdCacheManager.getInstance().getCacheStore().getCacheADData(resourceId);
            Logger4.i("HnRepository", "queryAdCache currentTime = " + System.currentTimeMillis());
            return adDataFromCache;
        } catch (Exception e) {
            Logger4.e("HnRepository", CommonHelper.appendExceptionMessage(e, new StringBuilder("queryAdCache, getCacheADData error, Exception: ")));
            return null;
        }
    }

    /**
     * Created on the first call and reused by later calls.
     */
    public AdApi2 getAdApi() {
        if (this.adApi == null) {
            this.adApi = XHttpHelper.get().createXHttp(AdApi2.class);
        }
        return this.adApi;
    }

    private void requestCache(Resource resource, String clientReqId, ResultCallback2<BaseGWInfoResp> resultCallback2) {
        Logger4.i("HnRepository", ErrorLogger.concatStrings("requestCache mClientReqId: ", clientReqId));
        // A failed lookup still reaches the callback, as a cached response whose game list is
        // null.
        resultCallback2.onResult(buildCachedResponse(queryAdCache(resource.getResourceId())));
    }

    public void requestAd(BaseResource baseResource, String reqId, ResultCallback10<MultiResGamesResp> resultCallback2) {
        // When the resource is null or yields an empty list, the method only logs and returns, and
        // the callback is never invoked.
        if (baseResource == null) {
            Logger4.e("HnRepository", "requestAd fail cause by: resource is null.");
        } else {
            Logger4.i("HnRepository", "requestAd");
            ArrayList<Resource> arrayList = new ArrayList<>();
            if (baseResource instanceof Resource) {
                arrayList.add((Resource) baseResource);
            } else if (baseResource instanceof MultiResource) {
                arrayList.addAll(((MultiResource) baseResource).getResources());
            }
            if (arrayList.isEmpty()) {
                Logger4.e("HnRepository", "requestAd fail cause by: resourceList is empty.");
                return;
            }
            new AdRequester().request(new HnParams.Builder().setReqId(reqId).setMediaType(baseResource.mediaType).setResources(arrayList).setApiCallback(resultCallback2).build());
        }
    }

    /**
     * The lock is taken only while no instance exists yet, and the second check stops two threads
     * from both creating one.
     */
    public static HnRepository getInstance() {
        if (instance == null) {
            synchronized (HnRepository.class) {
                if (instance == null) {
                    instance = new HnRepository();
                }
            }
        }
        return instance;
    }
}
