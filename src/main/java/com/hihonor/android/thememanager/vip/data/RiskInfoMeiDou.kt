/*
 * Carries risk-control fields and encodes them as Gson JSON, compressed with gzip, then written as
 * an uppercase hex string.
 */
package com.hihonor.android.thememanager.vip.data

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/**
 * 风控信息
 * 编码： 用 gzip算法 然后转成 16进制字符串
 * */
data class RiskInfoMeiDou(
    var dsType: String? = null,
    var reqTime: String? = null,
    var deviceInfo: String,
    var dfid: String? = null
) {
    fun toGzipHexString(): String {
        val str = Gson().toJson(this)
        val out = ByteArrayOutputStream()
        // use closes the gzip stream, which writes its trailer before out is read.
        GZIPOutputStream(out).use { gzip ->
            gzip.write(str.toByteArray())
        }

        val bytes: ByteArray = out.toByteArray()
        // Each byte, including negative ones, becomes exactly two hex digits, so the result is
        // twice the compressed length.
        return bytes.joinToString("") { "%02X".format(it) }
    }
}
