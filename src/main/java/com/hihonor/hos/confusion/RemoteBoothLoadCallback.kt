/*
 * Handles a remote booth load result. On success it parses the result data into a RemoteResponse,
 * turns its space resource groups into GroupResourceModel objects and gives them to the loader's
 * resource-loaded listener. On failure it reports one error code through the loader: 256 for an
 * exception while parsing or in the listener, or for a missing code. It reports 1024 for a success
 * that has no data. Any other failure gets its result code mapped through a fixed table.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.api.operation.model.GroupResourceModel
import com.hihonor.hos.api.operation.model.RemoteResponse
import com.hihonor.hos.utils.HosJsonUtils

import unnamed.CallbackResult
import unnamed.HosLogger
import unnamed.ResourceFailureReporter

/**
 * Result of a GroupResourceLoader request: the response's space groups go to the listener, grouped;
 * failures are reported with the codes of [ResourceLoadCallback].
 */
class RemoteBoothLoadCallback(val loader: ResourceFailureReporter) : Function2<String?, CallbackResult?, Unit> {
    override fun invoke(p1: String?, eventResult: CallbackResult?) {
        HosLogger.logInfo("GroupResourceLoader->loadResource->LoadRemoteBoothCallBack->code:%s,message:%s", eventResult?.code, eventResult?.message)
        if (eventResult != null && eventResult.isSuccess()) {
            val data = eventResult.data
            if (data != null) {
                try {
                    val response: RemoteResponse? = HosJsonUtils.doJsonToObj(data)
                    val groups: List<GroupResourceModel> = HosJsonUtils.response2GroupResources(response?.spaceResourceGroupList)
                    // This call sits inside the try, so an exception thrown by the listener is
                    // also reported as 256.
                    loader.builder.getResourceLoadedListener().onResourceLoaded(groups)
                } catch (exception: Exception) {
                    AppLogger.logger.logThrowable(exception, "log_hos_sdk->toDoActionSafely->%s->", arrayOf<Any>("LoadRemoteBoothCallBack"))
                    loader.reportFailure(256)
                }
            } else {
                loader.reportFailure(1024)
            }
        } else {
            // A null result reaches this branch and, with no code, is reported as 256.
            val code = eventResult?.code
            if (code != null) {
                val resultCode: Int = code.toInt()
                // Service codes 6003, 6006, 1001, 1002 and 1003 become SDK codes 257, 258, 273,
                // 274 and 275. Any other code is reported unchanged, so 5000 stays 5000.
                val errCode = when (resultCode) {
                    6003 -> 257
                    6006 -> 258
                    1001 -> 273
                    1002 -> 274
                    1003 -> 275
                    else -> resultCode
                }
                HosLogger.logError("ErrCodeMapper->resultCode2ErrCode->resultCode:%s,errCode:%s", resultCode, errCode)
                loader.reportFailure(errCode)
            } else {
                loader.reportFailure(256)
            }
        }
        HosLogger.logInfo("GroupResourceLoader->loadResource->LoadRemoteBoothCallBack->complete")
    }
}
