/*
 * Bytes go in through create, which maps a new SharedMemory read-write, copies the whole array,
 * unmaps it and may then narrow it to read-only. They come out through readBytes, which maps the
 * memory read-only and copies the whole mapping. The put methods hand the SharedMemory back for
 * the caller to close, while the AndRelease readers close it themselves after reading. Failures
 * never throw: create gives null, readBytes an empty array, and the bitmap reader null.
 */
package com.hihonor.mcs.intelligence.visionkit.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.nio.ByteBuffer;

/**
 * Moves images and byte arrays between the vision kit and the vision service through shared
 * memory: a bitmap's pixels go into a SharedMemory put in the bundle under its key, with the
 * width and height under key + "_width" / key + "_height".
 */
public final class VisionSharedMemoryUtil {
    private static final String TAG = "VisionSharedMemoryUtil";

    private VisionSharedMemoryUtil() {
    }

    /**
     * Writes the bitmap's pixels to a new shared memory in the bundle; null when the bitmap is
     * unusable or the memory can't be made. A read-only memory can't be written by the receiver.
     */
    public static SharedMemory putBitmapAndSizeToBundle(Bundle bundle, Bitmap bitmap, String key, String name,
        boolean readOnly) {
        if (bundle == null || bitmap == null || bitmap.isRecycled()) {
            VisionLog.error(TAG, "putBitmapAndSizeToBundle: invalid input");
            return null;
        }
        // getByteCount is the row bytes times the height in the bitmap's own config, e.g. 100 x 50
        // in ARGB_8888 is 20000 bytes, so the receiver must rebuild with that same config for the
        // pixels to line up.
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        // The heap buffer's backing array is exactly getByteCount long, so the memory is sized to
        // the pixels.
        SharedMemory memory = create(name, pixels.array(), readOnly);
        if (memory == null) {
            return null;
        }
        bundle.putParcelable(key, memory);
        bundle.putInt(key + "_width", bitmap.getWidth());
        bundle.putInt(key + "_height", bitmap.getHeight());
        return memory;
    }

    public static SharedMemory putBytesToBundle(Bundle bundle, String name, String key, byte[] bytes) {
        // The memory is returned even when bundle is null, so the caller still owns it and must
        // close it.
        SharedMemory memory = create(name, bytes, false);
        if (memory != null && bundle != null) {
            bundle.putParcelable(key, memory);
        }
        return memory;
    }

    public static SharedMemory putBytesToSharedMemory(String name, byte[] bytes) {
        return create(name, bytes, false);
    }

    public static byte[] getBytesFromSharedMemoryAndRelease(SharedMemory memory) {
        if (memory == null) {
            // A missing memory reads as an empty array, not null.
            return new byte[0];
        }
        try {
            return readBytes(memory);
        } finally {
            releaseMemory(memory);
        }
    }

    public static Bitmap getBitmapFromBundleAndRelease(Bundle bundle, String key, Bitmap.Config config) {
        // The memory is taken out before reading so the finally can close it even when the read
        // fails or returns null.
        SharedMemory memory = bundle == null ? null : bundle.getParcelable(key);
        try {
            return getBitmapFromBundleWithoutRelease(bundle, key, config);
        } finally {
            releaseMemory(memory);
        }
    }

    public static Bitmap getBitmapFromBundleWithoutRelease(Bundle bundle, String key, Bitmap.Config config) {
        if (bundle == null) {
            return null;
        }
        SharedMemory memory = bundle.getParcelable(key);
        // getInt gives 0 for a missing key, so a bundle without the size entries ends in the null
        // below.
        int width = bundle.getInt(key + "_width");
        int height = bundle.getInt(key + "_height");
        if (memory == null || width <= 0 || height <= 0) {
            VisionLog.error(TAG, "no bitmap under " + key);
            return null;
        }
        byte[] bytes = readBytes(memory);
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // A failed read gives an empty array and lands here too; a larger memory is fine, since
        // only the first getByteCount bytes are copied.
        if (bytes.length < bitmap.getByteCount()) {
            VisionLog.error(TAG, "shared memory too small for " + key);
            return null;
        }
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes, 0, bitmap.getByteCount()));
        return bitmap;
    }

    public static void releaseMemory(SharedMemory memory) {
        if (memory != null) {
            memory.close();
        }
    }

    private static SharedMemory create(String name, byte[] bytes, boolean readOnly) {
        if (bytes == null || bytes.length == 0) {
            VisionLog.error(TAG, "no bytes for shared memory " + name);
            return null;
        }
        try {
            SharedMemory memory = SharedMemory.create(name, bytes.length);
            ByteBuffer buffer = memory.mapReadWrite();
            buffer.put(bytes);
            // The write mapping is dropped before the protection is narrowed to read-only.
            SharedMemory.unmap(buffer);
            if (readOnly) {
                memory.setProtect(OsConstants.PROT_READ);
            }
            return memory;
        } catch (ErrnoException | RuntimeException e) {
            VisionLog.error(TAG, "create shared memory failed: " + e.getMessage());
            return null;
        }
    }

    private static byte[] readBytes(SharedMemory memory) {
        try {
            ByteBuffer buffer = memory.mapReadOnly();
            // remaining is the whole mapped size, the size the memory was created with.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            SharedMemory.unmap(buffer);
            return bytes;
        } catch (ErrnoException | RuntimeException e) {
            VisionLog.error(TAG, "read shared memory failed: " + e.getMessage());
            return new byte[0];
        }
    }
}
