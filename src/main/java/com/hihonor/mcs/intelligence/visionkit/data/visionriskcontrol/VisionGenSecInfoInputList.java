/*
 * Plain data holder for risk-control input: a public list, created empty, of VisionGenSecInfo
 * entries. Their public fields give the business and security types, the input data type and
 * content string, and a Livephoto cover index.
 */
package com.hihonor.mcs.intelligence.visionkit.data.visionriskcontrol;

import java.util.ArrayList;
import java.util.List;

/**
 * 风控输入
 *
 */
public class VisionGenSecInfoInputList {
    public List<VisionGenSecInfo> visionGenSecInfoList = new ArrayList<>();

    /**
     * 风控输入
     *
     */
    public static class VisionGenSecInfo {
        /**
         * 业务操作类型，使用VisionRiskControlType
         */
        public int businessType;

        /**
         * 业务安全类型
         */
        public int businessSecType;

        /**
         * 输入数据类型
         */
        public int objectType;

        /**
         * 输入数据内容
         */
        public String objectUrl;

        /**
         * Livephoto封面页下标
         */
        public int livephotoCoverIdx;
    }
}
