/*
 * On success, casts the result to AdWebView2 and registers the stored listener under the stored
 * key through addJsInterface. Failures are ignored, and deviceInfo4 is only null-checked.
 */
package unnamed;

import java.util.Objects;

final class KeyedCallback implements ResultCallback20 {
	final String key;
	final EventListener3 value;

	KeyedCallback(DeviceInfo4 deviceInfo4, String key2, EventListener3 value2) {
		key = key2;
		value = value2;
		Objects.requireNonNull(deviceInfo4);
	}

	@Override
	public final void onFailure(Throwable th) {
	}

	@Override
	public final void onSuccess(Object obj) {
		AdWebView2 webView = (AdWebView2) obj;
		webView.addJsInterface(key, value);
	}
}
