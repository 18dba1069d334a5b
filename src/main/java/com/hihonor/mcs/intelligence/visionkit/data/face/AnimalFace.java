/*
 * Holds one detected animal face result: an id, a rectangle, a confidence and a type code. It
 * converts that result to and from an Android Bundle through the IDataProcessor methods.
 * convertToBundle writes four keys, and convertToVisionResult reads the same keys back into a
 * fresh instance, so the key strings in both methods must stay in step. The rectangle is kept
 * internally as an Android Rect with edges, while getFaceRect and setFaceRect(BoundingBox)
 * translate between right/bottom edges and width/height.
 */
package com.hihonor.mcs.intelligence.visionkit.data.face;

import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.data.BoundingBox;
import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

/**
 * 动物人脸结果数据类。
 */
@Keep
public class AnimalFace implements IDataProcessor {
    /**
     * invalid value
     */
    public static final int INVALID_VALUE = -1;
    private static final String TAG = "AnimalFace";
    /**
     * 动物Face Id, 默认值{@link #INVALID_VALUE}
     */
    private int faceId = INVALID_VALUE;

    /**
     * 动物Face位置
     */
    private Rect faceRect;

    /**
     * 人脸位置置信度
     */
    private float faceConfidenceLevel;

    /**
     * 人脸类型
     */
    private int faceType;

    /**
     * 初始化默认参数
     */
    public AnimalFace() {
    }

    /**
     * 初始化Face数据
     *
     * @param faceId 人脸id
     * @param face 矩形
     * @param confidenceLevel 人脸置信度
     * @param type 人脸类型 See {@link FaceType}：{@link FaceType#TYPE_CAT} {@link FaceType#TYPE_CAT_FACE} {@link
     * FaceType#TYPE_DOG} {@link FaceType#TYPE_DOG_FACE}
     */
    public AnimalFace(int faceId, Rect face, float confidenceLevel, int type) {
        // The Rect is stored by reference, so later changes the caller makes to it show through
        // getRectFaceRect and convertToBundle.
        this.faceId = faceId;
        this.faceRect = face;
        this.faceConfidenceLevel = confidenceLevel;
        this.faceType = type;
    }

    /**
     * 获取人脸置信度
     *
     * @return float 置信度
     */
    public float getFaceConfidenceLevel() {
        return faceConfidenceLevel;
    }

    /**
     * 获取人脸id，用于关联不同台帧信息
     *
     * @return FaceId
     */
    public int getFaceId() {
        return faceId;
    }

    /**
     * 获取人脸区域 left/top/width/height值。
     *
     * @return BoundingBox
     */
    @Nullable
    public BoundingBox getFaceRect() {
        // Builds a new BoundingBox on each call, with width = right - left and height = bottom -
        // top; for Rect(10, 20, 110, 70) that gives left 10, top 20, width 100, height 50. An
        // absent rect yields null rather than an empty box.
        if (faceRect == null) {
            return null;
        } else {
            return new BoundingBox(faceRect.left, faceRect.top, faceRect.right - faceRect.left,
                faceRect.bottom - faceRect.top);
        }
    }

    /**
     * 获取动物人脸类型
     *
     * @return FaceType {@link FaceType#TYPE_OTHER} {@link FaceType#TYPE_PERSON} {@link FaceType#TYPE_CAT}
     * {@link FaceType#TYPE_DOG} {@link FaceType#TYPE_CAT_FACE} {@link FaceType#TYPE_DOG_FACE}
     */
    public int getFaceType() {
        return faceType;
    }

    /**
     * 获取人脸位置Rect
     *
     * @return Rect
     */
    public Rect getRectFaceRect() {
        // Returns the stored Rect itself, not a copy, so mutating the result changes this face.
        return faceRect;
    }

    /**
     * 设置人脸置信度
     *
     * @param confidenceLevel 人脸置信度
     */
    public void setFaceConfidenceLevel(float confidenceLevel) {
        faceConfidenceLevel = confidenceLevel;
    }

