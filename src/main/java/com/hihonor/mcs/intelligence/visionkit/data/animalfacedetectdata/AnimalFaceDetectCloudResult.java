/*
 * Gathers a cloud detection answer as a list of string indexes plus a map from string keys to
 * AnimalFaceCloudInfo entries; its CheckAble check accepts every instance.
 */
package com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata;

import android.annotation.SuppressLint;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 动物脸检测最终结果
 *
 */
@SuppressLint("MoshiDetector")
public class AnimalFaceDetectCloudResult implements CheckAble {
    public List<String> animalFaceIndex;

    public HashMap<String, AnimalFaceCloudInfo> animalFaceData;

    /**
     * 判断输入变量是否合法
     *
     * @return 合法返回true，否则返回false
     */
    @Override
    public boolean isInputValid() {
        // Neither the list nor the map entries are checked here; each AnimalFaceCloudInfo has its
        // own isInputValid.
        return true;
    }

    @Override
    public String toString() {
        return "AnimalFaceDetectCloudResult{"
            + "composeIndex=" + animalFaceIndex
            + ", faceDetectInfos=" + GsonUtil.toJson(animalFaceData)
            + '}';
    }
}
