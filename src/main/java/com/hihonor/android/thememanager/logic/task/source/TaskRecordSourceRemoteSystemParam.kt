/*
 * Fetches one system parameter from the remote service and returns it as Any, so callers get three
 * result shapes: false when the request fails or is unsuccessful, the matching value when it
 * contains "|", and an empty string otherwise.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.mine.api.MineApi
import unnamed.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

/**
 *  请求系统参数 httpClient
 * */
suspend fun remoteSystemParamBody(key: String): Any {
    val mineService = RetrofitClient.create(MineApi::class.java)
    val cityCode = OnlineConfigData.sign()

    // Any exception other than cancellation from building or sending the request is logged and
    // treated like a failed response.
    val response:GetSystemParamRspBean?=try {
        val body = SystemParamManager.buildParamsRequest(cityCode, arrayOf("10001000", key))
        mineService.getSystemParams(body)
    }catch (e: CancellationException) {
        // Cancellation is rethrown before the generic catch so the coroutine still stops instead
        // of being logged as a network failure.
        throw e
    }catch (e:Throwable) {
        ErrorLogger.logError("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
        null
    }

    if (response == null || !response.isSuccess){
        return false
    }
    val value = response.list?.find {
        // An entry matches only when its key, its prefix (the first requested key), status "1" and
        // a non-null value all agree.
        it.key == key && it.keyPrefix == "10001000" && it.status == "1" && Box.isNull(it.value).not()
    }?.takeIf {
        Box.isNull(it.value).not()
    }?.value
    // only values carrying the "|" separator are returned
    if (value != null && value.contains("|")){
        return value
    }

    return ""
}
