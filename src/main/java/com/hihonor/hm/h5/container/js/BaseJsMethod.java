package com.hihonor.hm.h5.container.js;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import unnamed.H5LogFacade;
import unnamed.JsCallbackParams;
import unnamed.JsWebHost;
import unnamed.JsApiProxy;

/**
 * Base class for all JS bridge methods. Provides common functionality for JS method implementations
 * including callback handling, permission management, and WebView integration.
 */
public class BaseJsMethod {
  private static final String TAG = "BaseJsMethod";
  private DefaultJsObject jsObject;
  private String callbackApi;
  private String requestId;
  private int permissionRequestCode;
  private static final String NAMESPACE = "default";

  public BaseJsMethod() {}

  public BaseJsMethod(Context context) {}

  protected void onDestroy() {}

  /** Called when permission request result is received. */
  protected void onPermissionResult(int code, String[] permissions, int[] grantResults) {}

  /**
   * Get current Activity.
   *
   * @return Activity instance
   */
  protected Activity getActivity() {
    return jsObject.getActivity();
  }

  /**
   * Get Context.
   *
   * @return Context instance
   */
  protected Context getContext() {
    return jsObject.getContext();
  }

  /**
   * Get JavaScript API proxy interface.
   *
   * @return JsApiProxy instance
   */
  protected JsApiProxy getIJsApiProxy() {
    return jsObject.getIJsApiProxy();
  }

  /**
   * Get WebView interface.
   *
   * @return JsWebHost instance
   */
  public JsWebHost getIWebView() {
    return jsObject.getIWebView();
  }

  /**
   * Get the namespace for this JavaScript method. Override this method to provide a custom
   * namespace.
   *
   * @return The namespace string, defaults to "default"
   */
  public String getNamespace() {
    return NAMESPACE;
  }

  /**
   * Get the permission request code for this method.
   *
   * @return The permission request code
   */
  protected int getPermissionRequestCode() {
    return permissionRequestCode;
  }

  /** Sets callback API name. */
  void setCallbackApi(String callback) {
    this.callbackApi = callback;
  }

  /** Sets DefaultJsObject instance. */
  void setJsObject(DefaultJsObject jsObject) {
    this.jsObject = jsObject;
  }

  /** Sets permission request code. */
  void setPermissionRequestCode(int code) {
    this.permissionRequestCode = code;
  }

  /** Sets request ID. */
  void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  /**
   * Callback with success and data.
   *
   * @param data Callback data object
   */
  public void callbackSuccess(Object data) {
    callback(0, data, null);
  }

  /**
   * Callback with success and key-value data.
   *
   * @param key Data key
   * @param value Data value
   */
  protected void callbackSuccess(String key, Object value) {
    Map<String, Object> data = new HashMap<>();
    data.put(key, value);
    callbackSuccess(data);
  }

  /**
   * Callback success with null data.
   */
  protected void callbackSuccess() {
    callbackSuccess(null);
  }

  /**
   * Callback with error code and message.
   *
   * @param code Error code
   * @param errMsg Error message
   */
  protected void callback(int code, String errMsg) {
    callback(code, null, errMsg);
  }

  /**
   * Callback with error code, data, and message.
   *
   * @param code Error code
   * @param data Callback data object
   * @param errMsg Error message
   */
  protected void callback(int code, Object data, String errMsg) {
    callJs(callbackApi, requestId, code, data, errMsg, null);
  }

  /**
   * Invoke JavaScript callback.
   *
   * @param callback JavaScript callback API name
   * @param requestId Request ID for callback
   * @param code Error code
   * @param data Callback data object
   * @param message Error message
   * @param messageCallback Optional callback for invoke result
   */
  protected void callJs(
      String callback,
      String requestId,
      int code,
      Object data,
      String message,
      ValueCallback<String> messageCallback) {
    if (TextUtils.isEmpty(callback)) {
      H5LogFacade.w(TAG, "invoke js error, callbackApi is null");
      return;
    }

    if (jsObject.getIWebView() == null) {
      H5LogFacade.w(TAG, "invoke js error, getIWebView is null");
      return;
    }

    JsCallbackParams jsCallbackParams =
        new JsCallbackParams(
            message,
            code,
            requestId,
            data);
    jsCallbackParams.invoke(
        jsObject.getIWebView(), callback, messageCallback);
  }

  /**
   * Callback with parameter error code.
   */
  protected void callbackFailParam() {
    callback(-1, "params error");
  }

  /**
   * Callback with internal error code.
   */
  protected void callbackFailInner() {
    callback(-2, "app inner error");
  }

  /**
   * Callback with server error code.
   */
  protected void callbackFailServer() {
    callback(-3, "server return empty or server error");
  }

  /**
   * Callback with user cancel error code.
   */
  protected void callbackFailCancel() {
    callback(-4, "user cancel");
  }

  /**
   * Callback with failure code -1 and message.
   *
   * @param errMsg Error message
   */
  protected void callbackFailure(String errMsg) {
    callback(-1, errMsg);
  }

  /**
   * Callback with other error code and message.
   *
   * @param errMsg Error message
   */
  protected void callbackFailOther(String errMsg) {
    callback(-6, errMsg);
  }
}
