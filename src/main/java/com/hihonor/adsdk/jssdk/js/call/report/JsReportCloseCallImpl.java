/*
 * Handles a dislike-style close that JavaScript reports. It reads the close type and reason from
 * the request, fires the ad's close monitors through a DislikeTracker and sends a DislikeReport
 * with the reason as its "type" param. The request, its close info and its ad info must all be
 * present; each missing piece is logged and ends the call after disConnectJs. renderType picks one
 * of two report methods, and the JS side is released after either one.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.exposure.monitor.tracker.DislikeTracker;
import com.hihonor.adsdk.base.report.hianalytics.event.DislikeReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.CloseRequest;

import org.json.JSONObject;

public class JsReportCloseCallImpl extends BaseJsCallProcess<CloseRequest> {
    private static final String TAG = "JsReportCloseCallImpl";

    @Override
    public String getMethodName() {
        return "onAdReportClosed";
    }

    @Override
    public CloseRequest parseJsParam(JSONObject jsParam) {
        return JsonUtils.fromJson(jsParam.toString(), CloseRequest.class);
    }

    @Override
    public void callNativeAd(CloseRequest requestBean) {
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean【JsReportCloseCallImpl】 is null");
            disConnectJs();
            return;
        }
        AdLogger.info(TAG, "callNativeAd requestBean【JsReportCloseCallImpl】");
        CloseRequest.ReportCloseInfo reportCloseInfo = requestBean.getReportCloseInfo();
        if (reportCloseInfo == null) {
            AdLogger.error(TAG, "callNativeAd  reportCloseInfo【JsReportCloseCallImpl】 is null");
            disConnectJs();
            return;
        }
        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        if (baseAdInfo == null) {
            AdLogger.error(TAG, "callNativeAd  baseAdInfo【JsReportCloseCallImpl】 is null");
            disConnectJs();
            return;
        }
        // renderType 1 goes to showSelfRenderTypeReport, and any other value, such as 0 or 2, goes
        // to showTempRenderTypeReport. Both run the same steps, so a change meant for one render
        // type has to be made in its own method.
        int renderType = reportCloseInfo.getRenderType();
        AdLogger.info(TAG, "callNativeAd  renderType【JsReportCloseCallImpl】 is " + renderType);
        if (renderType == 1) {
            showSelfRenderTypeReport(baseAdInfo, reportCloseInfo);
            disConnectJs();
        } else {
            showTempRenderTypeReport(baseAdInfo, reportCloseInfo);
            disConnectJs();
        }
    }

    private void showSelfRenderTypeReport(@NonNull BaseAdInfo baseAdInfo,
                                          @NonNull CloseRequest.ReportCloseInfo reportCloseInfo) {
        DislikeInfo dislikeInfo = new DislikeInfo(reportCloseInfo.getType(), reportCloseInfo.getReason());
        BaseAdImpl baseAd = new BaseAdImpl(baseAdInfo);
        DislikeTracker dislikeTracker = new DislikeTracker(dislikeInfo);
        dislikeTracker.track(baseAd, AdUtils.getCloseMonitors(baseAdInfo));
        ReportParams reportParams = SecondaryEventFactory.adEvent(baseAd);
        DislikeReport dislikeReport = new DislikeReport(baseAd.getAdUnitId(), reportParams,
                dislikeInfo.getDesc());
        // The reason is sent as text under "type", e.g. reason 3 becomes "3".
        dislikeReport.putParam("type", String.valueOf(dislikeInfo.getReason()))
                .report();
    }

    /**
     * Reached for every renderType other than 1; builds the same DislikeInfo, tracker and report
     * as the renderType 1 path.
     */
    private void showTempRenderTypeReport(@NonNull BaseAdInfo baseAdInfo,
                                          @NonNull CloseRequest.ReportCloseInfo reportCloseInfo) {
        DislikeInfo dislikeInfo = new DislikeInfo(reportCloseInfo.getType(), reportCloseInfo.getReason());
        BaseAdImpl baseAd = new BaseAdImpl(baseAdInfo);
        DislikeTracker dislikeTracker = new DislikeTracker(dislikeInfo);
        dislikeTracker.track(baseAd, AdUtils.getCloseMonitors(baseAdInfo));
        ReportParams reportParams = SecondaryEventFactory.adEvent(baseAd);
        DislikeReport dislikeReport = new DislikeReport(baseAd.getAdUnitId(), reportParams,
                dislikeInfo.getDesc());
        dislikeReport.putParam("type", String.valueOf(dislikeInfo.getReason()))
                .report();
    }
}
