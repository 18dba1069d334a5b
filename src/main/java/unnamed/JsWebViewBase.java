/*
 * Hosts JavaScript bridge objects on a web view. Each class that ClassFinder reports at class load
 * is instantiated and linked back to this host. The instance is then registered on the web view
 * under its own JS name and kept in jsInterfaces by class. Activity results and permission results
 * are passed on to every registered object. Subclasses supply the web-view-specific parts, such as
 * evaluating scripts and giving the context, activity and URL.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class JsWebViewBase<WV extends JavascriptBridge> implements JsWebHost {
	private static final HashSet jsClasses;
	/**
	 * Keyed by bridge class, so adding the same class again replaces the stored instance.
	 */
	protected final ConcurrentHashMap jsInterfaces = new ConcurrentHashMap(4);
	protected final WV webView;
	private H5PermissionChecker ruleManager;

	static {
		ClassFinder instance = ClassFinder.getInstance();
		jsClasses = new HashSet();
		// Filled once when this class loads; injectJsObject registers this same set for every
		// host.
		jsClasses.addAll(instance.getAllClasses());
	}

	public void addJavascriptInterface(Set<Class<? extends BaseJsObject>> set) {
		if (set != null) {
			if (!set.isEmpty()) {
				for (Class<? extends BaseJsObject> it : set) {
					addJavascriptInterface(it);
				}
			}
		}
	}

	@SuppressLint({"JavascriptInterface"})
	public void addJavascriptInterface(Class<? extends BaseJsObject> jsClass) {
		BaseJsObject instance;
		try {
			// Needs an accessible no-argument constructor. Any failure, including one from
			// setIWebView, is rethrown unchecked, which stops the loop over the remaining classes
			// in a set.
			instance = jsClass.newInstance();
			instance.setIWebView(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		this.webView.addJavascriptInterface(instance, instance.getJsName());
		jsInterfaces.put(jsClass, instance);
	}

	public JsWebViewBase(WV wv) {
		this.webView = wv;
	}

	@Override
	public abstract void evaluateJavascript(String str, ValueCallback<String> valueCallback);

	@Override
	public abstract Activity getActivity();

	@Override
	@NonNull
	public abstract Context getContext();

	@Override
	public abstract JsApiProxy getIJsApiProxy();

	@Override
	public H5PermissionChecker getJsRuleManager() {
		return this.ruleManager;
	}

	@Override
	@Nullable
	public abstract String getUrl();

	public WV getWebView() {
		return this.webView;
	}

	public void injectJsObject() {
		addJavascriptInterface(jsClasses);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		ConcurrentHashMap concurrentHashMap = this.jsInterfaces;
		if (concurrentHashMap.isEmpty()) {
			return;
		}
		// Delivery follows the map's iteration order, which is not the order of registration.
		for (BaseJsObject baseJsObject : (Collection<BaseJsObject>) concurrentHashMap.values()) {
			baseJsObject.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		ConcurrentHashMap concurrentHashMap = this.jsInterfaces;
		if (concurrentHashMap != null) {
			if (concurrentHashMap.isEmpty()) {
				return;
			}
			for (BaseJsObject baseJsObject : (Collection<BaseJsObject>) concurrentHashMap.values()) {
				baseJsObject.onPermissionResult(requestCode, permissions, grantResults);
			}
			// Interception is offered only when every grant result is 0 (granted); any other value
			// returns right after the plain delivery above.
			for (int grantResult : grantResults) {
				if (grantResult != 0) {
					return;
				}
			}
			// Stop at the first object that intercepts the result.
			Iterator it = concurrentHashMap.values().iterator();
			while (it.hasNext() && !((BaseJsObject) it.next()).interceptPermissionsResult(requestCode)) {
			}
		}
	}

	public void setJsRuleManager(H5PermissionChecker webBroadcastPermissionChecker) {
		this.ruleManager = webBroadcastPermissionChecker;
	}
}
