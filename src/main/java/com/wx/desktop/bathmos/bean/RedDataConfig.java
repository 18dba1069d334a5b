/*
 * Plain holder for badge counts, a delay and two track-update intervals, filled through setters
 * and read through getters with no logic between them; toString prints every field for logging.
 * Values are raw ints with no unit or range enforced here, and any field never set stays 0.
 */
package com.wx.desktop.bathmos.bean;

import androidx.annotation.Keep;

@Keep
public class RedDataConfig {
    /**
     * 广告角标
     */
    private int redAdsCount;
    /**
     * 其他角标
     */
    private int redOtherCount;
    /**
     * Stored independently of redAdsCount and redOtherCount; nothing in this class adds them up or
     * checks that they agree.
     */
    private int redTotalCount;
    private int redDelayTime;

    private int firstUpdateTrackTimeInterval;

    /**
     * 角标刷新
     */
    private int reFlushUpdateTrackTimeInterval;

    /**
     * 页面图标广告
     */
    private int pageIconAdCount;

    public int getFirstUpdateTrackTimeInterval() {
        return firstUpdateTrackTimeInterval;
    }

    public int getPageIconAdCount() {
        return pageIconAdCount;
    }

    public int getReFlushUpdateTrackTimeInterval() {
        return reFlushUpdateTrackTimeInterval;
    }

    public int getRedAdsCount() {
        return redAdsCount;
    }

    public int getRedDelayTime() {
        return redDelayTime;
    }

    public int getRedOtherCount() {
        return redOtherCount;
    }

    public int getRedTotalCount() {
        return redTotalCount;
    }

    /**
     * Setters accept any int, including negatives, without validation.
     */
    public void setFirstUpdateTrackTimeInterval(int firstUpdateTrackTimeInterval) {
        this.firstUpdateTrackTimeInterval = firstUpdateTrackTimeInterval;
    }

    public void setPageIconAdCount(int pageIconAdCount) {
        this.pageIconAdCount = pageIconAdCount;
    }

    public void setReFlushUpdateTrackTimeInterval(int reFlushUpdateTrackTimeInterval) {
        this.reFlushUpdateTrackTimeInterval = reFlushUpdateTrackTimeInterval;
    }

    public void setRedAdsCount(int redAdsCount) {
        this.redAdsCount = redAdsCount;
    }

    public void setRedDelayTime(int redDelayTime) {
        this.redDelayTime = redDelayTime;
    }

    public void setRedOtherCount(int redOtherCount) {
        this.redOtherCount = redOtherCount;
    }

    public void setRedTotalCount(int redTotalCount) {
        this.redTotalCount = redTotalCount;
    }

    /**
     * Prints the seven fields in a different order from their declaration, starting with
     * redDelayTime.
     */
    @Override
    public String toString() {
        return "RedDataConfig{" +
                "redDelayTime=" + redDelayTime +
                ", redAdsCount=" + redAdsCount +
                ", redOtherCount=" + redOtherCount +
                ", redTotalCount=" + redTotalCount +
                ", firstUpdateTrackTimeInterval=" + firstUpdateTrackTimeInterval +
                ", pageIconAdCount=" + pageIconAdCount +
                ", reFlushUpdateTrackTimeInterval=" + reFlushUpdateTrackTimeInterval +
                '}';
    }
}
