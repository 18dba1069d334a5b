/*
 * Decides whether a newer build of the running app exists and which of two sources, a system
 * updater or an app market, should offer it, from AppResponseInfo results that those sources
 * return through callbacks. The suspend query functions turn each callback into a returned value,
 * and checkNeedUpdate compares the reported version code with the installed one. The remind
 * functions pick a source and hand that source's info to UpdateCallAPI. The automatic variant
 * shares a stored day stamp in preferences, so it shows at most one reminder per calendar day
 * unless that source marks the update as forced.
 */
package com.hihonor.android.thememanager.common

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.dorbebex.updater.upsdk.api.UpdateCallAPI
import com.dorbebex.updater.upsdk.api.Callback
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import com.dorbebex.updater.upsdk.api.AppResponseInfo
import unnamed.PreferenceUtils

object UpdateCallUtils {

    /**
     * QUERY_SUCCESS and QUERY_FAIL are the results of the remind functions. QUERY_SUCCESS is also
     * the resultCode that marks a successful query, and QUERY_FAIL as a Long (-1) stands in for a
     * missing or unparseable version code.
     */
    const val QUERY_SUCCESS = 0
    const val QUERY_FAIL = -1

    /**
     * Holds the versionName of the preferred source after queryNeedUpdateInfo(context) finds an
     * update. It stays empty until then and keeps its old value when that function logs an
     * exception.
     */
    var newVersion: String = ""

    /**
     * Stores the day as a yyyyMMdd number, so any later calendar day compares as a larger value.
     */
    private fun roomUpdateTime(time: Long) {
        PreferenceUtils.writeLong("last_check_update", time)
    }

    private fun roomUpdateTime(): Long {
        return PreferenceUtils.readLong("last_check_update", "themename")
    }

    enum class UpdateSource {
        SYSTEM_UPDATER,
        APP_MARKET
    }

    /**
     * Works on results the caller already has. Unlike the suspend overload, it never sets
     * newVersion.
     */
    fun queryNeedUpdateInfo(context: Context,
                            updater: AppResponseInfo,
                            market: AppResponseInfo): Boolean {
        return (checkNeedUpdate(context, market) || checkNeedUpdate(context,
            updater))
    }

    /**
     * Returns true only for a non-null result with resultCode 0, a non-empty versionCode, and a
     * parsed code greater than the installed package's longVersionCode.
     */
    private fun checkNeedUpdate(context: Context, appMarketInfo: AppResponseInfo?): Boolean {
        val appVerCode =
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        return appMarketInfo != null && appMarketInfo.resultCode == 0
                && !TextUtils.isEmpty(appMarketInfo.versionCode)
                && (appMarketInfo.versionCode!!.toLong() > appVerCode)
    }

    /**
     * Returns false when either result is null, even if the chosen source is forced.
     */
    private fun checkUpdateForce(updateSource: UpdateSource,
                                 systemUpdaterInfo: AppResponseInfo?,
                                 appMarketInfo: AppResponseInfo?): Boolean {
        if (systemUpdaterInfo == null || appMarketInfo == null) {
            return false
        }
        return when (updateSource) {
            UpdateSource.SYSTEM_UPDATER -> systemUpdaterInfo.isForce
            UpdateSource.APP_MARKET -> appMarketInfo.isForce
        }
    }

    /**
     * A side with a failed query or an empty code counts as -1, and ties go to the market. For
     * example, updater 5 and market -1 choose SYSTEM_UPDATER, while 5 and 5 choose APP_MARKET. If
     * either result is null, the market is chosen.
     */
    private fun checkUpdateSource(systemUpdaterInfo: AppResponseInfo?,
                                  appMarketInfo: AppResponseInfo?): UpdateSource {
        if (systemUpdaterInfo == null || appMarketInfo == null) {
            return UpdateSource.APP_MARKET
        }

        val localVersionCode =
            if (systemUpdaterInfo.resultCode == QUERY_SUCCESS && !TextUtils.isEmpty(
                    systemUpdaterInfo.versionCode
                )) {
                systemUpdaterInfo.versionCode!!
            } else {
                "-1"
            }

        val marketVersionCode =
            if (appMarketInfo.resultCode == QUERY_SUCCESS && !TextUtils.isEmpty(
                    appMarketInfo.versionCode
                )) {
                appMarketInfo.versionCode!!
            } else {
                "-1"
            }
        return if (marketVersionCode.toLong() >= localVersionCode.toLong()) {
            UpdateSource.APP_MARKET
        } else {
            UpdateSource.SYSTEM_UPDATER
        }
    }

