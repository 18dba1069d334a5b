/*
 * Holds one animal-face detection result: an id, its bounding Rect, a confidence and an int type
 * code whose named values sit in the nested FaceType interface. Its CheckAble check accepts every
 * instance, and toString renders the Rect as JSON through GsonUtil for logging.
 */
package com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import androidx.annotation.Keep;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

/**
 * 动物脸检测特征值
 *
 */
@SuppressLint("MoshiDetector")
@Keep
public class AnimalFace implements CheckAble {
    private static final String TAG = "AnimalFaces";

    /**
     * 动物脸框id
     */
    public int faceId;

    /**
     * 人脸框信息List[左x，左y，右x，右y]
     */
    public Rect faceRect;

    /**
     * 动物脸置信度
     */
    public float faceConfidenceLevel;

    /**
     * 动物脸类型
     */
    public int faceType;

    /**
     * Constants only: faceType is a plain int, so nothing ties it to these values and any int can
     * be stored.
     */
    public interface FaceType {
        int TYPE_OTHER = -1;
        int TYPE_PERSON = 0;
        int TYPE_CAT = 1;
        int TYPE_DOG = 2;
        int TYPE_CAT_FACE = 3;
        int TYPE_DOG_FACE = 4;
        int TYPE_MOON = 5;
        int TYPE_TEXT = 6;
        int TYPE_PLANT = 7;
        int TYPE_QRCODE = 8;
    }

    /**
     * 判断输入变量是否合法
     *
     * @return 合法返回true，否则返回false
     */
    @Override
    public boolean isInputValid() {
        // No field is examined, so even a null faceRect or a negative confidence passes.
        return true;
    }

    @Override
    public String toString() {
        return "AnimalFace{"
            + "faceId=" + faceId
            + ", faceRect=" + GsonUtil.toJson(faceRect)
            + ", faceConfidenceLevel=" + faceConfidenceLevel
            + ", faceType=" + faceType
            + '}';
    }
}
