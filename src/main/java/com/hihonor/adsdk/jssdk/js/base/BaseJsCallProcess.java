package com.hihonor.adsdk.jssdk.js.base;

import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.bean.ResponseCommon;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * js call android processor base class
 */
public abstract class BaseJsCallProcess<T> implements JsCallInterface<T> {

    private static final String TAG = "BaseJsCallProcess";

    /**
     * Set on each jsCallEnter and cleared by disConnectJs. After it is cleared, no further results
     * reach JS for this call.
     */
    protected JsCallResultListener mJsCallResultListener;
    protected NativeCallJsListener mNativeCallJsListener;

    /**
     * Return to js data processing object
     *
     * @param type type
     * @param respType respType
     * @param code code
     * @param msg msg
     * @param data data
     * @return ResponseCommon
     */
    public ResponseCommon generateJsCommonResultObj(String type, String respType, int code,
            String msg, Object data) {
        ResponseCommon responseCommon = new ResponseCommon();
        responseCommon.setCallType(type);
        responseCommon.setRespType(respType);
        responseCommon.setCode(code);
        responseCommon.setMessage(msg);
        responseCommon.setData(data);
        AdLogger.debug(TAG,
                (Object) ("generateJsCommonResultObj responseCommon = " + JsonUtils
                .toJson(responseCommon)));
        return responseCommon;
    }

    /**
     * Return to js data processing object
     *
     * @param type type
     * @param respType respType
     * @param data data
     * @return ResponseCommon
     */
    public ResponseCommon generateJsCommonResultObj(String type, String respType, Object data) {
        // Code 0 with "success" marks a successful result.
        return generateJsCommonResultObj(type, respType, 0, "success", data);
    }

    /**
     * Return to js data processing object
     *
     * @param type type
     * @param respType respType
     * @param code code
     * @param msg msg
     * @return ResponseCommon
     */
    public ResponseCommon generateJsCommonResultObj(String type, String respType, int code,
            String msg) {
        // Error-style result without data; code and msg are chosen by the caller.
        return generateJsCommonResultObj(type, respType, code, msg, null);
    }

    /**
     * Parsing JSON parameters string ,Domain JSONObject
     *
     * @param jsonParam json post parameters
     * @return json
     */
    private JSONObject parseBaseJsonObj(String jsonParam) {
        // Returns the message's "data" object, or null if the text is not valid JSON or "data" is
        // missing or not an object. parseJsParam must therefore accept null.
        JSONObject defaultObj = null;
        try {
            JSONObject jsCallNativeObj = new JSONObject(jsonParam);
            defaultObj = jsCallNativeObj.optJSONObject("data");
        } catch (JSONException e) {
            AdLogger.error(TAG, new StringBuilder("parseBaseJsonObj, error e = ")
                    .append(e.getMessage()).toString());
        }
        return defaultObj;
    }

    /**
     * Add loadType
     *
     * @param adsJsonObject jsonObject
     * @return jsonObject
     */
    public JSONObject addLoadType(JSONObject adsJsonObject) {
        // Changes the given object in place and returns the same instance. adsJsonObject must be
        // non-null, because a null would throw outside the try. For example, {"adSlot":{"id":1}}
        // becomes {"adSlot":{"id":1,"loadType":-1}}. An object without "adSlot" comes back
        // unchanged.
        try {
            JSONObject adSlotJsonObject = adsJsonObject.optJSONObject("adSlot");
            if (adSlotJsonObject == null) {
                return adsJsonObject;
            }
            //load all type
            adSlotJsonObject.put("loadType", -1);
            //Sync js param
            adsJsonObject.put("adSlot", adSlotJsonObject);
        } catch (JSONException jsonException) {
            AdLogger.warn(TAG, new StringBuilder("addLoadType, error e = ")
                    .append(jsonException.getMessage()).toString());
        }
        return adsJsonObject;
    }

    /**
     * Disconnect。
     * 1.Callback complete：Data transmission is completed once
     * 2.Releasing listening objects
     */
    public void disConnectJs() {
        // Sends one final result with code 0, "success", an empty respType and null data. The
        // listener is then dropped, so a second call does nothing.
        if (mJsCallResultListener != null) {
            mJsCallResultListener
                    .onCompleteResult(generateJsCommonResultObj(getMethodName(), "", null));
            // Release listener
            mJsCallResultListener = null;
        }
    }

    /**
     * Processor entry
     *
     * @param message post method name and post parameters collection
     */
    public void jsCallEnter(String message, JsCallResultListener jsCallResultListener) {
        // A null listener is only logged; the call still goes ahead and its results have nowhere
        // to go.
        if (jsCallResultListener == null) {
            AdLogger.error(TAG, "jsCallEnter jsCallResultListener is null");
        }
        // The listener is stored before callNativeAd so that results produced synchronously during
        // the call can still reach it.
        mJsCallResultListener = jsCallResultListener;
        callNativeAd(parseJsParam(parseBaseJsonObj(message)));
    }

    /**
     * Register the listener used to send data from native to js
     *
     * @param nativeCallJsListener nativeCallJsListener
     */
    public void setNativeCallJsListener(NativeCallJsListener nativeCallJsListener) {
        this.mNativeCallJsListener = nativeCallJsListener;
    }


}
