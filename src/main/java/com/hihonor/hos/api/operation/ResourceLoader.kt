/*
 * Sends one remote request for operations resources covering a fixed list of booths, and hands
 * failures to a ResourceLoadedListener. The Builder collects the listener, then build stores the
 * booth list and passes the builder into a ResourceLoaderWrapper; loadResource later reads the
 * booths and listener back through that wrapper. So setResourceLoadedListener must run before
 * loadResource can report anything. loadResource stops early with a failure code when the SDK is
 * not initialised or no network is available; otherwise it fills a parameter map from the
 * ResourceReqParam, serializes it to JSON and enqueues it under the action name
 * remoteResourceData, with a callback built around the same wrapper.
 */
package com.hihonor.hos.api.operation

import com.hihonor.hos.api.global.HosGlobal
import com.hihonor.hos.api.operation.model.BoothInfo
import com.hihonor.hos.confusion.ActionCallbackResult
import com.hihonor.hos.confusion.AppServices
import com.hihonor.hos.confusion.HosGlobal2
import com.hihonor.hos.confusion.ResourceLoadCallback
import com.hihonor.hos.utils.toJson
import unnamed.EnqueueRequest
import unnamed.HosLogger
import com.hihonor.android.thememanager.common.NetworkManager
import unnamed.BundleUtils
import unnamed.ResourceLoaderWrapper

/**
 * 用于加载服务卡片，管家等的资源请求。
 * 使用时，需要先调用[HosGlobal#init]之后才能成功请求到资源
 */
@Deprecated(
    "The current class has been deprecated. Please replace it with GroupResourceLoader.",
    replaceWith = ReplaceWith("GroupResourceLoader"),
    level = DeprecationLevel.WARNING
)
class ResourceLoader private constructor(builder: Builder) {
    @Deprecated(
        "The current class has been deprecated. Please replace it with GroupResourceLoader.Builder.",
        replaceWith = ReplaceWith("GroupResourceLoader.Builder"),
        level = DeprecationLevel.WARNING
    )
    class Builder {
        companion object {
            const val TAG = "ResourceLoader.Builder"
        }

        /**
         * lateinit: reading it through getResourceLoadedListener before setResourceLoadedListener
         * has run throws UninitializedPropertyAccessException instead of returning a listener.
         */
        private lateinit var resourceLoadedListener: ResourceLoadedListener

        private lateinit var boothInfoList: List<BoothInfo>

        /**
         * 获取点位列表。
         *
         */
        fun getBooths(): List<BoothInfo> {
            return boothInfoList
        }

        fun getResourceLoadedListener(): ResourceLoadedListener {
            return resourceLoadedListener
        }

        /**
         * 监听资源结果。
         *
         * @param resourceLoadedListener 监听的回调类。
         * @return the builder
         */
        fun setResourceLoadedListener(resourceLoadedListener: ResourceLoadedListener): Builder {
            this.resourceLoadedListener = resourceLoadedListener
            return this
        }

        /**
         * 构建 ResourceLoader 类对象。
         *
         * @return the load
         */
        fun build(boothInfoList: List<BoothInfo>): ResourceLoader {
            HosLogger.logInfo("ResourceLoader.Builder->build")
            this.boothInfoList = boothInfoList
            return ResourceLoader(this)
        }
    }

    private val resourceLoaderInf = ResourceLoaderWrapper(builder)

    /**
     * 发起资源拉取请求。
     *
     * @param resourceReqParam 请求上下文参数。
     */
    fun loadResource(resourceReqParam: ResourceReqParam) {
        val builder = resourceLoaderInf.builder
        // 失败码：256 表示 SDK 未初始化，768 表示无网络
        if (!HosGlobal.checkInit()) {
            HosLogger.logError("ResourceLoader->loadResource:%s", "has not init")
            builder.getResourceLoadedListener().onResourceFailed(256)
            return
        }
        // A missing context counts as no network: when context is null the let yields null, null
        // != true is true, and the 768 branch is taken.
        if (HosGlobal2.instance.context?.let { NetworkManager.isNetworkAvailable(it) } != true) {
            HosLogger.logError("ResourceLoader->loadResource:%s", "has not network")
            builder.getResourceLoadedListener().onResourceFailed(768)
            return
        }
        val map = HashMap<String, Any?>()
        map["sdkVersionCode"] = "80016300"
        map["cityCode"] = resourceReqParam.getCityCode()
        map["isRequestLocation"] = BundleUtils.toParamValue(resourceReqParam.isRequestLocation())
        map["boothInfo"] = builder.getBooths()
        map["switches"] = resourceReqParam.getSwitches()
        // The timestamp is taken while the map is built, so each loadResource call sends a fresh
        // eventTime.
        map["eventTime"] = System.currentTimeMillis()
        // The feature code and extra data go into the map only when they are non-null, so an unset
        // value leaves its key out instead of mapping it to null.
        val appFeatureCode = resourceReqParam.getAppFeatureCode()
        if (appFeatureCode != null) {
            map["appFeatureCode"] = appFeatureCode
        }
        val extraData = resourceReqParam.getExtraData()
        if (extraData != null) {
            map["extra"] = BundleUtils.toMap(extraData)
        }
        val json = map.toJson()
        HosLogger.logInfo("ResourceLoader->loadResource->param:%s", json)
        // The callback receives resourceLoaderInf, the same wrapper that holds this loader's
        // builder, booths and listener.
        val request = EnqueueRequest(
            "remoteResourceData",
            json,
            ActionCallbackResult(ResourceLoadCallback(resourceLoaderInf)),
            false
        )
        AppServices.get().enqueue(request, true)
    }
}
