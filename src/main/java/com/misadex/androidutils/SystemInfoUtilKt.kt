/*
 * Identifies the device vendor and notifies pendant receivers. isOppoOs first tries to load two
 * task-manager classes by reflection, then falls back to checking the build properties. The other
 * vendor checks rely only on a case-insensitive substring match against "MANUFACTURER,BRAND".
 * sendPendantStateBroadcast sends the state broadcast only when a receiver exists for the probe
 * action.
 */
package com.misadex.androidutils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.misadex.modulecomponent.ModuleSharedComponents

private const val TAG = "SystemInfoUtil"

private const val OPLUS_TASK_MANAGER_NAME = "android.app.OplusActivityTaskManager"

private const val V10_TASK_MANAGER_NAME = "android.app.ColorActivityTaskManager"

@SuppressLint("PrivateApi")
fun isOppoOs(): Boolean {
    // 11.0 for oppo v11
    try {
        // Class.forName throws when the class is absent; catching Exception lets the lookup fall
        // through to the next check.
        Class.forName(OPLUS_TASK_MANAGER_NAME)
        Log.d(TAG, "found v11 coloros task manager class")
        return true
    } catch (_: Exception) {
        // Class not present, try the v10 name
    }
    // 10.0 for oppo v10
    try {
        Class.forName(V10_TASK_MANAGER_NAME)
        Log.d(TAG, "found v10 coloros task manager class")
        return true
    } catch (_: Exception) {
        // Class not present, fall back to the build properties
    }
    val mfName = Build.MANUFACTURER
    val brand = Build.BRAND
    // Joining both fields lets one contains test cover either, e.g. manufacturer "OPPO", brand
    // "realme" gives "OPPO,realme", which matches.
    val osPropertyNames = "${mfName},${brand}"
    Log.d(TAG, "osPropertyNames is $osPropertyNames")
    if (osPropertyNames.contains("OPPO", true)) return true
    return false
}

fun isOsPropsManufacturerOrBrandContains(brandName: String): Boolean {
    val mfName = Build.MANUFACTURER
    val brand = Build.BRAND
    val osPropertyNames = "${mfName},${brand}"
    Log.d(TAG, "osPropertyNames is $osPropertyNames")
    // ignoreCase is true and this is a substring test, so "Xiaomi" also matches "XIAOMI" or any
    // longer name containing it.
    if (osPropertyNames.contains(brandName, true)) return true
    return false
}
fun isVivoOs(): Boolean {
    return isOsPropsManufacturerOrBrandContains("vivo")
}

fun isXiaomiOs(): Boolean {
    return isOsPropsManufacturerOrBrandContains("Xiaomi")
}

@Suppress("HardCodedStringLiteral")
fun sendPendantStateBroadcast(context: Context, isOpenPendant: Boolean) {
    "com.oplus.ipspace.broad.action.FIND".runCatching {
        // The receiver string is the probe action; this intent is only used to query receivers and
        // is never sent.
        val activateIntent = Intent(this)
        val resolve =
            context.packageManager.queryBroadcastReceivers(activateIntent, 0)
        val broadcastIntent = Intent()
        if (resolve.isNotEmpty()) {
            broadcastIntent.putExtra("isOpenPendant", isOpenPendant)
            broadcastIntent.action = "com.oplus.ipspace.broad.action.PENDANT"
            resolve.forEach { resolveInfo ->
               ModuleSharedComponents.logger.i(TAG, "sendPendantStage resolveInfo : ${resolveInfo.resolvePackageName}")
                try {
                    // setPackage makes each send explicit, and the same intent is reused with its
                    // package overwritten on each pass.
                    broadcastIntent.setPackage(resolveInfo.activityInfo.packageName)
                    context.sendBroadcast(broadcastIntent)
                } catch (e: IllegalArgumentException) {
                  ModuleSharedComponents.logger.e(TAG, "sendPendantStateBroadcast ${e.message}")
                }
            }
        }
    }.onFailure {
      ModuleSharedComponents.logger.e(TAG, "sendPendantStage onError: $it")
    }
}
