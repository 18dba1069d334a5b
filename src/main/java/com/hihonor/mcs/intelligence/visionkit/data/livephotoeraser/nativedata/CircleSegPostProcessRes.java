/*
 * Pairs an instance mask bitmap with its instance count; the constructor stores both as given,
 * keeping the same Bitmap reference rather than a copy.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.nativedata;

import android.graphics.Bitmap;

/**
 * 二值分割后保存的instance mask
 */
public class CircleSegPostProcessRes {

    public Bitmap instanceMask;

    public int instanceNum;

    public CircleSegPostProcessRes(Bitmap instanceMask, int instanceNum) {
        this.instanceMask = instanceMask;
        this.instanceNum = instanceNum;
    }
}
