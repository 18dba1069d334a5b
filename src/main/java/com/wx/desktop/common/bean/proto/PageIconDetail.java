/*
 * Describes one desktop icon as a protostuff message: display data, click and filter settings, a
 * red-dot flag, nested ad entries and activity details, each under its own tag. Identity rests on
 * iconId alone, because equals and hashCode ignore every other field. Sets and maps that hold
 * these objects therefore merge icons that share an id. isAd and isContractAd classify the icon
 * from iconType, and toString prints all fields, including the nested objects.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 获取桌面图标响应protobuf类
 */
@Keep
public class PageIconDetail implements Serializable {
    /**
     * 图标ID
     */
    @Tag(1)
    private String iconId;
    /**
     * 图标下载地址
     */
    @Tag(2)
    private String iconUrl;
    /**
     * 外部链接
     */
    @Tag(3)
    private String iconOutUrl;
    /**
     * 图标类型，26、27为广告图标，27为底部面板扩展图标
     */
    @Tag(4)
    private int iconType;
    /**
     * 图标优先级
     */
    @Tag(5)
    private int priority;
    /**
     * 倒计时
     */
    @Tag(6)
    private int leftTime;
    /**
     * 生效类型
     */
    @Tag(7)
    private int clickType;
    /**
     * 生效配置
     */
    @Tag(8)
    private String clickParam;
    /**
     * 过滤维度类型
     */
    @Tag(9)
    private int filterType;
    /**
     * 过滤维度参数
     */
    @Tag(10)
    private String filterParam = "";

    @Tag(11)
    private RedDetail redDetail;

    @Tag(12)
    private List<PageAdDetail> filterAds;
    /**
     * Tags here are not in declaration order and skip numbers: 13, 14 and 17 are unused, 16 comes
     * before 15, and isShowRed uses 200. Only the numbers matter on the wire, so a new field must
     * take a number not used in this class.
     */
    @Tag(16)
    private boolean isStandardAds;

    @Tag(15)
    private String iconName;

    @Tag(18)
    private String taskName;

    /**
     * 是否显示小红点
     * true：显示小红点
     */
    @Tag(200)
    private boolean isShowRed;
    //倒计时图标
    @Tag(19)
    private String iconCountdownUrl;

    public boolean isStandardAds() {
        return isStandardAds;
    }

    @Tag(20)
    private PageIconActivityDetailProtoOut pageIconActivityDetailProtoOut;

    public PageIconActivityDetailProtoOut getPageIconActivityDetailProtoOut() {
        return pageIconActivityDetailProtoOut;
    }

    public void setPageIconActivityDetailProtoOut(PageIconActivityDetailProtoOut pageIconActivityDetailProtoOut) {
        this.pageIconActivityDetailProtoOut = pageIconActivityDetailProtoOut;
    }

    public boolean isShowRed() {
        return isShowRed;
    }

    public void setShowRed(boolean showRed) {
        isShowRed = showRed;
    }

    public String getIconCountdownUrl() {
        return iconCountdownUrl;
    }

    public void setIconCountdownUrl(String iconCountdownUrl) {
        this.iconCountdownUrl = iconCountdownUrl;
    }

    /**
     * On an instance made with new, this returns an empty string, not null, until a setter changes
     * it; the other String getters start at null.
     */
    public String getFilterParam() {
        return filterParam;
    }

    public void setFilterParam(String filterParam) {
        this.filterParam = filterParam;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public List<PageAdDetail> getFilterAds() {
        return filterAds;
    }

    public void setFilterAds(List<PageAdDetail> filterAds) {
        this.filterAds = filterAds;
    }

    public RedDetail getRedDetail() {
        return redDetail;
    }

    public void setRedDetail(RedDetail redDetail) {
        this.redDetail = redDetail;
    }

    public String getClickParam() {
        return clickParam;
    }

    public int getClickType() {
        return clickType;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getPriority() {
        return priority;
    }

    public int getIconType() {
        return iconType;
    }

    public String getIconOutUrl() {
        return iconOutUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconId() {
        return iconId;
    }

    /**
     * Example: iconType 26 gives true here but false from isContractAd, and 27 gives true from
     * both. Any other value, including 0 when unset, gives false from both.
     */
    public boolean isAd() {
        return 27 == iconType || 26 == iconType;
    }

    public boolean isContractAd() {
        return 27 == iconType;
    }

    public void setClickParam(String clickParam) {
        this.clickParam = clickParam;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setIconOutUrl(String iconOutUrl) {
        this.iconOutUrl = iconOutUrl;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStandardAds(boolean isStandardAds) {
        this.isStandardAds = isStandardAds;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * setTaskName below does not assign the field, so calling it leaves this getter's result
     * unchanged.
     */
    public String getTaskName() {
        return taskName;
    }

    // 任务名不在此处保存
    public void setTaskName(String taskName) {
    }

    /**
     * Equality uses only iconId through Objects.equals, which treats two null ids as equal. Two
     * icons with no id therefore compare equal whatever their URLs or type. The getClass check
     * keeps instances of a subclass from equaling instances of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PageIconDetail icon = (PageIconDetail) o;

        return Objects.equals(iconId, icon.iconId);
    }

    @Override
    public int hashCode() {
        // Objects.hash puts iconId in a one-element array and returns 31 plus the id's hash code,
        // or 31 for a null id. This stays consistent with equals because both read only iconId.
        return Objects.hash(iconId);
    }

    @Override
    public String toString() {
        // Every field is printed, and nested objects use their own toString. iconCountdownUrl is
        // the only String printed without quotes.
        return "PageIconDetail{" +
                "iconId='" + iconId + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconOutUrl='" + iconOutUrl + '\'' +
                ", iconType=" + iconType +
                ", priority=" + priority +
                ", leftTime=" + leftTime +
                ", clickType=" + clickType +
                ", clickParam='" + clickParam + '\'' +
                ", filterType=" + filterType +
                ", filterParam='" + filterParam + '\'' +
                ", redDetail=" + redDetail +
                ", filterAds=" + filterAds +
                ", isStandardAds=" + isStandardAds +
                ", iconName='" + iconName + '\'' +
                ", taskName='" + taskName + '\'' +
                ", isShowRed=" + isShowRed +
                ", iconCountdownUrl=" + iconCountdownUrl +
                ", pageIconActivityDetailProtoOut=" + pageIconActivityDetailProtoOut +
                '}';
    }
}
