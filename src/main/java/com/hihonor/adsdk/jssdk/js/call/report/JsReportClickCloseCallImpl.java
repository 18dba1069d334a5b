/*
 * Handles a close that JavaScript reports. When the request carries ad info, it sends a
 * CloseReport event and fires the ad's close monitors, then releases the JS side. A request
 * without ad info is accepted with only the opening log line, and nothing is sent back to the
 * page.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.exposure.monitor.tracker.CloseTracker;
import com.hihonor.adsdk.base.report.hianalytics.event.CloseReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.CloseRequest;

import org.json.JSONObject;

public class JsReportClickCloseCallImpl extends BaseJsCallProcess<CloseRequest> {
    private static final String TAG = "JsReportClickCloseCallImpl";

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
            AdLogger.error(TAG, "callNativeAd  requestBean【JsReportClickCloseCallImpl】 is null");
            disConnectJs();
            return;
        }
        AdLogger.info(TAG, "callNativeAd requestBean【JsReportClickCloseCallImpl】");
        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        // Missing ad info skips both the report and the tracker without an error log; disConnectJs
        // below runs either way.
        if (baseAdInfo != null) {
            BaseAdImpl baseAd = new BaseAdImpl(baseAdInfo);
            ReportParams reportParams = SecondaryEventFactory.adEvent(baseAd);
            new CloseReport(baseAd, baseAd.getAdUnitId(), reportParams).report();
            new CloseTracker().track(baseAd, AdUtils.getCloseMonitors(baseAdInfo));
        }
        disConnectJs();
    }
}
