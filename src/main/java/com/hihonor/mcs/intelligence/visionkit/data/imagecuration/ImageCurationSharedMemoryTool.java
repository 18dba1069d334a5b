/*
 * Serializes a string into an Android SharedMemory region and back, using a 4-byte length prefix
 * followed by that many UTF-8 bytes, starting at offset 0. writeToMemo writes this layout and
 * returns the number of bytes used. readMemo checks the prefix against the mapped size before
 * decoding, and returns an empty string instead of throwing when the region is null, the prefix is
 * bad or mapping fails. releaseMemory and unMapBuffer both map and then unmap a read-only view,
 * but only releaseMemory also closes the region, so it must come after the last read or write.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagecuration;

import android.os.SharedMemory;
import android.system.ErrnoException;
import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import unnamed.MiscHelper;

/**
 * Description: 共享内存序列化工具
 */

public class ImageCurationSharedMemoryTool {
    private static final String TAG = "ImageCurationSharedMemoryTool";

    public static final int LARGE_THRESHOLD = 10485760;

    public static final String SHAREDMEMORY_REQUEST_DATA =
            "ImageCurationRequestSharedMemory";

    public static final String SHAREDMEMORY_RESPONSE_DATA =
            "ImageCurationResponseSharedMemory";

    /**
     * readMemo returns this on every failure, and a stored length of 0 also decodes to it, so
     * callers cannot tell the two cases apart.
     */
    private static final String EMPTY_CONTENT = "";

    private ImageCurationSharedMemoryTool() {
    }

    /**
     * 从传入的SharedMemory中读取字符
     *
     * @param sharedMemory 存储数据的SharedMemory
     * @return 从SharedMemory中解析出的字符串
     */
    public static String readMemo(SharedMemory sharedMemory) throws ErrnoException {
        // Declared outside the try so the finally block can unmap it; if mapping fails it stays
        // null and nothing is unmapped.
        ByteBuffer byteBuffer = null;
        if (sharedMemory == null) {
            VisionLog.error(TAG, "read person graph failed: sharedMemory is null");
            return EMPTY_CONTENT;
        }
        String content;
        try {
            byteBuffer = sharedMemory.mapReadOnly();
            if (byteBuffer.remaining() < Integer.BYTES) {
                VisionLog.error(TAG, "readMemo ImageCurationsharedMemory too small.");
                return EMPTY_CONTENT;
            }
            // getInt advances the position by 4, so remaining() now counts only payload bytes; for
            // a 16-byte region a prefix of 12 passes and 13 is rejected.
            int vBytes = byteBuffer.getInt();
            if (vBytes < 0 || vBytes > byteBuffer.remaining()) {
                VisionLog.error(TAG, "readMemo ImageCurationsharedMemory invalid length: " + vBytes);
                return EMPTY_CONTENT;
            }
            byte[] result = new byte[vBytes];
            byteBuffer.get(result, 0, vBytes);
            content = new String(result, StandardCharsets.UTF_8);

        } catch (ErrnoException | IllegalStateException e) {
            content = EMPTY_CONTENT;
            MiscHelper.logVisionError(e, new StringBuilder("readMemo ImageCurationsharedMemory failure."), TAG);
        } finally {
            if (byteBuffer != null) {
                SharedMemory.unmap(byteBuffer);
            }
        }
        return content;
    }

    /**
     * 释放SharedMemory
     *
     * @param shareMemory 共享内存
     */
    public static void releaseMemory(SharedMemory shareMemory) throws ErrnoException {
        if (shareMemory == null) {
            return;
        }
        try {
            VisionLog.warn(TAG, "start release memo.");
            SharedMemory.unmap(shareMemory.mapReadOnly());
        } catch (ErrnoException | IllegalStateException e) {
            VisionLog.error(TAG, "release ImageCurationsharedMemory failure." + e.getMessage());
        } finally {
            // Runs even when mapping failed, so the region is always closed and cannot be mapped
            // again afterwards.
            shareMemory.close();
            VisionLog.warn(TAG, "shared memory closed.");
        }
    }

    /**
     * Does the same map-and-unmap of a read-only view as releaseMemory, but leaves the region
     * open.
     */
    public static void unMapBuffer(SharedMemory shareMemory) throws ErrnoException {
        if (shareMemory == null) {
            return;
        }
        try {
            VisionLog.warn(TAG, "start unmap buffer.");
            SharedMemory.unmap(shareMemory.mapReadOnly());
        } catch (ErrnoException | IllegalStateException e) {
            MiscHelper.logVisionError(e, new StringBuilder("unMapBuffer ImageCurationsharedMemory failure."), TAG);
        }
    }

    /**
     * 将人物框的图谱集写入对应的共享内存中（先写入长度，再写入UTF-8字节）
     *
     * @param content      人物框的图谱集
     * @param sharedMemory 目标共享内存
     * @return 写入后缓冲区的位置
     */
    public static int writeToMemo(String content, SharedMemory sharedMemory)
            throws BufferOverflowException, ErrnoException {
        if (content == null || TextUtils.isEmpty(content) || sharedMemory == null) {
            VisionLog.error(TAG, "write person graph or sharedMemory is null.");
            return 0;
        }
        // Mapped outside the try, so an ErrnoException from mapping reaches the caller and there
        // is no buffer to unmap.
        ByteBuffer bb = sharedMemory.mapReadWrite();
        try {
            bb.position(0);
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            // If the region is smaller than 4 plus the byte length, a put throws
            // BufferOverflowException to the caller once the finally block has unmapped.
            bb.putInt(bytes.length);
            bb.put(bytes);
            // Returns 4 plus the UTF-8 length: "abc" gives 7, and a single three-byte Chinese
            // character also gives 7.
            return bb.position();
        } finally {
            SharedMemory.unmap(bb);
        }
    }
}
