/*
 * Carries one detected face (tracking id, bounding Rect, confidence) and converts it to and from a
 * Bundle under three fixed string keys. convertToBundle and convertToVisionResult must keep those
 * keys identical, since each side reads only what the other wrote.
 */
package com.hihonor.mcs.intelligence.visionkit.data.face;

import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

/**
 * 人脸结果数据类：人脸检测返回的一张人脸（id、位置、置信度），也作为下一帧的旧人脸传回。
 */
@Keep
public class Face implements IDataProcessor<Face> {
    /**
     * invalid value
     */
    public static final int INVALID_VALUE = -1;

    /**
     * Starts at INVALID_VALUE (-1) so an unset face can be told apart; the same value is used when
     * a bundle lacks the id key.
     */
    private int faceId = INVALID_VALUE;

    private Rect faceRect;

    private float faceConfidenceLevel;

    /**
     * 初始化默认参数
     */
    public Face() {
    }

    /**
     * 获取人脸id，用于关联不同帧信息
     *
     * @return FaceId
     */
    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    /**
     * 获取人脸位置Rect
     *
     * @return Rect
     */
    public Rect getRectFaceRect() {
        return faceRect;
    }

    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
    }

    public float getFaceConfidenceLevel() {
        return faceConfidenceLevel;
    }

    public void setFaceConfidenceLevel(float confidenceLevel) {
        faceConfidenceLevel = confidenceLevel;
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("face_bundle_key_face_id", faceId);
        bundle.putFloat("face_bundle_face_rect_confidence_level", faceConfidenceLevel);
        // The Rect is written only when present; on reading, a missing key makes getParcelable
        // return null, so a null Rect survives the round trip.
        if (faceRect != null) {
            bundle.putParcelable("face_bundle_key_Face_Rect", faceRect);
        }
        return bundle;
    }

    @Override
    public VisionResult<Face> convertToVisionResult(Bundle data) {
        VisionResult<Face> visionResult = new VisionResult<>();
        // A null bundle yields result code 101 with a null result, never a Face.
        if (data == null) {
            visionResult.setResultCode(101);
            return visionResult;
        }
        // Builds a fresh Face from the bundle instead of filling this one, so the receiver stays
        // unchanged.
        Face face = new Face();
        face.setFaceId(data.getInt("face_bundle_key_face_id", INVALID_VALUE));
        face.setFaceRect((Rect) data.getParcelable("face_bundle_key_Face_Rect"));
        face.setFaceConfidenceLevel(data.getFloat("face_bundle_face_rect_confidence_level", 0.0F));
        visionResult.setResultCode(0);
        visionResult.setResult(face);
        return visionResult;
    }
}
