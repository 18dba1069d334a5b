/*
 * Pairs a mask bitmap with an integer region type; both are set in the constructor and can be read
 * or replaced through plain accessors, with no checks on either value.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylizesegment;

import android.graphics.Bitmap;

/**
 * 风格化分割结果(该类属于内部使用类，不直接对外)
 */
public class StylizeMaskInfo {
    /**
     * 掩膜
     */
    private Bitmap mask;

    /**
     * 区域类型
     */
    private int maskType;

    public StylizeMaskInfo(Bitmap mask, int type) {
        this.mask = mask;
        this.maskType = type;
    }

    public Bitmap getMask() {
        return mask;
    }

    public int getMaskType() {
        return maskType;
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
    }
}
