/*
 * Holds the label results for one image: its hash, the model version that produced them and an
 * array of ClipLabelContent entries. It travels either as a Parcel, holding the hash, the model
 * version and then the array in that order, or as a Bundle with one key per field.
 * convertToVisionResult fills this instance from such a Bundle and returns it with code 0. The
 * Parcel constructor and convertToVisionResult are marked as needing API level TIRAMISU.
 */
package com.hihonor.mcs.intelligence.visionkit.data.clipLabel;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import unnamed.ApiCompat2;
import unnamed.CommonHelper;
import unnamed.IntentDataUtils;

public class ClipLabelResult implements IDataProcessor<ClipLabelResult>, Parcelable {
    private static final String TAG = "ClipLabelResult";

    public static final Creator<ClipLabelResult> CREATOR = new Creator<ClipLabelResult>() {
        // The creator carries the same API level requirement as the constructor it calls.
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        @Override
        public ClipLabelResult createFromParcel(Parcel source) {
            return new ClipLabelResult(source);
        }

        @Override
        public ClipLabelResult[] newArray(int size) {
            return new ClipLabelResult[size];
        }
    };

    /**
     * 图片hash值
     */
    private String hash;

    /**
     * 模型版本
     */
    private String modelVersion;

    /**
     * 标签返回结果
     */
    private ClipLabelContent[] clipLabelContents;

    public ClipLabelResult() {
    }

    public ClipLabelResult(String hash, String modelVersion, ClipLabelContent[] clipLabelContents) {
        this.hash = hash;
        this.modelVersion = modelVersion;
        this.clipLabelContents = clipLabelContents;
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    protected ClipLabelResult(Parcel in) {
        hash = in.readString();
        modelVersion = in.readString();
        // Reads the array that writeToParcel writes with writeParcelableArray, using
        // ClipLabelContent's class loader, and casts the result to the element type.
        clipLabelContents = (ClipLabelContent[]) ApiCompat2.readClipLabelContents(in,
                ClipLabelContent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Bundle convertToBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString("bundle_key_image_hash", hash);
        bundle.putString("bundle_key_clip_label_model_version", modelVersion);
        // These three keys must match the ones read back in convertToVisionResult, which reads the
        // array through IntentDataUtils rather than directly.
        bundle.putParcelableArray("bundle_key_clip_label_contents", clipLabelContents);
        return bundle;
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    public VisionResult<ClipLabelResult> convertToVisionResult(Bundle bundle) {
        if (bundle == null) {
            // A null bundle returns an error result with code 101 and no data, and the fields stay
            // untouched.
            return CommonHelper.errorResult(TAG, "input bundle is null.", 101, null);
        }
        // Missing keys leave the fields null instead of causing a failure. The code is 0 for any
        // non-null bundle, whatever it contains.
        hash = bundle.getString("bundle_key_image_hash");
        modelVersion = bundle.getString("bundle_key_clip_label_model_version");
        clipLabelContents = (ClipLabelContent[]) IntentDataUtils.getClipLabelContents(bundle);
        return new VisionResult<>(0, this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(hash);
        dest.writeString(modelVersion);
        dest.writeParcelableArray(clipLabelContents, flags);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("hash=").append(hash)
                .append(", modelVersion=").append(modelVersion)
                .append(", clipLabelContents={");
        // A null array prints as "{}". Entries are joined with no separator, for example "[Id=1,
        // level=2][Id=3, level=0]". The built text is also written to the info log on each call.
        if (clipLabelContents != null) {
            for (ClipLabelContent clipLabelContent : clipLabelContents) {
                sb.append(clipLabelContent.toString());
            }
        }
        sb.append("}");
        VisionLog.info(TAG, "to string : " + sb.toString());
        return sb.toString();
    }

    public ClipLabelContent[] getClipLabelContents() {
        return clipLabelContents;
    }

    public String getHash() {
        return hash;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setClipLabelContents(ClipLabelContent[] clipLabelContents) {
        this.clipLabelContents = clipLabelContents;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }
}
