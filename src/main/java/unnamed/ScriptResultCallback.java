/*
 * Forwards each received value to NativeWebViewImpl.onScriptResult as a String; a non-String value
 * throws ClassCastException.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.wx.webview.framework.interceptor.imp.NativeWebViewImpl;

public final class ScriptResultCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        NativeWebViewImpl.onScriptResult((String) obj);
    }
}
