package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

import java.util.List;

/**
 * Ad info config
 */
@GsonTypeAdapter
@Keep
public class AdUnit {
    /**
     * position id
     */
    @Keep
    private String adUnitId;

    /**
     * position context
     */
    @Keep
    private String adUnitCtx;

    /**
     * Ad type
     */
    @Keep
    private int adType;

    /**
     * Render mode
     */
    @Keep
    private int renderMode;

    /**
     * Ad width
     */
    @Keep
    private int width;

    /**
     * Ad height
     */
    @Keep
    private int height;

    /**
     * Ad tags
     */
    @Keep
    private List<PositionTag> positionTags;

    /**
     * Exclude ad id list
     */
    @Keep
    private List<String> excludeIds;

    /**
     * Industry id list
     */
    @Keep
    private List<String> industryIds;

    /**
     * Template ids
     */
    @Keep
    private List<Integer> exTemplateIds;

    /**
     * Rich Media info
     */
    @Keep
    private RichMediaInfo richMediaInfo;

    /**
     * Priority
     */
    @Keep
    private String priority;

    /**
     * Getters return the stored objects themselves, so editing a returned list changes this unit.
     * List and object fields stay null, and int fields stay 0, until they are set.
     */
    public int getAdType() {
        return adType;
    }

    public String getAdUnitCtx() {
        return adUnitCtx;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<Integer> getExTemplateIds() {
        return exTemplateIds;
    }

    public List<String> getExcludeIds() {
        return excludeIds;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getIndustryIds() {
        return industryIds;
    }

    public List<PositionTag> getPositionTags() {
        return positionTags;
    }

    public String getPriority() {
        return priority;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public RichMediaInfo getRichMediaInfo() {
        return richMediaInfo;
    }

    public int getWidth() {
        return width;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdUnitCtx(String adUnitCtx) {
        this.adUnitCtx = adUnitCtx;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Setters keep the passed list itself rather than a copy, so later edits by the caller show up
     * in this unit.
     */
    public void setExTemplateIds(List<Integer> exTemplateIds) {
        this.exTemplateIds = exTemplateIds;
    }

    public void setExcludeIds(List<String> excludeIds) {
        this.excludeIds = excludeIds;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndustryIds(List<String> industryIds) {
        this.industryIds = industryIds;
    }

    public void setPositionTags(List<PositionTag> positionTags) {
        this.positionTags = positionTags;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setRichMediaInfo(RichMediaInfo richMediaInfo) {
        this.richMediaInfo = richMediaInfo;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
