/*
 * Holds a weak reference to a Context and sends two remote requests through AppServices, booth
 * configuration and common resources, each reported back through a listener as a data string or a
 * numeric failure code. Both request methods first check, in order, that a context is present
 * (256) and that the network is available (768). Only then do they enqueue the request, and the
 * listener is called later from the callback lambda. getHosAppInfo reads a lazily built
 * name-to-package map and reports the installed version code of each package as JSON. One shared
 * instance lives in the companion object, and contextRef must be set before any method can
 * succeed.
 */
package com.hihonor.hos.confusion

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle

import com.hihonor.hos.api.global.BoothConfigListener
import com.hihonor.hos.api.global.RecommendResListener
import com.hihonor.hos.utils.toJson

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

import unnamed.CallbackResult
import unnamed.EnqueueRequest
import unnamed.HosLogger
import com.hihonor.android.thememanager.common.NetworkManager
import unnamed.map

class HosGlobal2 {
    /**
     * The reference is weak, so this holder does not keep the Context alive; once it is collected,
     * isInitialized turns false again and every method fails as uninitialized.
     */
    var contextRef: WeakReference<Context>? = null

    val context: Context?
        get() = this.contextRef?.get()

    val isInitialized: Boolean
        get() = context != null

    fun getBoothConfig(boothConfigListener: BoothConfigListener, map: Map<String, Any>?) {
        if (!isInitialized) {
            boothConfigListener.onBothConfigFailed(256)
            HosLogger.logWarning(
                    "HosGlobal->getBoothConfig:%s",
                    "has not init"
            )
            return
        }
        // Comparing with true covers both a context collected since the check above and an
        // unavailable network, and both report 768.
        if (context?.let { NetworkManager.isNetworkAvailable(it) } != true) {
            boothConfigListener.onBothConfigFailed(768)
            HosLogger.logWarning(
                    "HosGlobal->getBoothConfig:%s",
                    "has not network"
            )
            return
        }
        HosLogger.logError("HosGlobal->getBoothConfig->start")
        val hashMap = HashMap<String, Any>()
        // This is the same number RemoteCommandCoroutine passes as the last argument to
        // callRemote.
        hashMap["sdkVersionCode"] = "80016300"
        hashMap["eventTime"] = System.currentTimeMillis()
        if (map != null) {
            val jsonTxt = map.toJson()
            // If the map cannot be serialized, paramInfo is simply left out and the request still
            // goes ahead.
            if (jsonTxt != null) {
                hashMap["paramInfo"] = jsonTxt
            }
        }
        val paramJson = hashMap.toJson()
        HosLogger.logInfo(
                "HosGlobal->getBoothConfig->start param:%s",
                paramJson
        )
        // The request is only queued, so the method returns before the listener is called and the
        // caller must wait for the callback.
        AppServices.get().enqueue(
                EnqueueRequest(
                        "remoteSpaceConfig",
                        paramJson,
                        BoothConfigCallbackResult(
                                { str: String?, eventResult: CallbackResult? ->
                                    HosLogger.logInfo(
                                            "HosGlobal->getBoothConfig->LoadRemoteBoothCallBack->code:%s,message:%s,data:%s",
                                            eventResult?.code,
                                            eventResult?.message,
                                            eventResult?.data
                                    )
                                    // A null result gives 256, success passes data or an empty
                                    // string, and failure passes the code as an Int or 256 when
                                    // there is none; for example, code 6003 reaches the listener
                                    // as 6003, without the mapping done in ResourceLoadCallback.
                                    if (eventResult == null) {
                                        boothConfigListener.onBothConfigFailed(256)
                                    } else if (eventResult.isSuccess()) {
                                        val callbackResult: String = eventResult.data ?: ""
                                        boothConfigListener.onBoothConfigLoaded(callbackResult)
                                    } else {
                                        eventResult.code?.let {
                                            boothConfigListener.onBothConfigFailed(
                                                    it.toInt()
                                            )
                                        } ?: boothConfigListener.onBothConfigFailed(
                                                256
                                        )
                                    }
                                    Unit
                                }
                        ),
                        false
                ),
                true
        )
    }

