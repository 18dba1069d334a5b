/*
 * Fetches the pendant display white list system parameter from the theme server and stores it in
 * the caller's ObjectRef. If the request throws or the response is unsuccessful, listResult is
 * left unchanged and only a log entry is written. On success, the entries are scanned in order,
 * and each active entry with a non-empty value overwrites listResult.element, so the last such
 * entry wins.
 */
package com.hihonor.android.thememanager.support.server

import android.text.TextUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import kotlin.jvm.internal.Ref
import unnamed.ErrorLogHelper
import unnamed.FlagLogger
import unnamed.LogUtil
import unnamed.LogConcatHelper
import unnamed.StringBuilderHelper

internal suspend fun queryPendantShowWhiteListInfo(listResult: Ref.ObjectRef<String?>) {
    val api = RetrofitClient.create<ThemeServerApi>(ThemeServerApi::class.java)
    // Any Throwable thrown by the request is logged and turned into null, which makes the function
    // return early without touching listResult.
    val resp = try {
        api.getSystemParams(
            SystemParamManager.buildParamsRequest(
                OnlineConfigData.sign(),
                *arrayOf(arrayOf("10001300", "pendant_display_white_list"))
            ),
            Const.Cache.NET
        )
    } catch (e: Throwable) {
        ErrorLogHelper.logJoined("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
        null
    }
    if (resp == null) {
        return
    } else if (!resp.isSuccess()) {
        LogConcatHelper.log(
            "get pendant white list failed ,",
            resp.resultCode,
            ", ",
            resp.resultInfo,
            "SpriteAbilityServerManager_TAG"
        )
    } else {
        LogUtil.info("SpriteAbilityServerManager_TAG", "get pendant white list config is success")
        val dataList = resp.getList()
        for (data in dataList) {
            // An entry counts as active only when its status equals "1". TextUtils.equals is
            // null-safe, so a null status is simply inactive.
            val isActive = TextUtils.equals("1", data.getStatus())
            FlagLogger.logFlag(
                StringBuilderHelper.concat(
                    "param, key: ", data.getKey(), ", prefix: ", data.getKeyPrefix(), ", is active: "
                ),
                isActive,
                "SpriteAbilityServerManager_TAG"
            )
            if (!isActive) continue
            LogUtil.debug("SpriteAbilityServerManager_TAG", "param value: ${data.getValue()}")
            // Null or empty values are skipped so they cannot erase an earlier value. For example,
            // active values "a", "", "b" leave "b".
            if (!TextUtils.isEmpty(data.getValue())) {
                listResult.element = data.getValue()
            }
        }
    }
}
