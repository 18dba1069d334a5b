/*
 * Helpers for server calls. Precondition checks return a CallCode: code 4 means bad parameters, 5
 * means no network and 9 means an unsigned agreement. Logging wrappers write every message under
 * the fixed tag ThemeCallServer. Other helpers map between ResourceType and integer codes, parse
 * names from a URI and look up downloaded items. Callers stop at the first code whose isError()
 * holds, as checkServerEnv does.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.model.AmsModel
import com.hihonor.android.thememanager.ams.source.AmsManagerSource
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ResInitHelper


import kotlinx.coroutines.runBlocking

import unnamed.ErrorLogger
import unnamed.LogUtil

private fun emptyMessage(name: String) = StringBuilder().apply {
    append("params ")
    append(name)
    append(" is null or empty")
}.toString()

private fun nullMessage(name: String) = StringBuilder().apply {
    append("params ")
    append(name)
    append(" is null")
}.toString()

/**
 * 判断网络是否连接
 */
fun hasNet(context: Context): Boolean {
    return NetworkManager.isNetworkAvailable(context)
}

private fun illegalMessage(name: String, param: Any?) = StringBuilder().apply {
    append("illegal params ")
    append(name)
    append("=")
    append(param)
}.toString()

/**
 * 打印日志
 */
fun printInfo(tag: String, message: String?) {
    // Each print helper puts the caller's tag in front of the message; a null message shows as the
    // text null.
    LogUtil.info("ThemeCallServer", "$tag $message")
}

fun printWarn(tag: String, message: String?) {
    LogUtil.warn("ThemeCallServer", "$tag $message")
}

fun printError(tag: String, message: String?, e: Throwable? = null) {
    LogUtil.error("ThemeCallServer", "$tag $message", e)
}

fun printDebug(tag: String, message: String?) {
    LogUtil.debug("ThemeCallServer", "$tag $message")
}

fun printDebugBundleContents(tag: String?, bundle: Bundle?) {
    if (bundle == null) {
        LogUtil.debug("ThemeCallServer", "Bundle is null")
        return
    }
    // Logs one line per key. A null value prints as null and a null tag as nothing. An exception
    // while reading the bundle goes to ErrorLogger and is not thrown.
    try {
        val keys = bundle.keySet() // 获取所有键
        for (key in keys) {
            val value = bundle[key] ?: "null"
            val debugInfo = "${tag ?: ""} Key: $key | Value: $value"
            LogUtil.debug("ThemeCallServer", debugInfo)
        }
    } catch (e: Exception) {
        ErrorLogger.error("Error printing bundle: ", e.message, "ThemeCallServer")
    }
}

/**
 * 校验参数是否合法
 *
 * @param paramsName: 校验参数名，用于打印消息
 * @param params: 校验数据
 * @param block: 校验函数，返回 true 表示不合法；否则合法
 */
fun <T> checkIllegalParams(
    paramsName: String,
    params: T,
    block: (T) -> Boolean
): CallCode = if (block(params)) {
    // When block returns true the value is illegal, e.g. paramsName id with params -1 gives code 4
    // and the message "illegal params id=-1".
    errorCode(4, illegalMessage(paramsName, params))
} else {
    successCode()
}

/**
 * 校验网络情况，当网络未连接时，返回错误信息；否则校验通过
 */
fun checkNetwork(context: Context): CallCode {
    if (!hasNet(context)) {
        return errorCode(5, "Network not available")
    }
    return successCode()
}

/**
 * 校验参数是否为空，当参数为 null 或为空时，返回错误码；否则校验通过
 *
 * @param paramsName: 校验参数名，用于打印消息
 * @param params: 校验数据
 */
fun checkParamsNull(paramsName: String, params: Any?): CallCode {
    // Only String, Array and List are checked for emptiness, so an empty Map or Set passes. Null
    // gives "params x is null"; an empty string gives "params x is null or empty".
    when (params) {
        null -> return errorCode(4, nullMessage(paramsName))
        is String -> if (params.isEmpty()) return errorCode(
            4, emptyMessage(paramsName)
        )

        is Array<*> -> if (params.isEmpty()) return errorCode(
            4, emptyMessage(paramsName)
        )

        is List<*> -> if (params.isEmpty()) return errorCode(
            4, emptyMessage(paramsName)
        )
    }
    return successCode()
}

