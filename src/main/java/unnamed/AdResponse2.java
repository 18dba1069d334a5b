/*
 * Reads one JSON object from a stream reader and keeps it whole, plus three optional parts taken
 * from it: the ad HTML, a base URL and a nested ad object.
 */
package unnamed;

import android.util.JsonReader;

import androidx.annotation.Nullable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse2 {
    public final JSONObject json;
    public final JSONObject adJson;
    @Nullable
    public final String baseUrl;
    @Nullable
    public final String html;

    AdResponse2(JsonReader reader) throws IllegalStateException, IOException, JSONException, NumberFormatException {
        JSONObject jSONObjectZzd = JsonParsing.readJsonObject(reader);
        this.json = jSONObjectZzd;
        // The null fallback leaves html and baseUrl null when their keys are absent.
        this.html = jSONObjectZzd.optString("ad_html", null);
        this.baseUrl = jSONObjectZzd.optString("ad_base_url", null);
        this.adJson = jSONObjectZzd.optJSONObject("ad_json");
    }
}
