/*
 * Gives JS API handlers fixed codes and messages for success and failure.
 */
package unnamed;

import com.wx.webview.framework.core.BaseJsApiExecutor;
import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiResponse;

import org.json.JSONObject;

/**
 * A JS API handler with short forms of the two answers.
 */
public abstract class JsApiOperator extends BaseJsApiExecutor {
    protected static void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        // Success always carries code 0 and the message "success".
        JsApiResponse.invokeSuccess(callback, 0, "success", data);
    }

    protected static void invokeFailed(IJsApiCallback callback, String message) {
        // Failure uses code -1 and no data; a null message is sent as "".
        JsApiResponse.invokeFailed(callback, -1, message == null ? "" : message, null);
    }
}
