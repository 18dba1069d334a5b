/*
 * Callback that adds the string given at construction to each JSONObject it receives, under the
 * key "ms".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdIdWriter implements ValueCallback2 {

    private final String adId;

    public AdIdWriter(String str) {
        this.adId = str;
    }

    @Override // unnamed.ValueCallback2
    public final void accept(Object obj) {
        // The argument must be a JSONObject, or a ClassCastException is thrown. A JSONException
        // from put is logged and not rethrown.
        JSONObject jsonObject = (JSONObject) obj;
        try {
            jsonObject.put("ms", this.adId);
        } catch (JSONException e) {
            AdLog.logWithThrowable("Failed putting Ad ID.", e);
        }
    }
}
