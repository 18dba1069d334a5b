/*
 * Holds one image's feature vector together with its model version, and carries them across the
 * binder either as a Parcelable or as a Bundle under fixed keys. The Parcel form writes the vector
 * before the version, and the constructor reads them back in the same order.
 */
package com.hihonor.mcs.intelligence.visionkit.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The feature vector the vision engine computed for one image, with the version of the model
 * that computed it (vectors of different model versions can't be compared).
 */
@Keep
public class ImageFeatureVector implements Parcelable {
    /**
     * These are the keys that convertToBundle writes; any reader of the Bundle must use the same
     * strings.
     */
    private static final String BUNDLE_KEY_VERSION = "key_model_version";
    private static final String BUNDLE_KEY_FEATURE = "image_feature_vector";

    public static final Parcelable.Creator<ImageFeatureVector> CREATOR =
            new Parcelable.Creator<ImageFeatureVector>() {
                @Override
                public ImageFeatureVector createFromParcel(Parcel in) {
                    return new ImageFeatureVector(in);
                }

                @Override
                public ImageFeatureVector[] newArray(int size) {
                    return new ImageFeatureVector[size];
                }
            };

    private String mModelVersion;

    private float[] mFeatureVector;

    /**
     * Leaves both fields null, so convertToBundle stores null under both keys until the setters
     * fill them.
     */
    public ImageFeatureVector() {
    }

    public ImageFeatureVector(String modelVersion, float[] featureVector) {
        this.mModelVersion = modelVersion;
        this.mFeatureVector = featureVector;
    }

    protected ImageFeatureVector(Parcel in) {
        // createFloatArray restores a null vector written by writeFloatArray as null, so an object
        // without a vector survives the round trip.
        mFeatureVector = in.createFloatArray();
        mModelVersion = in.readString();
    }

    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_VERSION, mModelVersion);
        bundle.putFloatArray(BUNDLE_KEY_FEATURE, mFeatureVector);
        return bundle;
    }

    public String getModelVersion() {
        return mModelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.mModelVersion = modelVersion;
    }

    public float[] getFeatureVector() {
        // Returns the stored array itself, so changes the caller makes show up in this object and
        // in later Bundles or Parcels.
        return mFeatureVector;
    }

    public void setFeatureVector(float[] featureVector) {
        this.mFeatureVector = featureVector;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: vector, then version.
        dest.writeFloatArray(mFeatureVector);
        dest.writeString(mModelVersion);
    }
}
