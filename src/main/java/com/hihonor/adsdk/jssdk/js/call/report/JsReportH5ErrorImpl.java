/*
 * Forwards an error raised by the media page to analytics. The bean's code, sub-code and message
 * become an error report, with the sub-code added as an extra "code" field. Unlike the other
 * handlers it does not stop when the ad info is missing; it reports with an empty ad unit id
 * instead. disConnectJs releases the bridge after reporting or on a null request.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.JSH5ErrorBean;

import org.json.JSONObject;

/**
 * 媒体页面错误
 */
public class JsReportH5ErrorImpl extends BaseJsCallProcess<JSH5ErrorBean> {
    private static final String TAG = "JsReportH5ErrorImpl";

    @Override
    public void callNativeAd(JSH5ErrorBean requestBean) {
        if (requestBean == null) {
            AdLogger.e(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }

        AdLogger.i(TAG, "callNativeAd requestBean");

        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        int code = requestBean.getCode();
        int subCode = requestBean.getSubCode();
        String msg = requestBean.getMsg();
        // adInfoEvent is passed whatever baseAdInfo holds, null included; only the ad unit id read
        // on the next line is guarded.
        ReportParams reportParams = SecondaryEventFactory.adInfoEvent(baseAdInfo);
        String adUnitId = baseAdInfo == null ? "" : baseAdInfo.getAdUnitId();
        // The top-level error code comes from getCode, while getSubCode is turned into text for
        // the "code" field. For example, code 5 and subCode 12 give error code 5 with code="12".
        new ErrorReport(adUnitId, reportParams, code, msg)
            .put("code", String.valueOf(subCode))
            .report();

        disConnectJs();
    }

    @Override
    public JSH5ErrorBean parseJsParam(JSONObject json) {
        return JsonUtils.fromJson(json.toString(), JSH5ErrorBean.class);
    }

    @Override
    public String getMethodName() {
        return "H5Error";
    }

}
