package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between objects and their JSON form.
 */
public interface JsonConverter3 extends JsonConverter, JsonConverter2 {
    @Override
    JSONObject toJson(Object value) throws JSONException;

    @Override
    Object fromJson(JSONObject json) throws JSONException;
}
