/*
 * Routes a JSON call from the web page to a native handler. It reads the "callType" field and
 * looks up a handler class in a fixed static table. It then creates a fresh handler instance by
 * reflection and passes it the raw JSON and the result listener. Because each call gets its own
 * instance, handlers created here share no state between calls. The class cannot be instantiated
 * and is used only through startCall.
 */
package com.hihonor.adsdk.jssdk.js.call;

import android.text.TextUtils;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.base.JsCallResultListener;
import com.hihonor.adsdk.jssdk.js.base.NativeCallJsListener;
import com.hihonor.adsdk.jssdk.js.call.action.JSSensorActionCallImpl;
import com.hihonor.adsdk.jssdk.js.call.adload.JsBannerCallImpl;
import com.hihonor.adsdk.jssdk.js.call.adload.JsInterstitialCallImpl;
import com.hihonor.adsdk.jssdk.js.call.adload.JsPictureTextCallImpl;
import com.hihonor.adsdk.jssdk.js.call.adload.JsRewardAdLoadImpl;
import com.hihonor.adsdk.jssdk.js.call.deeplink.JsDeeplinkCallImpl;
import com.hihonor.adsdk.jssdk.js.call.deeplink.JsWebPermissionCallImpl;
import com.hihonor.adsdk.jssdk.js.call.download.JsDownloadCallImpl;
import com.hihonor.adsdk.jssdk.js.call.download.JsGetAppStatusCallImpl;
import com.hihonor.adsdk.jssdk.js.call.log.JsLogAdsCallImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportAdComplaintImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportBindViewImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportClickCallImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportClickCloseCallImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportCloseCallImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportEmptyAdsImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportFeedBackShowReportImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportH5ErrorImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportRenderImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportShowFailImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportShowImpl;
import com.hihonor.adsdk.jssdk.js.call.report.JsReportVideoImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ModuleDispatcher;

/**
 * Dispatches js calls to the native process registered for their callType.
 */
public class JsCallNativeDispatcher {
    private static final String TAG = "JsCallNativeDispatcher";

    /**
     * jsCallInterface Map
     */
    private static final Map<String, Class<? extends BaseJsCallProcess>> JS_CALLINTERFACE_MAP =
        new HashMap<String, Class<? extends BaseJsCallProcess>>() {
            {
                put("loadPictureTextAd", JsPictureTextCallImpl.class);
                put("loadInterstitialAd", JsInterstitialCallImpl.class);
                put("loadRewardAd", JsRewardAdLoadImpl.class);
                put("loadBannerAd", JsBannerCallImpl.class);
                put("download", JsDownloadCallImpl.class);
                put("onAdReportImpression", JsReportShowImpl.class);
                put("onAdReportImpressionFailed", JsReportShowFailImpl.class);
                put("onAdReportClicked", JsReportClickCallImpl.class);
                put("onAdReportClosed", JsReportCloseCallImpl.class);
                put("getAppStatus", JsGetAppStatusCallImpl.class);
                put("deeplink", JsDeeplinkCallImpl.class);
                put("videoReport", JsReportVideoImpl.class);
                put("JsLog", JsLogAdsCallImpl.class);
                put("bindView", JsReportBindViewImpl.class);
                put("H5Error", JsReportH5ErrorImpl.class);
                put("WebPermissionsActivity", JsWebPermissionCallImpl.class);
                put("onAdReportClickClosed", JsReportClickCloseCallImpl.class);
                put("FeedBackPopShow", JsReportFeedBackShowReportImpl.class);
                put("emptyAdsReport", JsReportEmptyAdsImpl.class);
                put("onAdComplaint", JsReportAdComplaintImpl.class);
                put("onAdSensorAction", JSSensorActionCallImpl.class);
                put("reportRender", JsReportRenderImpl.class);
            }
        };

    private JsCallNativeDispatcher() {
    }

    /**
     * Returns the empty string when the JSON has no callType field, because optString yields ""
     * for a missing key. Returns null when the text is not valid JSON. startCall rejects both
     * cases with TextUtils.isEmpty.
     */
    private static String getCallMethodName(String jsonParam) {
        try {
            return new JSONObject(jsonParam).optString("callType");
        } catch (JSONException e) {
            AdLogger.error(TAG,
                ModuleDispatcher.formatJsonError(e, new StringBuilder("getCallMethodName, error e = ")));
            return null;
        }
    }

    /**
     * startCall
     *
     * @param jsonParam js call param
     * @param listener js call result listener
     * @param nativeCallJsListener native call js listener
     */
    public static void startCall(
        String jsonParam, JsCallResultListener listener, NativeCallJsListener nativeCallJsListener) {
        final Map<String, Class<? extends BaseJsCallProcess>> jsCallInterfaceMap = JS_CALLINTERFACE_MAP;
        if (jsCallInterfaceMap.size() == 0) {
            AdLogger.error(TAG, "jsCallInterfaceMap is empty");
            return;
        }
        // For example, '{"callType":"download"}' gives "download", which the table maps to
        // JsDownloadCallImpl.
        String methodName = getCallMethodName(jsonParam);
        if (TextUtils.isEmpty(methodName)) {
            AdLogger.error(TAG, "methodName is empty");
            return;
        }
        Class<? extends BaseJsCallProcess> classInstance = jsCallInterfaceMap.get(methodName);

        // An unknown callType is logged and dropped, and the listener is not called on this path
        // or on the two earlier early returns.
        if (classInstance == null) {
            AdLogger.error(TAG, "className is empty");
            return;
        }

        try {
            // A new handler object is built for every call, so per-call state lives only in that
            // instance.
            BaseJsCallProcess jsCallProcess = classInstance.newInstance();
            // The native-call listener is attached before jsCallEnter runs, so the handler already
            // holds it while it processes the call. When it is null the setter is skipped.
            if (nativeCallJsListener != null) {
                jsCallProcess.setNativeCallJsListener(nativeCallJsListener);
            }
            jsCallProcess.jsCallEnter(jsonParam, listener);
        } catch (IllegalAccessException | InstantiationException e) {
            AdLogger.error(
                TAG, "startCall, fail e = " + e.getMessage() + " methodName = " + methodName);
        }
    }
}
