package com.wx.desktop.common.util

import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.httpapi.model.QueryThemeResponse
import com.wx.desktop.core.httpapi.model.ThemeResRequestBean
import com.wx.desktop.core.httpapi.request.QueryThemeIdReq
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.Single
import unnamed.SpUtils2

object ThemeQueryApi {

    private const val TAG = "ThemeQueryApi"

    /**
     * The cast throws if the reply is not a String. The error then surfaces through the Single.
     */
    internal fun queryThemeInfoByRoleId(req: QueryThemeIdReq): Single<QueryThemeResponse> {
        return ContextUtil.app.processCommunicator.requestSingle(
            4, -13, GsonUtil.toJsonIgnoreException(req)
        ).map { response ->
            GsonUtil.gson.fromJson(response as String, QueryThemeResponse::class.java)
        }
    }

    /**
     * Switches to Dispatchers.IO because both blockingGet calls block the thread. Every failure
     * (an exception, a null bean or null theme info) returns null and leaves stored theme info
     * unchanged.
     */
    suspend fun tryUpdateThemeInfo(roleId: Int): QueryThemeResponse? = withContext(Dispatchers.IO) {
        try {
            val response = ContextUtil.app.processCommunicator.requestSingle(
                5, -26, ""
            ).blockingGet()

            // Gson returns null for empty JSON, which the null check below handles.
            val themeResRequestBean = GsonUtil.gson.fromJson(response as String, ThemeResRequestBean::class.java)
            if (themeResRequestBean != null) {
                val reqBody = QueryThemeIdReq.create(roleId, themeResRequestBean!!)
                val themeInfo = queryThemeInfoByRoleId(reqBody).blockingGet()
                if (themeInfo != null) {
                    val themeInfoString = GsonUtil.toJsonIgnoreException(themeInfo)
                    ModuleSharedComponents.logger.i(TAG, "tryUpdateThemeInfo success, roleId=$roleId, themeInfo=$themeInfoString")
                    // The stored value is the same JSON string that is logged, keyed by roleId,
                    // and is written only on success.
                    SpUtils2.setThemeInfo(roleId, themeInfoString)
                    themeInfo
                } else {
                    ModuleSharedComponents.logger.w(TAG, "tryUpdateThemeInfo failure, roleId=$roleId, themeInfo is null")
                    null
                }
            } else {
                ModuleSharedComponents.logger.w(TAG, "tryUpdateThemeInfo failure, roleId=$roleId, themeResRequestBean is null")
                null
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "tryUpdateThemeInfo error, roleId=${roleId}, error=${e.message}")
            null
        }
    }
}