/** 校验用户协议签署状态与网络环境 */
fun checkServerEnv(context: Application): CallCode {
    // The agreement is checked first, so an unsigned app reports code 9 even when offline.
    val result = checkSign(context)
    if (result.isError()) {
        return result
    }
    return checkNetwork(context)
}

/** 校验是否已签署用户协议 */
fun checkSign(context: Application): CallCode {
    if (!isSign(context)) {
        return errorCode(9, "theme app agreement is not signed")
    }
    return successCode()
}

fun checkVersion(new: ItemInfo, old: ItemInfo): Boolean {
    return ResInitHelper.prepareInfoVersion(new.version, old.version, 3) > 0
}

fun parseFileName(uri: Uri?): String? {
    // For the last segment "a.tar.zip" this returns "a.tar". A segment with no dot is returned
    // whole, and ".zip" yields null.
    return uri?.lastPathSegment?.substringBeforeLast(".")?.ifEmpty { null }
}

fun parseTypeFromUrl(uri: Uri?): String? {
    // "a.tar.zip" gives "zip"; a segment with no dot is returned whole, and a trailing dot yields
    // null.
    return uri?.lastPathSegment?.substringAfterLast(".")?.ifEmpty { null }
}

/**是否已登录账号*/
fun isAuth(context: Context): Boolean {
    return AccountManager.hasLoginAccount(context)
}

/**
 * 主题管家是否签署用户协议
 */
fun isSign(application: Application): Boolean {
    // Blocks the calling thread. With no user ID it checks the local signing state after
    // checkSignInit; otherwise it uses the first value of countIsSigned.
    return runBlocking {
        val userId = AccountManager.getUserId()
        if (userId == null) {
            val model = AmsModel(application)
            model.checkSignInit()
            AgreeRepo.isLocalSigned()
        } else {
            val model = AmsManagerSource()
            model.countIsSigned(userId).first
        }
    }
}

/**
 * Null maps to 4, the same code as THEME.
 */
fun toResourceType(type: ResourceType?): Int = when (type) {
    ResourceType.WALLPAPER -> {
        1
    }

    ResourceType.MAGIC_LOCK_SCREEN -> {
        2
    }

    ResourceType.THEME -> {
        4
    }

    ResourceType.FONT -> {
        8
    }

    ResourceType.ICON -> {
        16
    }

    else -> {
        4
    }
}

/**
 * Any other integer gives null, so mapping null to an integer and back yields THEME.
 */
fun toResourceType(type: Int): ResourceType? = when (type) {
    1 -> ResourceType.WALLPAPER
    2 -> ResourceType.MAGIC_LOCK_SCREEN
    4 -> ResourceType.THEME
    8 -> ResourceType.FONT
    16 -> ResourceType.ICON
    else -> null
}

fun queryDownloadInfoByResourceType(type: ResourceType): List<ItemInfo> = queryDownloadInfoByResourceType(type, "")

/**
 * Only THEME looks at business: "nfcTheme" selects queryDownloadStatusTheme. FONT, ICON and null
 * return a new empty list. A null query result throws NullPointerException.
 */
fun queryDownloadInfoByResourceType(type: ResourceType?, business: String): List<ItemInfo> = when (type) {
    ResourceType.WALLPAPER -> DownloadInfo.queryDownloadedWallpaper()!!

    ResourceType.MAGIC_LOCK_SCREEN -> DownloadInfo.queryDownloadedMagicLockScreenInfo()!!

    ResourceType.THEME -> (if ("nfcTheme" != business) DownloadInfo.queryDownloadedTheme() else DownloadInfo.queryDownloadStatusTheme())!!

    else -> ArrayList<ItemInfo>()
}
