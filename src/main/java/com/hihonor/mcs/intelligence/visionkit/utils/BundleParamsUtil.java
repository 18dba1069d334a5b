package com.hihonor.mcs.intelligence.visionkit.utils;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Image bytes and file descriptors put into, or read from, the engine's bundles. NV21 and NV12
 * are both 4:2:0 frames (a full Y plane, then interleaved chroma at 1.5 bytes per pixel); they
 * differ only in the order of each chroma pair (VU against UV).
 */
public final class BundleParamsUtil {
    private static final String TAG = "BundleParamsUtil";

    private static final int BUFFER_SIZE = 8 * 1024;

    private BundleParamsUtil() {
    }

    /**
     * NV21 bytes reordered to NV12 in a new array; the Y plane is the first two thirds.
     *
     * @param nv21 nv21 bytes
     * @return nv12 bytes, or the input itself when it is null or empty
     */
    public static byte[] nv21ToNv12(byte[] nv21) {
        if (nv21 == null || nv21.length == 0) {
            return nv21;
        }
        byte[] nv12 = new byte[nv21.length];
        int ySize = nv21.length * 2 / 3;
        System.arraycopy(nv21, 0, nv12, 0, ySize);
        swapChromaPairs(nv21, nv12, ySize);
        return nv12;
    }

    /**
     * NV12 bytes of a width x height frame written into dst in NV21 order.
     *
     * @param nv12 nv12 bytes
     * @param nv21 destination, at least width * height * 1.5 bytes
     * @param width width
     * @param height height
     */
    public static void nV12ToNV21(byte[] nv12, byte[] nv21, int width, int height) {
        if (nv12 == null || nv21 == null) {
            return;
        }
        int ySize = width * height;
        int frameSize = ySize * 3 / 2;
        if (nv12.length < frameSize || nv21.length < frameSize) {
            VisionLog.error(TAG, "nV12ToNV21: buffer smaller than the frame");
            return;
        }
        System.arraycopy(nv12, 0, nv21, 0, ySize);
        swapChromaPairs(Arrays.copyOf(nv12, frameSize), nv21, ySize);
    }

    private static void swapChromaPairs(byte[] src, byte[] dst, int chromaStart) {
        int end = chromaStart + (src.length - chromaStart) / 2 * 2;
        for (int i = chromaStart; i < end; i += 2) {
            dst[i] = src[i + 1];
            dst[i + 1] = src[i];
        }
    }

    /**
     * All bytes the descriptor holds, read from its start.
     *
     * @param pfd descriptor from the engine
     * @return the bytes, or null on a read failure
     */
    public static byte[] readFileDescriptor(ParcelFileDescriptor pfd) {
        if (pfd == null) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor());
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            VisionLog.error(TAG, "readFileDescriptor failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * A read-only descriptor holding the bytes, for data too large to go inline in a bundle. The
     * bytes go to a file in the app's cache directory that is unlinked once opened, so only the
     * descriptor keeps it.
     *
     * @param context context
     * @param data bytes
     * @return the descriptor, or null on a write failure
     */
    public static ParcelFileDescriptor getParcelFileDescriptor(Context context, byte[] data) {
        if (context == null || data == null) {
            return null;
        }
        File file = null;
        try {
            file = File.createTempFile("vision_params", ".bin", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            VisionLog.error(TAG, "getParcelFileDescriptor failed: " + e.getMessage());
            return null;
        } finally {
            if (file != null && !file.delete()) {
                VisionLog.warn(TAG, "temp file not deleted");
            }
        }
    }
}
