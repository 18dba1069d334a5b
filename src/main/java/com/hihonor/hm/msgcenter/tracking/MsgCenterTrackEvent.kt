/*
 * Collects fields that describe one message-fetch request into a shared concurrent map and sends
 * them as a single analytics event. Construction starts a background lookup of the collect URL,
 * which is cached in shared preferences, and fills the device and SDK fields at once. Callers then
 * set request fields through the record methods and finally call report, which passes the map to
 * the reporter.
 */
package com.hihonor.hm.msgcenter.tracking

import android.content.Context
import com.hihonor.hm.msgcenter.MsgCenterManager
import com.hihonor.hm.msgcenter.utils.SystemPropertyUtil
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HiAnalyticsReporter
import unnamed.ReporterFactory
import unnamed.SharedPrefsUtil
import unnamed.TrackEvent
import com.hihonor.framework.network.grs.GrsApi
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.hm.msgcenter.utils.UrlUtil

/**
 * The constructor is private, so instances come only from getInstance. getInstance builds a new
 * object, with its own map and reporter, on each call.
 */
class MsgCenterTrackEvent private constructor(context: Context, envType: MsgCenterManager.EnvType) {

    private val serviceTag = "MessageCenter"
    /**
     * ConcurrentHashMap lets the record methods run from different threads. It rejects null
     * values, so every entry stored here must be non-null.
     */
    private val dataMap: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val trackReport: HiAnalyticsReporter = ReporterFactory.obtain(context, serviceTag)
    internal val spFileName: String = "msgcenter"

    companion object {
        private const val TRACK_ID = "885602020001"
        private const val EVENT_NAME = "MsgCenterFetch"
        private const val SP_KEY = "TRACKHOST"

        fun getInstance(context: Context, envType: MsgCenterManager.EnvType): MsgCenterTrackEvent {
            return MsgCenterTrackEvent(context, envType)
        }
    }

    init {
        // 读取缓存的上报地址，没有时按环境获取并缓存
        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine runs on the IO dispatcher while init continues. A cached URL skips the
            // lookup; only a cache miss resolves the URL and writes it back for later instances.
            var hiAnalyticsUrl
                    = SharedPrefsUtil.getString(context, spFileName, SP_KEY, null)
            if (hiAnalyticsUrl == null) {
                // UAT uses the debug URL. Any other environment initialises GRS with the device's
                // issue country and resolves the TRACKHOST entry synchronously, which is why this
                // runs off the main thread.
                hiAnalyticsUrl = if (envType == MsgCenterManager.EnvType.UAT) {
                    UrlUtil.getDebugTrackUrl()
                } else {
                    val grsBaseInfo = GrsBaseInfo(context).apply {
                        setSerCountry(GrsApp.getInstance().getIssueCountryCode(context))
                    }
                    GrsApi.grsSdkInit(context, grsBaseInfo)
                    GrsApi.synGetGrsUrl("com.hihonor.hm.msgcenter", "TRACKHOST")
                }
                SharedPrefsUtil.putString(context, spFileName, SP_KEY, hiAnalyticsUrl)
            }
            // The URL is applied whether it came from the cache or was just resolved.
            ReporterFactory.updateCollectUrl(hiAnalyticsUrl)
        }

        // The device and version fields are written once here and stay in the map for every report
        // from this instance.
        dataMap["model"] = SystemPropertyUtil.getDeviceModel()
        dataMap["magic_os_version"] = SystemPropertyUtil.getMagicVersion()
        dataMap["android_version"] = SystemPropertyUtil.getAndroidVersion()
        dataMap["msgcenter_sdk_version"] = "2.2.8-250513-151104"
    }

    fun recordAppName(appName: String) {
        dataMap["fetch_message_app_name"] = appName
    }

    fun recordEndReqTime(timeStamp: String) {
        dataMap["end_req_time"] = timeStamp
    }

    fun recordEntityType(entityType: String) {
        dataMap["fetch_message_entity_type"] = entityType
    }

    fun recordErrorMessage(errorMessage: String?) {
        // A null message is stored as an empty string because the concurrent map cannot hold null.
        dataMap["fetch_error_message"] = errorMessage ?: ""
    }

    fun recordFetchMsgListType(fetchType: String) {
        dataMap["fetch_message_list_type"] = fetchType
    }

    fun recordLastSucceedTime(timeStamp: String) {
        dataMap["last_succeed_fetch_time"] = timeStamp
    }

    fun recordNetworkCode(networkCode: Int) {
        // The code is stored as text, so 404 becomes "404", matching the other string-valued
        // fields.
        dataMap["fetch_network_code"] = networkCode.toString()
    }

    fun recordServiceCode(serviceCode: String) {
        dataMap["fetch_service_code"] = serviceCode
    }

    fun recordStartReqTime(timeStamp: String) {
        dataMap["start_req_time"] = timeStamp
    }

    /**
     * Sends whatever entries are present when called. No entry is cleared, so values recorded for
     * an earlier request remain unless they are overwritten.
     */
    fun report() {
        val trackEvent = TrackEvent(TRACK_ID, EVENT_NAME, dataMap)
        trackReport.onEvent(trackEvent)
    }
}
