/*
 * Price report that stores price and type as strings under __PRICE__ and __PRICE_RS__. It does not
 * call fillTrackParams, so it reports event type 27.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;


/**
 * 价格上报
 */
public class PriceTrack extends BaseEventTrack {

    public PriceTrack(long price,int type){
        params.put("__PRICE__",""+price);
        params.put("__PRICE_RS__", String.valueOf(type));
    }
    @Override
    public int getEventType() {
        return 27;
    }
}
