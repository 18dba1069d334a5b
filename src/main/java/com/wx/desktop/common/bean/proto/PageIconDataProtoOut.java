/*
 * Wraps the right and left icon lists and a cool-down value in one protostuff response, each list
 * holding PageIconDetail entries. Both lists stay null until set, so callers must check before
 * iterating, while coolDownTime is a primitive long and reads 0 when unset. PageIconDetail
 * equality depends only on iconId, so list lookups such as contains or indexOf match on that id
 * alone.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * 获取桌面图标响应protobuf类
 */
@Keep
public class PageIconDataProtoOut implements Serializable {
    /**
     * 右边图标列表
     */
    @Tag(1)
    private List<PageIconDetail> rightIcons;
    /**
     * 左边图标列表
     */
    @Tag(2)
    private List<PageIconDetail> leftIcons;
    /**
     * 冷却时间
     */
    @Tag(3)
    private long coolDownTime;

    public long getCoolDownTime() {
        return coolDownTime;
    }

    public List<PageIconDetail> getLeftIcons() {
        return leftIcons;
    }

    public List<PageIconDetail> getRightIcons() {
        return rightIcons;
    }

    public void setCoolDownTime(long coolDownTime) {
        this.coolDownTime = coolDownTime;
    }

    public void setLeftIcons(List<PageIconDetail> leftIcons) {
        this.leftIcons = leftIcons;
    }

    public void setRightIcons(List<PageIconDetail> rightIcons) {
        this.rightIcons = rightIcons;
    }

    @Override
    public String toString() {
        return "PageIconDataProtoOut{" +
                "rightIcons=" + rightIcons +
                ", leftIcons=" + leftIcons +
                ", coolDownTime=" + coolDownTime +
                '}';
    }
}
