/*
 * Carries the parameters of one ad request: slot, ad type, ad id, timeout, request type, and
 * separate load and show callbacks. Callers chain the nested Builder's setters in any order, then
 * call build(), which passes the Builder to the constructor. The request exposes the values only
 * through getters, so they cannot be changed after construction.
 */
package com.hihonor.adsdk.base.bean;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.callback.AdCallback;

public class AdRequest2 {
    private AdSlot adSlot;
    private int adType;
    private AdCallback<BaseAdInfoResp> loadCallback;
    private AdCallback<BaseAdInfoResp> showCallback;
    private String adId;
    private int timeout;
    private int reqType;

    /**
     * Copies each Builder field once, so later setter calls on the same Builder do not reach a
     * request already built, though the slot and callback objects are shared by reference; a null
     * builder throws NullPointerException.
     */
    public AdRequest2(Builder builder) {
        this.adSlot = builder.adSlot;
        this.loadCallback = builder.loadCallback;
        this.showCallback = builder.showCallback;
        this.adType = builder.adType;
        this.adId = builder.adId;
        this.timeout = builder.timeout;
        this.reqType = builder.reqType;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public int getAdType() {
        return adType;
    }

    public AdCallback<BaseAdInfoResp> getLoadCallback() {
        return loadCallback;
    }

    public String getAdId() {
        return adId;
    }

    public int getTimeout() {
        return timeout;
    }

    public AdCallback<BaseAdInfoResp> getShowCallback() {
        return showCallback;
    }

    /**
     * The request type the server is told (0 a load, 1 a real-time-first load, 2 a cache top-up).
     */
    public int getReqType() {
        return reqType;
    }

    /**
     * Unset fields keep Java defaults: null for the slot, id and callbacks, and 0 for the ints, so
     * reqType is 0 unless set. One Builder can build several requests, each a snapshot of its
     * values at that moment.
     */
    public static class Builder {
        private AdSlot adSlot;
        private int adType;
        private AdCallback<BaseAdInfoResp> loadCallback;
        private AdCallback<BaseAdInfoResp> showCallback;
        private String adId;
        private int timeout;
        private int reqType;

        public Builder() {

        }

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setShowCallback(AdCallback<BaseAdInfoResp> callback) {
            this.showCallback = callback;
            return this;
        }

        public Builder setLoadCallback(AdCallback<BaseAdInfoResp> callback) {
            this.loadCallback = callback;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setReqType(int reqType) {
            this.reqType = reqType;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        /**
         * Nothing is validated here, so a missing slot or callback reaches the request as null.
         */
        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
