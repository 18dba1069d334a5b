/*
 * Carries an image hash and its feature vector to and from the service, either through a Parcel or
 * wrapped whole in a Bundle. convertToBundle stores the object itself under
 * "bundle_key_clip_detect_info". convertToVisionResult reads that same key back, copies the fields
 * into this instance and returns the instance with a result code.
 */
package com.hihonor.mcs.intelligence.visionkit.data.clipLabel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.ImageFeatureVector;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import unnamed.KindDispatcher;

public class ClipLabelDetectInfo implements IDataProcessor<ClipLabelDetectInfo>, Parcelable {
    private static final String TAG = "ClipLabelDetectInfo";

    public static final Creator<ClipLabelDetectInfo> CREATOR = new Creator<ClipLabelDetectInfo>() {
        @Override
        public ClipLabelDetectInfo createFromParcel(Parcel source) {
            return new ClipLabelDetectInfo(source);
        }

        @Override
        public ClipLabelDetectInfo[] newArray(int size) {
            return new ClipLabelDetectInfo[size];
        }
    };

    private String hash;

    private ImageFeatureVector vector;

    public ClipLabelDetectInfo() {
    }

    public ClipLabelDetectInfo(String hash, ImageFeatureVector vector) {
        this.hash = hash;
        this.vector = vector;
    }

    /**
     * The read order must mirror writeToParcel: the hash string first, then the vector, read with
     * ImageFeatureVector's class loader so the nested Parcelable can be resolved.
     */
    protected ClipLabelDetectInfo(Parcel in) {
        hash = in.readString();
        vector = in.readParcelable(ImageFeatureVector.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Bundle convertToBundle() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_clip_detect_info", this);
        return bundle;
    }

    @Override
    public VisionResult<ClipLabelDetectInfo> convertToVisionResult(Bundle bundle) {
        // The code stays 101 when the bundle is null. Otherwise it is replaced by the helper's
        // value for the "resultCode" key, and then by 0 if a ClipLabelDetectInfo is found.
        int resultCode = 101;
        if (bundle == null) {
            VisionLog.error(TAG, "bundle is null");
        } else {
            resultCode = KindDispatcher.getBundleInt(bundle, "resultCode", ImageFeatureVector.class);
            final Parcelable parcelable = bundle.getParcelable("bundle_key_clip_detect_info");
            if (parcelable instanceof ClipLabelDetectInfo) {
                final ClipLabelDetectInfo info = (ClipLabelDetectInfo) parcelable;
                // The fields are copied into this object rather than the unparcelled one being
                // returned, so the caller's own instance holds the result. When the type check
                // fails, the fields keep their earlier values.
                this.hash = info.hash;
                this.vector = info.vector;
                resultCode = 0;
            } else {
                VisionLog.error(TAG, "parcelable is not a instance of ClipLabelDetectInfo");
            }

        }
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(hash);
        dest.writeParcelable(vector, flags);
    }

    public String getHash() {
        return hash;
    }

    public ImageFeatureVector getVector() {
        return vector;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setVector(ImageFeatureVector vector) {
        this.vector = vector;
    }
}
