/*
 * Relays render progress from the page script to a short-lived BaseExpressAdImpl built around the
 * request's ad info. The request's code picks which render report is sent, and every path ends
 * with disConnectJs.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.RenderRequest;

import org.json.JSONObject;

public class JsReportRenderImpl extends BaseJsCallProcess<RenderRequest> {

    private static final String TAG = "JsReportRenderImpl";

    @Override
    public void callNativeAd(RenderRequest requestBean) {
        if (requestBean == null) {
            AdLogger.e(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }

        AdLogger.i(TAG, "callNativeAd requestBean,code:" + requestBean.getCode());

        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        // A new wrapper is made on each call with a null first argument; the ad info is not
        // null-checked here and goes in as received.
        BaseExpressAdImpl baseAd = new BaseExpressAdImpl(null, baseAdInfo);

        // Code 1 reports render begin, 2 reports render success, and 3 reports the show effect
        // with the page's area and time. Any other code reports nothing but still disconnects.
        switch (requestBean.getCode()) {
            case 1:
                baseAd.reportBeginRender();
                break;
            case 2:
                baseAd.reportRenderSuccess();
                break;
            case 3:
                baseAd.reportShowEffect(requestBean.getArea(), requestBean.getTime());
                break;
            default:
                break;
        }

        disConnectJs();
    }

    @Override
    public RenderRequest parseJsParam(JSONObject json) {
        return JsonUtils.fromJson(json.toString(), RenderRequest.class);
    }

    @Override
    public String getMethodName() {
        return "reportRender";
    }

}
