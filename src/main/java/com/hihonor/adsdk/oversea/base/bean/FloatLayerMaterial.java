/*
 * Describes a video for a floating layer by its url, width, height and duration, and passes it as
 * a Parcelable. Fields are written and read in the order url, width, height, duration. The values
 * are plain ints with no checks, so a fresh instance reports 0 for each number and a null url
 * until its setters run.
 */
package com.hihonor.adsdk.oversea.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatLayerMaterial implements Parcelable {
    private String videoUrl;
    private int videoWidth;
    private int videoHeight;
    private int videoDuration;

    public FloatLayerMaterial() {

    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two int reads would not fail;
     * it would silently exchange, for example, width and height.
     */
    protected FloatLayerMaterial(Parcel in) {
        videoUrl = in.readString();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        videoDuration = in.readInt();
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(videoDuration);
    }

    public static final Creator<FloatLayerMaterial> CREATOR = new Creator<FloatLayerMaterial>() {
        @Override
        public FloatLayerMaterial createFromParcel(Parcel in) {
            return new FloatLayerMaterial(in);
        }

        @Override
        public FloatLayerMaterial[] newArray(int size) {
            return new FloatLayerMaterial[size];
        }
    };
}
