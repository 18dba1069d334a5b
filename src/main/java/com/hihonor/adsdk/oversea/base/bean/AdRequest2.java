/*
 * Describes one ad load request. A builder collects the ad slot, result callback, ad count,
 * session id and load type, and build() copies them into an AdRequest2 that exposes only getters.
 * Values that are never set stay null or 0, so a request built without setLoadType carries
 * LOAD_TYPE_NORMAL.
 */
package com.hihonor.adsdk.oversea.base.bean;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;

public class AdRequest2 {

    /**
     * These are the named values for loadType. setLoadType accepts any int and does not check it
     * against these three.
     */
    public static final int LOAD_TYPE_NORMAL = 0;

    public static final int LOAD_TYPE_PRELOAD = 1;

    public static final int LOAD_TYPE_REFRESH = 2;

    private AdSlot adSlot;

    /**
     * Receives the loaded BaseAdInfoResp. It is passed through as given, so if setCallback is
     * never called it stays null.
     */
    private LoadCallback<BaseAdInfoResp> callback;

    /**
     * Defaults to 0 when setAdCount is never called, and no range check is applied to it.
     */
    private int adCount;

    private String sessionId;

    private int loadType;

    public AdRequest2(AdRequestBuilder adRequestBuilder) {
        this.adSlot = adRequestBuilder.adSlot;
        this.callback = adRequestBuilder.callback;
        this.adCount = adRequestBuilder.adCount;
        this.sessionId = adRequestBuilder.sessionId;
        this.loadType = adRequestBuilder.loadType;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public int getAdCount() {
        return adCount;
    }

    public LoadCallback<BaseAdInfoResp> getCallback() {
        return callback;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getLoadType() {
        return loadType;
    }

    public static class AdRequestBuilder {

        private AdSlot adSlot;

        private LoadCallback<BaseAdInfoResp> callback;

        private int adCount;

        private String sessionId;

        private int loadType;

        public AdRequestBuilder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public AdRequestBuilder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public AdRequestBuilder setCallback(LoadCallback<BaseAdInfoResp> callback) {
            this.callback = callback;
            return this;
        }

        public AdRequestBuilder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdRequestBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }

}
