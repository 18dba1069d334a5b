/*
 * Derives two device flags from system properties once, in the init block, which runs on first
 * access to CustomizedUtils. Both flags are public vars, so any later assignment replaces the
 * startup values.
 */
package com.hihonor.android.thememanager.common

import android.text.TextUtils
import com.hihonor.android.os.SystemPropertiesEx
import unnamed.ErrorLogger
import unnamed.LogUtil

object CustomizedUtils {

    private const val TAG = "CustomizedUtils"

    @JvmStatic
    var ecotaIgnore = false

    @JvmStatic
    var forbidWpApply = false

    init {
        try {
            ecotaIgnore =
                !TextUtils.isEmpty(SystemPropertiesEx.get("ro.product.EcotaVersion", ""))
            LogUtil.info(TAG, "checkSystemEcotaVersion ecotaIgnore $ecotaIgnore")
        } catch (e: Exception) {
            LogUtil.error(TAG, "checkSystemEcotaVersion CauseException : ")
        }

        // This read has its own try, so a failure on the first property still lets this one be
        // checked. Only the exact lowercase string "true" sets the flag.
        try {
            val res = SystemPropertiesEx.get("msc.ecota.change_wallpaper_disable", "false")
            forbidWpApply = TextUtils.equals(res, "true")
            LogUtil.info(TAG, "checkSystemEcotaVersion forbidWpApply $forbidWpApply")
        } catch (e: Exception) {
            ErrorLogger.logError("checkSystemEcotaChangeWallpaper CauseException : ", LogUtil.printException(e), TAG)
        }
    }
}
