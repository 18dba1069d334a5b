/*
 * Holds one ad request's settings as fixed values: a Builder collects them with chained setters,
 * and build copies them into a new AdSlot, so later setter calls never change a slot already
 * built. Getters return the stored values as they were set. Only getSlotIdList and
 * getReportAdSlotId reshape the slot id, turning a null id into an empty list or an empty string.
 */
package com.hihonor.adsdk.oversea.base;

import java.util.Collections;
import java.util.List;

/**
 * Where and how ads are requested: the ad unit (slot) id, how many ads, whether from the network
 * or the cache (load type), the render type and the time allowed. Built with {@link Builder}.
 */
public class AdSlot {
    private final String slotId;
    private final int loadType;
    private final int dataType;
    private final int renderType;
    private final int adCount;
    private final String adContext;
    private final long timeOutMillis;
    private final int pageSize;
    private final int pageIndex;
    private final int width;
    private final int height;
    private final String rewardName;
    private final int rewardAmount;
    private final boolean preCacheVideo;

    /**
     * Protected so a subclass can be built from the same Builder; each field is copied once here,
     * and the Builder may go on to build further slots with changed values.
     */
    protected AdSlot(Builder builder) {
        this.slotId = builder.slotId;
        this.loadType = builder.loadType;
        this.dataType = builder.dataType;
        this.renderType = builder.renderType;
        this.adCount = builder.adCount;
        this.adContext = builder.adContext;
        this.timeOutMillis = builder.timeOutMillis;
        this.pageSize = builder.pageSize;
        this.pageIndex = builder.pageIndex;
        this.width = builder.width;
        this.height = builder.height;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
        this.preCacheVideo = builder.preCacheVideo;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getDataType() {
        return dataType;
    }

    public int getRenderType() {
        return renderType;
    }

    /**
     * Returned as set with no check, so 0 or a negative count comes back unchanged.
     */
    public int getAdCount() {
        return adCount;
    }

    public String getAdContext() {
        return adContext;
    }

    public long getTimeOutMillis() {
        return timeOutMillis;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean isPreCacheVideo() {
        return preCacheVideo;
    }

    /** The slot ids of the request; a slot holds one. Empty when no id was set. */
    public List<String> getSlotIdList() {
        // Example: id "s1" gives the one-item list ["s1"], and a null id gives the empty list;
        // both lists are unmodifiable, so a caller must copy one before adding to it.
        return slotId == null ? Collections.<String>emptyList() : Collections.singletonList(slotId);
    }

    /** The slot id as reports and the cache key name it. */
    public String getReportAdSlotId() {
        // Unlike getSlotId this is never null: a null id becomes "", so the result can be
        // concatenated or used as a key without a check.
        return slotId == null ? "" : slotId;
    }

    /**
     * Every field starts at Java's default (0, null or false), so any setter not called leaves
     * that value in the built slot; setters return this for chaining and do no validation.
     */
    public static class Builder {
        private String slotId;
        private int loadType;
        private int dataType;
        private int renderType;
        private int adCount;
        private String adContext;
        private long timeOutMillis;
        private int pageSize;
        private int pageIndex;
        private int width;
        private int height;
        private String rewardName;
        private int rewardAmount;
        private boolean preCacheVideo;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAdContext(String adContext) {
            this.adContext = adContext;
            return this;
        }

        public Builder setTimeOutMillis(long timeOutMillis) {
            this.timeOutMillis = timeOutMillis;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setPreCacheVideo(boolean preCacheVideo) {
            this.preCacheVideo = preCacheVideo;
            return this;
        }

        /**
         * Each call makes a new AdSlot from the builder's current values; calling it twice gives
         * two equal but separate slots.
         */
        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
