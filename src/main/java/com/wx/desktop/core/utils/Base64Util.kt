/*
 * Converts between byte arrays and Base64 text with the JDK codec, logging failures and returning
 * an empty result instead of throwing, so callers only need to check for emptiness.
 */
package com.wx.desktop.core.utils

import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import unnamed.ExceptionLogger2
import java.util.Base64

object Base64Util {

    private const val TAG = "Base64Util"

    /**
     * base64 转byte数组
     *
     * @param base64Key base64字符串
     * @return 解码后的数据，失败时为空数组
     */
    fun base642Byte(base64Key: String?): ByteArray {
        try {
            // Null or empty input skips decoding and falls through to the empty array.
            if (!TextUtils.isEmpty(base64Key)) {
                // Malformed input throws and is caught below; unpadded text such as byte2Base64
                // output is accepted.
                val decode = Base64.getDecoder().decode(base64Key)
                return decode
            }
        } catch (ex: Exception) {
            ExceptionLogger2.logError(
                "base642Byte error ",
                ex.message,
                ModuleSharedComponents.logger,
                TAG
            )
        }
        return ByteArray(0)
    }

    /**
     * byte数组转base64String（不带填充）
     *
     * @param bytes 二进制数据
     * @return base64字符串，失败时为空字符串
     */
    fun byte2Base64(bytes: ByteArray?): String {
        try {
            if (bytes != null) {
                // Without padding, one input byte yields 2 characters instead of 4.
                return Base64.getEncoder().withoutPadding().encodeToString(bytes)
            }
        } catch (ex: Exception) {
            ExceptionLogger2.logError(
                "byte2Base64 error ",
                ex.message,
                ModuleSharedComponents.logger,
                TAG
            )
        }
        return ""
    }
}
