/*
 * Reads and clears an OOBE agreement sign status through content provider calls to one authority,
 * sharing the bundle key "theme_oobe_sign_status". Clearing writes -1, and the query reads only a
 * status of exactly 1 as signed. Both methods log and swallow any exception, so neither throws to
 * its caller.
 */
package com.hihonor.android.thememanager.oobe.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 * OOBE协议签署状态辅助工具类
 */
object OobeAgreementHelper {

    private const val TAG = "OobeAgreementHelper"

    /**
     * 清除OOBE协议签署状态
     * @param context 上下文
     */
    fun clearOobeSigned(context: Context) {
        try {
            val uri = Uri.parse("content://com.hihonor.android.thememanager.OobeAgreementProvider")
            val extras = Bundle()
            // -1 is also the value isOobeSigned falls back to, so it reads as not signed.
            extras.putInt("theme_oobe_sign_status", -1)
            context.contentResolver.call(uri, "write_theme_oobe_sign", null, extras)
            LogUtil2.info(TAG, "clearOobeSigned done")
        } catch (e: Exception) {
            ErrorLogger.logError("clearOobeSigned failed: ", e.message, TAG)
        }
    }

    /**
     * 查询OOBE协议签署状态
     * @param context 上下文
     * @return true 已签署，false 未签署或查询失败
     */
    fun isOobeSigned(context: Context): Boolean {
        try {
            val uri = Uri.parse("content://com.hihonor.android.thememanager.OobeAgreementProvider")
            val extras = context.contentResolver.call(
                uri, "query_theme_oobe_sign", null, null
            )
            // A null result bundle or a missing key both give -1; only exactly 1 counts as signed,
            // so 0 or 2 return false.
            val status = extras?.getInt("theme_oobe_sign_status", -1) ?: -1
            val isSigned = status == 1
            LogUtil2.info(TAG, "isOobeSigned status=$status, signed=$isSigned")
            return isSigned
        } catch (e: Exception) {
            ErrorLogger.logError("isOobeSigned failed: ", e.message, TAG)
            // A failed call is reported the same as an unsigned state, so callers cannot tell the
            // two apart.
            return false
        }
    }
}
