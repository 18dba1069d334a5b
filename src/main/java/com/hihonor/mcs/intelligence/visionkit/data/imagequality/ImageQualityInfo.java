/*
 * Carries an image quality score and rank across process boundaries, either as a Parcelable or as
 * a flat Bundle. convertToVisionResult fills this same instance from a service reply Bundle and
 * wraps it in a result. convertToBundle writes the flat keys that the reply parser's fallback
 * branch reads back. Both fields stay at -1 until a constructor, a setter or a successful
 * conversion sets them.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagequality;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

/**
 * 图像质量检测返回值类
 *
 *
 */
@SuppressWarnings("unused")
public class ImageQualityInfo implements IDataProcessor<ImageQualityInfo>, Parcelable {
    /**
     * 图像质量检测-打分模式
     *
     *
     */
    public static final int FUNC_GET_CLARITY = 0;

    /**
     * Rebuilds an instance through the Parcel constructor; Bundle.getParcelable relies on it when
     * unpacking the reply.
     */
    public static final Creator<ImageQualityInfo> CREATOR = new Creator<ImageQualityInfo>() {
        @Override
        public ImageQualityInfo createFromParcel(Parcel in) {
            return new ImageQualityInfo(in);
        }

        @Override
        public ImageQualityInfo[] newArray(int size) {
            return new ImageQualityInfo[size];
        }
    };

    private static final String TAG = "ImageQualityInfo";

    private static final String BUNDLE_KEY_IMAGE_QUALITY_SCORE =
            "image_quality_key_score";

    private static final String BUNDLE_KEY_IMAGE_QUALITY_RANK =
            "image_quality_key_rank";

    private float mScore = -1.0f;

    private int mRank = -1;

    /**
     * Reads the score first and the rank second, in the same order writeToParcel writes them;
     * swapping one side would misread both values.
     */
    protected ImageQualityInfo(Parcel in) {
        mScore = in.readFloat();
        mRank = in.readInt();
    }

    public ImageQualityInfo() {
    }

    public ImageQualityInfo(float score, int rank) {
        mRank = rank;
        mScore = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取图片质量等级
     *
     *
     * @return int
     */
    public int getRank() {
        return mRank;
    }

    /**
     * 获取图片质量得分
     *
     *
     * @return float
     */
    public float getScore() {
        return mScore;
    }

    /**
     * 设置图片质量等级
     *
     *
     * @param rank 等级
     */
    public void setRank(int rank) {
        mRank = rank;
    }

    /**
     * 设置图片质量分数
     *
     *
     * @param score 分数
     */
    public void setScore(float score) {
        mScore = score;
    }

    @Override
    public String toString() {
        return "ImageQualityInfo{"
                + "score: " + mScore
                + ", rank: " + mRank
                + '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        out.writeFloat(mScore);
        out.writeInt(mRank);
    }

    /**
     * 将包含图片质量结果的Bundle转换为VisionResult
     *
     *
     * @param data 包含结果的Bundle
     * @return 与DataType相对应的VisionResult类。
     */
    @Override
    public VisionResult<ImageQualityInfo> convertToVisionResult(Bundle data) {
        // 101 is returned when data is null, and in that case the fields keep their current
        // values.
        int resultCode = 101;
        if (data != null) {
            // Setting this class's loader lets the Bundle unmarshal an ImageQualityInfo stored
            // under image_quality_bundle_result.
            data.setClassLoader(ImageQualityInfo.class.getClassLoader());
            resultCode = data.getInt("resultCode", 101);
            // A nonzero reply code returns at once and leaves score and rank as they were, which
            // is -1 for a fresh instance.
            if (resultCode != 0) {
                return new VisionResult<>(resultCode, this);
            }
            Parcelable parcelableObj =
                    data.getParcelable("image_quality_bundle_result");
            if (parcelableObj instanceof ImageQualityInfo) {
                ImageQualityInfo info = (ImageQualityInfo) parcelableObj;
                mScore = info.getScore();
                mRank = info.getRank();
            } else {
                mScore = data.getFloat(BUNDLE_KEY_IMAGE_QUALITY_SCORE);
                mRank = data.getInt(BUNDLE_KEY_IMAGE_QUALITY_RANK);
            }
        }
        return new VisionResult<>(resultCode, this);
    }

    /**
     * 将此对象转换为Bundle
     *
     *
     * @return 与此数据对应的Bundle。
     */
    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putFloat(BUNDLE_KEY_IMAGE_QUALITY_SCORE, mScore);
        bundle.putInt(BUNDLE_KEY_IMAGE_QUALITY_RANK, mRank);
        return bundle;
    }
}
