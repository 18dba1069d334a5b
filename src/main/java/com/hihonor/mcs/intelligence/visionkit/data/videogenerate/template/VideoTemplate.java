/*
 * Holds one page of video template data: how much quota remains and the template entries on offer.
 * Both values are stored exactly as set, and the quota is a double that starts at 0.0.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template;

import java.util.List;

/**
 * 视频模板页面信息
 * 视频模板页面信息，包括可用总数和模板列表
 */
public class VideoTemplate {
    /**
     * 当前可用总数
     */
    private double availableQuota;

    /**
     * 视频模板列表
     */
    private List<VideoTemplateItem> videoTemplates;

    public double getAvailableQuota() {
        return availableQuota;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up here. It is
     * null if never set.
     */
    public List<VideoTemplateItem> getVideoTemplates() {
        return videoTemplates;
    }

    public void setAvailableQuota(double availableQuota) {
        this.availableQuota = availableQuota;
    }

    public void setVideoTemplates(List<VideoTemplateItem> videoTemplates) {
        this.videoTemplates = videoTemplates;
    }
}
