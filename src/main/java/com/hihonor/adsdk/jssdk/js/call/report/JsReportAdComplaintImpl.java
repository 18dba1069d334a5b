/*
 * Opens the native complaint flow for an ad that JavaScript describes and reports the user's
 * outcome back to the page. callNativeAd rebuilds an ad object from the request's BaseAdInfo and
 * hands it to AdComplaintNavigator with a callback. A cancel or a submitted complaint is turned
 * into a ComplaintResult and passed to mJsCallResultListener under "onComplaint". The result
 * listener is used up by the first outcome, and disConnectJs is called here only when the request
 * or its ad info is missing.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.adsdk.base.api.feed.AdComplaintNavigator;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.callback.ComplaintResult;
import com.hihonor.adsdk.jssdk.js.bean.request.ComplaintRequest;

import org.json.JSONObject;

public class JsReportAdComplaintImpl extends BaseJsCallProcess<ComplaintRequest> {
    private static final String TAG = "JsReportAdComplaintImpl";

    @Override
    public String getMethodName() {
        return "onAdComplaint";
    }

    @Override
    public ComplaintRequest parseJsParam(JSONObject jsParam) {
        return JsonUtils.fromJson(jsParam.toString(), ComplaintRequest.class);
    }

    @Override
    public void callNativeAd(ComplaintRequest requestBean) {
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean【JsReportAdComplaintImpl】 is null");
            disConnectJs();
            return;
        }
        handleReportAdComplaint(requestBean.getBaseAdInfo());
    }

    private void handleReportAdComplaint(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            AdLogger.error(TAG, "callNativeAd  baseAdInfo【JsReportAdComplaintImpl】 is null");
            disConnectJs();
            return;
        }
        AdLogger.info(TAG, "callNativeAd requestBean【JsReportAdComplaintImpl】");
        // The ad is rebuilt from the JS-supplied info on every call; nothing is kept between
        // complaints.
        BaseAdImpl baseAdImpl = new BaseAdImpl(baseAdInfo);
        AdComplaintNavigator dataSource = new AdComplaintNavigator(baseAdImpl);
        
        dataSource.navigateToComplaint(new AdDislike.ComplaintCallback() {
            @Override
            public void onComplainCancel() {
                AdLogger.info(TAG, "onComplainCancel");
                // A cancel is sent with the reason and description of
                // NegativeFeedback.COMPLAIN_CANCEL and complainSuccess set to false, so JS tells
                // it apart from a real complaint by that flag.
                complaintToJs(baseAdInfo, NegativeFeedback.COMPLAIN_CANCEL.getReason(),
                        NegativeFeedback.COMPLAIN_CANCEL.getDesc(),
                        false);
            }

            @Override
            public void onComplaint(int reason, String description) {
                AdLogger.info(TAG, "onComplaint: " + reason + " " + description);
                // The reason and description from the complaint UI are passed through unchanged,
                // with complainSuccess set to true.
                complaintToJs(baseAdInfo, reason, description, true);
            }
        });
    }

    private void complaintToJs(BaseAdInfo baseAdInfo, int reason,
                               String description,
                               boolean isComplainSuccess) {
        if (baseAdInfo == null) {
            return;
        }
        String adUnitId = baseAdInfo.getAdUnitId();
        String adRequestId = baseAdInfo.getAdRequestId();
        String adId = baseAdInfo.getAdId();
        ComplaintResult complaintResult = new ComplaintResult();
        complaintResult.setAdRequestId(adRequestId);
        complaintResult.setAdUnitId(adUnitId);
        complaintResult.setAdId(adId);
        complaintResult.setReason(reason);
        complaintResult.setDesc(description);
        complaintResult.setComplainSuccess(isComplainSuccess);
        // The listener is checked for null and then cleared, so at most one outcome reaches JS per
        // call; any later callback for the same call is dropped.
        if (mJsCallResultListener != null) {
            mJsCallResultListener.onCompleteResult(generateJsCommonResultObj(
                    getMethodName(), "onComplaint", complaintResult));
            mJsCallResultListener = null;
        }
    }
}
