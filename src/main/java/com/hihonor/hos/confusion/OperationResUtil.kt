/*
 * Reads capability flags of the resolved HOS service app and forwards download, recall and
 * direct-install requests to it. The checks read boolean meta-data from the package returned by
 * HosSdkUtil.resolveHosService, and report false when the context or package name is missing.
 * Before sending, the two request methods check the support_down_or_recall_app_ext flag to decide
 * whether to send the resource alone or wrap it with extra in a JSON map. They then enqueue an
 * EnqueueRequest whose callback passes code, message and data back to the caller's
 * IDownOrRecallCallback.
 */
package com.hihonor.hos.confusion

import android.content.pm.PackageManager
import com.hihonor.hos.api.appdownload.callback.IDownOrRecallCallback
import com.hihonor.hos.utils.toJson

import unnamed.AppFilter
import unnamed.DownloadInstallHolder
import unnamed.EnqueueRequest
import unnamed.HosLogger
import unnamed.HosSdkUtil

internal object OperationResUtil {

    /**
     * 是否支持微信拉起能力
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun isWeChatPullAbilitySupported(): Boolean {
        val context = HosGlobal2.getInstance().context
        if (context == null) {
            HosLogger.logInfo("OperationResUtil->getWCPAbility->context is null")
            return false
        }

        val packageName = HosSdkUtil.instance.resolveHosService(context).second
        if (packageName.isBlank()) {
            HosLogger.logInfo("OperationResUtil->getWeChatPullAbility->packageName is null")
            return false
        }
        // Unlike hasHosManagerAbility, this lookup is not wrapped in a try. If the package is
        // missing, NameNotFoundException reaches the caller, as the @Throws annotation declares.
        val ai = context.packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        // A package with no meta-data, or without this key, reads as false.
        val result = ai.metaData?.getBoolean("support_wechat_pull_ability", false) ?: false
        HosLogger.logInfo("OperationResUtil->getWCPAbility->result:$result")
        return result
    }

    /**
     * 判断应用市场是否已安装
     */
    fun checkAppMarketInstalled(): Int {
        val context = HosGlobal2.getInstance().context
        val isInstalled = AppFilter.isAppInstalled(context, "com.hihonor.appmarket", null)
        return if (!isInstalled) {
            400009
        } else {
            200
        }
    }

    /**
     * 下载或取回App
     *
     * @param resource String
     * @param extra String?
     */
    fun downOrRecallApp(callback: IDownOrRecallCallback?, resource: String?, extra: String?) {
        var finalResource = resource
        // With the extended ability, resource and extra are sent together. For example, resource
        // "abc" with extra null becomes a map with resource "abc" and extra "", serialized by
        // toJson. Without the ability only resource is sent and extra is dropped.
        if (hasHosManagerAbility("support_down_or_recall_app_ext")) {
            val extResourceMap = HashMap<String, String>()
            extResourceMap["resource"] = resource ?: ""
            extResourceMap["extra"] = extra ?: ""
            finalResource = extResourceMap.toJson()
        }
        val lh = EnqueueRequest("exeSfDownOrRecallApp", finalResource, BoothConfigRemoteResult { err, m ->
            if (m == null) {
                // A null result object reaches the caller as 9002 with a fixed message, and no
                // data is passed.
                callback?.onResult(9002, "AIDL CALLBACK IS NULL")
            } else {
                callback?.onResult(m.code, m.message, m.data)
            }
            HosLogger.logError("OperationResUtil-> openAppDownOrRecallPage->code:${m?.code},msg:${m?.message}")
        }, false)
        AppServices.get().enqueue(lh, true)
    }

    /**
     * 读取HOS服务应用 meta-data 中 key 对应的能力开关
     */
    fun hasHosManagerAbility(key: String): Boolean {
        val context = HosGlobal2.getInstance().context
        if (context == null) {
            HosLogger.logInfo("OperationResUtil->getHosManagerDownOrRecallAbility->context is null")
            return false
        }
        val packageName = HosSdkUtil.instance.resolveHosService(context).second
        if (packageName.isBlank()) {
            HosLogger.logInfo("OperationResUtil->getHosManagerDownOrRecallAbility->packageName is null")
            return false
        }
        // A failed lookup, such as for an uninstalled package, is caught and treated as missing
        // meta-data. The method then returns false instead of throwing.
        val metaData = try {
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: Exception) {
            HosLogger.logWarning("OperationResUtil->getHosManagerDownOrRecallAbility->${e.message}")
            null
        }
        val result = metaData?.getBoolean(key, false) ?: false
        HosLogger.logInfo("OperationResUtil->getHosManagerDownOrRecallAbility->result:$result")
        return result
    }

    /**
     * 检测下载或召回能力是否可用
     */
    fun checkDownOrRecallAbility(): Int {
        // Version support is checked before the enable switch. When both fail, the caller gets
        // 400002, not 400008.
        return when {
            !DownloadInstallHolder.helper.isVersionSupported() -> {
                400002
            }
            !DownloadInstallHolder.helper.isDownloadInstallEnabled() -> {
                400008
            }
            else -> {
                200
            }
        }
    }

    /**
     * 应用直装
     *
     * @param resource String
     * @param extra String?
     */
    fun directInstallApp(callback: IDownOrRecallCallback?, resource: String?, extra: String?) {
        var finalResource = resource
        // Same resource wrapping as downOrRecallApp, controlled by the same meta-data key.
        if (hasHosManagerAbility("support_down_or_recall_app_ext")) {
            val extResourceMap = HashMap<String, String>()
            extResourceMap["resource"] = resource ?: ""
            extResourceMap["extra"] = extra ?: ""
            finalResource = extResourceMap.toJson()
        }
        // Differs from downOrRecallApp only in the remote method name exeSfDirectInstallApp and
        // the log tag.
        val lh = EnqueueRequest("exeSfDirectInstallApp", finalResource, BoothConfigRemoteResult { err, m ->
            if (m == null) {
                callback?.onResult(9002, "AIDL CALLBACK IS NULL")
            } else {
                callback?.onResult(m.code, m.message, m.data)
            }
            HosLogger.logError("OperationResUtil-> dIA->code:${m?.code},msg:${m?.message}")
        }, false)
        AppServices.get().enqueue(lh, true)
    }
}
