/*
 * Plain data holder for risk-control check output: a public list with one VisionGenSecCheckResult
 * per image, each with a result type, its confidence, a risk area as an int array and a risk kind.
 */
package com.hihonor.mcs.intelligence.visionkit.data.visionriskcontrol;

import java.util.List;

/**
 * 风控结果
 *
 */
public class VisionGenSecCheckResultList {
    public List<VisionGenSecCheckResult> visionGenSecCheckResultList;

    /**
     * 每张图片的检测结果
     *
     */
    public static class VisionGenSecCheckResult {
        /**
         * 检查结果
         */
        public int objectSecType;

        /**
         * 检查结果概率
         */
        public float objectSexLabelConfidence;

        /**
         * 风险区域
         */
        public int[] riskAreaRect;

        /**
         * 风险种类
         */
        public int riskType;
    }
}
