/*
 * Builds a WeChat Open SDK request to launch the ad's mini program by its id and path, and gives
 * the inherited mini-program handling its name, request code and launch type.
 */
package com.hihonor.adsdk.oversea.base.promotion.miniapp;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * 调起微信小程序。
 */
public class WeChatMiniProgramHandler extends BaseMiniHandler {
    private static final String TAG = "WeChatMiniHandler";

    /**
     * 构造函数。
     *
     * @param ad 广告对象
     */
    public WeChatMiniProgramHandler(BaseAd ad) {
        super(ad);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected int getRequestCode() {
        return 107;
    }

    @Override
    protected int getLaunchType() {
        return 2;
    }

    @Override
    protected BaseReq buildRequest() {
        // Without an ad there is nothing to launch, so a warning is logged and null is returned
        // instead of a request.
        if (!hasAd()) {
            Logger2.warn(getName(), "Unable to call startInternal, Cause by BaseAd is null.");
            return null;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The WeChat request's userName field carries the ad's mini program id.
        req.userName = baseAd.getMiniProgramId();
        req.path = baseAd.getMiniProgramPath();
        // 0: release version of the mini program
        req.miniprogramType = 0;
        return req;
    }
}
