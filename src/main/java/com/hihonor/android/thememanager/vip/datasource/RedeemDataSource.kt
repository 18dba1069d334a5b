/*
 * Sends a redeem code to the server and returns the parsed response. fetchRedeemResponse moves to
 * the IO dispatcher, builds a request holding a sign and the code, and calls a Retrofit-created
 * RedeemApi. Callers share one instance through getInstance.
 */
package com.hihonor.android.thememanager.vip.datasource

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.vip.api.RedeemApi
import com.hihonor.android.thememanager.vip.data.RedeemRequestData
import com.hihonor.android.thememanager.vip.data.RedeemResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedeemDataSource {

    suspend fun fetchRedeemResponse(redeemCode: String): RedeemResponseData? = withContext(Dispatchers.IO) {
        // The sign is requested again on each call, and a new RedeemApi is created per request.
        val requestData = RedeemRequestData().apply {
            this.sign = OnlineConfigData.requestSign()
            this.redeemCode = redeemCode
        }

        getRedeemApi().redeemVipUser(requestData, Const.Cache.NET)
    }

    private fun getRedeemApi(): RedeemApi {
        return RetrofitClient.create(RedeemApi::class.java)
    }

    companion object {
        @Volatile
        private var instance: RedeemDataSource? = null

        fun getInstance(): RedeemDataSource {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check stops two threads from each creating one.
            return instance ?: synchronized(RedeemDataSource::class.java) {
                instance ?: RedeemDataSource().also { instance = it }
            }
        }
    }
}
