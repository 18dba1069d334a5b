/*
 * Asks the theme server for the favorites-disable system parameter under prefix 10001000 and turns
 * the reply into a favorites-enabled flag, treating a failed request as enabled.
 */
package com.hihonor.android.thememanager.logic.link.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import unnamed.ErrorLogger

// Favorites stay enabled unless the server explicitly disables them.
internal suspend fun checkMyFavorites(): Boolean {
    val noFav = "themes_favorite_disable"
    val api: ThemeServerApi = RetrofitClient.create(ThemeServerApi::class.java)
    val sign: String = OnlineConfigData.sign()
    val result: GetSystemParamRspBean? = try {
        api.getSystemParams(
            SystemParamManager.buildParamsRequest(
                sign,
                *arrayOf(
                    arrayOf(
                        "10001000",
                        noFav
                    )
                )
            ),
            Const.Cache.NET
        )
    } catch (e: Throwable) {
        ErrorLogger.logError("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
        // A Throwable from the request is logged and becomes null, which the return below reads as
        // enabled.
        null
    }
    // Favorites are disabled only when one entry matches the key, the prefix, status "1" and value
    // "1". An entry with status "1" but value "0" leaves them enabled, and so does an empty list.
    return result == null || result.list.none { systemParams ->
        systemParams.key == noFav &&
                systemParams.keyPrefix == "10001000" &&
                systemParams.status == "1" &&
                "1" == systemParams.value
    }
}
