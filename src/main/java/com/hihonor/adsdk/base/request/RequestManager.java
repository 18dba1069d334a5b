package com.hihonor.adsdk.base.request;

/**
 * Picks the request an ad load of a slot's data type goes through (twin of the overseas SDK's
 * LoadRepository).
 */
public final class RequestManager {
    private RequestManager() {
    }

    /**
     * Every data type is loaded from the regular ads endpoint; the tree names no data type for
     * the search, app-list or clone-apps requests.
     */
    public static BaseAdRequest forType(int dataType) {
        return new AdsRequest(dataType);
    }
}
