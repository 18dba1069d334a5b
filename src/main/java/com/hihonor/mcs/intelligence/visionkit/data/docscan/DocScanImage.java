/*
 * Wraps a document-scan image held either as a Bitmap or as raw bytes, with a flag set by the
 * constructor chosen. The setters and setImageResult replace the bitmap or the bytes but never
 * change that flag.
 */
package com.hihonor.mcs.intelligence.visionkit.data.docscan;

import android.graphics.Bitmap;

/**
 * DocScanImage
 */
public class DocScanImage {
    private boolean mIsByteArray;
    private Bitmap mBitmap;
    private byte[] mByteArray;

    public DocScanImage() {
        mIsByteArray = false;
    }

    /**
     * Stores only the byte reference, without a copy, and marks the image as byte-based; the
     * bitmap stays null.
     */
    public DocScanImage(byte[] bytes, int length, boolean isByteArray) {
        mByteArray = bytes;
        mIsByteArray = true;
    }

    public DocScanImage(Bitmap bitmap) {
        mIsByteArray = false;
        mBitmap = bitmap;
    }

    /**
     * getBitmap
     * 
     * @return bitmap
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * getByteArray
     * 
     * @return byteArray
     */
    public byte[] getByteArray() {
        return mByteArray;
    }

    /**
     * setBitmap
     * 
     * @param bitmap bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * setByteArray
     * 
     * @param byteArray byteArray
     */
    public void setByteArray(byte[] byteArray) {
        mByteArray = byteArray;
    }

    /**
     * setImageResult
     * 
     * @param imageResult imageResult
     */
    public void setImageResult(DocScanImage imageResult) {
        // A null result leaves both fields as they are. Otherwise both the bitmap and the bytes
        // are replaced by the other object's references, even when those are null.
        if (imageResult == null) {
            return;
        }
        mBitmap = imageResult.getBitmap();
        mByteArray = imageResult.getByteArray();
    }
}
