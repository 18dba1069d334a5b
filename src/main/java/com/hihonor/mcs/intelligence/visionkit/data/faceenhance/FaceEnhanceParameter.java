/*
 * Holds the face enhancement request parameters, a maximum face count (default 10) and an
 * all-image flag (default true). It carries them as a Parcelable or as a Bundle. convertToBundle
 * writes both values and convertToVisionResult reads them back into this same instance, so the two
 * key strings must match in both methods.
 */
package com.hihonor.mcs.intelligence.visionkit.data.faceenhance;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

/**
 * 图片增强参数基类
 */
public class FaceEnhanceParameter implements Parcelable, IDataProcessor<FaceEnhanceParameter> {
    public static final Creator<FaceEnhanceParameter> CREATOR = new Creator<FaceEnhanceParameter>() {
        @Override
        public FaceEnhanceParameter createFromParcel(Parcel in) {
            return new FaceEnhanceParameter(in);
        }

        @Override
        public FaceEnhanceParameter[] newArray(int size) {
            return new FaceEnhanceParameter[size];
        }
    };

    private int maxCount = 10;

    private boolean enhanceAll = true;

    /**
     * Reads maxCount as an int and then enhanceAll as one byte, matching writeToParcel; any
     * nonzero byte means true.
     */
    protected FaceEnhanceParameter(Parcel in) {
        maxCount = in.readInt();
        enhanceAll = (in.readByte() != (byte) 0);
    }

    public FaceEnhanceParameter() {
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("face_enhance_params_max_counts", maxCount);
        bundle.putBoolean("face_enhance_params_enhance_all", enhanceAll);
        return bundle;
    }

    @Override
    public VisionResult<FaceEnhanceParameter> convertToVisionResult(Bundle data) {
        // A null Bundle gives code 101 with no payload, and this object is left untouched.
        if (data == null) {
            return new VisionResult<>(101, null);
        }
        // The outer code comes from the resultCode key, defaulting to 101, which convertToBundle
        // does not write.
        int resultCode = data.getInt("resultCode", 101);
        // Missing keys read as 0 and false, not the field defaults of 10 and true, so a Bundle
        // lacking them overwrites those defaults.
        this.setMaxCount(data.getInt("face_enhance_params_max_counts"));
        this.setEnhanceAll(data.getBoolean("face_enhance_params_enhance_all"));
        return new VisionResult<>(resultCode, this);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 用于人像增强的最大人数
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 是否全画面人像增强
     *
     * @return boolean
     */
    public boolean isEnhanceAll() {
        return enhanceAll;
    }

    public void setEnhanceAll(boolean enhanceAll) {
        this.enhanceAll = enhanceAll;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "FaceEnhanceParameter{" + "maxCount=" + maxCount + ", enhanceAll=" + enhanceAll + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxCount);
        dest.writeByte((byte) (enhanceAll ? 1 : 0));
    }
}
