/*
 * Holds image composition inputs, a face rectangle array, a scale string, a count of points of
 * interest and a crop rule, and carries them across process boundaries as a Parcelable. The Parcel
 * constructor reads the four fields in exactly the order writeToParcel writes them, so the two
 * must change together.
 */
package com.hihonor.mcs.intelligence.visionkit.data.composition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

/**
 * 图像构图参数
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ImageCompositionParam implements Parcelable {
    private int[] faceRect;

    private String scale;

    private int numInterest;

    private int cropRule;

    /**
     * Leaves faceRect and scale null and the ints at 0; writeIntArray and writeString accept null,
     * and the reading side gets null back.
     */
    public ImageCompositionParam() {
    }

    /**
     * Stores the array reference as given, so later changes by the caller show in this object and
     * in what gets parceled.
     */
    public ImageCompositionParam(int[] faceRect, String scale, int numInterest, int cropRule) {
        this.faceRect = faceRect;
        this.scale = scale;
        this.numInterest = numInterest;
        this.cropRule = cropRule;
    }

    /**
     * Reads the four fields in writeToParcel's order; adding a field means adding it at the same
     * position in both methods.
     */
    protected ImageCompositionParam(Parcel in) {
        faceRect = in.createIntArray();
        scale = in.readString();
        numInterest = in.readInt();
        cropRule = in.readInt();
    }

    public static final Creator<ImageCompositionParam> CREATOR = new Creator<ImageCompositionParam>() {
        @Override
        public ImageCompositionParam createFromParcel(Parcel in) {
            return new ImageCompositionParam(in);
        }

        @Override
        public ImageCompositionParam[] newArray(int size) {
            return new ImageCompositionParam[size];
        }
    };

    public int getCropRule() {
        return cropRule;
    }

    public int[] getFaceRect() {
        return faceRect;
    }

    public int getNumInterest() {
        return numInterest;
    }

    public String getScale() {
        return scale;
    }

    public void setCropRule(int cropRule) {
        this.cropRule = cropRule;
    }

    public void setFaceRect(int[] faceRect) {
        this.faceRect = faceRect;
    }

    public void setNumInterest(int numInterest) {
        this.numInterest = numInterest;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order must match the Parcel constructor: the int array, the string, then numInterest
        // and cropRule.
        dest.writeIntArray(faceRect);
        dest.writeString(scale);
        dest.writeInt(numInterest);
        dest.writeInt(cropRule);
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null faceRect instead of throwing.
        return "ImageCompositionParam{" +
                "faceRect=" + Arrays.toString(faceRect) +
                ", scale='" + scale + '\'' +
                ", numInterest=" + numInterest +
                ", cropRule=" + cropRule +
                '}';
    }
}
