/*
 * Enumerates bokeh light-spot shapes, each carrying a fixed int from 1 to 6 that getValue exposes,
 * with CIRCLE as the default.
 */
package com.hihonor.mcs.intelligence.visionkit.data.bkblur;

/**
 * Definition type enum
 *
 */
public enum LightSportType {
    /**
     * 圆形光斑
     */
    CIRCLE(1),

    /**
     * 动态多边形光斑
     */
    DYNAMIC(2),

    /**
     * 四芒星
     */
    RADIATION(3),

    /**
     * 爱心
     */
    HEART(4),

    /**
     * 水滴
     */
    DROPLET(5),

    /**
     * 泡泡
     */
    BUBBLE(6);

    private final int value;

    LightSportType(int value) {
        this.value = value;
    }

    /**
     * 返回默认光斑类型
     *
     */
    public static LightSportType getDefault() {
        // Returns CIRCLE, whose value is 1.
        return CIRCLE;
    }

    /**
     * 获取光斑类型值
     *
     */
    public int getValue() {
        return value;
    }
}
