/*
 * Handles the remote reply to a resource load. On success it parses the data into a
 * RemoteResponse, converts its group list into OperationResource objects and hands them to the
 * loader's listener. Otherwise it reports an error code through loader.notifyResourceFailed.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.api.operation.OperationResource
import com.hihonor.hos.api.operation.model.RemoteResponse
import com.hihonor.hos.api.operation.model.ResourceGroupListModel
import com.hihonor.hos.utils.HosJsonUtils

import unnamed.CallbackResult
import unnamed.HosLogger
import unnamed.ResourceLoaderWrapper

/**
 * Implements Function2 so it can be passed wherever a (String?, CallbackResult?) -> Unit callback
 * is expected; the first argument is not used.
 */
class ResourceLoadCallback(val loader: ResourceLoaderWrapper) : Function2<String?, CallbackResult?, Unit> {
    override fun invoke(p1: String?, eventResult: CallbackResult?) {
        HosLogger.logError("ResourceLoader->loadResource->LoadRemoteBoothCallBack->code:${eventResult?.code},message:${eventResult?.message},data is ${(if (eventResult?.data != null) "not empty" else "empty")}")
        if (eventResult != null && eventResult.isSuccess()) {
            HosLogger.logError("ResourceLoader->analysisDataToCallback result is success")
            val data = eventResult.data
            if (data != null) {
                try {
                    // A parse or conversion failure, or an exception thrown by the listener
                    // itself, is caught below and reported as 256.
                    val response: RemoteResponse? = HosJsonUtils.doJsonToObj(data)
                    val groupList: List<ResourceGroupListModel>? = response?.spaceResourceGroupList
                    val realResults: List<OperationResource> = HosJsonUtils.response2Resources(groupList)
                    loader.builder.getResourceLoadedListener().onResourceLoaded(realResults)
                } catch (exception: Exception) {
                    AppLogger.logger.logThrowable(exception, "log_hos_sdk->toDoActionSafely->%s->", arrayOf<Any>("LoadRemoteBoothCallBack"))
                    loader.notifyResourceFailed(256)
                }
            } else {
                // A successful result that carries no data reports 1024.
                loader.notifyResourceFailed(1024)
            }
        } else {
            val code = eventResult?.code
            if (code != null) {
                val resultCode: Int = code.toInt()
                HosLogger.logError("ResourceLoader->analysisDataToCallback result is fail")
                // Map remote result codes to SDK error codes
                val resultCode2ErrCode = when (resultCode) {
                    6003 -> 257
                    6006 -> 258
                    1001 -> 273
                    1002 -> 274
                    1003 -> 275
                    else -> resultCode
                }
                HosLogger.logError("ErrCodeMapper->resultCode2ErrCode->resultCode:%s,errCode:%s", resultCode, resultCode2ErrCode)
                loader.notifyResourceFailed(resultCode2ErrCode)
            } else {
                // A null result, or a failure without a code, reports 256.
                loader.notifyResourceFailed(256)
            }
        }

        HosLogger.logInfo("ResourceLoader->loadResource->LoadRemoteBoothCallBack->complete")
    }
}
