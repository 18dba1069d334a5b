/*
 * Handles a click that JavaScript reports. It sends a ClickReport analytics event and fires the
 * ad's click monitors with the touch coordinates from the request. Both steps need the ad info and
 * the click info; if either is missing, nothing is reported. disConnectJs still runs on every
 * path.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.exposure.monitor.tracker.ClickTracker;
import com.hihonor.adsdk.base.report.hianalytics.event.ClickReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.ClickRequest;

import org.json.JSONObject;

public class JsReportClickCallImpl extends BaseJsCallProcess<ClickRequest> {
    private static final String TAG = "JsReportClickCallImpl";

    @Override
    public String getMethodName() {
        return "onAdReportClicked";
    }

    @Override
    public ClickRequest parseJsParam(JSONObject jsParam) {
        return JsonUtils.fromJson(jsParam.toString(), ClickRequest.class);
    }

    @Override
    public void callNativeAd(ClickRequest requestBean) {
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }
        AdLogger.info(TAG, "callNativeAd requestBean");
        // handleReportClick may return early, but the disconnect below still follows.
        handleReportClick(requestBean.getBaseAdInfo(), requestBean.getReportClickInfo());
        disConnectJs();
    }

    private void handleReportClick(BaseAdInfo baseAdInfo,
                                   ClickRequest.ReportClickInfo reportClickInfo) {
        if (reportClickInfo == null || baseAdInfo == null) {
            AdLogger.error(TAG, "handleReportClick " +
                    " reportClickInfo==null:" + (reportClickInfo == null)
                    + " ,baseAdInfo==null:" + (baseAdInfo == null)
            );
            return;
        }
        BaseAdImpl baseAd = new BaseAdImpl(baseAdInfo);
        // The event params are derived from the rebuilt ad object, not from the raw info.
        ReportParams reportParams = SecondaryEventFactory.adEvent(baseAd);
        // The click type comes from the request, and the last argument is always 0.
        new ClickReport(baseAd, baseAd.getAdUnitId(), reportParams, reportClickInfo.getClickType(), 0)
                .report();
        // The coordinates come straight from the page in down-x, down-y, up-x, up-y order;
        // AdUtils.getClickMonitors reads the monitors from the ad info.
        new ClickTracker(reportClickInfo.getDownX(), reportClickInfo.getDownY(),
                reportClickInfo.getUpX(),
                reportClickInfo.getUpY(),
                reportClickInfo.getClickType())
                .track(baseAd, AdUtils.getClickMonitors(baseAdInfo));
    }
}
