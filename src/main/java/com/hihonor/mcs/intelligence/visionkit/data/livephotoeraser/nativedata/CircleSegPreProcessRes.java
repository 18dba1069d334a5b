/*
 * Pairs the current frame image with its mask bitmap; the constructor stores both references as
 * given, without copying them or checking that their sizes match.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.nativedata;

import android.graphics.Bitmap;

/**
 * 二值分割前的原图和原mask
 */
public class CircleSegPreProcessRes {

    public Bitmap curFrameImg;

    public Bitmap curFrameMask;

    public CircleSegPreProcessRes(Bitmap curFrameImg, Bitmap curFrameMask) {
        this.curFrameImg = curFrameImg;
        this.curFrameMask = curFrameMask;
    }
}
