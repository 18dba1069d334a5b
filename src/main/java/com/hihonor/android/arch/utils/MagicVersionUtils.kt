/*
 * Exposes MagicOS SDK level checks as Boolean properties, each computed once when the object is
 * first initialized by comparing Build.VERSION.MAGIC_SDK_INT with a fixed value.
 */
package com.hihonor.android.arch.utils

import com.hihonor.android.os.Build
import unnamed.ErrorLogger
import unnamed.LogUtil

/**
 * 基于 MagicOS SDK 版本判断系统版本，读取版本出现异常时按 false 处理
 */
object MagicVersionUtils {

    private const val TAG = "MagicVersionBox"

    @JvmStatic
    val isMagicOS_4_2 = Build.VERSION.MAGIC_SDK_INT == 30

    @JvmStatic
    val aboveMagicOS_6_0 = packError { Build.VERSION.MAGIC_SDK_INT >= 33 }

    @JvmStatic
    val aboveMagicOS_7_0 = packError { Build.VERSION.MAGIC_SDK_INT >= 35 }

    @JvmStatic
    val aboveMagicOS_9_0 = packError { Build.VERSION.MAGIC_SDK_INT > 39 }

    @JvmStatic
    val aboveMagicOS_8_0 = packError { Build.VERSION.MAGIC_SDK_INT >= 38 }

    /**
     * Runs the check and, on any Exception, logs it through ErrorLogger under TAG before answering
     * false.
     */
    private fun packError(code: () -> Boolean): Boolean {
        return try {
            code()
        } catch (exception: Exception) {
            ErrorLogger.e("magicVersionCheckCauseException : ", LogUtil.printException(exception), TAG)
            false
        }
    }
}
