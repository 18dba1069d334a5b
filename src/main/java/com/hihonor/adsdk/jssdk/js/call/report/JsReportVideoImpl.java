/*
 * Entry point for video playback events from the page script. It releases the bridge first, then
 * hands the parsed request to the shared JsVideoReportManager singleton.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.JSVideoRequest;

import org.json.JSONObject;

/**
 * 视频上报
 */
public class JsReportVideoImpl extends BaseJsCallProcess<JSVideoRequest> {

    private static final String TAG = "JsReportVideoImpl";

    @Override
    public void callNativeAd(JSVideoRequest requestBean) {
        // Disconnecting comes before the null check, so the connection is released even when
        // nothing is reported, and before the manager does any work.
        disConnectJs();
        if (requestBean == null) {
            AdLogger.e(TAG, "callNativeAd  requestBean is null");
            return;
        }

        AdLogger.i(TAG, "callNativeAd requestBean");
        JsVideoReportManager.get().reportVideo(requestBean);
    }

    @Override
    public JSVideoRequest parseJsParam(JSONObject json) {
        return JsonUtils.fromJson(json.toString(), JSVideoRequest.class);
    }

    @Override
    public String getMethodName() {
        return "videoReport";
    }
}
