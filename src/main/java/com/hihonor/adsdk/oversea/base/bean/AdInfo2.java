/*
 * Holds ad data that cannot be changed once built. Callers fill an AdInfoBuilder through chained
 * setters and then call build(), whose constructor copies every builder field into a new AdInfo2
 * that offers only getters. Fields never set on the builder keep Java defaults: numbers read 0,
 * expandable reads false and strings read null. On the builder, setLoadType shares storage with
 * height and setRenderType shares storage with priority, so each pair overwrites the other.
 * hasMultipleUrls is the one getter that derives a value instead of returning a field.
 */
package com.hihonor.adsdk.oversea.base.bean;

import android.text.TextUtils;

public class AdInfo2 {

    private String adId;
    private String adTitle;

    private int width;
    private int height;
    private String url;

    /**
     * Both times are stored exactly as given, and nothing here checks that startTime comes before
     * endTime.
     */
    private long startTime;
    private long endTime;
    private int adType;

    private int clickType;

    private String landingPage;

    private int priority;
    private boolean expandable;
    
    private String extraInfo;

    private String appPackage;
    private int dataType;
    private int loadAction;
    private String keyTerms;
    private String switchShake;
    private String mediaRequestId;

    /**
     * Copies each builder field one for one and leaves the builder untouched. One builder can
     * therefore produce several AdInfo2 objects, and later setter calls on it do not change
     * objects already built, because the fields are primitives or immutable Strings.
     */
    public AdInfo2(AdInfoBuilder adInfoBuilder) {
        this.adId = adInfoBuilder.adId;
        this.adTitle = adInfoBuilder.adTitle;
        this.width = adInfoBuilder.width;
        this.height = adInfoBuilder.height;
        this.url = adInfoBuilder.url;
        this.startTime = adInfoBuilder.startTime;
        this.endTime = adInfoBuilder.endTime;
        this.adType = adInfoBuilder.adType;
        this.clickType = adInfoBuilder.clickType;
        this.landingPage = adInfoBuilder.landingPage;
        this.priority = adInfoBuilder.priority;
        this.expandable = adInfoBuilder.expandable;
        this.extraInfo = adInfoBuilder.extraInfo;
        this.appPackage = adInfoBuilder.appPackage;
        this.dataType = adInfoBuilder.dataType;
        this.loadAction = adInfoBuilder.loadAction;
        this.keyTerms = adInfoBuilder.keyTerms;
        this.switchShake = adInfoBuilder.switchShake;
        this.mediaRequestId = adInfoBuilder.mediaRequestId;
    }


    public String getAdId() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getClickType() {
        return clickType;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public int getAdType() {
        return adType;
    }

    public int getHeight() {
        return height;
    }

    public int getPriority() {
        return priority;
    }

    public String getAdIdValue() {
        return adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns true only when url is non-empty and contains a comma. For example, null or "" gives
     * false, "a.jpg" gives false, "a.jpg,b.jpg" gives true, and a lone trailing comma as in
     * "a.jpg," also gives true.
     */
    public boolean hasMultipleUrls() {
        String s = url;
        return !TextUtils.isEmpty(s) && s.contains(",");
    }


    public boolean getExpandable() {
        return expandable;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getDataType() {
        return dataType;
    }

    public int getLoadAction() {
        return loadAction;
    }

    public String getKeyTerms() {
        return keyTerms;
    }

    public String getSwitchShake() {
        return switchShake;
    }

    public String getMediaRequestId() {
        return mediaRequestId;
    }

    /**
     * Mutable collector for AdInfo2 values. Each setter stores its argument unchanged, with no
     * validation, and returns this so calls can be chained.
     */
    public static final class AdInfoBuilder {
        private String adId;
        private String adTitle;

        private int width;
        private int height;
        private String url;

        private long startTime;
        private long endTime;
        private int adType;

        private int clickType;

        private String landingPage;

        private int priority;
        private boolean expandable;
        private String extraInfo;

        private String appPackage;
        private int dataType;
        private int loadAction;
        private String keyTerms;
        private String switchShake;
        private String mediaRequestId;

        public AdInfoBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdInfoBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public AdInfoBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public AdInfoBuilder setAdTitle(String adTitle) {
            this.adTitle = adTitle;
            return this;
        }

        /**
         * Writes the same field as setRenderType, so whichever of the two is called last decides
         * what getPriority returns. For example, setPriority(3) followed by setRenderType(1)
         * leaves priority at 1.
         */
        public AdInfoBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public AdInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AdInfoBuilder setClickType(int clickType) {
            this.clickType = clickType;
            return this;
        }

        public AdInfoBuilder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        /**
         * Writes the same field as setLoadType, so whichever of the two is called last decides
         * what getHeight returns. For example, setLoadType(2) followed by setHeight(480) leaves
         * height at 480.
         */
        public AdInfoBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public AdInfoBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public AdInfoBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public AdInfoBuilder setLandingPage(String landingPage) {
            this.landingPage = landingPage;
            return this;
        }

        public AdInfoBuilder setExpandable(boolean expandable) {
            this.expandable = expandable;
            return this;
        }

        public AdInfoBuilder setAppPackage(String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        public AdInfoBuilder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        public AdInfoBuilder setLoadAction(int loadAction) {
            this.loadAction = loadAction;
            return this;
        }

        public AdInfoBuilder setKeyTerms(String keyTerms) {
            this.keyTerms = keyTerms;
            return this;
        }

        public AdInfoBuilder setSwitchShake(String switchShake) {
            this.switchShake = switchShake;
            return this;
        }

        public AdInfoBuilder setMediaRequestId(String mediaRequestId) {
            this.mediaRequestId = mediaRequestId;
            return this;
        }

        /**
         * The load type is kept as the height, which the launch events send as load_type.
         */
        public AdInfoBuilder setLoadType(int loadType) {
            this.height = loadType;
            return this;
        }

        /**
         * The render type is kept as the priority, which the launch events send as render_type.
         */
        public AdInfoBuilder setRenderType(int renderType) {
            this.priority = renderType;
            return this;
        }

        /**
         * Each call creates a fresh AdInfo2 from the builder's current values, so build() may be
         * called more than once.
         */
        public AdInfo2 build() {
            return new AdInfo2(this);
        }
    }
}
