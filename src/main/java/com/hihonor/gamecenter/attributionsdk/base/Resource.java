/*
 * Describes a single resource request: resource id, paging, recall count, media type and optional
 * context such as played games and extra parameters. Builder gathers the values and the
 * constructor copies them, falling back to the global config for media type and deriving
 * recommendPackageName from the extra context map. Played-game records can also be turned into the
 * intervene list inside Builder.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseResource;
import com.hihonor.gamecenter.attributionsdk.base.bean.BasePlayedGameItem;
import com.hihonor.gamecenter.attributionsdk.base.bean.GameTypeParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单链资源类，包含请求数量、渲染、加载和跳转类型
 */
@Keep
public class Resource extends BaseResource {

    /**
     * Transient fields are skipped by serializers that honor the modifier; resourceId, gameNum,
     * intervenePackageList and recommendPackageName are not marked.
     */
    public transient int pageSize;
    public transient int pageIndex;
    /**
     * 透传参数
     */
    private transient Map<String, Object> extTrackParamMap;
    /**
     * 携带的上下文参数,如packageName
     */
    private transient Map<String, Object> extraContextMap;
    private Integer gameNum;
    /**
     * 干预排序的游戏包名
     */
    private List<GameTypeParam> intervenePackageList;
    /**
     * 广告位ID
     */
    private final String resourceId;
    /**
     * Null unless the extra context map holds a packageName key; set only by
     * setRecommendPackageName and has no getter here.
     */
    private String recommendPackageName;
    /**
     * 用户已玩过的游戏记录
     */
    private transient List<? extends BasePlayedGameItem> playedGameList;

    /**
     * Maps, lists and played records are kept by reference, so changes the caller makes to them
     * after build show up in the resource.
     */
    public Resource(Builder builder) {
        resourceId = builder.resourceId;
        renderType = builder.renderType;
        loadType = builder.loadType;
        templateType = builder.templateType;
        jumpType = builder.jumpType;
        pageSize = builder.pageSize;
        pageIndex = builder.pageIndex;
        // The builder default is empty, so unless setMediaType got a non-empty value the global
        // config supplies it; HnGW must be initialized first.
        mediaType = !TextUtils.isEmpty(builder.mediaType)
                ? builder.mediaType : HnGW.get().getCfg().getMediaType();
        gameNum = builder.gameNum;
        intervenePackageList = builder.intervenePackageList;
        playedGameList = builder.playedGameList;
        extraContextMap = builder.extraContextMap;
        extTrackParamMap = builder.extTrackParamMap;
        // Must run after extraContextMap is assigned, since it reads that field.
        setRecommendPackageName();
    }

    private void setRecommendPackageName() {
        if (null != extraContextMap) {
            // A present key with a non-String value gives "", so packageName=5 yields ""; a
            // missing key leaves the field null.
            if (extraContextMap.containsKey("packageName")) {
                Object packageName = extraContextMap.get("packageName");
                recommendPackageName = packageName instanceof String ? (String) packageName : "";
            }
        }
    }

    public Map<String, Object> getExtTrackParamMap() {
        return extTrackParamMap;
    }

    public Map<String, Object> getExtraContextMap() {
        return extraContextMap;
    }

    /**
     * Null when setGameNum was never called, so unboxing it would throw.
     */
    public Integer getGameNum() {
        return gameNum;
    }

    public List<GameTypeParam> getIntervenePackageList() {
        return intervenePackageList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<? extends BasePlayedGameItem> getPlayedGameList() {
        return playedGameList;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * Resource构造器
     */
    @Keep
    public static final class Builder {

        /**
         * 广告位ID
         */
        private String resourceId;
        private int renderType = 0;
        private int loadType = 0;
        private String templateType;
        private int jumpType = 1;
        private String mediaType = "";
        /**
         * 透传参数
         */
        private Map<String, Object> extTrackParamMap;
        /**
         * 携带的上下文参数,如packageName
         */
        private Map<String, Object> extraContextMap;
        /**
         * Both paging values stay 0 when their setters are not called.
         */
        private int pageSize;
        private int pageIndex;
        /**
         * 召回数量
         */
        private Integer gameNum;
        /**
         * 干预排序的游戏包名
         */
        private List<GameTypeParam> intervenePackageList;
        /**
         * 用户已玩过的游戏记录
         */
        private List<? extends BasePlayedGameItem> playedGameList;

        public Builder() {
        }

        public Resource build() {
            return new Resource(this);
        }

        public Builder setExtTrackParamMap(Map<String, Object> extTrackParamMap) {
            this.extTrackParamMap = extTrackParamMap;
            return this;
        }

        public Builder setExtraContextMap(Map<String, Object> extraContextMap) {
            this.extraContextMap = extraContextMap;
            return this;
        }

        public Builder setGameNum(Integer gameNum) {
            this.gameNum = gameNum;
            return this;
        }

        /**
         * Replaced if setPlayedGameList is later called with building enabled and a non-empty
         * list; in the reverse order this call wins.
         */
        public Builder setIntervenePackageList(List<GameTypeParam> intervenePackageList) {
            this.intervenePackageList = intervenePackageList;
            return this;
        }

        public Builder setJumpType(int jumpType) {
            this.jumpType = jumpType;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * 设置已玩游戏记录，可选地据此生成干预排序的游戏包名列表
         */
        public Builder setPlayedGameList(List<? extends BasePlayedGameItem> playedGameList,
                boolean buildIntervenePackageList) {
            this.playedGameList = playedGameList;

            // With the flag false, or a null or empty list, any earlier intervene list is left
            // unchanged.
            if (buildIntervenePackageList && null != playedGameList && !playedGameList.isEmpty()) {
                List<GameTypeParam> intervenePackageList = new ArrayList<>();
                // One param per item in list order, so two played games give a two-entry list; a
                // null item throws when getPackage_name is called on it.
                for (BasePlayedGameItem it : playedGameList) {
                    GameTypeParam param = new GameTypeParam(it.getPackage_name(),
                            it.getGameType());
                    intervenePackageList.add(param);
                }

                // A fresh list replaces any earlier one instead of being appended to it.
                this.intervenePackageList = intervenePackageList;
            }
            return this;
        }

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setTemplateType(String templateType) {
            this.templateType = templateType;
            return this;
        }
    }
}
