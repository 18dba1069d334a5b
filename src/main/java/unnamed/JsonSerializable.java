/*
 * Contract for objects that fill themselves from a JSON string and export a JSONObject.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    void readFromJSON(String data) throws JSONException;

    JSONObject writeToJSON() throws JSONException;
}
