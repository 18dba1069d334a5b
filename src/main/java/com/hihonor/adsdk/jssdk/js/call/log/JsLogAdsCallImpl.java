/*
 * Handles the "JsLog" call from JavaScript by writing the page's message to the native log under a
 * tag the page supplies; nothing is returned to JS.
 */
package com.hihonor.adsdk.jssdk.js.call.log;

import android.text.TextUtils;

import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.HiJsAdsRequest;

import org.json.JSONObject;

public class JsLogAdsCallImpl extends BaseJsCallProcess<HiJsAdsRequest> {
    private static final String TAG = "JsLogAdsCallImpl";

    @Override
    public String getMethodName() {
        return "JsLog";
    }

    @Override
    public HiJsAdsRequest parseJsParam(JSONObject jsParam) {
        return JsonUtils.fromJson(jsParam.toString(), HiJsAdsRequest.class);
    }

    @Override
    public void callNativeAd(HiJsAdsRequest requestBean) {
        // Runs before any check, so the JS side is released even when the request is null or has
        // no tag.
        disConnectJs();
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean is null");
            return;
        }
        String tag = requestBean.getTag();
        String message = requestBean.getMessage();

        if (TextUtils.isEmpty(tag)) {
            AdLogger.error(TAG, "callNativeAd  requestBean, tag is null");
            return;
        }
        // The page-supplied tag becomes the log tag; the message itself is not checked.
        AdLogger.info(tag, message);
    }
}
