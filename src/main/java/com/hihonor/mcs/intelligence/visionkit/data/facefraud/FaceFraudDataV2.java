/*
 * Extends the face fraud result with a tracking ID and a smoothing flag, keeping the face type,
 * rectangle and score of the first form. Data moves three ways: as a Parcel, as a flat Bundle from
 * convertToBundle, or through convertToVisionResult. That method refills this instance either from
 * a whole FaceFraudDataV2 under the output key or from the flat keys. The flat keys for type,
 * rectangle and score have the same names as in FaceFraudData, plus two more for the ID and the
 * flag. The flat Bundle path replaces a missing rectangle with an empty one, and writeToParcel
 * refuses a null one.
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

/**
 * Model result
 */
public class FaceFraudDataV2 implements IDataProcessor<FaceFraudDataV2>, Parcelable {
    public static final Creator<FaceFraudDataV2> CREATOR = new Creator<FaceFraudDataV2>() {
        @Override
        public FaceFraudDataV2 createFromParcel(Parcel in) {
            return new FaceFraudDataV2(in);
        }

        @Override
        public FaceFraudDataV2[] newArray(int size) {
            return new FaceFraudDataV2[size];
        }
    };
    /**
     * The tag string is the same one FaceFraudData uses, so log lines from both classes share one
     * tag.
     */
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
    /**
     * Facial tracking ID
     */
    private int faceId;
    /**
     * Whether the result has been smoothed.
     */
    private boolean isSmoothed;

    public FaceFraudDataV2() {
    }

    /**
     * A null rectangle is rejected here and again in writeToParcel. The default constructor leaves
     * faceRect null until a setter or convertToVisionResult fills it.
     */
    public FaceFraudDataV2(boolean faceType, Rect faceRect, float faceScore, int faceId, boolean isSmoothed) {
        this.faceType = faceType;
        if (faceRect == null) {
            throw new IllegalArgumentException("faceRect cannot be null");
        }
        this.faceRect = faceRect;
        this.faceScore = faceScore;
        this.faceId = faceId;
        this.isSmoothed = isSmoothed;
    }

    /**
     * Must mirror writeToParcel: type byte, rectangle, score, ID, smoothing byte. The rectangle is
     * not checked on this side; writeToParcel already refuses to write a null one.
     */
    protected FaceFraudDataV2(Parcel in) {
        faceType = in.readByte() != 0;
        faceRect = in.readParcelable(Rect.class.getClassLoader());
        faceScore = in.readFloat();
        faceId = in.readInt();
        isSmoothed = in.readByte() != 0;
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_face_fraud_info_face_type", faceType);
        bundle.putParcelable("key_face_fraud_info_face_rect", faceRect);
        bundle.putFloat("key_face_fraud_info_face_score", faceScore);
        bundle.putInt("key_face_fraud_info_face_id", faceId);
        bundle.putBoolean("key_face_fraud_info_is_smoothed", isSmoothed);
        return bundle;
    }

    @Override
    public VisionResult<FaceFraudDataV2> convertToVisionResult(Bundle extras) {
        int resultCode = 101;
        // With a null Bundle the fields are untouched, and this instance comes back with code 101.
        if (extras == null) {
            VisionLog.error(TAG, "bundle is null");
            return new VisionResult<>(resultCode, this);
        }
        resultCode = KindDispatcher.getBundleInt(extras, "resultCode", FaceFraudDataV2.class);
        Parcelable parcelable = extras.getParcelable("key_face_fraud_info_output");
        // A whole object under the output key takes priority. All five fields are copied, the
        // rectangle by reference.
        if (parcelable instanceof FaceFraudDataV2) {
            FaceFraudDataV2 dataTmp = (FaceFraudDataV2) parcelable;
            this.faceType = dataTmp.isFaceType();
            this.faceRect = dataTmp.getFaceRect();
            this.faceScore = dataTmp.getFaceScore();
            this.faceId = dataTmp.getFaceId();
            this.isSmoothed = dataTmp.isSmoothed();
            return new VisionResult<>(resultCode, this);
        } else {
            this.faceType = extras.getBoolean("key_face_fraud_info_face_type");
            // A missing rectangle becomes new Rect() with all four edges 0, so later readers and
            // writeToParcel see a non-null value.
            Rect getRect = extras.getParcelable("key_face_fraud_info_face_rect");
            if (getRect == null) {
                getRect = new Rect();
            }
            this.faceRect = getRect;
            this.faceScore = extras.getFloat("key_face_fraud_info_face_score");
            // A missing ID reads as 0 and a missing smoothing flag as false.
            this.faceId = extras.getInt("key_face_fraud_info_face_id");
            this.isSmoothed = extras.getBoolean("key_face_fraud_info_is_smoothed");
            return new VisionResult<>(resultCode, this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Obtains the face tracking id.
     *
     * @return Returns the face tracking id.
     */
    public int getFaceId() {
        return faceId;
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

    public boolean isSmoothed() {
        return isSmoothed;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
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

    public void setSmoothed(boolean smoothed) {
        isSmoothed = smoothed;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder mBuilder = new StringBuilder();
        // The text starts with the FaceFraudData{ prefix, followed by all five fields.
        mBuilder.append("FaceFraudData{faceType=")
                .append(faceType)
                .append(", faceRect=")
                .append(faceRect)
                .append(", faceScore=")
                .append(faceScore)
                .append(", faceId=")
                .append(faceId)
                .append(", isSmoothed=")
                .append(isSmoothed)
                .append('}');
        return mBuilder.toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeByte((byte) (faceType ? 1 : 0));
        // The type byte is already in the Parcel when this throws. A default-constructed instance
        // needs setFaceRect or convertToVisionResult before it can be parcelled.
        if (faceRect == null) {
            throw new IllegalArgumentException("faceRect cannot be null");
        }
        dest.writeParcelable(faceRect, flags);
        dest.writeFloat(faceScore);
        dest.writeInt(faceId);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (isSmoothed ? 1 : 0));
    }
}
