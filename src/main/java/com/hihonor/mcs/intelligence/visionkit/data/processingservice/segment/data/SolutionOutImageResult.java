/*
 * Holds one output image of the segment engine as fixed values, built either directly or from a
 * per-image Bundle by fromBundle.
 */
package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

import android.os.Bundle;

/**
 * One output image of the segment engine: its type (1 is the mask), its size and its bytes.
 */
public class SolutionOutImageResult {
    private final int outType;
    private final int width;
    private final int height;
    private final byte[] byteImg;

    public SolutionOutImageResult(int outType, int width, int height, byte[] byteImg) {
        this.outType = outType;
        this.width = width;
        this.height = height;
        // A null array is replaced by an empty one, so getByteImg never returns null.
        this.byteImg = byteImg == null ? new byte[0] : byteImg;
    }

    /**
     * Absent int keys read as 0 and an absent byte array ends up empty through the constructor;
     * the bundle itself must be non-null.
     */
    static SolutionOutImageResult fromBundle(Bundle bundle) {
        return new SolutionOutImageResult(bundle.getInt("out_type"), bundle.getInt("width"),
                bundle.getInt("height"), bundle.getByteArray("byte_img"));
    }

    public int getOutType() {
        return outType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getByteImg() {
        return byteImg;
    }
}