    /**
     * 设置人脸id
     *
     * @param faceId 人脸id
     */
    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public void setFaceRect(BoundingBox rect) {
        // A null box leaves the current rectangle unchanged instead of clearing it. Otherwise
        // right and bottom are rebuilt as left + width and top + height, the inverse of
        // getFaceRect.
        if (rect != null) {
            this.faceRect = new Rect(rect.getLeft(), rect.getTop(), rect.getLeft() + rect.getWidth(),
                rect.getTop() + rect.getHeight());
        }
    }

    /**
     * Unlike the BoundingBox overload, passing null here clears the rectangle.
     */
    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
    }

    /**
     * 设置动物人脸类型
     *
     * @param type 动物人脸类型 {@link FaceType}
     */
    public void setFaceType(int type) {
        this.faceType = type;
    }

    @Override
    public Bundle convertToBundle() {
        // Id, confidence and type are always written; the rectangle key is added only when a rect
        // exists, so an absent face box leaves no key at all.
        Bundle bundle = new Bundle();
        bundle.putInt("face_bundle_key_face_id", getFaceId());
        bundle.putFloat("face_bundle_face_rect_confidence_level", faceConfidenceLevel);
        if (faceRect != null) {
            bundle.putParcelable("face_bundle_key_Face_Rect", faceRect);
        }
        bundle.putInt("face_bundle_key_animal_type", faceType);
        return bundle;
    }

    @Override
    public VisionResult<AnimalFace> convertToVisionResult(Bundle data) {
        VisionResult<AnimalFace> visionResult = new VisionResult<>();
        // A null Bundle gives code 101 and no payload; any non-null Bundle, even an empty one,
        // gives code 0.
        if (data == null) {
            visionResult.setResultCode(101);
            return visionResult;
        }

        // Fills a new instance rather than this one, using fallbacks for missing keys: id and type
        // become INVALID_VALUE and confidence becomes 0.
        AnimalFace animalFace = new AnimalFace();
        animalFace.setFaceId(data.getInt("face_bundle_key_face_id", INVALID_VALUE));
        // The cast selects the Rect overload, so a missing key stores null and leaves the result
        // without a rectangle.
        animalFace.setFaceRect((Rect) data.getParcelable("face_bundle_key_Face_Rect"));
        animalFace.setFaceConfidenceLevel(
            data.getFloat("face_bundle_face_rect_confidence_level", 0.0F));
        animalFace.setFaceType(data.getInt("face_bundle_key_animal_type", INVALID_VALUE));
        visionResult.setResultCode(0);
        visionResult.setResult(animalFace);
        return visionResult;
    }

    /**
     * 动物人脸类型。
     * <p>{@link #TYPE_OTHER}表示其它。
     * <p>{@link #TYPE_PERSON}表示人。
     * <p>{@link #TYPE_CAT}表示猫。
     * <p>{@link #TYPE_DOG}狗。
     * <p>{@link #TYPE_CAT_FACE}猫脸。
     * <p>{@link #TYPE_DOG_FACE}狗脸。
     */
    public interface FaceType {
        /**
         * 不支持人脸类型
         */
        int TYPE_OTHER = -1;

        /**
         * 人
         */
        int TYPE_PERSON = 0;

        /**
         * 猫
         */
        int TYPE_CAT = 1;

        /**
         * 狗
         */
        int TYPE_DOG = 2;

        /**
         * 猫脸
         */
        int TYPE_CAT_FACE = 3;

        /**
         * 狗脸
         */
        int TYPE_DOG_FACE = 4;

        /**
         * 月亮图片
         */
        int TYPE_MOON = 5;

        /**
         * 文字
         */
        int TYPE_TEXT = 6;

        /**
         * 植物
         */
        int TYPE_PLANT = 7;

        /**
         * 二维码、条形码
         */
        int TYPE_QRCODE = 8;
    }
}
