package com.hihonor.adsdk.oversea.base.repository;

/**
 * Picks the repository an ad load of a slot's data type goes through.
 */
public final class LoadRepository {
    private LoadRepository() {
    }

    /**
     * Every data type is loaded from the regular ads endpoint; the tree names no data type for
     * the search, app-list or clone-apps requests.
     */
    public static AdRepository forDataType(int dataType) {
        return new AdLoad(dataType);
    }
}
