/*
 * Promotion handler for an ad that marks itself as reservable and reports priority 4, leaving all
 * other behaviour to the abstract base class.
 */
package com.hihonor.adsdk.oversea.base.promotion;

import com.hihonor.adsdk.oversea.base.api.BaseAd;

/**
 * ReserveHandler
 *
 */
public class AppReserveHandler extends AbstractPromotionHandler {
    public AppReserveHandler(BaseAd ad) {
        super(ad);
    }

    @Override
    public String getName() {
        return "AppReserveHandler";
    }

    /**
     * reserve优先级
     *
     * @return priority
     */
    @Override
    protected int getPriority() {
        return 4;
    }

    /**
     * 是否允许预约
     */
    @Override
    protected boolean isReservable() {
        // Reservation is allowed here, unlike in GooglePlayHandler.
        return true;
    }
}
