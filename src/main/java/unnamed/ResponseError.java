/*
 * Error type that adds an optional AdResponse4 to AdError2 and includes it in its JSON form, which
 * toString prints with indentation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseError extends AdError2 {

    @Nullable
    private final AdResponse4 response;

    public ResponseError(int i2, @NonNull String str, @NonNull String str2, @Nullable AdError2 adError2, @Nullable AdResponse4 adResponse4) {
        super(i2, str, str2, adError2);
        this.response = adResponse4;
    }

    @Nullable
    public AdResponse4 getResponseInfo() {
        return this.response;
    }

    @Override
    @NonNull
    public String toString() {
        try {
            // Uses an indent of 2 spaces. A JSONException yields a fixed message instead of
            // propagating.
            return toJson().toString(2);
        } catch (JSONException unused) {
            return "Error forming toString output.";
        }
    }

    @Override
    @NonNull
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        AdResponse4 responseInfo = getResponseInfo();
        // A missing response is written as the string "null", not as JSON null, so the "Response
        // Info" key is always present.
        if (responseInfo == null) {
            json.put("Response Info", "null");
        } else {
            json.put("Response Info", responseInfo.toJson());
        }
        return json;
    }
}
