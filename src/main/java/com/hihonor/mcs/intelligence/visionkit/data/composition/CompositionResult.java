/*
 * Carries composition output, a list of bounding boxes and a depth-of-field flag, and moves it
 * across Bundle and Parcel boundaries. convertToBundle writes the two fields under their own keys.
 * convertToVisionResult reads a result code and a whole CompositionResult parcelable from a
 * received bundle, copies its fields into this object and wraps this object in a VisionResult.
 * writeToParcel and the Parcel constructor must write and read the list and then the flag in the
 * same order.
 */
package com.hihonor.mcs.intelligence.visionkit.data.composition;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.BoundingBox;
import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.KindDispatcher;

/**
 * Tells code shrinkers to keep this class and its name intact.
 */
@Keep
public class CompositionResult implements IDataProcessor<CompositionResult>, Parcelable {

    private static final String TAG = "CompositionResult";

    private static final String BUNDLE_KEY_BOUNDING_BOX = "boundingBox";
    private static final String BUNDLE_KEY_IS_DEPTH_OF_FILED = "isDepthOfFiled";

    private List<BoundingBox> boundingBoxList;

    private boolean isDepthOfFiled;

    public CompositionResult(List<BoundingBox> boundingBoxList) {
        this.boundingBoxList = boundingBoxList;
    }

    public CompositionResult() {
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        // The cast requires boundingBoxList to be an ArrayList or null; any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList(BUNDLE_KEY_BOUNDING_BOX, (ArrayList<? extends Parcelable>) boundingBoxList);
        bundle.putBoolean(BUNDLE_KEY_IS_DEPTH_OF_FILED, isDepthOfFiled);
        return bundle;
    }

    @Override
    public VisionResult<CompositionResult> convertToVisionResult(Bundle bundle) {
        // A null bundle yields code 101 with this object unchanged.
        if (bundle == null) {
            VisionLog.error(TAG, "bundle isn null");
            return new VisionResult<>(101, this);
        }
        int visionResultCode = KindDispatcher.getBundleInt(
                bundle, "resultCode", CompositionResult.class);
        // This reads a different key from the ones convertToBundle writes, so a bundle built by
        // convertToBundle does not supply the fields copied here.
        Parcelable parcelable = bundle.getParcelable("image_composition_output");
        if (parcelable instanceof CompositionResult) {
            CompositionResult result = (CompositionResult) parcelable;
            this.boundingBoxList = result.getBoundingBoxList();
            this.isDepthOfFiled = result.isDepthOfFiled();
        } else {
            // If the entry is missing or of another type, this object keeps its earlier fields and
            // the result code read above is still returned.
            VisionLog.error(TAG, "parcelable is not CompositionResult");
        }
        return new VisionResult<>(visionResultCode, this);
    }

    public List<BoundingBox> getBoundingBoxList() {
        return boundingBoxList;
    }

    public boolean isDepthOfFiled() {
        return isDepthOfFiled;
    }

    public void setBoundingBoxList(List<BoundingBox> boundingBoxList) {
        this.boundingBoxList = boundingBoxList;
    }

    public void setDepthOfFiled(boolean depthOfFiled) {
        isDepthOfFiled = depthOfFiled;
    }

    protected CompositionResult(Parcel in) {
        boundingBoxList = in.createTypedArrayList(BoundingBox.CREATOR);
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isDepthOfFiled = in.readByte() != 0;
    }

    /**
     * Parcel and Bundle.getParcelable use this creator to rebuild instances through the protected
     * Parcel constructor.
     */
    public static final Creator<CompositionResult> CREATOR = new Creator<CompositionResult>() {
        @Override
        public CompositionResult createFromParcel(Parcel in) {
            return new CompositionResult(in);
        }

        @Override
        public CompositionResult[] newArray(int size) {
            return new CompositionResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads: the typed list first, then the
        // flag byte.
        dest.writeTypedList(boundingBoxList);
        dest.writeByte((byte) (isDepthOfFiled ? 1 : 0));
    }

    @NonNull
    @Override
    public String toString() {
        // Builds text such as "CompositionResult{<box1>;<box2>;isDepthOfFiled: true.", writing
        // "null," for a null box and no boxes at all when the list is null.
        StringBuilder boundingBoxBuilder = new StringBuilder();
        boundingBoxBuilder.append("CompositionResult{");
        if (boundingBoxList != null) {
            for (BoundingBox box : boundingBoxList) {
                if (box == null) {
                    boundingBoxBuilder.append("null,");
                } else {
                    boundingBoxBuilder.append(box.toString());
                }
                boundingBoxBuilder.append(";");
            }
        }
        return boundingBoxBuilder
                .append("isDepthOfFiled: ")
                .append(isDepthOfFiled)
                .append(".")
                .toString();
    }
}
