/*
 * Serves the getNetworkInfo JS API call. handleJsApi queues work on the background executor and
 * returns at once, and that task reports a JSON object with hasConnect and networkType to the
 * callback.
 */
package com.wx.desktop.bathmos.operator;

import android.content.Context;

import androidx.annotation.Keep;

import com.wx.webview.framework.IJsApiFragment;
import com.wx.webview.framework.annotation.JsApi;
import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiObject;
import com.wx.webview.framework.score.SecurityExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import com.wx.desktop.core.util.ContextUtil;
import unnamed.AppExecutors;
import unnamed.JsApiOperator;
import unnamed.NetworkUtils;

@Keep
@SecurityExecutor(score = 90)
@JsApi(method = "getNetworkInfo", product = "vip")
public class GetNetworkInfoOperator extends JsApiOperator {

    protected JSONObject getNetworkInfo(Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hasConnect", NetworkUtils.isNetworkConnected(context));
        jsonObject.put("networkType", NetworkUtils.getNetworkType(context));
        return jsonObject;
    }

    @Override
    protected void handleJsApi(IJsApiFragment streamFragment, JsApiObject jsApiObject, IJsApiCallback callback) throws Throwable {
        // The callback runs later on the background thread, not on the caller of handleJsApi. Any
        // throwable, including one from the JSON puts, becomes a failure carrying its message,
        // which may be null.
        AppExecutors.background().execute(() -> {
            try {
                invokeSuccess(callback, getNetworkInfo(ContextUtil.getContext()));
            } catch (Throwable throwable) {
                invokeFailed(callback, throwable.getMessage());
            }
        });
    }
}
