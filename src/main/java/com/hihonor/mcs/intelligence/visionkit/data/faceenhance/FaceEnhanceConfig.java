/*
 * Holds the face enhancement configuration: whether face detection is needed, an enhancement type,
 * and a feature bit mask selecting quality detection, enhancement, or both. It is Parcelable, and
 * the Parcel constructor reads the byte flag and the two ints in the order writeToParcel writes
 * them. The static isNeed helpers each test a given mask for one feature bit.
 */
package com.hihonor.mcs.intelligence.visionkit.data.faceenhance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于保存相关模块配置选项
 */
public class FaceEnhanceConfig implements Parcelable {
    /**
     * FEATURE_QUALITY_DETECT_MODEL
     */
    public static final int FEATURE_QUALITY_DETECT_MODEL = 0x0002;

    /**
     * FEATURE_ENHANCE_MODEL
     */
    public static final int FEATURE_ENHANCE_MODEL = 0x0004;

    /**
     * FEATURE_ALL
     */
    public static final int FEATURE_ALL = FEATURE_QUALITY_DETECT_MODEL | FEATURE_ENHANCE_MODEL;

    public static final Creator<FaceEnhanceConfig> CREATOR = new Creator<FaceEnhanceConfig>() {
        @Override
        public FaceEnhanceConfig createFromParcel(Parcel in) {
            return new FaceEnhanceConfig(in);
        }

        @Override
        public FaceEnhanceConfig[] newArray(int size) {
            return new FaceEnhanceConfig[size];
        }
    };
    private static final String TAG = "FaceEnhanceConfig";
    /**
     * 是否需要人脸检测
     */
    private boolean isNeedFaceDetect;

    /**
     * 人像增强类型
     */
    private int enhanceType;

    /**
     * 功能选择，是否需要质量评估及人像增强模型
     */
    private int featureType = FEATURE_ALL;

    public FaceEnhanceConfig() {
    }

    /**
     * Sets the mask and the detection flag but leaves enhanceType at 0. The no-argument
     * constructor instead keeps featureType at FEATURE_ALL (0x0006) and detection off.
     */
    public FaceEnhanceConfig(int type, boolean isNeedDetect) {
        this.featureType = type;
        this.isNeedFaceDetect = isNeedDetect;
    }

    protected FaceEnhanceConfig(Parcel in) {
        // The boolean travels as a single byte, written as 1 or 0; any nonzero byte reads back as
        // true.
        isNeedFaceDetect = in.readByte() != (byte) 0;
        enhanceType = in.readInt();
        featureType = in.readInt();
    }

    /**
     * 检查是否是人像增强类型
     */
    public static boolean isNeedEnhance(int type) {
        // Tests only the enhancement bit, so masks 0x0006 and 0x0004 pass while 0x0002 does not;
        // other set bits do not affect the answer.
        return (type & FEATURE_ENHANCE_MODEL) == FEATURE_ENHANCE_MODEL;
    }

    /**
     * 检查是否是评估类型
     */
    public static boolean isNeedQualityDetect(int type) {
        // Tests only the quality bit: 0x0006 and 0x0002 pass, 0x0004 does not.
        return (type & FEATURE_QUALITY_DETECT_MODEL) == FEATURE_QUALITY_DETECT_MODEL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getEnhanceType() {
        return enhanceType;
    }

    public int getFeatureType() {
        return featureType;
    }

    public boolean isNeedFaceDetect() {
        return isNeedFaceDetect;
    }

    public void setEnhanceType(int enhanceType) {
        this.enhanceType = enhanceType;
    }

    public void setFeatureType(int type) {
        this.featureType = type;
    }

    public void setNeedFaceDetect(boolean needFaceDetect) {
        isNeedFaceDetect = needFaceDetect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: flag byte, enhanceType, then featureType.
        dest.writeByte((byte) (isNeedFaceDetect ? 1 : 0));
        dest.writeInt(enhanceType);
        dest.writeInt(featureType);
    }
}