    /**
     * Resumes as soon as the handler call returns, so QUERY_SUCCESS means a handler was invoked,
     * not that the user updated. A non-FragmentActivity, including null, gives QUERY_FAIL.
     */
    suspend fun checkUpdateAndShowRemind(activity: Activity?,
                                         systemUpdaterInfo: AppResponseInfo?,
                                         appMarketInfo: AppResponseInfo?): Int = suspendCoroutine { contiuation ->
        if (activity is FragmentActivity) {
            val updateSource = checkUpdateSource(systemUpdaterInfo, appMarketInfo)
            when (updateSource) {
                UpdateSource.SYSTEM_UPDATER -> UpdateCallAPI.handleUpdateWithSystemUpdater(activity,
                    true, systemUpdaterInfo, null, null)
                UpdateSource.APP_MARKET -> UpdateCallAPI.handleUpdateWithAppMarket(activity, false,
                    appMarketInfo, null)
            }
            contiuation.resume(QUERY_SUCCESS)
        } else {
            contiuation.resume(QUERY_FAIL)
        }
    }

    suspend fun checkUpdateAndShowRemindAutoCheck(activity: Activity?,
                                                  systemUpdaterInfo: AppResponseInfo?,
                                                  appMarketInfo: AppResponseInfo?): Int = suspendCoroutine { continuation ->
        val currentDate = SimpleDateFormat("yyyyMMdd",
            Locale.US).format(Date()).toLong()
        // Adding 1 to the stored day makes the check below pass only on a later day. A stored day
        // D blocks D itself, and D+1 or any later yyyyMMdd value passes.
        val showUpdaterTime = roomUpdateTime() + 1L
        val updateSource = checkUpdateSource(systemUpdaterInfo, appMarketInfo)
        val updateForce = checkUpdateForce(updateSource, systemUpdaterInfo, appMarketInfo)

        // Remind at most once per day unless the update is forced
        if (activity is FragmentActivity && (currentDate >= showUpdaterTime || updateForce)) {
            // The day is recorded before the handler runs, so a forced reminder also resets the
            // daily limit.
            roomUpdateTime(currentDate)

            when (updateSource) {
                UpdateSource.SYSTEM_UPDATER -> UpdateCallAPI.handleUpdateWithSystemUpdater(activity,
                    false,
                    systemUpdaterInfo, null, null)
                UpdateSource.APP_MARKET -> UpdateCallAPI.handleUpdateWithAppMarket(activity, false,
                    appMarketInfo, null)
            }
            continuation.resume(QUERY_SUCCESS)
        } else {
            continuation.resume(QUERY_FAIL)
        }
    }

    /**
     * Suspends until the market's callback calls onCall, then returns its info unchanged.
     */
    suspend fun queryUpdateInfoFromAppMarket(context: Context): AppResponseInfo =
        suspendCoroutine { continuation ->
            UpdateCallAPI.checkUpdateFromAppMarket(context,
                object : Callback {
                    override fun onCall(marketInfo: AppResponseInfo) {
                        continuation.resume(marketInfo)
                    }
                })
        }

    suspend fun queryUpdateInfoFromSystemUpdater(context: Context): AppResponseInfo =
        suspendCoroutine { continuation ->
            UpdateCallAPI.checkUpdateFromSystemUpdater(context,
                object : Callback {
                    override fun onCall(marketInfo: AppResponseInfo) {
                        continuation.resume(marketInfo)
                    }
                })
        }

    /**
     * The two sources are queried one after the other: the market first, then the system updater.
     */
    suspend fun queryNeedUpdateInfo(context: Context): Boolean {
        val appMarketInfo = queryUpdateInfoFromAppMarket(context)
        val systemUpdaterInfo = queryUpdateInfoFromSystemUpdater(context)

        val needUpdate = checkNeedUpdate(context, appMarketInfo) || checkNeedUpdate(
            context, systemUpdaterInfo)
        if (needUpdate) {
            try {
                // Missing or unparseable codes become -1, so a failed source loses to one with any
                // code, and ties favour the market. A null versionName on the chosen side throws
                // inside the try block, and the exception is logged.
                val marketVersionCode = appMarketInfo.versionCode?.toLongOrNull() ?: QUERY_FAIL.toLong()
                val updaterVersionCode = systemUpdaterInfo.versionCode?.toLongOrNull() ?: QUERY_FAIL.toLong()
                newVersion = (if (marketVersionCode >= updaterVersionCode) {
                    appMarketInfo.versionName
                } else {
                    systemUpdaterInfo.versionName
                })!!
            } catch (e: Exception) {
                ErrorLogger.logError("queryNeedUpdateInfo CauseException : ", LogUtil2.printException(e),
                    "Box")
            }
        }
        return needUpdate
    }

    fun satisfyUpdater(): Boolean {
        // Compares the installed version code of that package with a fixed minimum. The result
        // depends entirely on ThemeHelper's lookup.
        return 160004301L <= ThemeHelper.getAPKVersionCode("com.hihonor.systemappsupdater")
    }
}
