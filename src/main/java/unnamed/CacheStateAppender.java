/*
 * Implements a one-argument callback that treats its argument as a JSONObject and stores the held
 * cache state under "cache_state", logging instead of throwing if the put fails.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheStateAppender implements ValueCallback2 {
    private final JSONObject cacheState;

    public CacheStateAppender(JSONObject cacheState) {
        this.cacheState = cacheState;
    }

    @Override
    public final void accept(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        try {
            jsonObject.put("cache_state", this.cacheState);
        } catch (JSONException e) {
            AdLog.log("Unable to get cache_state");
        }
    }
}
