/*
 * Pairs a JS API object with its callback in two public, mutable fields, with no checks on either.
 */
package unnamed;

import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiObject;

public class JsApiBinding {
    public JsApiObject apiObject;
    public IJsApiCallback callback;

    public JsApiBinding(JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        this.apiObject = jsApiObject;
        this.callback = iJsApiCallback;
    }
}
