/*
 * Carries the fullest form of a face fraud result: type, rectangle, score, tracking ID, smoothing
 * flag, a detailed face code and an extra Bundle for further values. The same fields travel by
 * Parcel, by the flat Bundle that convertToBundle builds, and back through convertToVisionResult.
 * That method refills this instance from a whole FaceFraudDataV3 under the output key, or else
 * from the flat keys. The full constructor, the Parcel constructor and the flat-key path never
 * leave extraInfo or the rectangle null. The default constructor and the setters give no such
 * guarantee.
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
 * Model result data
 */
public class FaceFraudDataV3 implements IDataProcessor<FaceFraudDataV3>, Parcelable {
    public static final Creator<FaceFraudDataV3> CREATOR = new Creator<FaceFraudDataV3>() {
        @Override
        public FaceFraudDataV3 createFromParcel(Parcel in) {
            return new FaceFraudDataV3(in);
        }

        @Override
        public FaceFraudDataV3[] newArray(int size) {
            return new FaceFraudDataV3[size];
        }
    };
    /**
     * Shares its log tag string with the other face fraud result forms.
     */
    private static final String TAG = "FaceFraudData";
    private boolean faceType;
    /**
     * Face rectangle
     */
    private Rect faceRect;
    /**
     * Face score
     */
    private float faceScore;
    /**
     * Facial tracking ID
     */
    private int faceId;
    /**
     * Smoothing or not
     */
    private boolean isSmoothed;

    /**
     * Detailed result code
     */
    private int faceCode;

    /**
     * Extended bundle for extra information
     */
    private Bundle extraInfo;

    public FaceFraudDataV3() {
    }

    /**
     * The errorCode argument is stored as faceCode. A null extraInfo is swapped for an empty
     * Bundle, so later code can add values without a null check.
     */
    public FaceFraudDataV3(boolean faceType, Rect faceRect, float faceScore, int faceId, boolean isSmoothed,
                           int errorCode, Bundle extraInfo) {
        this.faceType = faceType;
        if (faceRect == null) {
            throw new IllegalArgumentException("faceRect cannot be null");
        }
        this.faceRect = faceRect;
        this.faceScore = faceScore;
        this.faceId = faceId;
        this.isSmoothed = isSmoothed;
        this.faceCode = errorCode;
        this.extraInfo = extraInfo;
        if (this.extraInfo == null) {
            this.extraInfo = new Bundle();
        }
    }

    /**
     * Reads in writeToParcel order. This side throws on a null rectangle, while the writer has no
     * such check, so an instance whose faceRect is null can be parcelled but not read back.
     */
    protected FaceFraudDataV3(Parcel in) {
        faceType = in.readByte() != 0;
        faceRect = in.readParcelable(Rect.class.getClassLoader());
        if (faceRect == null) {
            throw new IllegalArgumentException("faceRect cannot be null");
        }
        faceScore = in.readFloat();
        faceId = in.readInt();
        isSmoothed = in.readByte() != 0;
        faceCode = in.readInt();
        // Parcel.writeBundle writes a marker for a null Bundle and readBundle then returns null,
        // which becomes an empty Bundle here. A null extraInfo therefore comes back empty, not
        // null.
        extraInfo = in.readBundle(Bundle.class.getClassLoader());
        if (extraInfo == null) {
            extraInfo = new Bundle();
        }
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_face_fraud_info_face_type", faceType);
        bundle.putParcelable("key_face_fraud_info_face_rect", faceRect);
        bundle.putFloat("key_face_fraud_info_face_score", faceScore);
        bundle.putInt("key_face_fraud_info_face_id", faceId);
        bundle.putBoolean("key_face_fraud_info_is_smoothed", isSmoothed);
        bundle.putInt("key_face_fraud_info_result_face_code", faceCode);
        // extraInfo is nested as a Bundle under its own key. If it is null the key holds null, and
        // the flat reading path turns that into an empty Bundle.
        bundle.putBundle("key_face_fraud_info_result_extra_info", extraInfo);
        return bundle;
    }

    @Override
    public VisionResult<FaceFraudDataV3> convertToVisionResult(Bundle extras) {
        int resultCode = 101;
        if (extras == null) {
            VisionLog.error(TAG, "bundle is null");
            // With a null Bundle no field changes, and this instance returns with code 101.
            return new VisionResult<>(resultCode, this);
        }
        resultCode = KindDispatcher.getBundleInt(extras, "resultCode", FaceFraudDataV3.class);
        Parcelable parcelable = extras.getParcelable("key_face_fraud_info_output");
        // A whole object under the output key wins. Its rectangle and extraInfo are taken by
        // reference, so changes to either show up in both objects.
        if (parcelable instanceof FaceFraudDataV3) {
            FaceFraudDataV3 dataTmp = (FaceFraudDataV3) parcelable;
            this.faceType = dataTmp.isFaceType();
            this.faceRect = dataTmp.getFaceRect();
            this.faceScore = dataTmp.getFaceScore();
            this.faceId = dataTmp.getFaceId();
            this.isSmoothed = dataTmp.isSmoothed();
            this.faceCode = dataTmp.getFaceCode();
            this.extraInfo = dataTmp.getExtraInfo();
            return new VisionResult<>(resultCode, this);
        } else {
            this.faceType = extras.getBoolean("key_face_fraud_info_face_type");
            Rect getRect = extras.getParcelable("key_face_fraud_info_face_rect");
            // A missing rectangle becomes an empty Rect with all edges 0.
            if (getRect == null) {
                getRect = new Rect();
            }
            this.faceRect = getRect;
            this.faceScore = extras.getFloat("key_face_fraud_info_face_score");
            this.faceId = extras.getInt("key_face_fraud_info_face_id");
            this.isSmoothed = extras.getBoolean("key_face_fraud_info_is_smoothed");
            // A missing face code reads as 0, just as a missing ID does.
            this.faceCode = extras.getInt("key_face_fraud_info_result_face_code");
            // When the key is absent an empty Bundle is used, so this path never leaves extraInfo
            // null.
            this.extraInfo = (extras.getBundle("key_face_fraud_info_result_extra_info") != null) ? extras.getBundle("key_face_fraud_info_result_extra_info") : new Bundle();
            return new VisionResult<>(resultCode, this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public int getFaceCode() {
        return faceCode;
    }

    /**
     * Face tracking ID
     *
     * @return ID
     */
    public int getFaceId() {
        return faceId;
    }

    /**
     * Face rectangle.
     *
     * @return the rectangle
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

    /**
     * Whether the output has been smoothed.
     *
     * @return true is smoothed, and false is not smoothed.
     */
    public boolean isSmoothed() {
        return isSmoothed;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFaceCode(int faceCode) {
        this.faceCode = faceCode;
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
        return "FaceFraudDataV3{" +
                "faceType=" + faceType +
                ", faceRect=" + faceRect +
                ", faceScore=" + faceScore +
                ", faceId=" + faceId +
                ", isSmoothed=" + isSmoothed +
                ", faceCode=" + faceCode +
                ", extraInfo=" + extraInfo +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. A new field has to go at the
        // same position in both.
        dest.writeByte((byte) (faceType ? 1 : 0));
        dest.writeParcelable(faceRect, flags);
        dest.writeFloat(faceScore);
        dest.writeInt(faceId);
        dest.writeByte((byte) (isSmoothed ? 1 : 0));
        dest.writeInt(faceCode);
        dest.writeBundle(extraInfo);
    }
}
