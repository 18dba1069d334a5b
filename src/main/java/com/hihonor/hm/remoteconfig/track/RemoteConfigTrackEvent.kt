/*
 * Gathers the fields of one analytics event about a remote config fetch and sends it through a
 * HiAnalyticsReporter. The constructor gets the reporter and puts fixed device fields into a
 * shared map. It also starts an IO coroutine that sets the collection URL, taken from a per-appId
 * SharedPreferences cache or else looked up through GRS and then cached. The record methods
 * overwrite single keys in that map, and report() sends whatever the map holds at that moment.
 * Nothing waits for the coroutine, so report() can run before the URL is applied.
 */
package com.hihonor.hm.remoteconfig.track

import android.content.Context
import com.hihonor.framework.network.grs.GrsApi
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.hm.remoteconfig.utils.SystemPropertyUtil
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ComponentAdapter
import unnamed.HiAnalyticsReporter
import unnamed.ReporterFactory
import unnamed.SharedPrefsUtil
import unnamed.TrackEvent

/* 远程配置打点事件 */
class RemoteConfigTrackEvent private constructor(context: Context, appId: String) {

    /**
     * Written by the record methods and read by report(). A later write to a key replaces the
     * earlier value.
     */
    private val dataMap: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val trackReport: HiAnalyticsReporter
    private val serviceTag = "RemoteConfig"
    /**
     * Each appId gets its own preferences file, so each app's cached host is kept apart.
     */
    private val spFileName = ComponentAdapter.concatStrings("remote_config_", appId)

    init {
        trackReport = ReporterFactory.obtain(context, serviceTag)
        CoroutineScope(Dispatchers.IO).launch {
            // 子线程中执行耗时操作
            val cacheTrackHost = SharedPrefsUtil.getString(context, spFileName, "TRACKHOST", null)
            // Only a missing cache entry triggers the GRS lookup. After a lookup stores a URL,
            // later instances for the same appId reuse it without querying again.
            if (cacheTrackHost == null) {
                val grsInfo = GrsBaseInfo(context)
                // The country code is set on grsInfo before grsSdkInit receives it.
                grsInfo.setSerCountry(GrsApp.getInstance().getIssueCountryCode(context))
                GrsApi.grsSdkInit(context, grsInfo)
                val getUrl = GrsApi.synGetGrsUrl("com.hihonor.hm.remoteConfig", "TRACKHOST")
                SharedPrefsUtil.putString(context, spFileName, "TRACKHOST", getUrl)
                ReporterFactory.updateCollectUrl(getUrl)
            } else {
                ReporterFactory.updateCollectUrl(cacheTrackHost)
            }
        }

        // 打点静态属性初始化
        dataMap["model"] = SystemPropertyUtil.getDeviceModel()
        dataMap["magic_os_version"] = SystemPropertyUtil.getMagicVersion()
        dataMap["android_version"] = SystemPropertyUtil.getAndroidVersion()
        dataMap["remote_config_sdk_version"] = "1.4.10-260213-103535"
    }

    companion object {
        fun getInstance(
            context: Context,
            appId: String
        ): RemoteConfigTrackEvent {
            // Each call builds a new instance and so starts another reporter lookup and coroutine.
            return RemoteConfigTrackEvent(context, appId)
        }
    }

    /**
     * 记录请求结束时间
     */
    fun recordEndReqTime(timeStamp: String) {
        dataMap["end_req_time"] = timeStamp
    }

    /**
     * 记录请求的应用名称
     */
    fun recordFetchConfigAppName(appName: String) {
        dataMap["fetch_config_app_name"] = appName
    }

    /**
     * 记录请求错误信息
     */
    fun recordFetchConfigErrorMessage(errorMessage: String) {
        dataMap["fetch_config_error_message"] = errorMessage
    }

    /**
     * 记录请求网络码
     */
    fun recordFetchConfigNetStatusCode(statusCode: Int) {
        // Numbers are stored as text, e.g. 200 becomes "200".
        dataMap["fetch_config_net_status_code"] = statusCode.toString()
    }

    /**
     * 记录请求业务码
     */
    fun recordFetchConfigServiceCode(serviceCode: Int) {
        dataMap["fetch_config_service_code"] = serviceCode.toString()
    }

    /**
     * 记录是否从缓存获取配置
     */
    fun recordIsConfigFromCache(isFromCache: Boolean) {
        // Stored as text, e.g. true becomes "true".
        dataMap["is_config_from_cache"] = isFromCache.toString()
    }

    /**
     * 记录请求开始时间
     */
    fun recordStartReqTime(timeStamp: String) {
        dataMap["start_req_time"] = timeStamp
    }

    /**
     * The map is handed over as it is and never cleared here, so fields recorded for one report
     * stay in place for the next report on the same instance unless they are overwritten.
     */
    fun report() {
        // 请求结果打点
        val fetchConfigResult = TrackEvent("885605010001", "RemoteConfigFetch", dataMap)
        trackReport.onEvent(fetchConfigResult)
    }
}
