/*
 * Answers the JS getAppStatus query for download-promotion ads. The parsed DownRequest's ad info
 * is wrapped in BaseAdImpl and filtered by PromotionUtil.isDownloadPromotion. The cached handler
 * from JsDownloadHandlerManage then reports the status through mNativeCallJsListener. Because the
 * cache is shared with the download call, a status query may create the handler that a later
 * download click reuses.
 */
package com.hihonor.adsdk.jssdk.js.call.download;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.base.util.PromotionUtil;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.DownRequest;
import com.hihonor.adsdk.jssdk.js.call.download.handler.JsBaseButtonClickHandler;

import org.json.JSONObject;

/**
 * 获取下载、预约、打开按钮状态信息
 */
public class JsGetAppStatusCallImpl extends BaseJsCallProcess<DownRequest> {

    private static final String TAG = "JsGetAppStatusCallImpl";

    /**
     * 解析应用状态请求参数
     *
     * @param jsonObject 请求参数
     * @return 请求参数实体
     */
    @Override
    public DownRequest parseJsParam(JSONObject jsonObject) {
        return JsonUtils.fromJson(jsonObject.toString(), DownRequest.class);
    }

    /**
     * 获取应用状态接口
     *
     * @param requestBean 请求参数转化为实体
     */
    @Override
    public void callNativeAd(DownRequest requestBean) {
        // getAppStatus is not reached on this path, so the disconnect has to happen here.
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }
        // Serializes the whole request on every call just for the debug log.
        AdLogger.debug(TAG, (Object) ("callNativeAd requestBean= " + JsonUtils.toJson(requestBean)));
        getAppStatus(requestBean.getBaseAdInfo());
    }

    @Override
    public String getMethodName() {
        return "getAppStatus";
    }

    /**
     * 获取js下载处理类，状态查询
     *
     * @param baseAdInfo 广告实体类
     */
    private void getAppStatus(BaseAdInfo baseAdInfo) {
        // Disconnects before the ad checks, so the null-info and non-download returns below have
        // already disconnected.
        disConnectJs();
        if (baseAdInfo == null) {
            AdLogger.info(TAG, "baseAdInfo is null");
            return;
        }
        BaseAdImpl baseAdImpl = new BaseAdImpl(baseAdInfo);
        // For ads that fail this check, the method returns without using mNativeCallJsListener.
        if (!PromotionUtil.isDownloadPromotion(baseAdImpl)) {
            AdLogger.info(TAG, "getAppStatus is not DownloadOrReserve");
            return;
        }

        AdLogger.info(TAG, "getAppStatus ");
        JsBaseButtonClickHandler clickHandler = JsDownloadHandlerManage.findJsButtonHandler(baseAdInfo);
        if (clickHandler != null) {
            // The handler is given the freshly built BaseAdImpl directly rather than through
            // setBaseAd.
            clickHandler.getAppStatus(baseAdImpl, mNativeCallJsListener);
        }
    }
}
