package com.hihonor.adsdk.base.bean;

import com.hihonor.adsdk.base.api.BaseAdImpl;

/**
 * Adds nothing to BaseAdImpl; it only hands the ad info to the superclass.
 */
public class EventAdImpl extends BaseAdImpl {

    public EventAdImpl(BaseAdInfo adInfo) {
        super(adInfo);
    }
}
