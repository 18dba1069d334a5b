/*
 * Callback for events that carry text or JSON detail, and for plain messages.
 */
package unnamed;

import org.json.JSONObject;

public interface MessageCallback {
    void onPairEvent(String eventName, String description);
    void onJsonEvent(String eventName, JSONObject description);
    void onMessage(String message);
}
