package unnamed;

import android.webkit.ValueCallback;

/**
 * Hands the Honor kernel's script result on to the caller's platform ValueCallback
 * (HonorWebViewEngine.evaluateJavascript).
 */
public class JavascriptResultCallback implements com.dorbebex.explore.webview.ValueCallback<String> {
    private final ValueCallback<String> resultCallback;

    public JavascriptResultCallback(ValueCallback<String> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onReceiveValue(String value) {
        resultCallback.onReceiveValue(value);
    }
}
