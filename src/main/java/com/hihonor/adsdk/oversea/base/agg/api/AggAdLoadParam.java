/*
 * Plain holder of the request settings passed to the AggAdLoader methods: unit id, count, size,
 * orientation, render and load type, reward data, timeout, waterfall expiry, context, media
 * request id and level. Every field keeps its Java default (0, 0.0, false or null) until its
 * setter runs. No setter checks ranges or rejects null; each one only assigns. mediaRequestId and
 * level are protected, so subclasses can write them directly without going through the setters.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import androidx.annotation.Keep;

@Keep
public class AggAdLoadParam {
    private String adContext;
    private int adCount;
    private String adUnitId;
    private int backgroundColor;
    private int height;
    private boolean isPreCacheVideo;
    private int loadType;
    private int orientation;
    private int renderType;
    /**
     * Kept as a double, so reward amounts can have fractions, unlike the int size fields.
     */
    private double rewardAmount;
    private String rewardName;
    private long timeOutMillis;
    private long waterfallExpireTs;
    private int width;


    /**
     * Protected, unlike the other fields, so subclasses can access it without its setter.
     */
    protected String mediaRequestId;

    /**
     * 当前使用的第几个
     */
    protected int level;

    public String getAdContext() {
        return adContext;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getHeight() {
        return height;
    }

    public int getLevel() {
        return level;
    }

    public int getLoadType() {
        return loadType;
    }

    public String getMediaRequestId() {
        return mediaRequestId;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRenderType() {
        return renderType;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public long getTimeOutMillis() {
        return timeOutMillis;
    }

    public long getWaterfallExpireTs() {
        return waterfallExpireTs;
    }

    public int getWidth() {
        return width;
    }

    public boolean isPreCacheVideo() {
        return isPreCacheVideo;
    }

    public void setAdContext(String adContext) {
        this.adContext = adContext;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Any int is accepted, including negative values; nothing here bounds level.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setMediaRequestId(String mediaRequestId) {
        this.mediaRequestId = mediaRequestId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The setter name drops the "is" prefix, but it still writes the field that isPreCacheVideo()
     * reads.
     */
    public void setPreCacheVideo(boolean preCacheVideo) {
        isPreCacheVideo = preCacheVideo;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setTimeOutMillis(long timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
    }

    public void setWaterfallExpireTs(long waterfallExpireTs) {
        this.waterfallExpireTs = waterfallExpireTs;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
