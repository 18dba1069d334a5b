/*
 * Posts an ad risk report and turns the reply into an allow-or-block answer. checkAdRisk runs the
 * call on the IO dispatcher and maps any failure to null. isRiskAccept then treats that null as
 * allowed.
 */
package com.hihonor.android.thememanager.riskmanagement

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.riskmanagement.bean.AdRiskInfo
import com.hihonor.android.thememanager.riskmanagement.bean.AdRiskReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

object AdRiskManager {

    private const val TAG = "AdRiskManager"

    /**
     * 放行标识
     */
    const val DECISION_ACCEPT = "300"

    /**
     * 需校验标识
     */
    const val DECISION_VALIDATE = "800"

    /**
     * 拦截标识
     */
    const val DECISION_REJECT = "999"

    /**
     * 可疑标识
     */
    const val DECISION_DUBIOUS = "400"

    /**
     * This property has no backing field, so each read calls RetrofitClient.create again.
     */
    private val adriskapi: AdRiskApi
        get() = RetrofitClient.create(AdRiskApi::class.java)

    /**
     * 风控上报接口
     *
     * @param adRiskReq 风控上报请求参数
     * @return 风控上报响应参数
     */
    suspend fun checkAdRisk(adRiskReq: AdRiskReq): AdRiskInfo? {
        return withContext(Dispatchers.IO) {
            // Exceptions from the call are captured here instead of propagating, so checkAdRisk
            // returns null rather than throwing.
            val response = runCatching { adriskapi.adRiskReport(adRiskReq, Const.Cache.NET) }
            val error = response.exceptionOrNull()
            if (error == null) {
                val result = response.getOrThrow()
                // isSuccessful is true only for 2xx codes, and even a 2xx reply may give a null
                // body.
                if (result.isSuccessful) {
                    return@withContext result.body()
                } else {
                    LogUtil2.info(TAG, "checkAdRisk http error, code=${result.code()}")
                }
            } else {
                LogUtil2.info(TAG, "checkAdRisk exception: ${error.message}")
            }
            return@withContext null
        }
    }

    /**
     * resultCode 不为 "0" 时放行；
     * 否则仅在决策为拦截时不放行
     */
    fun isRiskAccept(riskInfo: AdRiskInfo?): Boolean {
        // A null riskInfo also returns true here, because the safe call yields null, which is not
        // equal to "0".
        if (riskInfo?.resultCode != "0") {
            return true
        } else {
            // When resultCode is "0", only decision "999" blocks. For example, "800" or "400"
            // still returns true.
            return !(riskInfo?.decision == DECISION_REJECT)
        }
    }
}
