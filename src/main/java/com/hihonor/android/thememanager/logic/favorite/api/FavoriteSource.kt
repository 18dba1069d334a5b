/*
 * Runs favorite-related network requests as suspend functions that move to the IO dispatcher, get
 * the API proxy from getApi, and pass each call through netDispose. Any thrown error becomes a
 * null result, so callers receive either the response or null and never an exception. A null
 * return therefore looks the same whether the request failed or the API itself returned null.
 * queryResDetail also builds its request body, including a signature, inside the IO context.
 */
package com.hihonor.android.thememanager.logic.favorite.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListReq
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData
import com.hihonor.android.thememanager.logic.favorite.data.CheckNoUseRspData
import com.hihonor.android.thememanager.logic.favorite.data.RemoveNoUseRspData
import com.hihonor.android.thememanager.logic.favorite.data.ResDetailReq
import com.hihonor.android.thememanager.logic.favorite.data.ResDetailRsp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.BaseResponse
import unnamed.LogUtil2

class FavoriteSource {
    /**
     * Log tag read by netDispose; it must stay public because a public inline function can only
     * reference public members.
     */
    val TAG: String = "FavoriteSource"

    /**
     * Each request method calls this afresh, so any reuse of the proxy depends on
     * RetrofitClient.create.
     */
    fun getApi(): FavoriteApi {
        return RetrofitClient.create(FavoriteApi::class.java)
    }

    suspend fun changeFavResListStatus(request: ChangeFavListReq): ChangeFavListRspData? {
        return withContext(Dispatchers.IO) {
            netDispose {
                getApi().changeFavResListStatus(request, Const.Cache.NET)
            }
        }
    }

    suspend fun checkNoUseRes(): CheckNoUseRspData? {
        return withContext(Dispatchers.IO) {
            netDispose {
                getApi().checkNoUseRes(Const.Cache.NET)
            }
        }
    }


    suspend fun cleanNoUseRes(): RemoveNoUseRspData? {
        return withContext(Dispatchers.IO) {
            netDispose {
                getApi().removeNoUseRes(Const.Cache.NET)
            }
        }
    }

    // Runs the request; any failure is logged and turned into null.
    inline fun <reified T : BaseResponse> netDispose(code: () -> T?): T? {
        return try {
            code()
        } catch (e: Throwable) {
            // Because T is reified, the log names the expected response type, for example
            // CheckNoUseRspData, alongside the error message.
            LogUtil2.error(TAG, "netDispose - ${T::class.simpleName} - ${e.message}")
            null
        }
    }

    suspend fun queryResDetail(
        hitopId: String,
        hitopIdVersion: String?,
        resType: Int
    ): ResDetailRsp? {
        return withContext(Dispatchers.IO) {
            // The signature is computed for every request, on the IO thread, just before the call
            // is made.
            val data = ResDetailReq(
                OnlineConfigData.sign(),
                hitopId,
                hitopIdVersion,
                resType
            )
            netDispose {
                getApi().queryResourceDetail(data, Const.Cache.NET)
            }
        }
    }
}
