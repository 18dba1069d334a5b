package com.hihonor.mcs.intelligence.visionkit.data.faceenhance;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

/**
 * Carries one face-enhancement evaluation across processes, either as a Parcel or as a flat Bundle
 * under the face_evaluation_result_ keys, with the nested face under "faceData".
 */
public class FaceEvaluationResult implements Parcelable, IDataProcessor<FaceEvaluationResult> {
    public static final Creator<FaceEvaluationResult> CREATOR = new Creator<FaceEvaluationResult>() {
        @Override
        public FaceEvaluationResult createFromParcel(Parcel in) {
            return new FaceEvaluationResult(in);
        }

        @Override
        public FaceEvaluationResult[] newArray(int size) {
            return new FaceEvaluationResult[size];
        }
    };
    /**
     * Indicates whether face enhancement is supported.
     */
    private boolean isSupportEnhance;
    /**
     * Indicates the type of unsupported face enhancement.
     */
    private int unSupportType;
    /**
     * Indicates the face quality score.
     */
    private float qualityScore;
    /**
     * Indicates the data of a face.
     */
    private FaceData faceData;

    public FaceEvaluationResult() {
    }

    /**
     * Field order must mirror writeToParcel exactly: flag byte, unSupportType, qualityScore,
     * faceData. A null faceData written there reads back as null.
     */
    protected FaceEvaluationResult(Parcel in) {
        isSupportEnhance = in.readByte() != 0;
        unSupportType = in.readInt();
        qualityScore = in.readFloat();
        faceData = in.readParcelable(FaceData.class.getClassLoader());
    }

    /**
     * Obtains {@link #CREATOR}.
     *
     * @return {@link #CREATOR}.
     */
    public static Creator<FaceEvaluationResult> getCREATOR() {
        return CREATOR;
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("face_evaluation_result_isSupportEnhance", isSupportEnhance);
        bundle.putInt("face_evaluation_result_unSupportType", unSupportType);
        bundle.putFloat("face_evaluation_result_qualityScore", qualityScore);
        // A null faceData leaves the "faceData" key out, so the reader finds no nested bundle.
        if (faceData != null) {
            Bundle facebBundle = faceData.convertToBundle();
            bundle.putBundle("faceData", facebBundle);
        }
        return bundle;
    }

    @Override
    public VisionResult<FaceEvaluationResult> convertToVisionResult(Bundle extras) {
        // 101 is returned when extras is null or has no "resultCode" entry. A null extras also
        // yields no result object.
        int resultCode = 101;
        if (extras == null) {
            return new VisionResult<>(resultCode, null);
        }
        resultCode = extras.getInt("resultCode", 101);
        // Absent keys fall back to false, 0 and 0.0f, overwriting any values already held by this
        // instance.
        setSupportEnhance(extras.getBoolean("face_evaluation_result_isSupportEnhance"));
        setUnSupportType(extras.getInt("face_evaluation_result_unSupportType"));
        setQualityScore(extras.getFloat("face_evaluation_result_qualityScore"));

        Bundle facebBundle = extras.getBundle("faceData");
        // An existing faceData is reused as the parse target; otherwise a fresh one is created so
        // the nested conversion always has a receiver.
        if (faceData == null) {
            faceData = new FaceData();
        }
        VisionResult<FaceData> faceDataVisionResult = faceData.convertToVisionResult(facebBundle);
        // faceData is replaced only when the nested conversion returns a wrapper, and the wrapped
        // result may itself be null.
        if (faceDataVisionResult != null) {
            setFaceData(faceDataVisionResult.getResult());
        }
        // The result wraps this instance, not a copy.
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Scaling the box of face
     *
     * @param scaleWidth scale of width
     */
    public void doScale(float scaleWidth) {
        // Does nothing when no face is attached.
        if (faceData != null) {
            faceData.doScale(scaleWidth);
        }
    }

    /**
     * Obtains the data of a face.
     *
     * @return Returns data of a face.
     */
    public FaceData getFaceData() {
        return faceData;
    }

    /**
     * Obtains the face quality score.
     *
     * @return Returns the face quality score.
     */
    public float getQualityScore() {
        return qualityScore;
    }

    /**
     * Obtains the type of unsupported face enhancement.
     *
     * @return Returns the type of unsupported face enhancement.
     */
    public int getUnSupportType() {
        return unSupportType;
    }

    /**
     * Whether the face enhancement is supported?
     *
     * @return true indicates the face enhancement is supported, and false indicates the face enhancement is not supported
     */
    public boolean isSupportEnhance() {
        return isSupportEnhance;
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    public void setQualityScore(float qualityScore) {
        this.qualityScore = qualityScore;
    }

    public void setSupportEnhance(boolean supportEnhance) {
        isSupportEnhance = supportEnhance;
    }

    public void setUnSupportType(int unSupportType) {
        this.unSupportType = unSupportType;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints an empty value instead of "null" when faceData is absent.
        String faceDataStr = "";
        if (faceData != null) {
            faceDataStr = faceData.toString();
        }
        return "FaceEvaluationResult{" +
                "isSupportEnhance=" + isSupportEnhance +
                ", unSupportType=" + unSupportType +
                ", qualityScore=" + qualityScore +
                ", faceData=" + faceDataStr +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSupportEnhance ? 1 : 0));
        dest.writeInt(unSupportType);
        dest.writeFloat(qualityScore);
        dest.writeParcelable(faceData, flags);
    }
}
