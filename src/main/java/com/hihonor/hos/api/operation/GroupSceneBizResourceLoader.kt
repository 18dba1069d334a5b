/*
 * Loads scene business resources by queuing one "remoteSceneBizRes" request. The Builder holds
 * only the listener, and build() wraps it in a SceneBizResourceReporter. loadSceneBizResource
 * checks, in order, initialization (256), required parameters (260) and network (768). Each
 * failure calls onCommonResFailed with an empty message and returns. On success it copies the
 * parameters into a map and enqueues it with a RemoteCommonResourceCallback bound to the reporter.
 * The listener must be set before loading, because it is a lateinit property read on every failure
 * path.
 */
package com.hihonor.hos.api.operation

import com.hihonor.hos.api.global.GroupSceneBizResourceLoadedListener
import com.hihonor.hos.api.global.HosGlobal
import com.hihonor.hos.confusion.AppServices
import com.hihonor.hos.confusion.HosGlobal2
import com.hihonor.hos.confusion.RemoteCommonResourceCallback
import com.hihonor.hos.confusion.ActionRemoteResult
import com.hihonor.hos.utils.toJson
import java.util.HashMap
import unnamed.BundleUtils
import unnamed.EnqueueRequest
import unnamed.HosLogger
import com.hihonor.android.thememanager.common.NetworkManager
import unnamed.SceneBizResourceReporter

/**
 * 描述：批量加载场景业务资源 <br>
 */
class GroupSceneBizResourceLoader private constructor(builder: Builder) {

    fun loadSceneBizResource(param: SceneBizResourceParam) {
        val requestArguments: HashMap<String, Any> = HashMap<String, Any>()
        val builder = resourceLoaderInf.builder
        val hasInit = HosGlobal.checkInit()
        if (!hasInit) {
            HosLogger.logWarning("GroupSceneBizResourceLoader->loadSceneBizResource:  has not init")
            builder.getGroupSceneBizResourceLoadedListener().onCommonResFailed(256, "")
            return
        }
        // Any one empty value fails. Example: apiVersion "" with the other two set gives 260
        // before the network check runs.
        if (param.getApiVersion().isEmpty() || param.getBizCode().isEmpty() || param.getRequestId().isEmpty()) {
            HosLogger.logWarning("GroupSceneBizResourceLoader->loadSceneBizResource:  param error")
            builder.getGroupSceneBizResourceLoadedListener().onCommonResFailed(260, "")
            return
        }
        // A null context fails here as well, since the safe call produces null rather than true.
        if (HosGlobal2.instance.context?.let { NetworkManager.isNetworkAvailable(it) } != true) {
            HosLogger.logWarning("GroupSceneBizResourceLoader->loadSceneBizResource:  has not network")
            builder.getGroupSceneBizResourceLoadedListener().onCommonResFailed(768, "")
            return
        }
        requestArguments["apiVersion"] = param.getApiVersion()
        requestArguments["bizCode"] = param.getBizCode()
        // The body, path and query parameters are passed as returned, without validation.
        requestArguments["bodyParam"] = param.getBodyParam()
        requestArguments["pathParam"] = param.getPathParam()
        requestArguments["queryParam"] = param.getQueryParam()
        requestArguments["requestId"] = param.getRequestId()
        // extra is added only when extra data exists, and it is converted from a Bundle to a map.
        param.getExtraData()?.let {
            requestArguments["extra"] = BundleUtils.toMap(it)
        }

        HosLogger.logInfo(
            "GroupSceneBizResourceLoader->loadSceneBizResource->param:%s",
            requestArguments.toJson()
        )
        // This request uses ActionRemoteResult, where GroupResourceLoader uses
        // ActionCallbackResult.
        val enqueueRequest =
            EnqueueRequest(
                "remoteSceneBizRes",
                requestArguments.toJson(),
                ActionRemoteResult(RemoteCommonResourceCallback(resourceLoaderInf)),
                false,
            )
        AppServices.get().enqueue(enqueueRequest, true)
    }

    /**
     * 描述：批量加载资源参数构造器. <br>
     */
    class Builder {

        companion object {
            const val TAG = "GroupSceneBizResourceLoader.Builder"
        }

        /**
         * lateinit: reading it through the getter before setGroupSceneBizResourceLoadedListener
         * throws.
         */
        private lateinit var resourceLoadedListener: GroupSceneBizResourceLoadedListener

        fun getGroupSceneBizResourceLoadedListener(): GroupSceneBizResourceLoadedListener {
            return resourceLoadedListener
        }


        /**
         * build does not check that the listener has been set.
         */
        fun build(): GroupSceneBizResourceLoader {
            HosLogger.logInfo("$TAG->build")
            return GroupSceneBizResourceLoader(this)
        }

        fun setGroupSceneBizResourceLoadedListener(
            resourceLoadedListener: GroupSceneBizResourceLoadedListener
        ): Builder {
            this.resourceLoadedListener = resourceLoadedListener
            return this
        }
    }

    /**
     * Created once per loader; the request callback and the failure paths both reach the builder
     * through it.
     */
    private val resourceLoaderInf: SceneBizResourceReporter =
        SceneBizResourceReporter(builder)

}
