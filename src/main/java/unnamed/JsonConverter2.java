/*
 * Turns an arbitrary object into a JSONObject; implementations may throw JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConverter2 {
    JSONObject toJson(Object obj) throws JSONException;
}
