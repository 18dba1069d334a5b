/*
 * Loads a batch of booth resources in one queued request. The Builder holds the booth list and the
 * listener, and build() stores the booths and creates a loader. That loader wraps the builder in a
 * ResourceFailureReporter. loadResource first checks initialization and network and reports
 * failures directly to the listener. Otherwise it assembles the request map and enqueues
 * "remoteResourceData" with a RemoteBoothLoadCallback bound to the same reporter.
 * setResourceLoadedListener must be called before loadResource, because both the failure paths and
 * the reporter read that lateinit field.
 */
package com.hihonor.hos.api.operation

import com.hihonor.hos.api.global.HosGlobal
import com.hihonor.hos.api.operation.model.BoothInfo
import com.hihonor.hos.confusion.ActionCallbackResult
import com.hihonor.hos.confusion.AppServices
import com.hihonor.hos.confusion.HosGlobal2
import com.hihonor.hos.confusion.RemoteBoothLoadCallback
import com.hihonor.hos.utils.toJson
import java.util.HashMap
import unnamed.BundleUtils
import unnamed.EnqueueRequest
import unnamed.HosLogger
import com.hihonor.android.thememanager.common.NetworkManager
import unnamed.ResourceFailureReporter

/**
 * 描述：批量加载资源入口<br>
 */
class GroupResourceLoader private constructor(builder: Builder) {


    fun loadResource(resourceReqParam: ResourceReqParam) {
        val requestArguments: HashMap<String, Any> = HashMap<String, Any>()
        // The builder is read back through the reporter, so the listener used here is the one set
        // on the builder that built this loader.
        val builder = resourceLoaderInf.builder
        val hasInit = HosGlobal.checkInit()
        if (!hasInit) {
            HosLogger.logWarning("GroupResourceLoader->loadResource:  has not init")
            // Code 256 means the initialization check failed; nothing is queued.
            builder.getResourceLoadedListener().onResourceFailed(256)
            return
        }
        // A null context counts as unavailable too, because the safe call yields null, which is
        // not true. Either case fails with 768.
        if (HosGlobal2.instance.context?.let { NetworkManager.isNetworkAvailable(it) } != true) {
            HosLogger.logWarning("GroupResourceLoader->loadResource: has not network")
            builder.getResourceLoadedListener().onResourceFailed(768)
            return
        }
        // A fixed string is sent on every request.
        requestArguments["sdkVersionCode"] = "80016300"
        requestArguments["cityCode"] = resourceReqParam.getCityCode()
        requestArguments["isRequestLocation"] = BundleUtils.toParamValue(resourceReqParam.isRequestLocation())
        requestArguments["boothInfo"] = builder.getBooths()
        requestArguments["switches"] = resourceReqParam.getSwitches()
        requestArguments["eventTime"] = System.currentTimeMillis()
        // appFeatureCode and extra are added only when present, so absent values leave the keys
        // out of the JSON.
        resourceReqParam.getAppFeatureCode()?.let {
            requestArguments["appFeatureCode"] = it
        }
        resourceReqParam.getExtraData()?.let {
            requestArguments["extra"] = BundleUtils.toMap(it)
        }
        HosLogger.logInfo(
            "GroupResourceLoader->loadResource->param:%s",
            requestArguments.toJson()
        )
        val enqueueRequest =
            EnqueueRequest(
                "remoteResourceData",
                requestArguments.toJson(),
                ActionCallbackResult(RemoteBoothLoadCallback(resourceLoaderInf)),
                false,
            )
        AppServices.get().enqueue(enqueueRequest, true)
    }

    /**
     * 描述：批量加载资源参数构造器. <br>
     */
    class Builder {

        companion object {
            const val TAG = "GroupResourceLoader.Builder"
        }

        /**
         * Set only by build(), so getBooths throws if read before build.
         */
        private lateinit var boothInfoList: List<BoothInfo>

        /**
         * Reading it before setResourceLoadedListener throws, because the property is lateinit.
         */
        private lateinit var resourceLoadedListener: GroupResourceLoadedListener

        /**
         * 位置集合
         *
         * @param boothInfoList 必传
         */

        fun build(boothInfoList: List<BoothInfo>): GroupResourceLoader {
            // Each call replaces the stored booth list and returns a new loader that shares this
            // builder.
            HosLogger.logInfo("$TAG->build")
            this.boothInfoList = boothInfoList
            return GroupResourceLoader(this)
        }

        fun getBooths(): List<BoothInfo> {
            return boothInfoList
        }

        /**
         * 监听器<br>
         * resourceLoadedListener 监听器
         */
        fun setResourceLoadedListener(
            resourceLoadedListener: GroupResourceLoadedListener
        ): Builder {
            this.resourceLoadedListener = resourceLoadedListener
            return this
        }

        fun getResourceLoadedListener(): GroupResourceLoadedListener {
            return resourceLoadedListener
        }
    }

    /**
     * The reporter is created once per loader, around the builder passed to the constructor.
     */
    private val resourceLoaderInf: ResourceFailureReporter = ResourceFailureReporter(builder)

}
