/*
 * Declares a session-like channel that takes in messages, JSON and key-value events, reports data,
 * and sends events, errors and warnings. It also holds a request, keeps per-event callbacks, and
 * can be disposed and queried for being closed.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface MessageChannel extends Session2 {

    @Override
    void onMessage(String message);

    @Override
    void onJsonEvent(String event, JSONObject json);

    @Override
    void onPairEvent(String key, String value);

    @Override
    void reportJson(String reportType, JSONObject data);

    @Override
    void reportMap(String reportType, Map data);

    void sendEvent(String event);

    void sendError(String msg);

    void sendWarning(String msg);

    void setRequest(RequestInfo request);

    void dispose();

    boolean isClosed();

    SessionHandle getSession();

    @Override
    void addCallback(String event, EventListener3 callback);

    @Override
    void removeCallback(String event, EventListener3 callback);
}
