package com.hihonor.mcs.intelligence.visionkit.utils;

import android.os.Bundle;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

import unnamed.ExceptionLogger2;

/**
 * The shared memory tool class, which supports data exchange between different processes through SharedMemory.
 */
@Deprecated
public class SharedMemoryUtil {
    /**
     * 128 * 1024 * 1024 = 134,217,728 bytes. This bounds both read lengths and
     * isFileSizeExceedsLimit.
     */
    private static final int MAX_INPUT_DATA_SIZE = 128 * 1024 * 1024;

    private static final String TAG = "SharedMemoryUtil";

    /**
     * Extra bytes allocated beyond the data size; the first four hold the data length.
     */
    private static final int REDUNDANT_SHARE_MEM_SIZE = 8;

    /**
     * getBytesFromSharedMemory, close sharedMemory
     *
     * @param sharedMemory the read object of SharedMemory
     * @return Null if failed
     */
    @Nullable
    public static byte[] getBytesFromSharedMemory(SharedMemory sharedMemory) {
        // Always releases and closes the memory in finally, even on failure, so the caller must
        // not use it afterwards.
        byte[] bytes = null;
        try {
            bytes = readMemo(sharedMemory);
        } catch (ErrnoException | BufferUnderflowException exception) {
            VisionLog.error(TAG, "getBytesFromSharedMemory failed! exception:" + exception.getMessage());
        } finally {
            releaseMemory(sharedMemory);
        }
        return bytes;
    }

    /**
     * getBytesFromSharedMemoryWithBufferLimit, does not close sharedMemory
     *
     * @param sharedMemory the read object of sharedMemory
     * @return data byte Null if failed
     */
    @Nullable
    public static byte[] getBytesFromSharedMemoryWithBufferLimit(SharedMemory sharedMemory) {
        // Reads the whole mapping from offset 0 up to its limit and ignores the length prefix. For
        // a region made by putBytesToSharedMemory with 10 data bytes, this returns all 18 bytes,
        // header and spare bytes included.
        byte[] bytes = null;
        try {
            bytes = readMemoWithBufferLimit(sharedMemory);
        } catch (ErrnoException | BufferUnderflowException exception) {
            VisionLog.error(TAG, "getBytesFromSharedMemory failed! exception:" + exception.getMessage());
        }
        return bytes;
    }

    /**
     * getBytesFromSharedMemoryWithoutRelease, does not close sharedMemory
     *
     * @param sharedMemory the read object of SharedMemory
     * @return Null if failed
     */
    @Nullable
    public static byte[] getBytesFromSharedMemoryWithoutRelease(SharedMemory sharedMemory) {
        byte[] bytes = null;
        try {
            bytes = readMemo(sharedMemory);
        } catch (ErrnoException | BufferUnderflowException exception) {
            VisionLog.error(TAG, "getBytesFromSharedMemory failed! exception:" + exception.getMessage());
        }
        return bytes;
    }

    /**
     * putBytesToSharedMemory
     *
     * @param readBytes the data bytes write to SharedMemory
     * @return null if failed
     */
    public static SharedMemory putBytesToSharedMemory(byte[] readBytes) {
        // The region is named after TAG.
        return putBytesToSharedMemory(SharedMemoryUtil.TAG, readBytes);
    }

