/*
 * Handles cold-start reporting and launch-source tracking for analytics. reportColdStartup sends
 * one event per process, keyed by the entry object's class name and guarded by the alreadyStartup
 * flag. checkCallingPackage reads the same flag, so once a startup has been reported it returns
 * false. The unlock checks let callers skip work while the user is locked. operationSource keeps a
 * code chosen from the last non-null caller package.
 */
package com.hihonor.android.thememanager.analytics.helper

import android.content.ContentProvider
import android.content.Context
import android.os.UserManager
import android.util.Log

import androidx.annotation.Keep
import androidx.annotation.MainThread

import java.util.Objects

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import unnamed.AnalyticsUtils
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.TrackUtils

object AppStartupStatics {
    private const val TAG = "AppStartupStatics"
    /**
     * Set only by reportColdStartup and never cleared, so it lasts for the life of the process.
     */
    private var alreadyStartup = false
    var operationSource: String = "0"
        private set

    @JvmStatic
    @JvmOverloads
    @MainThread
    fun reportColdStartup(entry: Any, param: String? = null) {
        // The flag is not synchronized; @MainThread marks the thread callers are expected to use.
        if (alreadyStartup) {
            return
        }
        alreadyStartup = true
        val source = entry.javaClass.canonicalName
        val data = StaticsData(source, param)
        reportData(data)
        Log.i(TAG, "report: ${entry.javaClass.canonicalName}, param:$param")
    }

    @JvmStatic
    fun checkCallingPackage(provider: ContentProvider, context: Context?): Boolean {
        if (alreadyStartup) {
            return false
        }
        if (context == null) {
            return false
        }
        return try {
            val manager = context.getSystemService(UserManager::class.java)
            if (manager != null && !manager.isUserUnlocked) {
                LogUtil.error(TAG, "user is locked.")
                return false
            }
            // Returns true only when another package calls the provider. The same package, or any
            // exception, gives false.
            !Objects.equals(provider.callingPackage, context.packageName)
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun checkIsUnlocked(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val manager = context.getSystemService(UserManager::class.java)
        if (manager != null && !manager.isUserUnlocked) {
            LogUtil.error(TAG, "user is locked.")
            return false
        }
        return true
    }

    private fun reportData(data: StaticsData) {
        val reportData = TrackUtils.transBean2Map(data)
        AnalyticsUtils.getInstance().onOmeEvent("6000027", "6000027", reportData, false)
    }

    /**
     * A null pkgName keeps the previous value, and any unlisted package resets it to "0". For
     * example, "com.android.settings" gives "3".
     */
    fun updateOperationSource(pkgName: String?) {
        pkgName?.also {
            operationSource = when (it) {
                "com.android.settings" -> "3"
                "com.hihonor.hnsmartwarehub" -> "2"
                else -> "0"
            }
        }
        LogHelper.logConcat("updateOperationSource current operationSource:", operationSource, TAG)
    }

    @Keep
    private data class StaticsData(val source: String, val param: String? = null)
}
