package com.hihonor.hm.plugin.service.utils

import java.util.Base64
import kotlin.text.Charsets

/**
 * 加密工具类
 * 提供Base64编码解码等加密相关的工具方法
 */
object EncryptionUtil {

    /**
     * Base64解码并返回UTF-8字符串
     *
     * @param base64String 待解码的Base64字符串
     * @return 解码后的UTF-8字符串
     * @throws IllegalArgumentException 当Base64字符串格式不正确时抛出异常
     */
    fun decodeBase64ToString(base64String: String): String {
        val decodedBytes = Base64.getDecoder().decode(base64String)
        return String(decodedBytes, charset = Charsets.UTF_8)
    }
}
