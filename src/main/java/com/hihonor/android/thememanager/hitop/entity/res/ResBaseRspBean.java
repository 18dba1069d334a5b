/*
 * Generic Gson model for resource list responses; it adds paging cursors, pricing, recommendation
 * metadata and the item list to BaseResponse. Subclasses such as GetThemeRspBean and
 * GetWallpaperRspBean fix the type parameter T, and Gson reads that concrete item type from their
 * generic superclass when it parses the list. Getters and setters pass values through without
 * checks, and int fields read 0 when their keys are absent.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.thememanager.hitop.entity.BaseResponse;

import java.util.List;

public class ResBaseRspBean<T> extends BaseResponse {
    @SerializedName("symbol")
    private String symbol;

    /**
     * 币种
     */
    @SerializedName("currency")
    private String currency;

    /**
     * 推荐算法id
     */
    @SerializedName("algoId")
    private String algoId;

    /**
     * 算法 trace id
     */
    @SerializedName("algoTraceId")
    private int algoTraceId;

    /**
     * 深度链接
     */
    @SerializedName("deepLink")
    private String deepLink;

    /**
     * 默认推荐板块
     */
    @SerializedName("defSectionId")
    private String defSectionId;

    /**
     * H5打开地址
     */
    @SerializedName("urlAndParams")
    private String urlAndParams;

    @SerializedName("fileHost")
    private String fileHost;

    /**
     * 可用币数
     */
    @SerializedName("availableCoins")
    private int availableCoins;

    /**
     * 页面号
     */
    @SerializedName("pageNum")
    private int pageNum;

    /**
     * ai猜你喜欢游标
     */
    @SerializedName("aiCursor")
    private int aiCursor;

    /**
     * 榜单游标
     */
    @SerializedName("rankCursor")
    private int rankCursor;

    @SerializedName("cardType")
    private int cardType;

    /**
     * Gson fills this list from whichever of resourceList, list or nfcThemeInfoList appears in the
     * JSON; if more than one appears, the last one parsed wins, and the list stays null when none
     * is present.
     */
    @SerializedName(value = "resourceList", alternate = {"list", "nfcThemeInfoList"})
    private List<T> resourceList;

    /**
     * 会员角标
     */
    @SerializedName("vipTag")
    private int vipTag;

    /**
     * 快照版本号
     */
    @SerializedName("snapVersion")
    private String snapVersion;

    /**
     * 快照中总的数据条数
     */
    @SerializedName("searchTotal")
    private int total;

    @SerializedName("lastUpdateTime")
    private String lastUpdateTime;

    /**
     * aiCursor and rankCursor are kept apart from the general cursor field, and each reads 0 when
     * its key is missing.
     */
    public int getAiCursor() {
        return aiCursor;
    }

    public String getAlgoId() {
        return algoId;
    }

    public int getAlgoTraceId() {
        return algoTraceId;
    }

    public int getAvailableCoins() {
        return availableCoins;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Backed by the cursor field declared at the end of the class, which is read from the JSON key
     * cursor and reads 0 when that key is absent.
     */
    public int getCursor() {
        return cursor;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDefSectionId() {
        return defSectionId;
    }

    public String getFileHost() {
        return fileHost;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getRankCursor() {
        return rankCursor;
    }

    /**
     * Elements have the subclass's item type only when the response is parsed through a subclass
     * that fixes T; if the raw class is parsed instead, Gson produces maps.
     */
    public List<T> getResourceList() {
        return resourceList;
    }

    public String getSnapVersion() {
        return snapVersion;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * total is read from the JSON key searchTotal, so a response that carries only a key named
     * total leaves this value at 0.
     */
    public int getTotal() {
        return total;
    }

    public String getUrlAndParams() {
        return urlAndParams;
    }

    public int getVipTag() {
        return vipTag;
    }

    public void setAiCursor(int aiCursor) {
        this.aiCursor = aiCursor;
    }

    public void setAlgoId(String algoId) {
        this.algoId = algoId;
    }

    public void setAlgoTraceId(int algoTraceId) {
        this.algoTraceId = algoTraceId;
    }

    public void setAvailableCoins(int availableCoins) {
        this.availableCoins = availableCoins;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDefSectionId(String defSectionId) {
        this.defSectionId = defSectionId;
    }

    public void setFileHost(String fileHost) {
        this.fileHost = fileHost;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setRankCursor(int rankCursor) {
        this.rankCursor = rankCursor;
    }

    public void setResourceList(List<T> resourceList) {
        this.resourceList = resourceList;
    }

    public void setSnapVersion(String snapVersion) {
        this.snapVersion = snapVersion;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUrlAndParams(String urlAndParams) {
        this.urlAndParams = urlAndParams;
    }

    public void setVipTag(int vipTag) {
        this.vipTag = vipTag;
    }

    /**
     * 游标
     */
    @SerializedName("cursor")
    private int cursor;
}
