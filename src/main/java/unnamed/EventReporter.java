/*
 * Reports a named event with its payload given either as a JSONObject or as a raw Map.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface EventReporter {

    void reportJson(String eventName, JSONObject eventJson);

    void reportMap(String eventName, Map map);
}
