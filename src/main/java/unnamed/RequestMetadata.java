/*
 * Holds a token, an extras Bundle and a raw response JSON string; only the request id is derived,
 * parsed anew from the JSON on each call.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestMetadata {

    private final String token;
    private final Bundle extras;
    private final String responseJson;

    public RequestMetadata(String token, Bundle extras, String responseJson) {
        this.token = token;
        this.extras = extras;
        this.responseJson = responseJson;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * Yields an empty string when the JSON is null or empty, when it fails to parse, or when it
     * has no request_id key.
     */
    public final String getRequestId() {
        String responseJson = this.responseJson;
        if (!TextUtils.isEmpty(responseJson)) {
            try {
                return new JSONObject(responseJson).optString("request_id", "");
            } catch (JSONException ignored) {
            }
        }
        return "";
    }

    public final Bundle getExtras() {
        return this.extras;
    }
}
