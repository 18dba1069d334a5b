package com.hihonor.adsdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/** 广告图片素材  Ad picture material */
@Keep
public class Img implements Parcelable {

    // 广告图片下载地址  ad pic download url.
    private String imgUrl;

    // 广告图片宽 ad pic width
    private int imgWidth;

    // 广告图片高 ad pic height
    private int imgHeight;

    /**
     * There is no public constructor, so instances come from CREATOR. Reads url, width, then
     * height, exactly as writeToParcel writes them.
     */
    protected Img(Parcel in) {
        imgUrl = in.readString();
        imgWidth = in.readInt();
        imgHeight = in.readInt();
    }

    public static final Creator<Img> CREATOR = new Creator<Img>() {
        @Override
        public Img createFromParcel(Parcel in) {
            return new Img(in);
        }

        @Override
        public Img[] newArray(int size) {
            return new Img[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    /**
     * Dimensions never set are written as 0; keep this order aligned with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeInt(imgWidth);
        dest.writeInt(imgHeight);
    }
}
