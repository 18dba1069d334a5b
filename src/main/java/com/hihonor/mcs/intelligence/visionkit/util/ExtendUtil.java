/*
 * Pads a bitmap with white margins sized as fractions of its width and height, and builds a black
 * mask of the same size padded the same way, optionally after rotating both by a given angle.
 * getDimensionAfterExtend predicts the padded size of the rotated image from
 * getBoundingBoxAfterRotation, plus the getZoomRatio factor that would fit it within a 4096-pixel
 * longest side. Rotation loads a native routine on demand and falls back to BitmapUtils when that
 * fails. All helpers are static and share only constants.
 */
package com.hihonor.mcs.intelligence.visionkit.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Base64;

import com.hihonor.mcs.intelligence.visionkit.data.imageextenddata.ImageExtendParameter;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@SuppressLint({"RestrictedApi"})
public class ExtendUtil {
    private static final String TAG = "ExtendUtil";

    // Longest side, in pixels, that getZoomRatio scales to; getDimensionAfterExtend compares
    // against the same 4096 value.
    private static final int MAX_SIZE = 4096;


    private ExtendUtil() {
    }

    // Decodes with the Base64.DEFAULT flag and turns the bytes into a Bitmap through the
    // instrumented decodeByteArray wrapper; null or empty input is logged and yields null without
    // decoding.
    public static Bitmap base64ToBitmap(String base64Str) {
        if (base64Str == null || base64Str.isEmpty()) {
            VisionLog.error(TAG, "base64Str is null or isEmpty");
            return null;
        }
        byte[] buffer = Base64.decode(base64Str, Base64.DEFAULT);
        return NBSBitmapFactoryInstrumentation.decodeByteArray(buffer, 0, buffer.length);
    }

    // Black ARGB_8888 bitmap the size of the input, used as the mask: after getExtendBitmap pads
    // it, the original area is black and the added margins are white.
    private static Bitmap getBlackBitmap(Bitmap bitmap) {
        if (!BitmapUtils.checkImageValid(bitmap)) {
            VisionLog.error(TAG, "getBlackBitmap : bitmap is null");
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, width, height, paint);
        return newBitmap;
    }

