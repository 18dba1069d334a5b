/*
 * Serves a segment-encrypted file to MediaDataSource readers by decrypting only the chunks each
 * read touches. readAt clamps the request to the file size, getDataInfo maps the byte range onto
 * chunk indexes and in-chunk offsets, updateBuffers decrypts those chunks into bufferList, and
 * readBuffers copies the chosen slices into the caller's array. bufferList is rebuilt on every
 * read, so no decrypted data is kept between calls. The companion check compares a file's first
 * int with FLAG.
 */
package com.quamerel.video.data

import android.media.MediaDataSource
import com.misadex.androidutils.SegDecryptUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer

class SegEncryptedMediaSource(path: String, key: ByteArray, iv: ByteArray) : MediaDataSource() {
    private val decUtil: SegDecryptUtil = SegDecryptUtil(path, key, iv)
    private var chunkSize: Int = decUtil.chunkSize
    private var chunkNumber: Int = decUtil.chunkNumber
    /**
     * Holds the decrypted chunks startIn..endIn, in order, for the current read only; cleared by
     * each updateBuffers and by close.
     */
    private var bufferList = mutableListOf<ByteBuffer>()
    var fileMd5: String= decUtil.fileMd5

    @Throws(IOException::class)
    override fun close() {
        ModuleSharedComponents.logger.i(TAG, "close");
        bufferList.clear()
        decUtil.close()
    }

    override fun getSize(): Long {
        return decUtil.fileSize
    }

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        /*
         * 关于 position 和 offset
         * 1.positon：相当于是从哪里开始的指针，所以读取的时候 应该<注意> `size+position` 是读取到多少
         * 2.offset：给buffer提供一个偏移，实际上就是说，我计划这个buffer给接收方总大小多少数据，offset就是说从指定位置开始写入，
         * 3.size: 真实要读取多数据长度
         * **/
        if (position < 0) throw IOException("position cannot be negative")
        val fileSize = getSize()
        // Returning -1 at or past the end signals end of stream to the MediaDataSource reader.
        if (position >= fileSize) return -1
        // The request is cut to what is left: size 4096 at position 9000 of a 10000-byte file
        // gives readSize 1000, which is also what readAt returns.
        val readSize = minOf(size.toLong(), fileSize - position).toInt()

        ModuleSharedComponents.logger.i(TAG, "readAt position : $position, readAt size: $readSize");
        // 计算分块位置
        val dataInfo = getDataInfo(position, readSize)
        // 更新缓冲区
        updateBuffers(dataInfo)
        // 读取数据
        readBuffers(dataInfo, buffer)
        return readSize
    }

    @Throws(IOException::class)
    private fun updateBuffers(info: DataInfo) {
        bufferList.clear()
        for (i in info.startIn..info.endIn) {
            val dataBuffer: ByteArray = decUtil.decryptChunk(i)
            ModuleSharedComponents.logger.i(TAG, "updateBuffers 视频分块索引 = $i, 分块大小 = ${dataBuffer.size}");
            val byteBuffer = ByteBuffer.wrap(dataBuffer)
            bufferList.add(byteBuffer)
        }
    }

    /**
     * 将 buffer 数据 写入
     * **/
    private fun readBuffers(info: DataInfo, buffer: ByteArray) {
        val buffer = ByteBuffer.wrap(buffer)
        var index = 0
        bufferList.forEach {
            // When the range lies in one chunk, only [startOff, endOff) is copied and the method
            // returns at once.
            if (info.startIn == info.endIn) {
                // 分块直接取
                it.position(info.startOff)
                it.limit(info.endOff)
                buffer.put(it)
                return
            }
            // The first chunk is read from startOff to its end and the last from 0 to endOff;
            // middle chunks keep the full position 0 to capacity of their fresh wrap.
            if (index == 0) {
                // 首个分块，需要偏移
                it.position(info.startOff)
                it.limit(it.capacity())
            }
            if (index == bufferList.size - 1) {
                // 最后一个分块读取
                it.position(0)
                it.limit(info.endOff)
            }
            buffer.put(it)
            index++
        }
    }

    /**
     * Splits [position, position + size) by chunkSize; endOff is exclusive. With chunkSize 1000,
     * position 1500 and size 1000 give startIn 1, startOff 500, endIn 2, endOff 500.
     */
    private fun getDataInfo(position: Long, size: Int): DataInfo {
        // 起始索引
        var startIn = (position / chunkSize).toInt()
        // 结束索引
        var endIn = ((position + size) / chunkSize).toInt()
        // 起始偏移
        var startOff = (position % chunkSize).toInt()
        // 结束偏移
        var endOff = ((position + size) % chunkSize).toInt()
        // A range ending exactly at the file's last chunk boundary would point one past the last
        // chunk: with chunkSize 1000 and chunkNumber 3, an end of 3000 gives endIn 3 and endOff 0,
        // turned here into endIn 2 and endOff 1000.
        if (endIn == chunkNumber) {
            endIn -= 1
            endOff = chunkSize
        }
        ModuleSharedComponents.logger.i(
            TAG,
            "startIn: $startIn, endIn: $endIn, startOff: $startOff, endOff: $endOff"
        );
        return DataInfo(startIn, endIn, startOff, endOff)
    }

    inner class DataInfo(
        val startIn: Int,      // 起始索引
        val endIn: Int,        // 结束索引
        val startOff: Int,     // 起始偏移
        val endOff: Int // 结束偏移
    )

    companion object {
        private const val FLAG = 24035
        private const val TAG = "SegEncryptedMediaSource"

        /**
         * 是否为自定义多段加密的mp4
         *
         * @param path 文件路径
         */
        @JvmStatic
        @Throws(IOException::class)
        fun isMultiSegmentEncryptedFile(path: String): Boolean {
            // readInt takes the first four bytes as a big-endian int; a file shorter than four
            // bytes throws EOFException instead of returning false.
            RandomAccessFile(path, "r").use { raf ->
                return raf.readInt() == FLAG
            }
        }
    }
}
