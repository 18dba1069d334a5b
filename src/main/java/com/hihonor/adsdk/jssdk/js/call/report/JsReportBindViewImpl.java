/*
 * Turns a JavaScript "bindView" report into a BindViewReport, sends it and then releases the JS
 * side; nothing is returned to the page. The ad unit id and event params come from the request's
 * BaseAdInfo only when the code is 0 and that info is present.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.bind.BindViewReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.JSBindAdViewBean;

import org.json.JSONObject;

public class JsReportBindViewImpl extends BaseJsCallProcess<JSBindAdViewBean> {
    private static final String TAG = "JsReportBindViewImpl";

    @Override
    public String getMethodName() {
        return "bindView";
    }

    @Override
    public JSBindAdViewBean parseJsParam(JSONObject jsParam) {
        return JsonUtils.fromJson(jsParam.toString(), JSBindAdViewBean.class);
    }

    @Override
    public void callNativeAd(JSBindAdViewBean requestBean) {
        // A null request is not reported at all, whereas a request with a non-zero code is still
        // reported.
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }
        AdLogger.info(TAG, "callNativeAd requestBean");

        BindViewReport report;
        // A non-zero code, or missing ad info, is reported without ad details, using an empty
        // ad unit id and empty event params.
        if (requestBean.getCode() != 0 || requestBean.getBaseAdInfo() == null) {
            ReportParams reportParams = SecondaryEventFactory.emptyEvent();
            report = new BindViewReport(requestBean.getCode(), requestBean.getMsg(),
                    "", reportParams);
        } else {
            // Code 0 with ad info present: the report carries that ad's unit id and params built
            // from its info.
            BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
            ReportParams reportParams = SecondaryEventFactory.adInfoEvent(baseAdInfo);
            report = new BindViewReport(requestBean.getCode(), requestBean.getMsg(),
                    baseAdInfo.getAdUnitId(), reportParams);
        }
        // disConnectJs follows the report, so it runs once whichever branch was taken.
        report.report();
        disConnectJs();
    }
}
