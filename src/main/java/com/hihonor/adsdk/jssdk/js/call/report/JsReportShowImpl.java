/*
 * Records an ad impression reported by the page script, at most once per ad as judged by
 * ExposureEffectManager. The request, its show info and its ad info are each checked for null. The
 * ad is then wrapped in a BaseAdImpl and looked up in the exposure manager, and an ad already
 * marked exposed is dropped without any report. Otherwise it is marked first; then the shown width
 * and height go to the tracking URLs and a show-success event goes to analytics. disConnectJs is
 * called on every return path.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.exposure.ExposureEffectManager;
import com.hihonor.adsdk.base.exposure.track.event.ShowSizeReport;
import com.hihonor.adsdk.base.report.hianalytics.event.ShowSuccessReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.ShowRequest;

import org.json.JSONObject;

/**
 * 广告展现
 */
public class JsReportShowImpl extends BaseJsCallProcess<ShowRequest> {

    private static final String TAG = "JsReportShowImpl";

    @Override
    public void callNativeAd(ShowRequest requestBean) {
        if (requestBean == null) {
            AdLogger.e(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }

        ShowRequest.ReportShowInfo reportShowInfo = requestBean.getReportShowInfo();
        if (reportShowInfo == null) {
            AdLogger.e(TAG, "callNativeAd reportShowInfo is null");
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
        BaseAdImpl baseAd = new BaseAdImpl(baseAdInfo);
        // Repeat impressions stop here: a second call for an ad the manager already counts as
        // exposed ends with disConnectJs and sends nothing.
        boolean isAdExposure = ExposureEffectManager.isExposed(baseAd);
        AdLogger.i(TAG, "ad:" + AdUtils.getLogInfo(baseAd) + " has exposure: " + isAdExposure);
        if (isAdExposure) {
            disConnectJs();
            return;
        }

        // The ad is marked before sending, so any later call for it returns at the check above,
        // whatever happens to the reports below.
        ExposureEffectManager.markExposed(baseAd);

        // Width and height come from the page's show info and are tracked to the URLs from
        // AdUtils.getTrackUrls.
        ShowSizeReport showSizeReport = new ShowSizeReport(reportShowInfo.getWidth(), reportShowInfo.getHeight());
        showSizeReport.track(baseAd, AdUtils.getTrackUrls(baseAdInfo));

        ReportParams reportParams = SecondaryEventFactory.adEvent(baseAd);
        // The analytics event goes out only after the size tracking call, and both use the same
        // wrapper and ad unit id.
        new ShowSuccessReport(baseAd, baseAd.getAdUnitId(), reportParams).report();

        disConnectJs();
    }

    @Override
    public ShowRequest parseJsParam(JSONObject json) {
        return JsonUtils.fromJson(json.toString(), ShowRequest.class);
    }

    @Override
    public String getMethodName() {
        return "onAdReportImpression";
    }

}
