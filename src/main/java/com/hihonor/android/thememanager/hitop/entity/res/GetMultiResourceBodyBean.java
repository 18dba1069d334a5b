/*
 * Holds the request body for a multi-resource query: the inherited base request fields plus recall
 * items, feature and widget-card values, a recommendation type, and target, scene and page
 * numbers. Gson maps each field to its @SerializedName key. For Parcel transport the superclass
 * writes its fields first and this class then appends its own seven in a fixed order, which the
 * Parcel constructor reads back in the same order.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetMultiResourceBodyBean extends GetResBaseBodyBean {
    /**
     * Starts as an empty list so the Parcel constructor has a list for readList to fill;
     * setRecallItems can still replace it, including with null.
     */
    @SerializedName("recallItems")
    private List<String> recallItems = new ArrayList<>();

    @SerializedName("specialFeature")
    private int specialFeature;

    @SerializedName("extraWidgetCard")
    private int extraWidgetCard;

    @SerializedName("aiRecommendType")
    private String aiRecommendType;

    @SerializedName("targetType")
    private int targetType;

    @SerializedName("sceneId")
    private int sceneId;

    @SerializedName("appPage")
    private int appPage;

    private int realResType;

    public String getAiRecommendType() {
        return aiRecommendType;
    }

    public int getAppPage() {
        return appPage;
    }

    public int getExtraWidgetCard() {
        return extraWidgetCard;
    }

    public int getRealResType() {
        return realResType;
    }

    public List<String> getRecallItems() {
        return recallItems;
    }

    public int getSceneId() {
        return sceneId;
    }

    public int getSpecialFeature() {
        return specialFeature;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setAiRecommendType(String aiRecommendType) {
        this.aiRecommendType = aiRecommendType;
    }

    public void setAppPage(int appPage) {
        this.appPage = appPage;
    }

    public void setExtraWidgetCard(int extraWidgetCard) {
        this.extraWidgetCard = extraWidgetCard;
    }

    public void setRealResType(int realResType) {
        this.realResType = realResType;
    }

    public void setRecallItems(List<String> recallItems) {
        this.recallItems = recallItems;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSpecialFeature(int specialFeature) {
        this.specialFeature = specialFeature;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public GetMultiResourceBodyBean() {
    }

    /**
     * super must run first because the base fields sit at the front of the Parcel; the reads below
     * mirror writeToParcel one for one, so a new field goes at the same position in both.
     */
    protected GetMultiResourceBodyBean(Parcel parcel) {
        super(parcel);
        specialFeature = parcel.readInt();
        extraWidgetCard = parcel.readInt();
        aiRecommendType = parcel.readString();
        targetType = parcel.readInt();
        sceneId = parcel.readInt();
        appPage = parcel.readInt();
        // readList appends into the existing list, so this relies on recallItems already being
        // non-null from its initializer.
        parcel.readList(recallItems, String.class.getClassLoader());
    }

    /**
     * Declared here so this subclass is rebuilt with its own fields instead of through the base
     * CREATOR.
     */
    public static final Creator<GetMultiResourceBodyBean> CREATOR = new Creator<GetMultiResourceBodyBean>() {
        @Override
        public GetMultiResourceBodyBean createFromParcel(Parcel in) {
            return new GetMultiResourceBodyBean(in);
        }

        @Override
        public GetMultiResourceBodyBean[] newArray(int size) {
            return new GetMultiResourceBodyBean[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        // Prints base fields through their getters, plus only extraWidgetCard and specialFeature
        // from this class.
        return "GetMultiResourceBodyBean{" + "snapShotVersion='" + getSnapShotVersion() + '\''
            + ", keyWord='" + getKeyWord() + '\'' + ", collectionId='" + getCollectionId() + '\''
            + ", categoryId='" + getCategoryId() + '\'' + ", rankListType=" + getRankListType()
            + ", pageSize='" + getPageSize() + '\'' + ", chargeFlag=" + getChargeFlag() + ", resType="
            + getResType() + ", aiCursor='" + getAiCursor() + '\'' + ", personalRecommendFlag='"
            + getPersonalRecommendFlag() + '\'' + ", favoriteFlag=" + getFavoriteFlag() + ", extraWidgetCard="
            + extraWidgetCard + ", specialFeature=" + specialFeature + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes its fields, or nothing when dest is null, before this class appends its
        // own.
        super.writeToParcel(dest, flags);
        if (dest == null) {
            return;
        }
        dest.writeInt(specialFeature);
        dest.writeInt(extraWidgetCard);
        dest.writeString(aiRecommendType);
        dest.writeInt(targetType);
        dest.writeInt(sceneId);
        dest.writeInt(appPage);
        dest.writeList(recallItems);
    }
}
