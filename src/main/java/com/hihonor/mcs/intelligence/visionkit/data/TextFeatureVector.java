/*
 * Holds a model version string and three float arrays (base, ft and origin vectors), and moves
 * them between processes in two forms, a Parcel and a Bundle. convertToBundle writes the four
 * values under the BUNDLE_KEY_ constants. convertToVisionResult reads a reply Bundle back into
 * this same object, preferring a whole parcelled TextFeatureVector under image_text_match_output
 * and falling back to the individual keys. The Parcel order (three arrays, then the version) is
 * shared by writeToParcel and the Parcel constructor and must stay in step. Constructors, setters
 * and getters assign and return the array references as given.
 */
package com.hihonor.mcs.intelligence.visionkit.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 文本特征向量.
 */
@Keep
public class TextFeatureVector implements IDataProcessor<TextFeatureVector>, Parcelable {
    /**
     * 模型版本号字段key.
     */
    private static final String BUNDLE_KEY_VERSION = "key_model_version";
    /**
     * base文本特征向量字段key.
     */
    private static final String BUNDLE_KEY_BASE_FEATURE = "base_feature_vector";
    /**
     * ft文本特征向量字段key.
     */
    private static final String BUNDLE_KEY_FT_FEATURE = "ft_feature_vector";
    /**
     * 原始文本特征向量字段key.
     */
    private static final String BUNDLE_KEY_ORI_FEATURE = "origin_feature_vector";
    /**
     * parcelable creator.
     */
    public static final Parcelable.Creator<TextFeatureVector> CREATOR =
            new Parcelable.Creator<TextFeatureVector>() {
                @Override
                public TextFeatureVector createFromParcel(Parcel in) {
                    return new TextFeatureVector(in);
                }

                @Override
                public TextFeatureVector[] newArray(int size) {
                    return new TextFeatureVector[size];
                }
            };
    /**
     * 模型版本号.
     */
    private String mModelVersion;

    /**
     * base文本特征向量.
     */
    private float[] mBaseFeatureVector;

    /**
     * ft文本特征向量.
     */
    private float[] mFtFeatureVector;

    /**
     * 原始文本特征向量.
     */
    private float[] mOriFeatureVector;

    /**
     * Reads the three arrays and then the version, matching writeToParcel; an array written as
     * null is read back as null.
     */
    protected TextFeatureVector(Parcel in) {
        mBaseFeatureVector = in.createFloatArray();
        mFtFeatureVector = in.createFloatArray();
        mOriFeatureVector = in.createFloatArray();
        mModelVersion = in.readString();
    }

    public TextFeatureVector() {
    }

    /**
     * TextFeatureVector.
     *
     * @param modelVersion modelVersion
     * @param baseFeatureVector baseFeatureVector
     * @param ftFeatureVector ftFeatureVector
     * @param oriFeatureVector oriFeatureVector
     */
    public TextFeatureVector(String modelVersion, float[] baseFeatureVector,
                             float[] ftFeatureVector, float[] oriFeatureVector) {
        this.mModelVersion = modelVersion;
        this.mBaseFeatureVector = baseFeatureVector;
        this.mFtFeatureVector = ftFeatureVector;
        this.mOriFeatureVector = oriFeatureVector;
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        // These keys are the ones read in the fallback branch of convertToVisionResult, so a
        // Bundle built here can be read there, though it carries no resultCode.
        bundle.putString(BUNDLE_KEY_VERSION, getModelVersion());
        bundle.putFloatArray(BUNDLE_KEY_BASE_FEATURE, getBaseFeatureVector());
        bundle.putFloatArray(BUNDLE_KEY_FT_FEATURE, getFtFeatureVector());
        bundle.putFloatArray(BUNDLE_KEY_ORI_FEATURE, getOriFeatureVector());
        return bundle;
    }

    @Override
    public VisionResult<TextFeatureVector> convertToVisionResult(Bundle bundle) {
        int resultCode;
        if (bundle != null) {
            // The class loader must be set before getParcelable so the Bundle can find the
            // TextFeatureVector class when unmarshalling a value sent from another process.
            bundle.setClassLoader(getClass().getClassLoader());
            // getInt returns 0 when the key is absent, so a reply without resultCode reads as code
            // 0.
            resultCode = bundle.getInt("resultCode");
            // The typed parcel form wins: when it is present, all four fields come from it and the
            // loose keys are ignored.
            Parcelable parcelableTmp = bundle.getParcelable("image_text_match_output");
            if (parcelableTmp instanceof TextFeatureVector) {
                TextFeatureVector textFeatureVector = (TextFeatureVector) parcelableTmp;
                this.mBaseFeatureVector = textFeatureVector.getBaseFeatureVector();
                this.mFtFeatureVector = textFeatureVector.getFtFeatureVector();
                this.mOriFeatureVector = textFeatureVector.getOriFeatureVector();
                this.mModelVersion = textFeatureVector.getModelVersion();
            } else {
                // In the loose-key path, any missing key sets its field to null, overwriting what
                // this object held before.
                this.mBaseFeatureVector = bundle.getFloatArray(BUNDLE_KEY_BASE_FEATURE);
                this.mFtFeatureVector = bundle.getFloatArray(BUNDLE_KEY_FT_FEATURE);
                this.mOriFeatureVector = bundle.getFloatArray(BUNDLE_KEY_ORI_FEATURE);
                this.mModelVersion = bundle.getString(BUNDLE_KEY_VERSION);
            }
        } else {
            // A null Bundle yields code 101 and leaves every current field untouched.
            resultCode = 101;
        }
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float[] getBaseFeatureVector() {
        return mBaseFeatureVector;
    }

    public float[] getFtFeatureVector() {
        return mFtFeatureVector;
    }

    public String getModelVersion() {
        return mModelVersion;
    }

    public float[] getOriFeatureVector() {
        return mOriFeatureVector;
    }

    public void setBaseFeatureVector(float[] baseFeatureVector) {
        this.mBaseFeatureVector = baseFeatureVector;
    }

    public void setFtFeatureVector(float[] ftFeatureVector) {
        this.mFtFeatureVector = ftFeatureVector;
    }

    public void setModelVersion(String modelVersion) {
        this.mModelVersion = modelVersion;
    }

    public void setOriFeatureVector(float[] oriFeatureVector) {
        this.mOriFeatureVector = oriFeatureVector;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: base, ft and origin arrays, then the version
        // string.
        dest.writeFloatArray(mBaseFeatureVector);
        dest.writeFloatArray(mFtFeatureVector);
        dest.writeFloatArray(mOriFeatureVector);
        dest.writeString(mModelVersion);
    }
}
