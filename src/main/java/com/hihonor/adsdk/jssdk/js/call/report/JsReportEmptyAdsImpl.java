/*
 * Forwards an empty-ad report from JavaScript to the ad manager obtained through HnAds. It passes
 * the code, message, request id and ad unit id, along with the extra fields of extendJsonData as a
 * map. The JS side is released after the attempt whether or not the report succeeded.
 */
package com.hihonor.adsdk.jssdk.js.call.report;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.callback.EmptyResult;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsReportEmptyAdsImpl extends BaseJsCallProcess<EmptyResult>  {
    private static final String TAG = "JsReportEmptyAdsImpl";

    @Override
    public String getMethodName() {
        return "emptyAdsReport";
    }

    @Override
    public EmptyResult parseJsParam(JSONObject jsParam) {
        return JsonUtils.fromJson(jsParam.toString(), EmptyResult.class);
    }

    @Override
    public void callNativeAd(EmptyResult requestBean) {
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }
        AdLogger.info(TAG, "callNativeAd requestBean");
        handleReportEmpty(requestBean);
        disConnectJs();
    }
    /**
     * Any exception from parsing or from the ad manager is logged and swallowed here, so
     * callNativeAd always reaches disConnectJs.
     */
    void handleReportEmpty(EmptyResult requestBean) {
        try {
            String extendJsonData = requestBean.getExtendJsonData();
            // LinkedHashMap keeps the keys in the order that JSONObject.keys() returns them.
            Map<String, Object> map = new LinkedHashMap<>();
            // Missing or blank extendJsonData gives an empty map. Malformed extendJsonData throws, and
            // the whole report is then skipped, not sent with an empty map.
            JSONObject extendJsonObj = (extendJsonData == null || extendJsonData.trim().isEmpty())
                    ? new JSONObject() : new JSONObject(extendJsonData);
            Iterator iterator = extendJsonObj.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Values are copied as JSONObject returns them, so nested objects stay JSONObject
                // or JSONArray and a JSON null stays JSONObject.NULL.
                map.put(key, extendJsonObj.get(key));
            }
            HnAds.get().getAdManager().reportEmptyAdImp(requestBean.getCode(), requestBean.getMessage(),
                    requestBean.getAdRequestId(), requestBean.getAdUnitId(), map);
        } catch (Exception e) {
            AdLogger.error(TAG, "handleReportEmpty error", e);
        }
    }
}
