/*
 * Promotion handler with priority 0 that refuses reservation and starts the app through an
 * AppStarter request using default settings.
 */
package com.hihonor.adsdk.oversea.base.promotion;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.startapp.AppStarter;
import com.hihonor.adsdk.oversea.base.startapp.StartAppBuilder;

/**
 * GooglePlayHandler
 *
 */
public class GooglePlayHandler extends AbstractPromotionHandler {

    private static final String HANDLER_NAME = "GooglePlayHandler";

    public GooglePlayHandler(BaseAd ad) {
        super(ad);
    }

    @Override
    public String getName() {
        return HANDLER_NAME;
    }

    /**
     * priority
     *
     * @return priority
     */
    @Override
    protected int getPriority() {
        return 0;
    }

    @Override
    protected StartAppBuilder buildRequest() {
        // Each call makes a new builder from the current ad and resultCode fields, so changes to
        // either show up in the next request.
        return AppStarter.create(ad).setResultCode(resultCode).useDefault();
    }

    /**
     * 是否允许预约
     */
    @Override
    protected boolean isReservable() {
        return false;
    }
}
