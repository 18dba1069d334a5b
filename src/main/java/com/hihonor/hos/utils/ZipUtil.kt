package com.hihonor.hos.utils

import com.hihonor.hos.confusion.AppLogger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * 字符串压缩工具类
 */
object ZipUtil {

    private const val start = 0 // unCompress使用
    private const val size = 256 // unCompress使用
    /**
     * ISO-8859-1 maps every byte 0–255 to one char and back, so gzip bytes survive the String
     * round trip between compress and uncompress.
     */
    private const val charsetName = "ISO-8859-1"

    /**
     * 压缩方法
     */
    fun compress(input: String?): String? {
        // 如果字符串为空，原样返回
        if (input.isNullOrEmpty()) {
            return input
        }

        val os = ByteArrayOutputStream()
        val out = GZIPOutputStream(os)
        try {
            out.write(input.toByteArray())
        } catch (e: Exception) {
            AppLogger.i(e, "log_hos_sdk->uncompress Exception", arrayOf<Any>())
        } finally {
            // Closing out writes the gzip trailer into os, so os must only be read after this.
            out.close()
            os.close()
        }
        //将压缩后的数据转换为String返回
        return os.toString(charsetName)
    }

    /**
     * 解压方法
     */
    fun uncompress(zippedStr: String?): String? {
        // 如果字符串为空，原样返回
        if (zippedStr.isNullOrEmpty()) {
            return zippedStr
        }

        val out = ByteArrayOutputStream()
        // 转换为字节数组
        val bais = ByteArrayInputStream(zippedStr.toByteArray(Charset.forName(charsetName)))
        // 把压缩后的数据放到内存中
        val ins = GZIPInputStream(bais)
        // The gzip header is read when ins is built, outside this try, so non-gzip input throws to
        // the caller. Later read errors are logged, and null is returned.
        try {
            // 获取压缩数据，放到内存中（缓冲区）
            val buffer = ByteArray(size)
            var offset = start
            while (ins.read(buffer).also { offset = it } >= 0) {
                out.write(buffer, start, offset)
            }
        } catch (e: Exception) {
            AppLogger.i(e, "log_hos_sdk->uncompress Exception", arrayOf<Any>())
            return null
        } finally {
            ins.close()
            bais.close()
            out.close()
        }

        return out.toString()
    }
}
