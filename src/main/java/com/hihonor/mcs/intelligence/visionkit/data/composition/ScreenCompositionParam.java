/*
 * Holds screen composition inputs: face and clock rectangles as int arrays, an image mask as
 * bytes, scale and screen info strings, several numeric settings, a force flag and a minimum body
 * ratio. It moves between processes as a Parcelable, and the Parcel constructor reads twelve
 * fields in the same order writeToParcel writes them. The no-argument constructor fills every
 * array and string with an empty value and sets givenMinBodyRatio to 0.6. The full constructor
 * stores whatever it is given, including nulls.
 */
package com.hihonor.mcs.intelligence.visionkit.data.composition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * ScreenCompositionParam
 *
 */
public class ScreenCompositionParam implements Parcelable {
    private int[] faceRect;

    private byte[] imageMask;

    private String scale;

    private int numInterest;

    private int cropRule;

    private String screenInfo;

    private int screenSizeMin;

    private int[] clockRect;

    private int clockStyle;

    private float clockOverLayRatio;

    private boolean bForceComp;

    private float givenMinBodyRatio;

    /**
     * Avoids null arrays and strings, so getters and toString return empty values for an untouched
     * instance; bForceComp is not assigned here and stays false.
     */
    public ScreenCompositionParam() {
        faceRect = new int[0];
        imageMask = new byte[0];
        scale = "";
        numInterest = 0;
        cropRule = 0;
        screenInfo = "";
        screenSizeMin = 0;
        clockRect = new int[0];
        clockStyle = 0;
        clockOverLayRatio = 0;
        // The only nonzero default; every other numeric field starts at 0.
        givenMinBodyRatio = 0.6f;
    }

    /**
     * Does no checks and makes no copies: arrays are stored by reference and nulls are kept, so a
     * caller that later edits faceRect, imageMask or clockRect changes this object too.
     */
    public ScreenCompositionParam(int[] faceRect, byte[] imageMask, String scale, int numInterest, int cropRule,
                                  String screenInfo, int screenSizeMin, int[] clockRect, int clockStyle,
                                  float clockOverLayRatio, boolean bForceComp, float givenMinBodyRatio) {
        this.faceRect = faceRect;
        this.imageMask = imageMask;
        this.scale = scale;
        this.numInterest = numInterest;
        this.cropRule = cropRule;
        this.screenInfo = screenInfo;
        this.screenSizeMin = screenSizeMin;
        this.clockRect = clockRect;
        this.clockStyle = clockStyle;
        this.clockOverLayRatio = clockOverLayRatio;
        this.bForceComp = bForceComp;
        this.givenMinBodyRatio = givenMinBodyRatio;
    }

    /**
     * Reads the twelve fields in writeToParcel's order; adding a field means adding it at the same
     * position in both methods.
     */
    protected ScreenCompositionParam(Parcel in) {
        faceRect = in.createIntArray();
        imageMask = in.createByteArray();
        scale = in.readString();
        numInterest = in.readInt();
        cropRule = in.readInt();
        screenInfo = in.readString();
        screenSizeMin = in.readInt();
        clockRect = in.createIntArray();
        clockStyle = in.readInt();
        clockOverLayRatio = in.readFloat();
        // Any nonzero byte reads back as true; writeToParcel writes only 1 or 0.
        bForceComp = in.readByte() != 0;
        givenMinBodyRatio = in.readFloat();
    }

    public static final Creator<ScreenCompositionParam> CREATOR = new Creator<ScreenCompositionParam>() {
        @Override
        public ScreenCompositionParam createFromParcel(Parcel in) {
            return new ScreenCompositionParam(in);
        }

        @Override
        public ScreenCompositionParam[] newArray(int size) {
            return new ScreenCompositionParam[size];
        }
    };

    public float getClockOverLayRatio() {
        return clockOverLayRatio;
    }

    /**
     * Returns the stored array itself rather than a copy, so callers can change this object's
     * state through it; getFaceRect and getImageMask behave the same way.
     */
    public int[] getClockRect() {
        return clockRect;
    }

    public int getClockStyle() {
        return clockStyle;
    }

    public int getCropRule() {
        return cropRule;
    }

    public int[] getFaceRect() {
        return faceRect;
    }

    public float getGivenMinBodyRatio() {
        return givenMinBodyRatio;
    }

    public byte[] getImageMask() {
        return imageMask;
    }

    public int getNumInterest() {
        return numInterest;
    }

    public String getScale() {
        return scale;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public int getScreenSizeMin() {
        return screenSizeMin;
    }

    public boolean isForceComp() {
        return bForceComp;
    }

    public void setClockOverLayRatio(float clockOverLayRatio) {
        this.clockOverLayRatio = clockOverLayRatio;
    }

    public void setClockRect(int[] clockRect) {
        this.clockRect = clockRect;
    }

    public void setClockStyle(int clockStyle) {
        this.clockStyle = clockStyle;
    }

    public void setCropRule(int cropRule) {
        this.cropRule = cropRule;
    }

    public void setFaceRect(int[] faceRect) {
        this.faceRect = faceRect;
    }

    public void setForceComp(boolean forceComp) {
        bForceComp = forceComp;
    }

    public void setGivenMinBodyRatio(float givenMinBodyRatio) {
        this.givenMinBodyRatio = givenMinBodyRatio;
    }

    public void setImageMask(byte[] imageMask) {
        this.imageMask = imageMask;
    }

    public void setNumInterest(int numInterest) {
        this.numInterest = numInterest;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setScreenSizeMin(int screenSizeMin) {
        this.screenSizeMin = screenSizeMin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // faceRect, imageMask and clockRect can be null when set through the full constructor or
        // the setters; the array write methods record the null, and the matching create methods
        // return null on the reading side.
        dest.writeIntArray(faceRect);
        dest.writeByteArray(imageMask);
        dest.writeString(scale);
        dest.writeInt(numInterest);
        dest.writeInt(cropRule);
        dest.writeString(screenInfo);
        dest.writeInt(screenSizeMin);
        dest.writeIntArray(clockRect);
        dest.writeInt(clockStyle);
        dest.writeFloat(clockOverLayRatio);
        // The boolean is written as one byte because the Parcel constructor reads it back with
        // readByte.
        dest.writeByte((byte) (bForceComp ? 1 : 0));
        dest.writeFloat(givenMinBodyRatio);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field except imageMask; a null array prints as "null".
        return "ScreenCompositionParam{" +
                "faceRect=" + Arrays.toString(faceRect) +
                ", scale=" + scale +
                ", numInterest=" + numInterest +
                ", cropRule=" + cropRule +
                ", screenInfo=" + screenInfo +
                ", screenSizeMin=" + screenSizeMin +
                ", clockRect=" + Arrays.toString(clockRect) +
                ", clockStyle=" + clockStyle +
                ", clockOverLayRatio=" + clockOverLayRatio +
                ", bForceComp=" + bForceComp +
                ", givenMinBodyRatio=" + givenMinBodyRatio +
                ";";
    }
}
