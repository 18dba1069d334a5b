/*
 * Single interface that joins EventReporter and MessageCallback, re-declaring their methods, and
 * adds registration and removal of EventListener3 instances keyed by a name string.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface JsonAdEventListener extends EventReporter, MessageCallback {
    void addListener(String name, EventListener3 listener);

    @Override
    void onJsonEvent(String name, JSONObject json);

    @Override
    void onMessage(String message);

    @Override
    void onPairEvent(String key, String value);

    void removeListener(String name, EventListener3 listener);

    @Override
    void reportJson(String name, JSONObject json);

    @Override
    void reportMap(String name, Map map);
}
