/*
 * Reports that an ad failed to show, sending the failure both to the ad's tracking URLs and to
 * analytics. callNativeAd checks the request, its nested failure info and its ad info in turn, and
 * disconnects and returns at the first one that is null. Only when all three are present does it
 * wrap the ad info in a BaseAdImpl and send both reports. Both reports use the same code and
 * message.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.exposure.track.event.ShowFailReport;
import com.hihonor.adsdk.base.report.hianalytics.event.ImpressionFailReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.ShowFailRequest;

import org.json.JSONObject;

/**
 * 广告展示失败上报
 */
public class JsReportShowFailImpl extends BaseJsCallProcess<ShowFailRequest> {

    private static final String TAG = "JsReportShowFailImpl";

    @Override
    public void callNativeAd(ShowFailRequest requestBean) {
        if (requestBean == null) {
            AdLogger.e(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }

        // This nested info holds the code and message used by both reports; without it nothing is
        // sent.
        ShowFailRequest.ReportShowFailInfo reportShowFailInfo = requestBean.getReportCloseInfo();
        if (reportShowFailInfo == null) {
            AdLogger.e(TAG, "callNativeAd reportShowFailInfo is null");
            disConnectJs();
            return;
        }

        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        if (baseAdInfo == null) {
            AdLogger.e(TAG, "callNativeAd baseAdInfo is null");
            disConnectJs();
            return;
        }

        AdLogger.i(TAG, "callNativeAd requestBean");
        // One wrapper serves both reports, so the tracking call and the analytics parameters
        // describe the same ad.
        BaseAdImpl baseAd = new BaseAdImpl(baseAdInfo);
        ShowFailReport showReport = new ShowFailReport(reportShowFailInfo.getCode(), reportShowFailInfo.getMsg());
        // Tracking goes first, to the URLs AdUtils.getTrackUrls derives from the ad info; the
        // analytics report follows.
        showReport.track(baseAd, AdUtils.getTrackUrls(baseAdInfo));
        ReportParams reportParams = SecondaryEventFactory.adEvent(baseAd);
        new ImpressionFailReport(reportShowFailInfo.getCode(), reportShowFailInfo.getMsg(), baseAd.getAdUnitId(),
            reportParams).report();

        disConnectJs();
    }

    @Override
    public ShowFailRequest parseJsParam(JSONObject json) {
        return JsonUtils.fromJson(json.toString(), ShowFailRequest.class);
    }

    @Override
    public String getMethodName() {
        return "onAdReportImpressionFailed";
    }

}
