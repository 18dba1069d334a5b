/*
 * Handles the JS deeplink call by parsing the JSON argument into a DownRequest and, when it
 * carries ad info, clicking a freshly built AdButtonBase bound to that ad. The deep link therefore
 * opens through the same button click path used for native ads rather than through code of its
 * own.
 */
package com.hihonor.adsdk.jssdk.js.call.deeplink;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.base.widget.base.AdButtonBase;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.request.DownRequest;

import org.json.JSONObject;

public class JsDeeplinkCallImpl extends BaseJsCallProcess<DownRequest> {

    private static final String TAG = "JsDeeplinkCallImpl";

    /**
     * 获取D链跳转的入参实体类
     */
    @Override
    public DownRequest parseJsParam(JSONObject jsonObject) {
        return JsonUtils.fromJson(jsonObject.toString(), DownRequest.class);
    }

    /**
     * H5端原生方法，模拟广告点击；
     *
     * @param requestBean 请求打开D链实体类
     */
    @Override
    public void callNativeAd(DownRequest requestBean) {
        // Runs before any check, so even a null request or missing ad info still disconnects from
        // JS first.
        disConnectJs();
        if (requestBean == null) {
            AdLogger.error(TAG, "callNativeAd  requestBean is null");
            return;
        }

        BaseAdInfo baseAdInfo = requestBean.getBaseAdInfo();
        if (baseAdInfo == null) {
            // A missing ad info is only logged and ends the call, with no click.
            AdLogger.info(TAG, "callNativeAd baseAdInfo is null");
            return;
        }

        AdLogger.info(TAG, "callNativeAd requestBean");
        handleDeepLink(baseAdInfo);
    }

    @Override
    public String getMethodName() {
        return "deeplink";
    }

    /**
     * 模拟按钮点击打开D链
     */
    private void handleDeepLink(@NonNull BaseAdInfo baseAdInfo) {
        // A new button is built on every call and never stored, unlike the download call, which
        // reuses a cached handler per ad.
        AdButtonBase adButtonBase = new AdButtonBase();
        adButtonBase.setBaseAd(new BaseAdImpl(baseAdInfo));
        adButtonBase.performClick();
    }
}
