/*
 * Carries one face from a cloud detection response, with its box kept as a string, and accepts an
 * entry only when that box is present and its type is not -1.
 */
package com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 动物脸
 *
 */
public class AnimalFaceCloudInfo implements CheckAble {
    public String boundBox;

    public float faceConfidenceLevel;

    public int faceType;

    public int faceId;

    /**
     * 判断输入变量是否合法
     * @return 合法返回true，否则返回false
     * */
    @Override
    public boolean isInputValid() {
        // -1 is the value AnimalFace.FaceType gives TYPE_OTHER; for example faceType 2 with a
        // non-null boundBox passes, while faceType -1 or a null boundBox fails.
        return boundBox != null && faceType != -1;
    }

    @Override
    public String toString() {
        return "AnimalFaceCloudInfo{"
            + "boundBox='" + boundBox + '\''
            + ", faceConfidenceLevel=" + faceConfidenceLevel
            + ", faceType='" + faceType + '\''
            + '}';
    }
}