    // Rotates the four corners of a width x height rectangle centred on the origin and returns
    // their axis-aligned bounding box, rounded to whole pixels. Example: 100 x 50 at 90 degrees
    // maps x into [-25, 25] and y into [-50, 50], giving 50 x 100. Halving is integer division, so
    // an odd side of 101 spans 100 at 0 degrees. The result carries no side check and a ratio of
    // 0.
    public static Dimension getBoundingBoxAfterRotation(int width, int height, double angle) {
        final Point p1 = new Point(-width / 2, -height / 2);
        final Point p2 = new Point(width / 2, -height / 2);
        final Point p3 = new Point(width / 2, height / 2);
        final Point p4 = new Point(-width / 2, height / 2);
        double cosTheta = Math.cos(Math.toRadians(angle));
        double sinTheta = Math.sin(Math.toRadians(angle));
        // Double.MIN_VALUE is the smallest positive double; because the corners come in opposite
        // pairs (p1 = -p3, p2 = -p4), the rotated maxima are never negative, so this start value
        // does not change the result.
        double maxX = Double.MIN_VALUE;
        double minX = Double.MAX_VALUE;
        double maxY = Double.MIN_VALUE;
        double minY = Double.MAX_VALUE;
        for (Point p : new Point[]{p1, p2, p3, p4}) {
            double x = p.x * cosTheta - p.y * sinTheta;
            double y = p.x * sinTheta + p.y * cosTheta;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        int newWidth = (int) Math.round(maxX - minX);
        int newHeight = (int) Math.round(maxY - minY);
        VisionLog.info(TAG, "getBoundingBoxAfterRotation newWidth = " + newWidth
                + ",newHeight = " + newHeight);
        return new Dimension(newWidth, newHeight, false, 0.0f);
    }

    // Scales the rotated bounding box by 1 + left + right across and 1 + top + bottom down,
    // rounding up. Example: 1000 x 800 at angle 0 with left = right = 0.5 and top = bottom = 0.25
    // gives 2000 x 1200, isCheckSide false, and ratio min(4096/2000, 4096/1200) = 2.048. A null
    // parameter or invalid bitmap returns null.
    public static Dimension getDimensionAfterExtend(ImageExtendParameter modelParameter, Bitmap sourceBitmap) {
        if (modelParameter == null) {
            VisionLog.error(TAG, "bundle is null");
            return null;
        }
        if (!BitmapUtils.checkImageValid(sourceBitmap)) {
            VisionLog.error(TAG, "bitmap is null");
            return null;
        }
        float top = modelParameter.getTop();
        float bottom = modelParameter.getBottom();
        float left = modelParameter.getLeft();
        float right = modelParameter.getRight();
        int rotateAngle = modelParameter.getRotateAngle();
        Dimension dimension = getBoundingBoxAfterRotation(sourceBitmap.getWidth(), sourceBitmap.getHeight(), rotateAngle);
        float extendWidth = (1 + left + right) * dimension.width;
        float extendHeight = (1 + top + bottom) * dimension.height;
        // Strictly greater: a side of exactly 4096 leaves isCheckSide false.
        boolean isCheck = Math.max(extendWidth, extendHeight) > 4096;
        float ratio = getZoomRatio((int) Math.ceil(extendWidth), (int) Math.ceil(extendHeight));
        return new Dimension((int) Math.ceil(extendWidth), (int) Math.ceil(extendHeight), isCheck, ratio);
    }

    // Fills a canvas of width·(1+left+right) by height·(1+top+bottom), truncated to int, with
    // white and draws the source at (width·left, height·top). Example: 200 x 100 with left = right
    // = 0.5 and top = bottom = 0 gives 400 x 100 with the source at x = 100. Bitmap.createBitmap
    // throws if a computed side is not positive.
    public static Bitmap getExtendBitmap(Bitmap bitmap, float top, float bottom, float left, float right) {
        if (!BitmapUtils.checkImageValid(bitmap)) {
            VisionLog.error(TAG, "getExtendBitmap : bitmap is null");
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int afterWidth = (int) (width * (1 + left + right));
        int afterHeight = (int) (height * (1 + top + bottom));
        Bitmap newBitmap = Bitmap.createBitmap(afterWidth, afterHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, (int) (width * left), (int) (height * top), null);
        return newBitmap;
    }

    // Returns {padded mask, padded image}: an empty array for a null parameter or invalid bitmap,
    // and null when the mask cannot be built.
    public static Bitmap[] getExtendMaskNoRotate(Bitmap bitmap, ImageExtendParameter modelParameter) {
        VisionLog.info(TAG, "getExtendMaskNoRotate is start ");
        Bitmap[] bitmaps = new Bitmap[0];
        if (modelParameter == null) {
            VisionLog.error(TAG, "getExtendMaskNoRotate : bundle is null");
            return bitmaps;
        }
        if (!BitmapUtils.checkImageValid(bitmap)) {
            VisionLog.error(TAG, "getExtendMaskNoRotate : bitmap is null");
            return bitmaps;
        }
        float top = modelParameter.getTop();
        float bottom = modelParameter.getBottom();
        float left = modelParameter.getLeft();
        float right = modelParameter.getRight();
        Bitmap maskBitmap = getBlackBitmap(bitmap);
        if (maskBitmap == null) {
            VisionLog.error(TAG, "blackBitmap is null");
            return null;
        }
        bitmaps = new Bitmap[2];
        Bitmap extendBitmap = getExtendBitmap(bitmap, top, bottom, left, right);
        bitmaps[0] = getExtendBitmap(maskBitmap, top, bottom, left, right);
        bitmaps[1] = extendBitmap;
        VisionLog.info(TAG, "getExtendMaskNoRotate is end ");
        return bitmaps;
    }

    // Like getExtendMaskNoRotate, but rotates the image and its mask by the parameter's angle
    // before padding; null is returned if the mask or either rotation fails.
    public static Bitmap[] getRotateExtendMask(Bitmap bitmap, ImageExtendParameter modelParameter) {
        VisionLog.info(TAG, "getRotateExtendMask is start ");
        Bitmap[] bitmaps = new Bitmap[0];
        if (modelParameter == null) {
            VisionLog.error(TAG, "getRotateExtendMask : bundle is null");
            return bitmaps;
        }
        if (!BitmapUtils.checkImageValid(bitmap)) {
            VisionLog.error(TAG, "getRotateExtendMask : bitmap is null");
            return bitmaps;
        }
        float top = modelParameter.getTop();
        float bottom = modelParameter.getBottom();
        float left = modelParameter.getLeft();
        float right = modelParameter.getRight();
        int rotateAngle = modelParameter.getRotateAngle();
        Bitmap maskBitmap = getBlackBitmap(bitmap);
        if (maskBitmap == null) {
            VisionLog.error(TAG, "blackBitmap is null");
            return null;
        }
        Bitmap rotatedBitmap = rotateBitmap(bitmap, rotateAngle, bitmap.getWidth(), bitmap.getHeight());
        Bitmap rotatedMaskBitmap = rotateBitmap(maskBitmap, rotateAngle, maskBitmap.getWidth(), maskBitmap.getHeight());
        if (rotatedBitmap == null || rotatedMaskBitmap == null) {
            VisionLog.error(TAG, "rotatedBitmap is null or maskBitmap is null");
            return null;
        }
        bitmaps = new Bitmap[2];
        Bitmap extendBitmap = getExtendBitmap(rotatedBitmap, top, bottom, left, right);
        bitmaps[0] = getExtendBitmap(rotatedMaskBitmap, top, bottom, left, right);
        bitmaps[1] = extendBitmap;
        VisionLog.info(TAG, "getRotateExtendMask is end ");
        return bitmaps;
    }

    // Smaller of the two per-axis ratios, so the longer side lands on 4096. Example: 8192 x 2048
    // gives min(0.5, 2.0) = 0.5; values above 1 mean the size already fits. Non-positive sizes
    // return 0 instead of dividing.
    public static float getZoomRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return 0.0f;
        }
        float widthRatio = MAX_SIZE / (float)width;
        float heightRatio = MAX_SIZE / (float)height;
        return Math.min(widthRatio, heightRatio);
    }