    /**
     * putBytesToSharedMemory
     *
     * @param name      name of the SharedMemory
     * @param readBytes the data bytes write to SharedMemory
     * @return null if failed
     */
    public static SharedMemory putBytesToSharedMemory(String name, byte[] readBytes) {
        SharedMemory sharedMemory = null;
        // Null or empty input returns null without creating any memory.
        if (readBytes == null || readBytes.length == 0) {
            VisionLog.error(TAG, "putBytesToSharedMemory failed! illegal args");
            return sharedMemory;
        }
        try {
            int length = readBytes.length;
            // The 8 spare bytes cover the 4-byte length header, e.g. 100 bytes gives a 108-byte
            // region.
            int shareMemorySize = length + REDUNDANT_SHARE_MEM_SIZE;
            sharedMemory = SharedMemory.create(name, shareMemorySize);
            int writeToMemoPosition = writeToMemo(readBytes, sharedMemory);
            // The write ends at 4 + length, inside length + 8. A larger position releases the
            // region and returns null.
            if (shareMemorySize < writeToMemoPosition) {
                VisionLog.error(TAG, "shareMemorySize should not less than writeToMemoPosition!");
                releaseMemory(sharedMemory);
                return null;
            }
            VisionLog.debug(TAG, "putBytesToSharedMemory done. " + length);
        } catch (ErrnoException | BufferOverflowException | ReadOnlyBufferException exception) {
            VisionLog.error(TAG, "putBytesToSharedMemory exception: " + exception.getMessage());
        }
        return sharedMemory;
    }

    /**
     * check the file size of the ability to process is exceeded or not
     *
     * @param fileSize the file size for param of the method will exceed the upper limit
     * @return the limit of the exceeding upper bound is True, otherwise False
     */
    public static boolean isFileSizeExceedsLimit(int fileSize) {
        // Strictly greater, so exactly 128 MiB is not over the limit.
        boolean isExceed = false;
        if (fileSize > MAX_INPUT_DATA_SIZE) {
            isExceed = true;
        }
        return isExceed;
    }

