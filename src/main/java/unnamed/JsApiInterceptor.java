package unnamed;

import androidx.annotation.NonNull;

import com.wx.webview.framework.IJsApiFragment;
import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiObject;

/**
 * Handles one JS API, named by its product and method (the registry's key).
 */
public interface JsApiInterceptor {
    String getJsApiProduct();

    String getJsApiMethod();

    /**
     * Returns true when the call was handled.
     */
    boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject message, @NonNull IJsApiCallback callback) throws Throwable;
}
