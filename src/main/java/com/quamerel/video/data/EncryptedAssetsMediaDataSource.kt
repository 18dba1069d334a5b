/*
 * Gives Android's MediaDataSource interface a decrypted in-memory copy of an input stream.
 * loadData must run before any read. It decrypts the whole stream once into a ByteBuffer, and
 * readAt and getSize then work on that buffer by absolute position. close drops the buffer and
 * marks the source closed, after which readAt throws an IOException.
 */
package com.quamerel.video.data

import android.content.Context
import android.media.MediaDataSource
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import unnamed.AesUtil

class EncryptedAssetsMediaDataSource(
    private val context: Context,
    private val inputStream: InputStream,
    private val cipherData: CipherData
) : MediaDataSource() {

    private var data: ByteBuffer? = null
    private var closed = false
    var tag = "VP:EcAssetsDataSource"

    fun hasData() = data != null

    /**
     * Decrypts the entire stream in one pass. A repeated call returns early, so the stream is
     * consumed once and can be closed afterwards.
     */
    fun loadData() {
        if (data != null) return
        ModuleSharedComponents.logger.i(tag, "loadData start stream size=${inputStream.available()}")
        data = AesUtil.decryptStreamToBuffer(inputStream, cipherData.key, cipherData.iv)
        ModuleSharedComponents.logger.i(tag, "loadData done")
    }

    override fun close() {
        ModuleSharedComponents.logger.i(tag, "close")
        closed = true
        data = null
    }

    override fun readAt(pos: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (data == null || closed) throw IOException("no data available")
        if (pos > data!!.capacity()) throw IOException("position over capacity.")
        // A pos equal to capacity is the end of the data.
        if (pos == data!!.capacity().toLong()) return -1
        // readAt moves the buffer's shared position, so each read sets it again from pos instead
        // of relying on the previous read.
        data!!.position(pos.toInt())
        var readLen = size
        // Clamps the read to the bytes left: with capacity 100, pos 90 and size 32, readLen is 10.
        if (data!!.remaining() < size) readLen = data!!.remaining()
        data!!.get(buffer, offset, readLen)
        return readLen
    }

    /**
     * Relies on loadData having filled the buffer; the size reported is the decrypted length, not
     * the stream's encrypted length.
     */
    override fun getSize(): Long {
        val size = data!!.capacity().toLong()
        ModuleSharedComponents.logger.i(tag, "getSize()=$size")
        return size
    }

}
