/*
 * Holds the request parameters for one ad unit: an id and an ad count fixed at construction, plus
 * mutable template ids, position tags, priority and rich media info. The one-argument constructor
 * uses an ad count of 0.
 */
package com.hihonor.adsdk.oversea.base;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.net.request.PositionTag;
import com.hihonor.adsdk.oversea.base.net.request.RichMediaInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.List;

@Keep
public final class AdSlotUnit {
    private final int adCount;

    private final String adUnitId;

    @Keep
    private List<Integer> exTemplateIds;

    @Keep
    private List<PositionTag> positionTags;

    private String priority;

    @Keep
    private RichMediaInfo richMediaInfo;

    public AdSlotUnit(String str) {
        this(str, 0);
    }

    public int getAdCount() {
        return this.adCount;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public List<Integer> getExTemplateIds() {
        return this.exTemplateIds;
    }

    public List<PositionTag> getPositionTags() {
        return this.positionTags;
    }

    public String getPriority() {
        return this.priority;
    }

    public RichMediaInfo getRichMediaInfo() {
        return this.richMediaInfo;
    }

    public void setExTemplateIds(List<Integer> list) {
        this.exTemplateIds = list;
    }

    public void setPositionTags(List<PositionTag> list) {
        this.positionTags = list;
    }

    /**
     * Priority is stored as a decimal string, and the method returns this so calls can be chained.
     * A negative value only logs a warning and is still stored, so -1 becomes "-1".
     */
    public AdSlotUnit setPriority(@IntRange(from = 0) int i) {
        if (i < 0) {
            Logger2.warn("AdSlotUnit", "If the priority is less than zero, it has the lowest priority.");
        }
        this.priority = String.valueOf(i);
        return this;
    }

    public void setRichMediaInfo(RichMediaInfo richMediaInfo) {
        this.richMediaInfo = richMediaInfo;
    }

    public AdSlotUnit(String str, int i) {
        this.adUnitId = str;
        this.adCount = i;
    }
}
