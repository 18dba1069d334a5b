/*
 * Picks between the two material wrappers from an int type code.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material;

/**
 * Material工厂类
 */

public class HnMaterialFactory {
    private static final String TAG = "HnMaterialFactory";

    /**
     * 类名
     */
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.HnMaterialFactory";

    /**
     * 磨砂
     */
    public static final int FROST_GLASS = 1;

    /**
     * 液态
     */
    public static final int LIQUID_GLASS = 2;

    private HnMaterialFactory() {
    }

    /**
     * 根据传入类型创建材质
     *
     * @param materialType 材质类型，2为液态材质，其他为磨砂材质
     * @return 返回对应材质类
     */
    public static HnMaterial createMaterial(int materialType) {
        // Only LIQUID_GLASS selects liquid glass; every other value, including FROST_GLASS, 0 or
        // -1, gives frost glass.
        if (materialType != LIQUID_GLASS) {
            return new HnFrostGlassMaterial();
        }
        return new HnLiquidGlassMaterial();
    }
}
