/*
 * Gson data model for a theme list response. ResBaseRspBean supplies the paging and metadata
 * fields, and its item type is fixed to ThemeBean, so each entry of the resource list is parsed as
 * a theme. ThemeBean adds live engine, always-on display type, widget card and sprite data on top
 * of BaseResItemBean. It nests WidgetCardBean entries and one SpriteInfo object. A ThemeBean can
 * also be built from a MultiResourceBean: the parent constructor copies the shared fields, and the
 * theme-specific ones are then copied one by one.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 查询主题列表返回参数
 *
 */
public class GetThemeRspBean extends ResBaseRspBean<GetThemeRspBean.ThemeBean> {
    /**
     * One widget card entry in a theme's widgetCardList; Gson fills each field from the JSON key
     * named in its annotation, and any key the response lacks leaves the field at null or 0.
     */
    public static class WidgetCardBean {
        /**
         * widget卡片ID
         */
        @SerializedName("widgetCardId")
        private String widgetCardId;

        /**
         * widget卡片名称
         */
        @SerializedName("cardName")
        private String cardName;

        /**
         * widget对应InnerID
         */
        @SerializedName("widgetInnerId")
        private String widgetInnerId;

        /**
         * widget卡片预览图url
         */
        @SerializedName("cardPreviewFilesUrl")
        private String cardPreviewFilesUrl;

        /**
         * widget卡片介绍
         */
        @SerializedName("cardBriefInfo")
        private String cardBriefInfo;

        /**
         * widget卡片高度
         */
        @SerializedName("cardHeight")
        private int cardHeight;

        /**
         * widget卡片宽度
         */
        @SerializedName("cardWidth")
        private int cardWidth;

        /**
         * widget卡片分辨率
         */
        @SerializedName("cardPixel")
        private String cardPixel;

        /**
         * widget卡片支持屏幕
         */
        @SerializedName("cardScreen")
        private String cardScreen;

        public String getCardBriefInfo() {
            return cardBriefInfo;
        }

