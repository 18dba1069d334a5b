/*
 * Wraps a string as an OkHttp ResponseBody.
 */
package com.hihonor.hm.plugin.service.ktx

import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 将字符串转化为 ResponseBody 文件
 */
fun String.toResponseBody(): ResponseBody {
    val code = "UTF-8"
    // The text is encoded as UTF-8 bytes and labelled with the text/plain media type.
    return this.toByteArray(Charset.forName(code))
        .toResponseBody("text/plain".toMediaTypeOrNull())
}
