/*
 * Handles a call from page script saying the ad feedback popup was shown. The JSON payload is
 * parsed into a request bean. callNativeAd then builds ad-info report parameters and sends an
 * error-type report with a fixed code and message. Every path through callNativeAd ends with
 * disConnectJs, including both early returns on missing input.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.JsAdFeedBackPopBean;

import org.json.JSONObject;

/**
 * 广告关闭弹窗展示
 */
public class JsReportFeedBackShowReportImpl extends BaseJsCallProcess<JsAdFeedBackPopBean> {

    private static final String TAG = "JsReportFeedBackShowReportImpl";

    @Override
    public void callNativeAd(JsAdFeedBackPopBean requestBean) {
        // A null request or null ad info stops before reporting, because the ad unit id and the
        // report parameters are both read from the ad info.
        if (requestBean == null) {
            AdLogger.e(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }

        AdLogger.i(TAG, "callNativeAd requestBean");

        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        if (baseAdInfo == null) {
            AdLogger.e(TAG, "callNativeAd  BaseAdInfo is null");
            disConnectJs();
            return;
        }
        ReportParams reportParams = SecondaryEventFactory.adInfoEvent(baseAdInfo);
        // The fixed code and message mark this event as a popup display, not a real failure, so
        // nothing from the request beyond its ad info goes into the report.
        new ErrorReport(baseAdInfo.getAdUnitId(), reportParams,
            30104,
            "ad DislikePopupWindow is show.").report();

        disConnectJs();
    }

    @Override
    public JsAdFeedBackPopBean parseJsParam(JSONObject json) {
        return JsonUtils.fromJson(json.toString(), JsAdFeedBackPopBean.class);
    }

    @Override
    public String getMethodName() {
        return "FeedBackPopShow";
    }
}
