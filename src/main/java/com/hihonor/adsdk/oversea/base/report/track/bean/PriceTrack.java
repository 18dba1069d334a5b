package com.hihonor.adsdk.oversea.base.report.track.bean;

import unnamed.AdCallbackDispatcher;

/**
 * 价格上报
 */
public class PriceTrack extends BaseEventTrack {

    /**
     * Price is stored as a decimal string. fillTrackParams is not called, so no __ACTION__,
     * __MSG__ or __TIME__ is set here.
     */
    public PriceTrack(long price,int type){
        params.put("__PRICE__",""+price);
        AdCallbackDispatcher.putEntry(type,"",params,"__PRICE_RS__");
    }
    @Override
    public int getEventType() {
        return 27;
    }
}