    // Null throws IllegalArgumentException; true only when the longer side is strictly greater
    // than maxValue.
    public static boolean isBitmapLongerThanMaxValue(Bitmap bitmap, int maxValue) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap cannot be null");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxDimension = Math.max(width, height);
        return maxDimension > maxValue;
    }

    /**
     * rotate
     *
     * @param bitmap bitmap
     * @param angle angle
     * @return native rotate
     */
    private native static Bitmap rotate(Bitmap bitmap, float angle);

    /**
     * 旋转图片 根据原图的宽高来旋转后的尺寸
     *
     * @param bitmap bitmap
     * @param rotateAngle 角度
     * @param originWidth 原图的宽
     * @param originHeight 原图的高
     * @return bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateAngle, int originWidth, int originHeight) {
        // Also rejects non-positive originWidth or originHeight, which the fallback path hands to
        // BitmapUtils.rotateBitmap.
        if (!BitmapUtils.checkImageValid(bitmap) || originWidth <= 0 || originHeight <= 0) {
            VisionLog.error(TAG, "bitmap is null");
            return null;
        }
        // Angle 0 returns the very object passed in, not a copy.
        if (rotateAngle == 0) {
            return bitmap;
        }
        final long startTime = SystemClock.elapsedRealtime();
        Bitmap rotatedBitmap;
        try {
            // The library is loaded on every call; an UnsatisfiedLinkError from the load or from
            // the native rotate call lands in the catch, which rotates with
            // BitmapUtils.rotateBitmap using the original width and height.
            System.loadLibrary("rotate");
            VisionLog.info(TAG, "load jni successfully");
            rotatedBitmap = rotate(bitmap, rotateAngle);
            long spendTime = SystemClock.elapsedRealtime() - startTime;
            VisionLog.info(TAG, "compressBitmap: spendTime/ms:" + spendTime);
            return rotatedBitmap;
        } catch (UnsatisfiedLinkError err) {
            VisionLog.error(TAG, "WARNING: could not load library rotate! url: " + err.getMessage());
            rotatedBitmap = BitmapUtils.rotateBitmap(bitmap, rotateAngle, originWidth, originHeight);
            return rotatedBitmap;
        }
    }

    // Holds a size in pixels, whether its longer side exceeds 4096, and the getZoomRatio factor;
    // getDimensionAfterExtend reads the package-private fields directly.
    public static class Dimension {
        int width;
        int height;
        boolean isCheckSide;
        float ratio;

        Dimension(int width, int height, boolean isCheckSide, float ratio) {
            this.width = width;
            this.height = height;
            this.isCheckSide = isCheckSide;
            this.ratio = ratio;
        }

        public int getHeight() {
            return height;
        }

        public float getRatio() {
            return ratio;
        }

        public int getWidth() {
            return width;
        }

        public boolean isCheckSide() {
            return isCheckSide;
        }
    }
}
