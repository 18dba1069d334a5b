/*
 * Fetches a JWT from the server on the IO dispatcher. It first checks that a network is available,
 * then sends an AmsJwtRequest carrying OnlineConfigData.sign() through a Retrofit-created
 * AmsJwtApi and returns the response. The no-network path and the exception path both report a
 * failed GET_JWT_TOKEN operation to analytics and return null instead of throwing.
 */
package com.hihonor.android.thememanager.ams.moduleimpl

import bean.AmsJwtRequest
import bean.AmsJwtResponse
import com.hihonor.android.thememanager.ams.api.AmsJwtApi
import com.hihonor.android.thememanager.analytics.helper.AmsAnalyticsHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.framework.common.NetworkUtil
import commoninterface.IAmsJwt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AmsOperationType
import unnamed.ErrorLogger
import unnamed.LogUtil

class AmsJwtImpl : IAmsJwt {

    /**
     * Creates a new service proxy through RetrofitClient on every call.
     */
    private fun getAmsJwtApi(): AmsJwtApi {
        return RetrofitClient.create(AmsJwtApi::class.java)
    }

    /**
     *  去服务器获取jwt
     */
    override suspend fun getJwtToken(): AmsJwtResponse? {
        return withContext(Dispatchers.IO) {
            if (!NetworkUtil.isNetworkAvailable(ThemeManagerApp.app)) {
                AmsAnalyticsHelper.reportAmsServiceOperation(
                    AmsOperationType.GET_JWT_TOKEN.typeName,
                    "失败",
                    "没有网络"
                )
                LogUtil.info(TAG, "no network.")
                // Returns before any request is built, so callers must treat null as "no token".
                return@withContext null
            }
            try {
                val sign = OnlineConfigData.sign()
                getAmsJwtApi().getJwtToken(AmsJwtRequest(sign))
            } catch (e: Throwable) {
                AmsAnalyticsHelper.reportAmsServiceOperation(
                    AmsOperationType.GET_JWT_TOKEN.typeName,
                    "失败",
                    "请求异常"
                )
                ErrorLogger.logError("getJwtToken exception. ", e.message, TAG)
                null
            }
        }
    }

    companion object {
        private const val TAG = "AmsJwtImpl"
    }
}
