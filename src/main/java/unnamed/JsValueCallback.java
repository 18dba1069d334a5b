/*
 * Forwards the string result of a WebView JavaScript evaluation to the owner's bridge, together
 * with the target, WebView and flag captured at construction.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

final class JsValueCallback implements ValueCallback {
	private final JsOwner owner;

	private final JsTarget target;
	private final WebView webView;
	private final boolean flag;

	JsValueCallback(JsOwner jsOwner, JsTarget jsTarget, WebView webView, boolean flag) {
		this.owner = jsOwner;
		this.target = jsTarget;
		this.webView = webView;
		this.flag = flag;
	}

	@Override
	public final void onReceiveValue(Object obj) {
		// The bridge is read from the owner when the value arrives, not when this callback is
		// built.
		JsBridge2 jsBridge2 = this.owner.bridge;
		String str = (String) obj;
		boolean flag = this.flag;
		jsBridge2.onJsValue(this.target, this.webView, str, flag);
	}
}