    /**
     * Put the data into the bundle.
     *
     * @param bundle bundle
     * @param key    bundleName
     * @param data   input data
     */
    public static void putBytesToBundle(Bundle bundle, String key, byte[] data) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            VisionLog.error(TAG, "putBytesToBundle failed! illegal args");
            return;
        }
        // The key names only the bundle entry, not the region. Null or empty data leaves the
        // bundle unchanged.
        SharedMemory sharedMemory = putBytesToSharedMemory(data);
        if (sharedMemory != null) {
            bundle.putParcelable(key, sharedMemory);
        }
    }

    /**
     * Put the data into the bundle.
     *
     * @param bundle bundle
     * @param key    bundleName
     * @param data   input data
     */
    public static void putBytesToBundleWithShareMemoryKey(Bundle bundle, String key, byte[] data) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            VisionLog.error(TAG, "putBytesToBundle failed! illegal args");
            return;
        }
        // Here the key names both the region and the bundle entry.
        SharedMemory sharedMemory = putBytesToSharedMemory(key, data);
        if (sharedMemory != null) {
            bundle.putParcelable(key, sharedMemory);
        }
    }

    /**
     * Extract the byte fields corresponding to the byteBuffer.
     *
     * @param byteBuffer    byteBuffer
     * @param bufferLen bufferLen
     * @return byte[]
     */
    @Nullable
    private static byte[] readBytesFromBufferWithLength(ByteBuffer byteBuffer, int bufferLen) {
        if (byteBuffer == null) {
            VisionLog.error(TAG, "read failed: byteBuffer is null,when readBytesFromBufferWithLength");
            return null;
        }
        byte[] dataByte = null;
        ExceptionLogger2.logLength(bufferLen, "buffer len: ", TAG);
        // Zero, negative or over-128 MiB lengths give null before any array is allocated.
        if (bufferLen > 0 && bufferLen <= MAX_INPUT_DATA_SIZE) {
            dataByte = new byte[bufferLen];
            byteBuffer.get(dataByte, 0, bufferLen);
            VisionLog.debug(TAG, "readMemo done");
        }
        return dataByte;
    }

    /**
     * readMemo
     *
     * @param sharedMemory the read object of SharedMemory
     * @return byte[] the read data bytes
     */
    @Nullable
    private static byte[] readMemo(SharedMemory sharedMemory) throws ErrnoException, BufferUnderflowException {
        if (sharedMemory == null) {
            VisionLog.error(TAG, "read failed: sharedMemory is null,when readMemo");
            return null;
        }
        ByteBuffer byteBuffer = sharedMemory.mapReadOnly();
        if (byteBuffer == null) {
            VisionLog.error(TAG, "read failed: byteBuffer is null,when readMemo");
            return null;
        }
        // This is the big-endian length written by writeToMemo, and the data follows it at offset
        // 4. A length past the remaining bytes throws BufferUnderflowException, which the callers
        // catch.
        byte[] dataByte;
        try {
            int origSize = byteBuffer.getInt();
            dataByte = readBytesFromBufferWithLength(byteBuffer, origSize);
        } finally {
            SharedMemory.unmap(byteBuffer);
        }
        if (dataByte == null) {
            VisionLog.error(TAG, "read failed: dataByte is dataByte,when readMemo");
            return null;
        }
        return dataByte;
    }

    /**
     * read data from mapReadOnly
     *
     * @param sharedMemory sharedMemory
     * @return data
     */
    @Nullable
    private static byte[] readMemoWithBufferLimit(SharedMemory sharedMemory) throws ErrnoException, BufferUnderflowException {
        if (sharedMemory == null) {
            VisionLog.error(TAG, "read failed: sharedMemory is null,when readMemoWithBufferLimit");
            return null;
        }
        ByteBuffer byteBuffer = sharedMemory.mapReadOnly();
        if (byteBuffer == null) {
            VisionLog.error(TAG, "read failed: byteBuffer is null,when readMemoWithBufferLimit");
            return null;
        }
        byte[] dataByte;
        try {
            int cap = byteBuffer.limit();
            dataByte = readBytesFromBufferWithLength(byteBuffer, cap);
        } finally {
            SharedMemory.unmap(byteBuffer);
        }
        if (dataByte == null) {
            VisionLog.error(TAG, "read failed: dataByte is null,when readMemoWithBufferLimit");
            return null;
        }
        return dataByte;
    }

    /**
     * Release the opened sharedMemory.
     *
     * @param sharedMemory sharedMemory
     */
    public static void releaseMemory(SharedMemory sharedMemory) {
        if (sharedMemory == null) {
            return;
        }
        // Null is ignored. close runs in finally, so the handle is closed even if mapping fails.
        try {
            ByteBuffer byteBuffer = sharedMemory.mapReadOnly();
            SharedMemory.unmap(byteBuffer);
        } catch (ErrnoException exception) {
            VisionLog.error(TAG, "release sharedMemory failure." + exception.getMessage());
        } finally {
            sharedMemory.close();
        }
    }

    /**
     * Unmap the opened sharedMemory.
     *
     * @param sharedMemory sharedMemory
     * @return true if unmap successfully
     */
    public static boolean unmapMemory(SharedMemory sharedMemory) {
        // Does not close the memory. Returns false only when mapping fails.
        try {
            ByteBuffer byteBuffer = sharedMemory.mapReadOnly();
            SharedMemory.unmap(byteBuffer);
        } catch (ErrnoException exception) {
            VisionLog.error(TAG, "unmap sharedMemory failure");
            return false;
        }
        return true;
    }

    /**
     * writeToMemo
     *
     * @param originData   the byte data written to SharedMemory
     * @param sharedMemory corresponding SharedMemory object
     * @return the number of successful writes
     */
    public static int writeToMemo(byte[] originData, SharedMemory sharedMemory) throws BufferOverflowException, ReadOnlyBufferException, ErrnoException {
        // Layout is a 4-byte length at offset 0, then the data. Returns 4 + length, e.g. 104 for
        // 100 bytes. Null or empty input returns 0 without mapping. A region shorter than 4 +
        // length throws BufferOverflowException.
        if (originData == null || originData.length == 0 || sharedMemory == null) {
            VisionLog.error(TAG, "write person graph or sharedMemory is null.");
            return 0;
        }
        ByteBuffer byteBuffer = sharedMemory.mapReadWrite();
        int ret;
        try {
            // Position 0 puts the header where readMemo's getInt expects it.
            byteBuffer.position(0);
            byteBuffer.putInt(originData.length);
            byteBuffer.put(originData);
            ret = byteBuffer.position();
        } finally {
            SharedMemory.unmap(byteBuffer);
        }
        return ret;
    }

    private SharedMemoryUtil() {

    }
}
