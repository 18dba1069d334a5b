package com.hihonor.mcs.intelligence.visionkit.data.imagestylizesegment;

/**
 * 分割标签
 */
public enum SegLabel {
    BK(0), // 背景
    SKY(1), // 天空
    GRASSLAND(2), // 草地
    WATER(3), // 水
    SALIENTOBJ(100), // 显著性
    INTERACTOBJ(101), // 交互式
    PERSON(121), // 人
    ANIMAL(122), // 动物
    UNKNOWN(10000);
    // label
    private int label;

    SegLabel(int label) {
        this.label = label;
    }

    /**
     * 获取对应标签
     *
     * @param label
     * @return SegLabel
     */
    public static SegLabel getLabel(int label) {
        // Linear scan over all constants. The codes have gaps (0-3, 100-101, 121-122, 10000), so
        // the ordinal cannot stand in for the code.
        for (SegLabel segLabel : SegLabel.values()) {
            if (segLabel.getSegLabel() == label) {
                return segLabel;
            }
        }
        // Any code with no match, e.g. 5, maps to UNKNOWN, never to null.
        return UNKNOWN;
    }

    /**
     * 获取label
     *
     * @return int
     */
    public int getSegLabel() {
        return label;
    }
}
