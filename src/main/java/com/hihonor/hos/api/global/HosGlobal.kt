/*
 * Entry point that forwards resource and configuration requests to the shared HosGlobal2 instance
 * and queues tracking events through AppServices. Each event method builds a parameter map and
 * serializes it to JSON. It then wraps the JSON in an EnqueueRequest under an action name, with no
 * callback, and enqueues it. Show ids are stored in ShowIdManager.showIdMap keyed by the card tag,
 * so calls for the same tag share one stored value. init should run before anything that reads the
 * shared context, such as unbindService or the loaders' network check.
 */
package com.hihonor.hos.api.global

import android.content.Context
import android.os.Bundle
import com.hihonor.hos.api.operation.OperationResource
import com.hihonor.hos.api.operation.model.CommonReport
import com.hihonor.hos.confusion.AppLogger
import com.hihonor.hos.confusion.AppServices
import com.hihonor.hos.confusion.HosGlobal2
import com.hihonor.hos.confusion.ShowIdManager
import com.hihonor.hos.core.operation.resource.OperationResourceImpl
import com.hihonor.hos.utils.HosHAUtils
import com.hihonor.hos.utils.toJson
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import org.json.JSONException
import unnamed.map
import unnamed.EnqueueRequest
import unnamed.HosLogger
import unnamed.TextConcat

object HosGlobal {

    /**
     * 检查是否已经初始化
     */
    fun checkInit(): Boolean {
        // The loaders call this first and report failure code 256 to their listener when it
        // returns false.
        return HosGlobal2.instance.isInitialized
    }

    /**
     * 创建OperationResource，之后可以调用OperationResource的方法获得里面的数据
     * @param resourceJsonStr 资源的json字符串
     * @return 如果json非法则返回null，否则返回OperationResource
     */
    fun createOperationResource(resourceJsonStr: String): OperationResource? {
        HosLogger.logError(
            "HosGlobal->createOperationResource->resourceJsonStr:%s",
            resourceJsonStr
        )
        // Validity is judged only by whether the parsed resourceModel is non-null. An exception
        // while reading it counts as invalid, so malformed JSON yields null instead of throwing.
        val operationResource = OperationResourceImpl(resourceJsonStr)
        var valid: Boolean
        try {
            valid = (operationResource.resourceModel != null)
        } catch (ex: Exception) {
            valid = false
            AppLogger.logError(
                ex, TextConcat.concat("log_hos_sdk->", "OperationResource->checkValid has Exception:%s"),
                arrayOf<Any?>(ex.message)
            )
        }
        if (valid) {
            return operationResource
        }
        return null
    }

    /**
     * 初始化，保存context的弱引用
     */
    fun init(context: Context) {
        // Only a WeakReference is kept, so the Context can be collected. The loaders treat a null
        // context the same as no network and fail with code 768.
        HosGlobal2.instance.contextRef = WeakReference(context)
    }


    /**
     * 上报通用业务方定义的事件
     */

    @Deprecated(
        message = "The desktop JS recall method is recommended to be abandoned.",
        replaceWith = ReplaceWith("commonEvent(report: CommonReport)"),
        level = DeprecationLevel.WARNING
    )
    fun commonEvent(params: LinkedHashMap<String, String>) {
        // The caller's map is modified in place. Flag "0" marks this map form, and the
        // CommonReport overload sends "1".
        params.put("eventFlag", "0")
        HosLogger.logError("HosGlobal->commonEvent->params:%s", params.toJson())
        // No callback is passed, so the caller gets no result for the tracked event.
        val enqueueRequest = EnqueueRequest("exeCommonEventTrack", params.toJson(), null, false)
        AppServices.get().enqueue(enqueueRequest, true)
    }

    /**
     * 上报通用业务方定义的事件
     */
    fun commonEvent(report: CommonReport) {
        HosLogger.logError("HosGlobal->commonEvent->report:%s", report)
        val reportMap = LinkedHashMap<String, Any>()
        // The keys eventFlag, eventSource, eventType and eventData are always sent.
        reportMap["eventFlag"] = "1"
        reportMap["eventSource"] = report.eventSource
        reportMap["eventType"] = report.eventType
        reportMap["eventData"] = report.eventData
        val eventId = report.eventId
        // Copying eventId into a local lets the null check smart-cast it. A null id leaves the key
        // out rather than sending null.
        if (eventId != null) {
            reportMap["eventId"] = eventId
        }
        HosLogger.logError("HosGlobal->commonEvent->params:%s", reportMap.toJson())
        val enqueueRequest = EnqueueRequest("exeCommonEventTrack", reportMap.toJson(), null, false)
        AppServices.get().enqueue(enqueueRequest, true)
    }

