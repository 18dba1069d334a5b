/*
 * Reads one manifest meta-data value from the package that HosSdkUtil resolves as the HOS service.
 * It returns null when no package is resolved, the package cannot be found, it has no meta-data,
 * or the key is absent.
 */
package com.hihonor.hos.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import unnamed.HosLogger
import unnamed.HosSdkUtil

object HosGetMetaDataUtil {
    /**
     * The value comes back in its raw Bundle type (e.g. Int, Boolean or String), so callers must
     * cast it.
     */
    fun getSupportBizValue(
        context: Context,
        metaDataKey: String,
    ): Any? {
        val sdkUtil = HosSdkUtil.instance
        val serviceInfo = sdkUtil.resolveHosService(context)
        // The second element of the resolved pair is used as the package name. An empty name means
        // no service was resolved.
        val packageName = serviceInfo.second
        if (packageName.isEmpty()) {
            HosLogger.logInfo("loadSceneBizResource->getSupportBizValue, pkgName is empty")
            return null
        }
        return getMetaData(context, packageName, metaDataKey).also {
            HosLogger.logInfo("loadSceneBizResource->getSupportBizValue: %s, isApiLevel38: %s, pkgName: %s", it, sdkUtil.isApiLevelAtLeast38(), packageName)
        }
    }

    private fun getMetaData(
        context: Context,
        pkgName: String,
        metaDataKey: String,
    ): Any? =
        try {
            val appInfo: ApplicationInfo =
                context
                    .packageManager
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            val bundle = appInfo.metaData
            // A package without any meta-data has a null bundle, which yields null here as well.
            val supportValue = bundle?.get(metaDataKey)
            HosLogger.logInfo("loadSceneBizResource->getMetaData:%s", supportValue)
            supportValue
        } catch (e: PackageManager.NameNotFoundException) {
            HosLogger.logInfo("loadSceneBizResource->getMetaData exception:%s,", e.message)
            null
        }
}
