/*
 * Holds the fields shared by resource request bodies: identifiers, keyword, collection, category
 * and tag filters, paging and ranking values, charge and favorite filters, designer data, feature
 * strings and flags, and a cache switch. Gson writes each field under its @SerializedName key, and
 * Parcelable support lets the same object be flattened into an Android Parcel. A subclass such as
 * GetMultiResourceBodyBean extends the Parcel layout by calling this class's Parcel constructor
 * and writeToParcel first and handling its own values after, so the base layout sits at the front.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

//资源请求base
public class GetResBaseBodyBean implements Parcelable {
    @SerializedName("snapShotVersion")
    private String snapShotVersion;

    @SerializedName("hitopId")
    private String hitopId;

    /**
     * A single String, not a collection, sent under the key hitopIdList.
     */
    @SerializedName("hitopIdList")
    private String hitopIdList;

    //商品id
    @SerializedName("productId")
    private String productId;

    @SerializedName("keyWord")
    private String keyWord;

    // 专辑ID
    @SerializedName("collectionId")
    private String collectionId;

    @SerializedName("categoryId")
    private String categoryId;

    //排行榜类型
    @SerializedName("rankListType")
    private int rankListType;

    //分页信息
    @SerializedName("cursor")
    private String cursor;

    @SerializedName("sign")
    private String sign;

    /**
     * pageSize is a String, unlike the int pageNum and rankCursor, and is parcelled with
     * writeString.
     */
    @SerializedName("pageSize")
    private String pageSize;

    //	付费或免费标签
    @SerializedName("chargeFlag")
    private int chargeFlag;

    @SerializedName("resType")
    private int resType;

    @SerializedName("aiCursor")
    private String aiCursor;

    //个人推荐标识
    @SerializedName("personalRecommendFlag")
    private String personalRecommendFlag;

    @SerializedName("udid")
    private String udid;

    @SerializedName("favoriteFlag")
    private int favoriteFlag;

    //设计师id
    @SerializedName("designerId")
    private String designerId;

    //是否设计师
    @SerializedName("isDesigner")
    private boolean isDesigner;

    @SerializedName("secondTagId")
    private String secondTagId;

    //排行榜分页信息
    @SerializedName("rankCursor")
    private int rankCursor;

    //当前页码
    @SerializedName("pageNum")
    private int pageNum;

    /**
     * Both feature values travel as plain strings; nothing in this class parses their contents.
     */
    @SerializedName("aoFeatureExtra")
    private String aoFeatureExtra;

    @SerializedName("liveWPFeatureList")
    private String liveWPFeatureList;

    @SerializedName("searchReportId")
    private String searchReportId;

    @SerializedName("favoriteTimeSortType")
    private String favoriteTimeSortType;

    @SerializedName("engineVersion")
    private String engineVersion;

    @SerializedName("showRanking")
    private int showRanking;

    /**
     * Starts as true and stays true unless setNeedApiCache, the JSON or a Parcel sets it to false.
     */
    @SerializedName("needApiCache")
    private boolean needApiCache = true;

    /**
     * Kept as a long so all 64 bits survive both the Gson and the Parcel round trip.
     */
    @SerializedName("apkFeatureFlags")
    private long apkFeatureFlags;

    @SerializedName("sectionId")
    private String sectionId;

    /**
     * Protected, so outside this package only subclasses call it; every field starts at its Java
     * default except needApiCache, which starts true.
     */
    protected GetResBaseBodyBean() {
    }

    /**
     * Reads every field in exactly the order writeToParcel writes them, which is not the
     * declaration order: snapShotVersion and showRanking come last. For example, writeToParcel
     * puts productId third, so the third read here must go to productId. A field added in one
     * method without the same position in the other shifts every later read onto the wrong value
     * or type.
     */
    protected GetResBaseBodyBean(Parcel in) {
        hitopId = in.readString();
        hitopIdList = in.readString();
        productId = in.readString();
        keyWord = in.readString();
        collectionId = in.readString();
        categoryId = in.readString();
        rankListType = in.readInt();
        cursor = in.readString();
        sign = in.readString();
        pageSize = in.readString();
        chargeFlag = in.readInt();
        resType = in.readInt();
        aiCursor = in.readString();
        personalRecommendFlag = in.readString();
        udid = in.readString();
        favoriteFlag = in.readInt();
        designerId = in.readString();
        isDesigner = in.readBoolean();
        secondTagId = in.readString();
        rankCursor = in.readInt();
        pageNum = in.readInt();
        aoFeatureExtra = in.readString();
        liveWPFeatureList = in.readString();
        searchReportId = in.readString();
        favoriteTimeSortType = in.readString();
        engineVersion = in.readString();
        needApiCache = in.readBoolean();
        // apkFeatureFlags is the only long; a long takes 8 bytes in the Parcel, so reading it with
        // readInt would consume only 4 and misalign every later field.
        apkFeatureFlags = in.readLong();
        sectionId = in.readString();
        snapShotVersion = in.readString();
        // This is the last base read; a subclass's own values start right after it.
        showRanking = in.readInt();
    }

    /**
     * Rebuilds a plain GetResBaseBodyBean from a Parcel; a subclass that adds to the Parcel layout
     * declares its own CREATOR so that it is not rebuilt as this base type.
     */
    public static final Creator<GetResBaseBodyBean> CREATOR =
        new Creator<GetResBaseBodyBean>() {
            @Override
            public GetResBaseBodyBean createFromParcel(Parcel in) {
                return new GetResBaseBodyBean(in);
            }

            @Override
            public GetResBaseBodyBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, as the Parcelable.Creator
                // contract expects.
                return new GetResBaseBodyBean[size];
            }
        };

    public String getAiCursor() {
        return aiCursor;
    }

    public String getAoFeatureExtra() {
        return aoFeatureExtra;
    }

    public long getApkFeatureFlags() {
        return apkFeatureFlags;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getChargeFlag() {
        return chargeFlag;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getCursor() {
        return cursor;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public int getFavoriteFlag() {
        return favoriteFlag;
    }

    public String getFavoriteTimeSortType() {
        return favoriteTimeSortType;
    }

    public String getHitopId() {
        return hitopId;
    }

    public String getHitopIdList() {
        return hitopIdList;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getLiveWPFeatureList() {
        return liveWPFeatureList;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getNeedApiCache() {
        return needApiCache;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPersonalRecommendFlag() {
        return personalRecommendFlag;
    }

    public String getProductId() {
        return productId;
    }

    public int getRankCursor() {
        return rankCursor;
    }

    public int getRankListType() {
        return rankListType;
    }

    public int getResType() {
        return resType;
    }

    public String getSearchReportId() {
        return searchReportId;
    }

    public String getSecondTagId() {
        return secondTagId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getShowRanking() {
        return showRanking;
    }

    public String getSign() {
        return sign;
    }

    public String getSnapShotVersion() {
        return snapShotVersion;
    }

    public String getUdid() {
        return udid;
    }

    /**
     * The accessor pair for this flag is isDesigner and setDesigner, not getIsDesigner.
     */
    public boolean isDesigner() {
        return isDesigner;
    }

    public void setAiCursor(String aiCursor) {
        this.aiCursor = aiCursor;
    }

    public void setAoFeatureExtra(String aoFeatureExtra) {
        this.aoFeatureExtra = aoFeatureExtra;
    }

    public void setApkFeatureFlags(long apkFeatureFlags) {
        this.apkFeatureFlags = apkFeatureFlags;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChargeFlag(int chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setDesigner(boolean isDesigner) {
        this.isDesigner = isDesigner;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setFavoriteFlag(int favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public void setFavoriteTimeSortType(String favoriteTimeSortType) {
        this.favoriteTimeSortType = favoriteTimeSortType;
    }

    public void setHitopId(String hitopId) {
        this.hitopId = hitopId;
    }

    public void setHitopIdList(String hitopIdList) {
        this.hitopIdList = hitopIdList;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLiveWPFeatureList(String liveWPFeatureList) {
        this.liveWPFeatureList = liveWPFeatureList;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setNeedApiCache(Boolean needApiCache) {
        this.needApiCache = needApiCache;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPersonalRecommendFlag(String personalRecommendFlag) {
        this.personalRecommendFlag = personalRecommendFlag;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRankCursor(int rankCursor) {
        this.rankCursor = rankCursor;
    }

    public void setRankListType(int rankListType) {
        this.rankListType = rankListType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setSearchReportId(String searchReportId) {
        this.searchReportId = searchReportId;
    }

    public void setSecondTagId(String secondTagId) {
        this.secondTagId = secondTagId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setShowRanking(int showRanking) {
        this.showRanking = showRanking;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSnapShotVersion(String snapShotVersion) {
        this.snapShotVersion = snapShotVersion;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints a subset of fields; productId, sign, udid, rankCursor, pageNum, aoFeatureExtra,
        // searchReportId, favoriteTimeSortType, sectionId and showRanking do not appear.
        return "GetResBaseBodyBean{" + "snapShotVersion='" + snapShotVersion + '\'' + ", hitopId='" + hitopId + '\''
            + ", hitopIdList='" + hitopIdList + '\'' + ", keyWord='" + keyWord + '\'' + ", collectionId='"
            + collectionId + '\'' + ", categoryId='" + categoryId + '\'' + ", rankListType=" + rankListType
            + ", cursor='" + cursor + '\'' + ", pageSize='" + pageSize + '\'' + ", chargeFlag=" + chargeFlag
            + ", resType=" + resType + ", aiCursor='" + aiCursor + '\'' + ", personalRecommendFlag='"
            + personalRecommendFlag + '\'' + ", favoriteFlag=" + favoriteFlag + ", designerId='" + designerId + '\''
            + ", isDesigner=" + isDesigner + ", secondTagId='" + secondTagId + '\'' + ", engineVersion='"
            + engineVersion + '\'' + ", liveWPFeatureList='" + liveWPFeatureList + '\'' + ", needApiCache='"
            + needApiCache + '\'' + ", apkFeatureFlags=" + apkFeatureFlags + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Returns without writing when dest is null; a subclass that calls super first must also
        // check dest itself, as GetMultiResourceBodyBean does.
        if (dest == null) {
            return;
        }
        // This sequence defines the Parcel layout read back by the Parcel constructor; subclasses
        // append after it, so inserting or reordering a write here also breaks their reads.
        dest.writeString(hitopId);
        dest.writeString(hitopIdList);
        dest.writeString(productId);
        dest.writeString(keyWord);
        dest.writeString(collectionId);
        dest.writeString(categoryId);
        dest.writeInt(rankListType);
        dest.writeString(cursor);
        dest.writeString(sign);
        dest.writeString(pageSize);
        dest.writeInt(chargeFlag);
        dest.writeInt(resType);
        dest.writeString(aiCursor);
        dest.writeString(personalRecommendFlag);
        dest.writeString(udid);
        dest.writeInt(favoriteFlag);
        dest.writeString(designerId);
        dest.writeBoolean(isDesigner);
        dest.writeString(secondTagId);
        dest.writeInt(rankCursor);
        dest.writeInt(pageNum);
        dest.writeString(aoFeatureExtra);
        dest.writeString(liveWPFeatureList);
        dest.writeString(searchReportId);
        dest.writeString(favoriteTimeSortType);
        dest.writeString(engineVersion);
        dest.writeBoolean(needApiCache);
        dest.writeLong(apkFeatureFlags);
        dest.writeString(sectionId);
        dest.writeString(snapShotVersion);
        dest.writeInt(showRanking);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the flattened fields contain file descriptors.
        return 0;
    }
}
