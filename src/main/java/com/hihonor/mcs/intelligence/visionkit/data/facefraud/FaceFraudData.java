/*
 * Holds one face fraud check result: a boolean face type, the face rectangle and a score. It can
 * be sent as a Parcel or flattened into a Bundle by convertToBundle. convertToVisionResult refills
 * this instance in place. It prefers a whole FaceFraudData stored under one output key and
 * otherwise reads the same flat keys that convertToBundle writes.
 */
package com.hihonor.mcs.intelligence.visionkit.data.facefraud;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import unnamed.KindDispatcher;
import unnamed.TypedDispatcher;

/**
 * Model result
 */
public class FaceFraudData implements IDataProcessor<FaceFraudData>, Parcelable {
    public static final Creator<FaceFraudData> CREATOR = new Creator<FaceFraudData>() {
        @Override
        public FaceFraudData createFromParcel(Parcel in) {
            return new FaceFraudData(in);
        }

        @Override
        public FaceFraudData[] newArray(int size) {
            return new FaceFraudData[size];
        }
    };
    private static final String TAG = "FaceFraudData";
    private boolean faceType;
    /**
     * Location information rectangle
     */
    private Rect faceRect;
    /**
     * Model result fraction
     */
    private float faceScore;

    public FaceFraudData() {
    }

    /**
     * Only this constructor rejects a null rectangle. The default constructor, setFaceRect, Parcel
     * reading and the flat Bundle path can all leave faceRect null.
     */
    public FaceFraudData(boolean faceType, Rect faceRect, float faceScore) {
        this.faceType = faceType;
        if (faceRect == null) {
            throw new IllegalArgumentException("faceRect cannot be null");
        }
        this.faceRect = faceRect;
        this.faceScore = faceScore;
    }

    /**
     * Reads in writeToParcel order: one byte for faceType (any non-zero byte, not only 1, reads as
     * true), then the rectangle, then the score.
     */
    protected FaceFraudData(Parcel in) {
        faceType = in.readByte() != 0;
        faceRect = in.readParcelable(Rect.class.getClassLoader());
        faceScore = in.readFloat();
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_face_fraud_info_face_type", faceType);
        bundle.putParcelable("key_face_fraud_info_face_rect", faceRect);
        bundle.putFloat("key_face_fraud_info_face_score", faceScore);
        return bundle;
    }

    @Override
    public VisionResult<FaceFraudData> convertToVisionResult(Bundle extras) {
        int resultCode = 101;
        // A null Bundle leaves every field unchanged and still returns this instance, paired with
        // code 101.
        if (extras == null) {
            VisionLog.error(TAG, "bundle is null");
            return new VisionResult<>(resultCode, this);
        }
        // The outer code comes from KindDispatcher.getBundleInt, called with the resultCode key
        // and this class.
        resultCode = KindDispatcher.getBundleInt(extras, "resultCode", FaceFraudData.class);
        Parcelable parcelable = extras.getParcelable("key_face_fraud_info_output");
        // A FaceFraudData stored whole under the output key wins over the flat keys. Its fields
        // are copied in, and the rectangle is the same Rect object, not a copy, since getFaceRect
        // returns the field itself.
        if (parcelable instanceof FaceFraudData) {
            FaceFraudData dataTmp = (FaceFraudData) parcelable;
            this.faceType = dataTmp.isFaceType();
            this.faceRect = dataTmp.getFaceRect();
            this.faceScore = dataTmp.getFaceScore();
            return new VisionResult<>(resultCode, this);
        } else {
            // In this flat fallback, missing keys give false, null and 0.0f, so faceRect can end
            // up null here.
            this.faceType = extras.getBoolean("key_face_fraud_info_face_type");
            this.faceRect = extras.getParcelable("key_face_fraud_info_face_rect");
            this.faceScore = extras.getFloat("key_face_fraud_info_face_score");
            return new VisionResult<>(resultCode, this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Obtains the face rectangle.
     *
     * @return Returns the face rectangle.
     */
    public Rect getFaceRect() {
        return faceRect;
    }

    public float getFaceScore() {
        return faceScore;
    }

    public boolean isFaceType() {
        return faceType;
    }

    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
    }

    public void setFaceScore(float faceScore) {
        this.faceScore = faceScore;
    }

    public void setFaceType(boolean faceType) {
        this.faceType = faceType;
    }

    @NonNull
    @Override
    public String toString() {
        // The score and the closing brace are appended by
        // TypedDispatcher.appendFloatAndCharToBuilder; the rest of the text is built in this
        // method.
        return TypedDispatcher.appendFloatAndCharToBuilder(new StringBuilder().append("FaceFraudData{faceType=")
                .append(faceType)
                .append(", faceRect=")
                .append(faceRect)
                .append(", faceScore="), faceScore, '}');
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // true is written as byte 1 and false as 0.
        dest.writeByte((byte) (faceType ? 1 : 0));
        dest.writeParcelable(faceRect, flags);
        dest.writeFloat(faceScore);
    }
}
