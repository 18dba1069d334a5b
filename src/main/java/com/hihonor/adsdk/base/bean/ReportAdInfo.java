/*
 * Holds one ad report record as a set of read-only values built through the nested Builder.
 * Callers chain Builder setters, each of which stores one value and returns the same builder, then
 * call build(), which hands the builder to the constructor to copy every field across.
 * ReportAdInfo has no setters, so its values stay as they were when it was built. Any field never
 * set keeps its Java default (null for strings, 0 for numbers, false for the boolean), and nothing
 * is checked before a record is created.
 */
package com.hihonor.adsdk.base.bean;

import android.text.TextUtils;

public class ReportAdInfo {

    private String modelId;

    private String lineItemId;

    private int trackType;

    private int endStyle;

    private String adUnitId;

    private long totalDuration;

    private long viewTime;
    /**
     * The int magazineLock and the boolean magazineLockScreen are separate values with separate
     * setters, and setting one leaves the other unchanged.
     */
    private int magazineLock;
    private int playMode;
    private String price;

    private int endTypeSuggest;
    private boolean magazineLockScreen;
    private String filterMTags;
    private int eventId;
    private String eventName;
    private int priority;

    /**
     * Reads the builder's fields at this moment, so later setter calls on the same builder do not
     * change this instance. One builder can therefore produce several records, each holding the
     * values set before its own build() call.
     */
    public ReportAdInfo(Builder builder) {
        this.modelId = builder.modelId;
        this.lineItemId = builder.lineItemId;
        this.trackType = builder.trackType;
        this.endStyle = builder.endStyle;
        this.adUnitId = builder.adUnitId;
        this.totalDuration = builder.totalDuration;
        this.viewTime = builder.viewTime;
        this.magazineLock = builder.magazineLock;
        this.playMode = builder.playMode;
        this.price = builder.price;
        this.endTypeSuggest = builder.endTypeSuggest;
        this.magazineLockScreen = builder.magazineLockScreen;
        this.filterMTags = builder.filterMTags;
        this.eventId = builder.eventId;
        this.eventName = builder.eventName;
        this.priority = builder.priority;
    }

    /**
     * Getters return the stored values as is, with no defaults or formatting applied, so an unset
     * string comes back as null.
     */
    public String getAdUnitId() {
        return adUnitId;

    }

    public int getTrackType() {
        return trackType;

    }

    public int getPlayMode() {
        return playMode;

    }

    public String getPrice() {
        return price;
    }

    public int getMagazineLock() {
        return magazineLock;
    }

    public int getEndStyle() {
        return endStyle;

    }

    public int getEndTypeSuggest() {
        return endTypeSuggest;

    }

    public String getModelId() {
        return modelId;

    }

    public String getLineItemId() {
        return lineItemId;
    }

    public long getViewTime() {
        return viewTime;
    }

    public String getFilterMTags() {
        return filterMTags;
    }

    public long getTotalDuration() {
        return totalDuration;

    }

    /**
     * @return true if the line item id is a comma-separated list of several ids
     */
    public boolean hasMultipleLineItems() {
        // Reads through the getter, so this check always sees the value copied from the builder.
        String lineItemIds = getLineItemId();
        // The emptiness check runs first, so a null or empty id returns false before contains is
        // reached. Only the presence of a comma is tested: "12,34" gives true and "12" gives
        // false, while "12," also gives true even though only one id follows.
        return !TextUtils.isEmpty(lineItemIds) && lineItemIds.contains(",");
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isMagazineLockScreen() {
        return magazineLockScreen;
    }

    /**
     * Collects the values for a ReportAdInfo, and any setter never called leaves its field at the
     * Java default. The builder does not reset after build(), so values carry over into later
     * records built from it.
     */
    public static final class Builder {

        private String modelId;

        private String lineItemId;

        private int trackType;

        private int endStyle;

        private String adUnitId;

        private long totalDuration;

        private long viewTime;
        private boolean magazineLockScreen;
        private int playMode;
        private String price;

        private int endTypeSuggest;

        private int magazineLock;
        private String filterMTags;
        private int eventId;
        private String eventName;
        private int priority;

        /**
         * Every setter stores its argument without any check and returns this for chaining.
         * Calling the same setter twice keeps only the last value.
         */
        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTrackType(int trackType) {
            this.trackType = trackType;
            return this;
        }

        public Builder setTotalDuration(long totalDuration) {
            this.totalDuration = totalDuration;
            return this;
        }

        public Builder setModelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        public Builder setLineItemId(String lineItemId) {
            this.lineItemId = lineItemId;
            return this;
        }

        public Builder setEndTypeSuggest(int endTypeSuggest) {
            this.endTypeSuggest = endTypeSuggest;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setMagazineLock(int magazineLock) {
            this.magazineLock = magazineLock;
            return this;
        }

        public Builder setEndStyle(int endStyle) {
            this.endStyle = endStyle;
            return this;
        }

        public Builder setFilterMTags(String filterMTags) {
            this.filterMTags = filterMTags;
            return this;
        }

        public Builder setViewTime(long viewTime) {
            this.viewTime = viewTime;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setMagazineLockScreen(boolean magazineLockScreen) {
            this.magazineLockScreen = magazineLockScreen;
            return this;
        }

        /**
         * Creates a new ReportAdInfo on each call from the builder's current values, and cannot
         * fail because no field is required.
         */
        public ReportAdInfo build() {
            return new ReportAdInfo(this);
        }
    }
}
