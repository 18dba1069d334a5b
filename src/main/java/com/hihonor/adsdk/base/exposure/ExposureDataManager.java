package com.hihonor.adsdk.base.exposure;

import com.hihonor.adsdk.base.AdSlot;

/**
 * Report values taken from the slot of a request (twin of the overseas SDK's SlotReportHelper).
 */
public final class ExposureDataManager {
    private ExposureDataManager() {
    }

    /**
     * The key terms of a request: the context the media gave its slot; "" for no slot or context.
     */
    public static String getKeyTerms(AdSlot adSlot) {
        if (adSlot == null || adSlot.getAdContext() == null) {
            return "";
        }
        return adSlot.getAdContext();
    }
}