    /**
     * 为APP提供后台推荐资源的特定接口
     */
    @Throws(JSONException::class)
    fun getRecommendResources(
        body: String, bundle: Bundle, recommendResListener: RecommendResListener
    ) {
        // Uses the same HosGlobal2 call as getCommonResources, but passes the bundle where that
        // method passes null.
        HosGlobal2.instance.getCommonResources(body, recommendResListener, bundle)
    }

    /**
     * 获取展位配置
     *
     */
    fun getBoothConfig(boothConfigListener: BoothConfigListener) {
        // A null params map is passed, so this overload sends no extra parameters.
        HosGlobal2.instance.getBoothConfig(boothConfigListener, null)
    }


    /**
     * 获取展位配置
     *
     */
    fun getBoothConfig(params: Map<String, Any>, boothConfigListener: BoothConfigListener) {
        HosGlobal2.instance.getBoothConfig(boothConfigListener, params)
    }

    /**
     * 为APP提供特定的资源请求
     * param 请求参数
     */
    @Throws(JSONException::class)
    fun getCommonResources(
        param: String, recommendResListener: RecommendResListener
    ) {
        HosGlobal2.instance.getCommonResources(param, recommendResListener, null)
    }

    /**
     * 获取HOS应用信息
     * indexList 需要查询的索引集合
     */
    @Throws(JSONException::class)
    fun getHosAppInfo(indexList: List<String>? = null): String? {
        // indexList defaults to null and is passed through unchanged.
        return HosGlobal2.instance.getHosAppInfo(indexList)
    }

    /**
     * 全局解绑远程服务
     */
    fun unbindService() {
        HosLogger.logError("unbindService")
        val hosGlobal = HosGlobal2.instance
        HosLogger.logError("HosGlobal->unbindService")
        // Unbinds the same AppServices that every event method enqueues into, using the context
        // held by HosGlobal2.
        AppServices.get().unbind(hosGlobal.context)
    }


    /**
     * 记录点击关联事件
     */
    fun recordClickEvent(
        uniqueId: String,
        useJsEngineEvent: Boolean,
        bundle: Bundle?
    ) {
        // Bundle entries are copied first. The fixed keys written below then overwrite any bundle
        // entries with the same names.
        val param: HashMap<String, Any> = if (bundle != null) {
            bundle.map()

        } else {
            HashMap<String, Any>()
        }
        param["uniqueId"] = uniqueId
        // eventTime is wall-clock milliseconds taken at call time, not when the queued request
        // runs.
        param["eventTime"] = System.currentTimeMillis()
        param["useJsEngineEvent"] = useJsEngineEvent
        HosLogger.logInfo("HosGlobal->recordClickEvent->params:%s", param.toJson())
        val enqueueRequest = EnqueueRequest("exeClickTrack", param.toJson(), null, false)
        AppServices.get().enqueue(enqueueRequest, true)
    }


    /**
     * 记录特殊事件
     */
    fun recordSpecialEvent(
        uniqueId: String,
        useJsEngineEvent: Boolean,
        bundle: Bundle?
    ) {
        // Builds the same map as recordClickEvent; only the action name, exeSpecialEventTrack,
        // differs.
        val param: HashMap<String, Any> = if (bundle != null) {
            bundle.map()

        } else {
            HashMap<String, Any>()
        }
        param["uniqueId"] = uniqueId
        param["eventTime"] = System.currentTimeMillis()
        param["useJsEngineEvent"] = useJsEngineEvent
        HosLogger.logInfo("HosGlobal->recordSpecialEvent->params:%s", param.toJson())
        val enqueueRequest = EnqueueRequest("exeSpecialEventTrack", param.toJson(), null, false)
        AppServices.get().enqueue(enqueueRequest, true)
    }


    /**
     * 获取showId
     * showId使用规则如下：
     * -1	每次都生成新的showId，并记录到该位置
     * 0	使用该位置之前记录的showId
     * 1	使用该位置之前记录的showId
     *
     * @param cardUniqueTag 唯一标识
     * @param eventType 位置规则编号
     * @return showId值，规则未知或没有记录时返回空字符串
     */
    fun getShowId(cardUniqueTag: String, eventType: String): String {
        // Example: ("cardA", "-1") creates and stores a new id and returns it. A later ("cardA",
        // "0") returns that id. ("cardB", "1") with nothing stored, or any other eventType such as
        // "2", returns "". Each "-1" call replaces the stored id.
        return when (eventType) {
            "-1" -> {
                val showId = HosHAUtils.createShowId()
                ShowIdManager.showIdMap[cardUniqueTag] = showId
                showId
            }
            "0", "1" -> ShowIdManager.showIdMap[cardUniqueTag] ?: ""
            else -> ""
        }
    }

    /**
     * 生成RequestId
     */
    fun getRequestId(): String {
        // A new random UUID string on every call; it is not stored anywhere.
        return UUID.randomUUID().toString()
    }
}
