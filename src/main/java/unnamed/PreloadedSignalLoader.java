/*
 * Wraps a response body and stored signal JSON into one loader input object and passes it to
 * rv.zza, returning that call's future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONException;
import org.json.JSONObject;

final class PreloadedSignalLoader implements AsyncTransformer {
    private final String jsonSignals;

    PreloadedSignalLoader(String jsonSignals) {
        this.jsonSignals = jsonSignals;
    }

    /**
     * Builds request with an empty base_url string and the parsed signals, response with empty
     * headers and the body, and empty flags; the input must be a String. The signals string is
     * parsed on every call, so malformed JSON surfaces here as a JSONException with the prefixed
     * message.
     */
    @Override
    public final ListenableFuture transformAsync(Object obj) throws JSONException {
        String body = (String) obj;
        JSONObject loaderInput = new JSONObject();
        JSONObject request = new JSONObject();
        JSONObject response = new JSONObject();
        String signals = this.jsonSignals;
        try {
            response.put("headers", new JSONObject());
            response.put("body", body);
            request.put("base_url", "");
            request.put("signals", new JSONObject(signals));
            loaderInput.put("request", request);
            loaderInput.put("response", response);
            loaderInput.put("flags", new JSONObject());
        } catch (JSONException e) {
            throw new JSONException("Preloaded loader: ".concat(String.valueOf(e.getCause())));
        }
        return com.google.android.gms.internal.ads.rv.zza(loaderInput);
    }
}
