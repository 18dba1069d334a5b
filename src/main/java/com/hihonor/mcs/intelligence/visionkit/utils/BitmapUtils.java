package com.hihonor.mcs.intelligence.visionkit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;

import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImageMetadata;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Bitmap and YUV helpers of the vision kit.
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /**
     * A bitmap is valid when it is present, not recycled and has a size.
     *
     * @param bitmap bitmap
     * @return boolean
     */
    public static boolean checkImageValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * An image is valid when it holds a valid bitmap.
     */
    public static boolean checkImageValid(VisionImage image) {
        return image != null && checkImageValid(image.getBitmap());
    }

    /**
     * An image is valid when its bitmap is valid, or when it holds bytes whose metadata has a
     * supported format and a size.
     *
     * @param image image
     * @return boolean
     */
    public static boolean checkImageAllValid(VisionImage image) {
        if (image == null) {
            VisionLog.error(TAG, "image is null");
            return false;
        }
        byte[] bytes = image.getByteArray();
        if (bytes != null && bytes.length > 0) {
            VisionImageMetadata metadata = image.getMetadata();
            return VisionImageMetadata.checkMetadataFormatValid(metadata)
                    && VisionImageMetadata.checkMetadataSizeValid(metadata);
        }
        return checkImageValid(image.getBitmap());
    }

    /**
     * Scales the bitmap to the given size with filtering.
     *
     * @param bitmap bitmap
     * @param width width
     * @param height height
     * @return Bitmap, or null for an invalid bitmap or size
     */
    public static Bitmap resizeByOpencv(Bitmap bitmap, int width, int height) {
        if (!checkImageValid(bitmap) || width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales the bitmap to the given size and config. The same instance comes back when both
     * already match.
     *
     * @param bitmap bitmap
     * @param width width
     * @param height height
     * @param config config
     * @return Bitmap, or null for an invalid bitmap or size
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        if (!checkImageValid(bitmap) || width <= 0 || height <= 0) {
            return null;
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled.getConfig() == config) {
            return scaled;
        }
        Bitmap converted = scaled.copy(config, false);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return converted;
    }

    /**
     * The scale that brings the longer side down to maxSideLength.
     *
     * @param width width
     * @param height height
     * @param maxSideLength maxSideLength
     * @return float
     */
    public static float getScaleBySideLength(int width, int height, int maxSideLength) {
        int longer = Math.max(width, height);
        if (longer <= 0) {
            return 1.0f;
        }
        return (float) maxSideLength / longer;
    }

    /**
     * Turns the first originWidth x originHeight pixels of the bitmap by rotateAngle degrees.
     *
     * @param bitmap bitmap
     * @param rotateAngle degrees
     * @param originWidth originWidth
     * @param originHeight originHeight
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateAngle, int originWidth, int originHeight) {
        if (!checkImageValid(bitmap)) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        return Bitmap.createBitmap(bitmap, 0, 0, Math.min(originWidth, bitmap.getWidth()),
                Math.min(originHeight, bitmap.getHeight()), matrix, true);
    }

    /**
     * Recycles the bitmap when it is present and not yet recycled.
     *
     * @param bitmap bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Gives the result the density of the client's image, so both show at the same size.
     *
     * @param clientBitmap clientBitmap
     * @param resultBitmap resultBitmap
     */
    public static void updateResultImageMetadataByClientImage(Bitmap clientBitmap, Bitmap resultBitmap) {
        if (clientBitmap == null || resultBitmap == null || clientBitmap.isRecycled()) {
            return;
        }
        resultBitmap.setDensity(clientBitmap.getDensity());
    }

    /**
     * Decodes an encoded image (PNG, JPEG, ...) with the given config.
     *
     * @param bytes bytes
     * @param config config
     * @return the bitmap, empty when the bytes can't be decoded
     */
    public static Optional<Bitmap> decodeByteArray(byte[] bytes, Bitmap.Config config) {
        if (bytes == null || bytes.length == 0) {
            return Optional.empty();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        return Optional.ofNullable(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options));
    }

    /**
     * The bitmap's raw pixels, in its own config, row by row.
     *
     * @param bitmap bitmap
     * @param isRecycle recycle the bitmap after copying
     * @return byte[], or null for an invalid bitmap
     */
    public static byte[] convertBitmapToBytes(Bitmap bitmap, boolean isRecycle) {
        if (!checkImageValid(bitmap)) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        if (isRecycle) {
            bitmap.recycle();
        }
        return buffer.array();
    }

    /**
     * Rebuilds a bitmap from raw pixels written by convertBitmapToBytes.
     *
     * @param bytes bytes
     * @param width width
     * @param height height
     * @param config config
     * @return Bitmap, or null when the bytes are too few for the size
     */
    public static Bitmap convertBytesToBitmap(byte[] bytes, int width, int height, Bitmap.Config config) {
        if (bytes == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        if (bytes.length < bitmap.getByteCount()) {
            bitmap.recycle();
            return null;
        }
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        return bitmap;
    }

    /**
     * Encodes the bitmap's pixels as NV21 (Y plane, then interleaved V/U at half resolution).
     *
     * @param bitmap bitmap
     * @param width width
     * @param height height
     * @return byte[], or null for an invalid bitmap
     */
    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        if (!checkImageValid(bitmap) || width <= 0 || height <= 0) {
            return null;
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int frameSize = width * height;
        byte[] nv21 = new byte[frameSize + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        int uvIndex = frameSize;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = argb[row * width + col];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[row * width + col] = (byte) clamp(y);
                if (row % 2 == 0 && col % 2 == 0 && uvIndex + 1 < nv21.length) {
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    nv21[uvIndex++] = (byte) clamp(v);
                    nv21[uvIndex++] = (byte) clamp(u);
                }
            }
        }
        return nv21;
    }

    /**
     * YUV bytes read from a media image.
     */
    public static final class ImageData {
        private final byte[] data;

        ImageData(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Reads a YUV_420_888 image into one array: the Y plane, then the chroma as interleaved
     * V/U (NV21) when isNv21 is true, else as interleaved U/V (NV12). Row and pixel strides are
     * honoured.
     *
     * @param image image
     * @param isNv21 V before U
     * @return ImageData
     */
    public static ImageData getDataFromImage(Image image, boolean isNv21) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        byte[] out = new byte[width * height * 3 / 2];
        int pos = copyPlane(planes[0], width, height, out, 0, 1);
        Image.Plane first = isNv21 ? planes[2] : planes[1];
        Image.Plane second = isNv21 ? planes[1] : planes[2];
        copyPlane(first, width / 2, height / 2, out, pos, 2);
        copyPlane(second, width / 2, height / 2, out, pos + 1, 2);
        return new ImageData(out);
    }

    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outStep) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int pos = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[pos] = buffer.get(row * rowStride + col * pixelStride);
                pos += outStep;
            }
        }
        return pos;
    }

    /**
     * Decodes NV21 bytes (Y plane, then interleaved V/U) into an ARGB_8888 bitmap.
     *
     * @param nv21 nv21 bytes
     * @param width width
     * @param height height
     * @return Bitmap, or null when the bytes are too few for the size
     */
    public static Bitmap decodeNv21ToBitmap(byte[] nv21, int width, int height) {
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) {
            return null;
        }
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int row = 0; row < height; row++) {
            int uvRow = frameSize + (row >> 1) * width;
            for (int col = 0; col < width; col++) {
                int y = Math.max((nv21[row * width + col] & 0xff) - 16, 0);
                int uvIndex = uvRow + (col & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
