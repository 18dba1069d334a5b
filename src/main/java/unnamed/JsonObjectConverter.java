/*
 * Identity converter for JSONObject values: fromJson returns its argument, and toJson casts it
 * back, throwing ClassCastException for any other type.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonObjectConverter implements JsonConverter3 {
   @Override
   public final Object fromJson(JSONObject object) throws JSONException {
      return object;
   }

   @Override
   public final JSONObject toJson(Object value) throws JSONException {
      return (JSONObject)value;
   }

   public JsonObjectConverter() {
   }
}
