/*
 * Records a price as a decimal string under __PRICE__ and hands eventId to
 * AdCallbackDispatcher.putEntry with the __PRICE_RS__ key. It does not call fillEvent, so no
 * action, code or time is set here.
 */
package com.hihonor.adsdk.base.track.event;

import unnamed.AdCallbackDispatcher;

public class PriceEvent extends BaseEventReport {

    public PriceEvent(long price, int eventId) {
        macroParams.put("__PRICE__", String.valueOf(price));
        AdCallbackDispatcher.putEntry(eventId, "", macroParams, "__PRICE_RS__");
    }

    @Override
    public int getType() {
        return 27;
    }
}
