package com.hihonor.adsdk.oversea.base.report;

import com.hihonor.adsdk.oversea.base.AdSlot;

/**
 * Report values taken from the slot of a request.
 */
public final class SlotReportHelper {

    private SlotReportHelper() {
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
