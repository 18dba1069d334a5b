/*
 * Handles the JS download call by simulating a click on the cached per-ad
 * JsBaseButtonClickHandler. The parsed DownRequest's ad info selects or creates the handler
 * through JsDownloadHandlerManage. The handler then receives a new BaseAdImpl, this processor's
 * mNativeCallJsListener and the download status sent from JS before onClick runs. Unlike the
 * deeplink call, disConnectJs is called only after the click on the success path.
 */
package com.hihonor.adsdk.jssdk.js.call.download;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.DownRequest;
import com.hihonor.adsdk.jssdk.js.call.download.handler.JsBaseButtonClickHandler;

import org.json.JSONObject;

public class JsDownloadCallImpl extends BaseJsCallProcess<DownRequest> {

    private static final String TAG = "JsDownloadCallImpl";

    /**
     * 获取下载链跳转的入参实体类
     *
     * @param jsonObject 入参实体类
     * @return 下载链所需信息实体类
     */
    @Override
    public DownRequest parseJsParam(JSONObject jsonObject) {
        return JsonUtils.fromJson(jsonObject.toString(), DownRequest.class);
    }

    /**
     * 模拟点击广告，处理H5打开Js协议下载
     *
     * @param requestBean 请求下载参数实体类
     */
    @Override
    public void callNativeAd(DownRequest requestBean) {
        // Each early return disconnects on its own, because the disconnect in handleDownloadCall
        // is reached only once the ad info is valid.
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }
        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        if (baseAdInfo == null) {
            AdLogger.error(TAG, "callNativeAd baseAdInfo is null");
            disConnectJs();
            return;
        }
        AdLogger.info(TAG, "callNativeAd button start ");
        handleDownloadCall(baseAdInfo, requestBean);
    }

    @Override
    public String getMethodName() {
        return "download";
    }

    private void handleDownloadCall(BaseAdInfo baseAdInfo, DownRequest requestBean) {
        JsBaseButtonClickHandler buttonClickHandler = JsDownloadHandlerManage.findJsButtonHandler(baseAdInfo);
        if (buttonClickHandler != null) {
            // The handler is cached and shared per ad, so these setters replace whatever a
            // previous call for the same ad left. They must come before onClick so the click uses
            // this request's listener and status.
            buttonClickHandler.setBaseAd(new BaseAdImpl(baseAdInfo));
            buttonClickHandler.setNativeCallJsListener(mNativeCallJsListener);
            buttonClickHandler.setDownStatus(requestBean.getDownStatus());
            buttonClickHandler.onClick();
        }
        // Runs whether or not a handler was found; findJsButtonHandler returns null only for null
        // ad info, which callNativeAd already rejects.
        disConnectJs();
    }
}
