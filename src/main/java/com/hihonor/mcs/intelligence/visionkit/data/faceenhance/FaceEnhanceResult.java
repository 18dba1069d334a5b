/*
 * Carries the output of face quality evaluation and enhancement: an enhanced Bitmap, a list of
 * per-face FaceEvaluationResult entries, a process type and a result code. It travels either as a
 * Parcel or as a Bundle. As a Parcel, writeToParcel and the Parcel constructor share a fixed order
 * of process type, image, list, then code. As a Bundle, convertToVisionResult fills this instance
 * from the keys that convertToBundle writes.
 */
package com.hihonor.mcs.intelligence.visionkit.data.faceenhance;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回的人像质量评估及人像增强结果
 */
public class FaceEnhanceResult implements Parcelable, IDataProcessor<FaceEnhanceResult> {
    public static final Creator<FaceEnhanceResult> CREATOR = new Creator<FaceEnhanceResult>() {
        @Override
        public FaceEnhanceResult createFromParcel(Parcel in) {
            return new FaceEnhanceResult(in);
        }

        @Override
        public FaceEnhanceResult[] newArray(int size) {
            return new FaceEnhanceResult[size];
        }
    };

    /**
     * 增强图像
     */
    private Bitmap enhanceImage;

    /**
     * 人脸结果数据
     */
    private ArrayList<FaceEvaluationResult> faceInfo;

    private int resultCode;

    private int processType;

    public FaceEnhanceResult() {
    }

    /**
     * Reads in the same order writeToParcel writes; reordering one side alone would misread every
     * later field.
     */
    protected FaceEnhanceResult(Parcel in) {
        processType = in.readInt();
        enhanceImage = in.readParcelable(Bitmap.class.getClassLoader());
        faceInfo = in.createTypedArrayList(FaceEvaluationResult.CREATOR);
        resultCode = in.readInt();
    }

    /**
     * 转换为Bundle
     *
     * @return Bundle
     */
    @Override
    public Bundle convertToBundle() {
        // All four values are written even when the image or the list is null.
        Bundle bundle = new Bundle();
        bundle.putInt("face_enhance_result_process_type", this.processType);
        bundle.putParcelable("face_enhance_result_enhance_image", this.enhanceImage);
        bundle.putParcelableArrayList("face_enhance_result_face_eva_info", this.faceInfo);
        bundle.putInt("face_enhance_result_code", this.resultCode);
        return bundle;
    }

    @Override
    public VisionResult<FaceEnhanceResult> convertToVisionResult(Bundle data) {
        if (data == null) {
            return new VisionResult<>(101, null);
        }
        // Two codes exist. The outer VisionResult code comes from the resultCode key (default
        // 101), while the code kept on this object comes from face_enhance_result_code (default
        // 0). A Bundle made only by convertToBundle therefore gives an outer 101 with the inner
        // code restored.
        int resultCode = data.getInt("resultCode", 101);
        this.setProcessType(data.getInt("face_enhance_result_process_type"));
        // Missing keys leave a null image and a null face list, and the process type falls back to
        // 0.
        this.setEnhanceImage(data.getParcelable("face_enhance_result_enhance_image"));
        this.setFaceInfo(
            data.getParcelableArrayList("face_enhance_result_face_eva_info"));
        this.setResultCode(data.getInt("face_enhance_result_code"));
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 增强后的图像
     */
    public Bitmap getEnhanceImage() {
        return enhanceImage;
    }

    /**
     * 人像增强获取返回的所有计算结果
     */
    public List<FaceEvaluationResult> getFaceInfo() {
        return faceInfo;
    }

    /**
     * 处理功能类型
     */
    public int getProcessType() {
        return processType;
    }

    /**
     * result code
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setEnhanceImage(Bitmap enhanceImage) {
        this.enhanceImage = enhanceImage;
    }

    public void setFaceInfo(ArrayList<FaceEvaluationResult> faceInfo) {
        this.faceInfo = faceInfo;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the image size as width;height, such as 1920;1080, never the pixel data, and
        // concatenates each face entry without separators.
        String image = "null";
        if (enhanceImage != null) {
            int width = enhanceImage.getWidth();
            int height = enhanceImage.getHeight();
            image = width + ";" + height;
        }
        StringBuilder sb = new StringBuilder();
        if (faceInfo != null && !faceInfo.isEmpty()) {
            for (FaceEvaluationResult info : faceInfo) {
                sb.append(info.toString());
            }
        }
        return "FaceEnhanceResult{" + "processType=" + processType + ", enhanceImage=" + image + ", faceInfo=" + sb
            + ", resultCode=" + resultCode + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(processType);
        dest.writeParcelable(enhanceImage, flags);
        // The list is written with writeTypedList, so the Parcel constructor must rebuild it with
        // FaceEvaluationResult.CREATOR at the same position.
        dest.writeTypedList(faceInfo);
        dest.writeInt(resultCode);
    }
}
