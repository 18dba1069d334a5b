/*
 * Bundles an optional extra video and extra image for an ad and passes them as a Parcelable. Each
 * part is written with writeParcelable and read back with its own class loader, video first and
 * then image, so the two methods must keep that order.
 */
package com.hihonor.adsdk.oversea.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/** 扩展广告素材  Extended ad material */
@Keep
public class ExpandAsset implements Parcelable {
    // 扩展广告视频素材  extend video material
    private Video expandVideo;

    // 扩展广告图片素材 extend img material
    private Img expandImage;

    /**
     * The only constructor takes a Parcel. A null video or image written by writeToParcel reads
     * back as null.
     */
    protected ExpandAsset(Parcel in) {
        expandVideo =  in.readParcelable(Video.class.getClassLoader());
        expandImage = in.readParcelable(Img.class.getClassLoader());
    }

    public static final Creator<ExpandAsset> CREATOR = new Creator<ExpandAsset>() {
        @Override
        public ExpandAsset createFromParcel(Parcel in) {
            return new ExpandAsset(in);
        }

        @Override
        public ExpandAsset[] newArray(int size) {
            return new ExpandAsset[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Img getExpandImage() {
        return expandImage;
    }

    public Video getExpandVideo() {
        return expandVideo;
    }

    public void setExpandImage(Img expandImage) {
        this.expandImage = expandImage;
    }

    public void setExpandVideo(Video expandVideo) {
        this.expandVideo = expandVideo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(expandVideo, flags);
        dest.writeParcelable(expandImage, flags);
    }
}
