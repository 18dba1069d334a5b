/*
 * Decrypts a media file at an absolute path into memory and gives it to Android's MediaDataSource
 * interface. loadData checks that the file exists, decrypts it whole into a ByteBuffer, and skips
 * the work if the buffer is already filled. readAt and getSize then read that buffer by absolute
 * position. close releases the buffer, after which readAt throws an IOException.
 */
package com.quamerel.video.data

import android.content.Context
import android.media.MediaDataSource
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import unnamed.AesUtil

class EncryptedMediaDataSource(
    private val context: Context,
    private val path: String,
    private val cipherData: CipherData
) : MediaDataSource() {

    private var data: ByteBuffer? = null
    private var closed = false
    var tag = "VP:EcDataSource"

    fun hasData() = data != null

    fun loadData() {
        if (data != null) return
        val file = File(path)
        // A missing file is reported before decryption, so the caller gets a FileNotFoundException
        // naming the path.
        if (!file.exists()) {
            throw FileNotFoundException("file not found:path=$path")
        }
        // The whole file is held decrypted in memory, so memory use grows with the file's size.
        data = AesUtil.decryptFileToStream(file, cipherData.key, cipherData.iv)
        ModuleSharedComponents.logger.i(
            tag,
            "loadData done len=${data?.capacity()},path=$path"
        )
    }

    override fun close() {
        ModuleSharedComponents.logger.d(tag, "close $closed path=$path")
        closed = true
        data = null
    }

    override fun readAt(pos: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (data == null || closed) throw IOException("no data available")
        if (pos > data!!.capacity()) throw IOException("position over capacity.")
        // A pos equal to capacity is the end of the data.
        if (pos == data!!.capacity().toLong()) return -1
        // Each read sets the shared buffer position from pos, because MediaDataSource reads arrive
        // at arbitrary offsets.
        data!!.position(pos.toInt())
        var readLen = size
        // Near the end, the read is cut to what remains: with capacity 50, pos 40 and size 16, it
        // copies 10 bytes.
        if (data!!.remaining() < size) readLen = data!!.remaining()
        data!!.get(buffer, offset, readLen)
        return readLen
    }

    /**
     * Valid only after loadData; the value is the decrypted byte count.
     */
    override fun getSize(): Long {
        return data!!.capacity().toLong()
    }

}
