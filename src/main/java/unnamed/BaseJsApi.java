package unnamed;

import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiResponse;

/**
 * Base of a JS API interceptor: it answers to one product and method (the registry's key) and
 * reports success to the page through JsApiResponse.
 */
public abstract class BaseJsApi implements JsApiInterceptor {
    private final String product;
    private final String method;

    protected BaseJsApi(String product, String method) {
        this.product = product;
        this.method = method;
    }

    @Override
    public String getJsApiProduct() {
        return product;
    }

    @Override
    public String getJsApiMethod() {
        return method;
    }

    protected void onSuccess(IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }
}
