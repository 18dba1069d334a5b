/*
 * Memoizes parsed ad responses by response id: the first parse of an id asks the factory for a
 * RemoteAdWrapper, wraps it with a new zzemn in a ResultHolder2 and stores it; later calls with
 * that id return the stored holder and ignore their JSON.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzemn;
import com.google.android.gms.internal.ads.zzfkk;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * json缓存
 */
public final class AdResponseCache implements JsonResponseParser {
    private final HashMap cache = new HashMap();
    private final CompositeConfig factory;

    public AdResponseCache(CompositeConfig factory) {
        this.factory = factory;
    }

    @Override // unnamed.JsonResponseParser
    @Nullable
    public final ResultHolder2 parse(String responseId, JSONObject responseJson) throws zzfkk {
        ResultHolder2 resultHolder;
        // Lookup and insert share one lock, so two threads parsing the same id get one holder; if
        // create throws, nothing is stored for that id.
        synchronized (this) {
            HashMap responseCache = this.cache;
            ResultHolder2 cachedAdResponse = (ResultHolder2) responseCache.get(responseId);
            if (cachedAdResponse == null) {
                RemoteAdWrapper remoteAd =
                        this.factory.create(responseId, responseJson);
                cachedAdResponse = new ResultHolder2(remoteAd, new zzemn(),
                        responseId);
                responseCache.put(responseId, cachedAdResponse);
            }
            resultHolder = cachedAdResponse;
        }
        return resultHolder;
    }
}
