/*
 * Receives JS calls through invoke and hands each raw message to JsCallNativeDispatcher on a
 * background task. Progress and final results go back through the CompletionHandler. Events pushed
 * by native are sent as JS handler calls named by the response's call type. Every ResponseCommon
 * is converted to a JSONObject before delivery.
 */
package com.hihonor.adsdk.jssdk;

import android.webkit.JavascriptInterface;

import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.jssdk.js.base.JsCallResultListener;
import com.hihonor.adsdk.jssdk.js.bean.ResponseCommon;
import com.hihonor.adsdk.jssdk.js.call.JsCallNativeDispatcher;
import com.hihonor.adsdk.jssdk.jsb.InternalContext;
import com.hihonor.adsdk.jssdk.jsb.entity.CompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ModuleDispatcher;

final class JsEventDisPatcherApi {
    private static final String TAG = "JsEventDisPatcherApi";

    private final InternalContext mInternalContext;

    public JsEventDisPatcherApi(InternalContext internalContext) {
        this.mInternalContext = internalContext;
    }

    // The value returned by JS for a dispatched call is ignored
    public static void acceptValue(Object value) {
    }

    /**
     * Dispatch runs on TaskExecutor, so the bridge thread returns at once; message is dereferenced
     * for logging first, so it must be non-null.
     */
    @JavascriptInterface
    public void invoke(final Object message, final CompletionHandler<JSONObject> handler) {
        AdLogger.debug(TAG, (Object) message.toString());
        TaskExecutor.execute(() -> JsCallNativeDispatcher.startCall(message.toString(),
                new JsCallResultListener() {
                    // onResult may fire repeatedly as progress data, while onCompleteResult
                    // finishes the exchange through complete.
                    @Override
                    public void onResult(ResponseCommon responseCommon) {
                        handler.setProgressData(convertJSONObject(responseCommon));
                    }

                    @Override
                    public void onCompleteResult(ResponseCommon responseCommon) {
                        handler.complete(convertJSONObject(responseCommon));
                    }
                },
                common -> {
                    // Pushed events call the JS handler named by the call type, e.g.
                    // receiveDownloadStatus, with the converted object as the only argument.
                    if (mInternalContext != null) {
                        mInternalContext.callHandler(common.getCallType(),
                                new Object[]{convertJSONObject(common)},
                                new DispatchValueCallback());
                    }
                }));
    }

    /**
     * Serializes with JsonUtils and re-parses it, so a parse failure is logged and null is
     * delivered as is.
     */
    private JSONObject convertJSONObject(ResponseCommon responseCommon) {
        JSONObject jsonObjReturn = null;
        try {
            jsonObjReturn = new JSONObject(JsonUtils.toJson(responseCommon));
        } catch (JSONException jsonException) {
            AdLogger.error(TAG, ModuleDispatcher.formatJsonError(jsonException,
                    new StringBuilder("convertJSONObject, fail e = ")));
        }
        AdLogger.debug(TAG, (Object) ("onResult onResult after"
                + JsonUtils.toJson(responseCommon)));
        return jsonObjReturn;
    }
}
