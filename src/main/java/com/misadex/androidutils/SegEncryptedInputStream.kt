/*
 * Presents the decrypted content of a chunk-encrypted file as a byte stream. Chunks are decrypted
 * lazily, one at a time, into buffer. remaining counts down from the header's file size and
 * decides when the stream ends, while index names the next chunk to decrypt.
 */
package com.misadex.androidutils

import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer

class SegEncryptedInputStream(path: String, key: ByteArray, iv: ByteArray) : InputStream() {
    private val decUtil: SegDecryptUtil
    val fileSize: Long
    val fileMd5: String
    private val chunkNumber: Int
    private var buffer: ByteBuffer? = null
    private var remaining: Long
    private var index = 0

    /**
     * Decrypts chunk index into a fresh buffer and advances index only on success; any failure is
     * rethrown as IOException.
     */
    private fun readChunk() {
        ModuleSharedComponents.logger.d(TAG, "remaining = $remaining", )
        val data: ByteArray
        try {
            data = decUtil.decryptChunk(index)
            buffer = ByteBuffer.wrap(data)
            ModuleSharedComponents.logger.d(TAG, "buffer $buffer")
            ModuleSharedComponents.logger.d(
                TAG,
                "readChunk 分块索引 = " + index + ", 分块大小 = " + data.size,
            )
            index++
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "readChunk 读取视频分块失败", e)
            throw IOException("读取视频分块失败", e)
        }
    }

    /**
     * Returns the number of remaining bytes that can be read from this input stream.
     */
    override fun available(): Int {
        // The value is capped so that a remainder of 3,000,000,000 bytes reports Int.MAX_VALUE.
        return remaining.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    }

    override fun close() {
        ModuleSharedComponents.logger.d(TAG, "close 关闭解密输入流")
        // Closes the underlying file held by the decryptor.
        decUtil.close()
        super.close()
    }

    override fun read(): Int {
        if (available() <= 0) {
            ModuleSharedComponents.logger.d(TAG, "文件已读取完毕")
            return -1
        }
        if (buffer == null) {
            readChunk()
        }
        // When the current chunk is used up and chunks remain, the next one is decrypted; with two
        // 524288-byte chunks, the 524289th read finds the buffer empty with index 1 and loads
        // chunk 1.
        if (!buffer!!.hasRemaining() && index <= chunkNumber - 1) {
            readChunk()
        }
        remaining--
        return buffer!!.get().toInt() and 0xFF
    }

    companion object {
        private const val FLAG = 24035
        private const val TAG = "SegEncryptedInputStream"

        @JvmStatic
        fun isMultiSegmentEncryptedFile(path: String): Boolean {
            val b = RandomAccessFile(path, "r").use { it.readInt() == FLAG }
            return b
        }
    }

    init {
        decUtil = SegDecryptUtil(path, key, iv)
        fileSize = decUtil.fileSize
        fileMd5 = decUtil.fileMd5
        chunkNumber = decUtil.chunkNumber
        remaining = decUtil.fileSize
    }
}