        /**
         * Returns 0 when the response has no cardHeight, because Gson leaves an absent primitive
         * field at its default; getCardWidth behaves the same way for cardWidth.
         */
        public int getCardHeight() {
            return cardHeight;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardPixel() {
            return cardPixel;
        }

        public String getCardPreviewFilesUrl() {
            return cardPreviewFilesUrl;
        }

        public String getCardScreen() {
            return cardScreen;
        }

        public int getCardWidth() {
            return cardWidth;
        }

        public String getWidgetCardId() {
            return widgetCardId;
        }

        public String getWidgetInnerId() {
            return widgetInnerId;
        }

        public void setCardBriefInfo(String cardBriefInfo) {
            this.cardBriefInfo = cardBriefInfo;
        }

        public void setCardHeight(int cardHeight) {
            this.cardHeight = cardHeight;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public void setCardPixel(String cardPixel) {
            this.cardPixel = cardPixel;
        }

        public void setCardPreviewFilesUrl(String cardPreviewFilesUrl) {
            this.cardPreviewFilesUrl = cardPreviewFilesUrl;
        }

        public void setCardScreen(String cardScreen) {
            this.cardScreen = cardScreen;
        }

        public void setCardWidth(int cardWidth) {
            this.cardWidth = cardWidth;
        }

        public void setWidgetCardId(String widgetCardId) {
            this.widgetCardId = widgetCardId;
        }

        public void setWidgetInnerId(String widgetInnerId) {
            this.widgetInnerId = widgetInnerId;
        }
    }

    /**
     * Sprite data nested under a theme's spriteInfo key; all four fields are strings and stay null
     * when their keys are missing from the JSON.
     */
    public static class SpriteInfo {
        /**
         * hitop ID
         */
        @SerializedName("hitopId")
        private String hitopId;

        /**
         * 首页深度链接
         */
        @SerializedName("homeDeepLink")
        private String homeDeepLink;

        /**
         * 预览静态效果图
         */
        @SerializedName("previewFrameUrl")
        private String previewFrameUrl;

        /**
         * 挂件预览图
         */
        @SerializedName("previewPendantUrl")
        private String previewPendantUrl;

        public String getHitopId() {
            return hitopId;
        }

        public String getHomeDeepLink() {
            return homeDeepLink;
        }

        public String getPreviewFrameUrl() {
            return previewFrameUrl;
        }

        public String getPreviewPendantUrl() {
            return previewPendantUrl;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setHomeDeepLink(String homeDeepLink) {
            this.homeDeepLink = homeDeepLink;
        }

        public void setPreviewFrameUrl(String previewFrameUrl) {
            this.previewFrameUrl = previewFrameUrl;
        }

        public void setPreviewPendantUrl(String previewPendantUrl) {
            this.previewPendantUrl = previewPendantUrl;
        }
    }

    /**
     * Element type of the inherited resource list; the generic argument in the outer class
     * declaration is what makes Gson build one ThemeBean per JSON list entry.
     */
    public static class ThemeBean extends BaseResItemBean {

        /**
         * 引擎名称
         */
        @SerializedName("liveEngineName")
        private String liveEngineName;

        /**
         * 引擎最小版本号
         */
        @SerializedName("liveEngineMinVer")
        private String liveEngineMinVer;

        /**
         * 引擎包名
         */
        @SerializedName("liveEnginePackageName")
        private String liveEnginePackageName;

        /**
         * 息屏类型
         */
        @SerializedName("aodType")
        private String aodType;

        /**
         * Widget卡片列表
         */
        @SerializedName("widgetCardList")
        private List<WidgetCardBean> widgetCardList;

        /**
         * 精灵基本信息
         */
        @SerializedName("spriteInfo")
        private SpriteInfo spriteInfo;

        /**
         * No-argument constructor that Gson can use when creating items from JSON; every field
         * declared here starts null until Gson or a setter fills it.
         */
        public ThemeBean() {
            super();
        }

        /**
         * Converts a multi-resource item into a theme item. The parent constructor copies the
         * shared fields, then the three live engine values, aodType and widgetCardList are taken
         * over. spriteInfo is not copied, so it stays null until setSpriteInfo is called.
         */
        public ThemeBean(GetMultiResourceRspBean.MultiResourceBean multiResourceBean) {
            super(multiResourceBean);
            this.liveEngineName = multiResourceBean.getLiveEngineName();
            this.liveEngineMinVer = multiResourceBean.getLiveEngineMinVer();
            this.liveEnginePackageName = multiResourceBean.getLiveEnginePackageName();
            this.aodType = multiResourceBean.getAodType();
            this.widgetCardList = multiResourceBean.getWidgetCardList();
        }

        public String getAodType() {
            return aodType;
        }

        public String getLiveEngineMinVer() {
            return liveEngineMinVer;
        }

        public String getLiveEngineName() {
            return liveEngineName;
        }

        public String getLiveEnginePackageName() {
            return liveEnginePackageName;
        }

        /**
         * Null when the response carried no spriteInfo object, and also null for items built from
         * a MultiResourceBean unless it is set afterwards.
         */
        public SpriteInfo getSpriteInfo() {
            return spriteInfo;
        }

        /**
         * Null, not empty, when the widgetCardList key is absent from the JSON, so callers that
         * iterate it need a null check first.
         */
        public List<WidgetCardBean> getWidgetCardList() {
            return widgetCardList;
        }

        public void setAodType(String aodType) {
            this.aodType = aodType;
        }

        public void setLiveEngineMinVer(String liveEngineMinVer) {
            this.liveEngineMinVer = liveEngineMinVer;
        }

        public void setLiveEngineName(String liveEngineName) {
            this.liveEngineName = liveEngineName;
        }

        public void setLiveEnginePackageName(String liveEnginePackageName) {
            this.liveEnginePackageName = liveEnginePackageName;
        }

        public void setSpriteInfo(SpriteInfo spriteInfo) {
            this.spriteInfo = spriteInfo;
        }

        public void setWidgetCardList(List<WidgetCardBean> widgetCardList) {
            this.widgetCardList = widgetCardList;
        }
    }
}
