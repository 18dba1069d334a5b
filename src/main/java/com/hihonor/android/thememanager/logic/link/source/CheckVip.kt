package com.hihonor.android.thememanager.logic.link.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import unnamed.ErrorLogger

// VIP is unsupported on a failed request; an empty parameter list counts as supported.
internal suspend fun checkVip(): Boolean {
    val sign: String
    val result: GetSystemParamRspBean?
    val isSupportVip = "vip_support"
    val api: ThemeServerApi = RetrofitClient.create(ThemeServerApi::class.java)
    sign = OnlineConfigData.sign()

    result = try {
        api.getSystemParams(
            SystemParamManager.buildParamsRequest(
                sign,
                *arrayOf(
                    arrayOf(
                        "10001000",
                        isSupportVip
                    )
                )
            ),
            Const.Cache.NET
        )
    } catch (e: Throwable) {
        // Any Throwable is logged and becomes null, which makes the check below return false.
        ErrorLogger.logError("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
        null
    }

    // A null result means unsupported, but an empty list means supported. Otherwise an entry needs
    // the key, prefix "10001000", status "1" and a value equal to "1".
    return result != null && (result.list.isEmpty() || result.list.any { systemParam ->
        systemParam.key == isSupportVip &&
                systemParam.keyPrefix == "10001000" &&
                systemParam.status == "1" &&
                "1" == systemParam.value
    })
}
