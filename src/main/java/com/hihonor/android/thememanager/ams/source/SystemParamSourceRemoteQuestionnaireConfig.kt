/*
 * Looks up one questionnaire parameter by key under prefix 10001200, with the network-else-cache
 * policy, and returns the first matching entry. It does not switch dispatchers itself;
 * SystemParamSource.remoteQuestionnaireConfig calls it on IO. A failed call, a thrown error, an
 * empty list or no matching entry all yield null.
 */
package com.hihonor.android.thememanager.ams.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import unnamed.ErrorLogHelper
import unnamed.LogHelper
import unnamed.LogUtil

internal suspend fun SystemParamSource.remoteQuestionnaireConfigInner(key: String): GetSystemParamRspBean.SystemParam? {
    LogHelper.logConcat("remoteQuestionnaireConfig Start key = ", key, "SystemParamSource")
    val currentTimeMillis = OnlineConfigData.sign()
    val params = SystemParamManager.buildParamsRequest(
        currentTimeMillis, *arrayOf(arrayOf("10001200", key))
    )
    val rsp = try {
        // params!! sits inside the try, so a null request is logged and treated as a failed call.
        api.getSystemParams(
            params!!, Const.Cache.NET_ELSE_CACHE
        )
    } catch (ex: Throwable) {
        ErrorLogHelper.logError(
            "netDispose - ",
            GetSystemParamRspBean::class.simpleName, " - ", ex.message
        )

        null
    }

    LogUtil.info("SystemParamSource", "remoteQuestionnaireConfig End")
    return rsp?.takeIf {
        it.isSuccess()
    }?.list?.takeIf {
        it.isNotEmpty()
    }?.firstOrNull {
        // The key is checked again against the reply, so an entry for a different key is never
        // returned.
        it?.keyPrefix == "10001200" && it.key == key
    }
}
