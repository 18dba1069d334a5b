/*
 * Holds the video of a floating ad layer (its URL, width, height and duration) as a plain mutable
 * bean that can travel through an Android Parcel. writeToParcel and the protected Parcel
 * constructor, reached through CREATOR, must handle the four fields in the same order, because
 * Parcel values are read back by position.
 */
package com.hihonor.adsdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatLayerMaterial implements Parcelable {
    /**
     * Field videoUrl
     */
    private String videoUrl;

    /**
     * 悬浮广告内视频的宽度
     */
    private int videoWidth;

    /**
     * 悬浮广告内视频的高度
     */
    private int videoHeight;

    /**
     * 悬浮广告内视频的播放时间
     */
    private int videoDuration;

    public FloatLayerMaterial() {

    }

    public void setVideoUrl(String str) {
        this.videoUrl = str;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Reads in the order writeToParcel writes them (url, width, height, duration), so a new field
     * must be added at the same place in both.
     */
    protected FloatLayerMaterial(Parcel parcel) {
        this.videoUrl = parcel.readString();
        this.videoWidth = parcel.readInt();
        this.videoHeight = parcel.readInt();
        this.videoDuration = parcel.readInt();
    }

    public int getVideoDuration() {
        return this.videoDuration;
    }

    public void setVideoHeight(int i) {
        this.videoHeight = i;
    }

    public void setVideoWidth(int i) {
        this.videoWidth = i;
    }

    public void setVideoDuration(int i) {
        this.videoDuration = i;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<FloatLayerMaterial> CREATOR = new Creator<FloatLayerMaterial>() {
        @Override
        public FloatLayerMaterial createFromParcel(Parcel parcel) {
            return new FloatLayerMaterial(parcel);
        }

        @Override
        public FloatLayerMaterial[] newArray(int i) {
            return new FloatLayerMaterial[i];
        }
    };

    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null url is written by writeString and comes back as null from readString.
        parcel.writeString(this.videoUrl);
        parcel.writeInt(this.videoWidth);
        parcel.writeInt(this.videoHeight);
        parcel.writeInt(this.videoDuration);
    }
}
