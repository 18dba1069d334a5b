/*
 * Request body for a widget query that adds an extra card count to the shared query fields and can
 * be passed between Android components as a Parcelable. The parcel constructor and writeToParcel
 * keep the same order, parent fields first and then extraWidgetCard as one int.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class GetWidgetBodyBean extends GetResBaseBodyBean {
    /**
     * Parcelable factory the platform uses to rebuild instances; createFromParcel goes through the
     * protected parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GetWidgetBodyBean> CREATOR = new Parcelable.Creator<GetWidgetBodyBean>() {
        @Override
        public GetWidgetBodyBean createFromParcel(Parcel in) {
            return new GetWidgetBodyBean(in);
        }

        @Override
        public GetWidgetBodyBean[] newArray(int size) {
            return new GetWidgetBodyBean[size];
        }
    };

    /**
     * 附带卡片数
     */
    @SerializedName("extraWidgetCard")
    private int extraWidgetCard;

    public int getExtraWidgetCard() {
        return this.extraWidgetCard;
    }

    public void setExtraWidgetCard(int extraWidgetCard) {
        this.extraWidgetCard = extraWidgetCard;
    }

    /**
     * super(in) must run first so the parent's fields are read in the order they were written;
     * reading extraWidgetCard earlier would shift every value that follows it.
     */
    protected GetWidgetBodyBean(Parcel in) {
        super(in);
        this.extraWidgetCard = in.readInt();
    }

    public GetWidgetBodyBean() {
        super();
    }

    /**
     * Lists the inherited query fields through their getters and then extraWidgetCard, giving a
     * readable form for logs.
     */
    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetWidgetBodyBean{");
        sb.append("snapShotVersion='").append(getSnapShotVersion()).append('\'');
        sb.append(", keyWord='").append(getKeyWord()).append('\'');
        sb.append(", collectionId='").append(getCollectionId()).append('\'');
        sb.append(", categoryId='").append(getCategoryId()).append('\'');
        sb.append(", rankListType=").append(getRankListType());
        sb.append(", pageSize='").append(getPageSize()).append('\'');
        sb.append(", chargeFlag=").append(getChargeFlag());
        sb.append(", resType=").append(getResType());
        sb.append(", aiCursor='").append(getAiCursor()).append('\'');
        sb.append(", personalRecommendFlag='").append(getPersonalRecommendFlag()).append('\'');
        sb.append(", favoriteFlag=").append(getFavoriteFlag()).append('\'');
        sb.append(", extraWidgetCard=").append(extraWidgetCard);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Writes extraWidgetCard after the parent's fields to match the read order in the parcel
     * constructor; when dest is null, this int is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (dest != null) {
            dest.writeInt(extraWidgetCard);
        }
    }
}
