/*
 * Masks identifiers before they are logged. Account and machine IDs keep only their last four
 * characters via maskKeepLast4, open IDs are replaced entirely, and maskMiddle overwrites an index
 * range with a mask character. A null input yields "" and an empty input is returned as is.
 */
package com.misadex.magic

/**
 * 日志脱敏工具。
 */
object LogMaskUtil {
    private const val REDACTED = "***"

    /**
     * 只保留去除首尾空白后的最后4个字符，前面替换为 "***"。
     * 值为 null 时返回空串，为空时返回原值；长度小于等于4或者有异常时返回 "***"。
     *
     * @param value 原始值
     * @return 脱敏后的值，例如 "***1234"
     */
    @JvmStatic
    fun maskKeepLast4(value: String?): String {
        if (value.isNullOrEmpty()) {
            return value ?: ""
        }
        return try {
            val trimmed = value.trim()
            // E.g. "  ab12345 " trims to "ab12345" and gives "***2345"; "1234" gives just "***".
            if (trimmed.length <= 4) REDACTED else REDACTED + trimmed.substring(trimmed.length - 4)
        } catch (e: Exception) {
            REDACTED
        }
    }

    @JvmStatic
    fun maskAccountIdForLog(accountId: Long): String {
        // Routed through the String overload, so 987654321 gives "***4321".
        return maskAccountIdForLog(accountId.toString())
    }

    /**
     * 指定字符串中范围内的字符用指定字符替换
     *
     * @param origin 需要替换的字符串
     * @param startIndex 范围的初始位置,范围小于0则从0开始
     * @param endIndex 范围的结束位置,范围大于字符串的长度从字符串最后位置结束
     * @param maskChar 替换的字符
     * @return 替换后的字符串
     */
    @JvmStatic
    @JvmOverloads
    fun maskMiddle(origin: String?, startIndex: Int, endIndex: Int, maskChar: Char = '*'): String {
        if (origin.isNullOrEmpty()) {
            return origin ?: ""
        }
        try {
            // endIndex is exclusive: "13812345678" with 3 and 7 gives "138****5678"; start 8 with
            // end 2 leaves the text unchanged.
            val start = startIndex.coerceIn(0, origin.length)
            val end = endIndex.coerceIn(0, origin.length)
            if (start >= end) {
                return origin
            }
            val chars = origin.toCharArray()
            for (i in start until end) {
                chars[i] = maskChar
            }
            return String(chars)
        } catch (e: Exception) {
            return origin
        }
    }

    @JvmStatic
    fun maskAccountIdForLog(accountId: String?): String = maskKeepLast4(accountId)

    @JvmStatic
    fun maskMachineIdForLog(machineId: String?): String = maskKeepLast4(machineId)

    @JvmStatic
    fun maskOpenIdForLog(openId: String?): String {
        return if (openId.isNullOrEmpty()) {
            openId ?: ""
        } else {
            // Open IDs reveal no characters at all.
            REDACTED
        }
    }
}
