/*
 * Handles the "onAdSensorAction" js call. The JSON is parsed into a SensorRequest with JsonUtils.
 * After calling disConnectJs, the handler passes the request and its own native-call listener to
 * the shared JSSensorActionHelper singleton.
 */
package com.hihonor.adsdk.jssdk.js.call.action;

import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.SensorRequest;

import org.json.JSONObject;

public class JSSensorActionCallImpl extends BaseJsCallProcess<SensorRequest> {
    private static final String TAG = "SensorTypeCallImpl";

    @Override
    public String getMethodName() {
        // Must equal the dispatcher's table key for this class.
        return "onAdSensorAction";
    }

    @Override
    public void callNativeAd(SensorRequest requestBean) {
        disConnectJs();
        AdLogger.debug(TAG, "callNativeAd requestBean:");
        JSSensorActionHelper.get().dispatchAdSensor(requestBean, mNativeCallJsListener);
    }

    @Override
    public SensorRequest parseJsParam(JSONObject jsonParam) {
        return JsonUtils.fromJson(jsonParam.toString(), SensorRequest.class);
    }
}
