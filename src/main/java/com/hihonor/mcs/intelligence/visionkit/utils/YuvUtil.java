package com.hihonor.mcs.intelligence.visionkit.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * YUV to bitmap conversion of the vision kit.
 */
public final class YuvUtil {
    private YuvUtil() {
    }

    /**
     * Decodes NV21 bytes and turns the bitmap by the given rotation index (a VisionImageMetadata
     * ROTATION_ constant: 0 to 3, in steps of 90 degrees).
     *
     * @param nv21 nv21 bytes
     * @param width width
     * @param height height
     * @param rotation rotation index
     * @return Bitmap, or null when the bytes can't be decoded
     */
    public static Bitmap yuvToBitmapAdapterDirection(byte[] nv21, int width, int height, int rotation) {
        Bitmap bitmap = BitmapUtils.decodeNv21ToBitmap(nv21, width, height);
        int degrees = (rotation % 4) * 90;
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