    /**
     * The JSONException can only come from parsing param, and param is parsed only when the bundle
     * has entries, so invalid text passes through unchecked when the bundle is null or empty.
     */
    @Throws(JSONException::class)
    fun getCommonResources(param: String, commonResListener: RecommendResListener, bundle: Bundle?) {
        var param = param
        if (!isInitialized) {
            commonResListener.onCommonResFailed(256)
            HosLogger.logWarning("HosGlobal->getCommonResources:%s", "has not init")
            return
        }
        if (context?.let { NetworkManager.isNetworkAvailable(it) } != true) {
            commonResListener.onCommonResFailed(768)
            HosLogger.logWarning("HosGlobal->getCommonResources:%s", "has not network")
            return
        }
        // An empty param reports 256, the same code as a missing context.
        if (param.isEmpty()) {
            commonResListener.onCommonResFailed(256)
            HosLogger.logWarning("HosGlobal->getCommonResources:%s", "param is null")
            return
        }
        if (bundle != null && !bundle.isEmpty) {
            val jSONObject = JSONObject(param)
            // The bundle is stored as JSON text inside a string field, not as a nested object.
            jSONObject.put("extraInfo", bundle.map().toJson())
            param = jSONObject.toString()
        }
        HosLogger.logError("HosGlobal->getCommonResources->start")
        AppServices.get().enqueue(
                EnqueueRequest(
                        "remoteCommonRes",
                        param,
                        ActionRemoteResult(
                                { str: String?, eventResult: CallbackResult? ->
                                    HosLogger.logInfo(
                                            "HosGlobal->getCommonResources->LoadRemoteCommonResourceCallBack->code:%s,message:%s,data:%s",
                                            eventResult?.code,
                                            eventResult?.message,
                                            eventResult?.data
                                    )
                                    if (eventResult == null) {
                                        commonResListener.onCommonResFailed(256)
                                    } else if (eventResult.isSuccess()) {
                                        val callbackResult: String = eventResult.data ?: ""
                                        commonResListener.onCommonResLoaded(callbackResult)
                                    } else {
                                        eventResult.code?.let {
                                            commonResListener.onCommonResFailed(
                                                    it.toInt()
                                            )
                                        } ?: commonResListener.onCommonResFailed(
                                                256
                                        )
                                    }
                                    Unit
                                }
                        ),
                        false
                ),
                true
        )
    }
    /**
     * PlatformFactory builds the map on first use, and later calls reuse that same map; keys are
     * the names reported in the result and values are package names.
     */
    val infoMap: kotlin.Lazy<LinkedHashMap<String, String>> = lazy(PlatformFactory)

    @Throws(JSONException::class)
    fun getHosAppInfo(list: List<String>?): String? {
        AppLogger.logger.info("log_hos_sdk->HosGlobal->getHosAppInfo->start->indexList:$list")
        if (!isInitialized) {
            AppLogger.logger.warn("log_hos_sdk->HosGlobal->getHosAppInfo:%s", "has not init")
            return null
        }
        // A null or empty list selects every entry, and otherwise the entries are filtered in map
        // order; for example, list ["a"] over {a→p1, b→p2} keeps only a→p1.
        val linkedHashMap: LinkedHashMap<String, String> = if (list.isNullOrEmpty())
            infoMap.value else {
            val linkedHashMap2 = LinkedHashMap<String, String>()
            infoMap.value.entries.forEach { entry ->
                if (list.contains(entry.key)) {
                    linkedHashMap2[entry.key] = entry.value
                }
            }
            linkedHashMap2
        }
        val jSONObject = JSONObject()
        // Returns null if the context was collected after the initialization check.
        val pm: PackageManager = context?.packageManager ?: return null
        linkedHashMap.entries.forEach { entry ->
            val pkgName = entry.value
            // A package that is not installed is logged and skipped, so its key is absent from the
            // result.
            val pkgInfo: PackageInfo? = try {
                pm.getPackageInfo(pkgName, 0)
            } catch (e: Exception) {
                AppLogger.logger.warn("log_hos_sdk->HosGlobal->getHosAppInfo->pkgName:$pkgName,e:$e")
                AppLogger.errorLogger.error(e)
                null
            }
            AppLogger.logger.debug("log_hos_sdk->HosGlobal->getPackageInfoByName->pkgName:%s,pkgInfo is not null:%s", pkgName, pkgInfo != null)
            if (pkgInfo != null) {
                val versionCode = pkgInfo.longVersionCode.toString()
                AppLogger.logger.debug("log_hos_sdk->HosGlobal->pkg2AppInfo->pkgName:%s,versionCode:%s,versionName:%s", pkgInfo.packageName, versionCode, pkgInfo.versionName)
                jSONObject.put(entry.key, versionCode)
            }
        }
        // If no package is found this returns "{}", which differs from the null returned when
        // uninitialized.
        return jSONObject.toString()
    }

    companion object {
        /**
         * The one process-wide instance; HosGlobal and the resource loaders all reach it here.
         */
        @JvmField
        val instance: HosGlobal2 = HosGlobal2()

        /**
         * get and getInstance both return the same instance.
         */
        fun get(): HosGlobal2 {
            return instance
        }

        fun getInstance(): HosGlobal2 {
            return instance
        }
    }
}
