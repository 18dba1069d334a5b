/*
 * Carries the outcome of a native call back to a page script. success and fail build the record,
 * asParams turns it into a JSON object with errMsg, ret, callbackId and an optional data field,
 * and invoke runs it through the web host as a call to the named JavaScript function. Any
 * exception while building or evaluating the script is logged, not thrown to the caller.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackParams {
  final String callbackId;
  
  final String errorMessage;
  
  final Object payload;
  
  final int returnCode;
  
  public JsCallbackParams(String errorMessage, int returnCode, String callbackId, Object payload) {
    this.errorMessage = errorMessage;
    this.returnCode = returnCode;
    this.callbackId = callbackId;
    this.payload = payload;
  }
  
  private String asParams() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("errMsg", this.errorMessage);
      jsonObject.put("ret", this.returnCode);
      jsonObject.put("callbackId", this.callbackId);
      String data = getData();
      // data is added as a string, so a JSON payload arrives double-encoded: a JSONObject {"a":1}
      // becomes "data":"{\"a\":1}". A null or empty string omits the key.
      if (!TextUtils.isEmpty(data))
        jsonObject.put("data", data); 
      return jsonObject.toString();
    } catch (JSONException jsonException) {
      throw new RuntimeException(jsonException);
    } 
  }
  
  /**
   * Sets ret to -1, the same value as CODE_FAIL_PARAM, with no payload.
   */
  public static JsCallbackParams fail(String callbackId, String errorMessage) {
    return new JsCallbackParams(errorMessage, -1, callbackId, null);
  }
  
  /**
   * JSONObject and JSONArray use their own text, and boxed primitives and String use
   * String.valueOf, so Integer 5 gives "5". Anything else goes through Gson, falling back to
   * JSONObject.wrap when Gson throws or returns empty text.
   */
  private String getData() {
    Object object = this.payload;
    if (object == null)
      return null; 
    if (!(object instanceof JSONObject) && !(object instanceof JSONArray)) {
      if (!(object instanceof Boolean) && !(object instanceof Byte) && !(object instanceof Character) && !(object instanceof Double) && !(object instanceof Float) && !(object instanceof Integer) && !(object instanceof Long) && !(object instanceof Short) && !(object instanceof String)) {
        try {
          String json = (new Gson()).toJson(object);
          if (!TextUtils.isEmpty(json))
            return json; 
        } catch (Exception exception) {
          H5LogFacade.warn("CallbackParams", exception.getMessage());
        }  
        return JSONObject.wrap(object).toString();
      }
      return String.valueOf(object);
    } 
    return object.toString();
  }
  
  public static JsCallbackParams success(String callbackId, Object payload) {
    return new JsCallbackParams("SUCCESS", 0, callbackId, payload);
  }
  
  public void invoke(@NonNull JsWebHost webHost, @NonNull String callbackName) {
    invoke(webHost, callbackName, null);
  }
  
  public void invoke(@NonNull JsWebHost webHost, @NonNull String callbackName, ValueCallback<String> resultCallback) {
    try {
      // The script calls the function only if the expression named by callbackName is truthy,
      // passing the JSON object as its argument.
      webHost.evaluateJavascript("javascript:" + callbackName + " && " + callbackName + "(" + asParams() + ");", resultCallback);
    } catch (Exception exception) {
      H5LogFacade.error("CallbackParams", "invoke error", exception);
    } 
  }
  
  public static final int CODE_FAIL_INNER_ERROR = -2;
  
  public static final int CODE_FAIL_NO_METHOD = -5;
  
  public static final int CODE_FAIL_NO_PERMISSION = -7;
  
  public static final int CODE_FAIL_OTHERS = -6;
  
  public static final int CODE_FAIL_PARAM = -1;
  
  public static final int CODE_FAIL_SERVER_ERROR = -3;
  
  public static final int CODE_FAIL_USER_CANCEL = -4;
  
  public static final int CODE_SUCCESS = 0;
}
