/*
 * Fetches a page of AI template aggregation data from the cloud API. queryTemplateList switches to
 * the IO dispatcher and builds a request from a sign taken from OnlineConfigData plus the paging
 * and feature arguments. It then calls the Retrofit service, and any exception becomes null. load
 * and onCleared do nothing, so callers use the suspend query.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.thememanager.aimagic.base.BaseResponseData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIAggregationResultData
import com.hihonor.android.thememanager.aimagic.entity.req.AIAggregationListRequestData
import com.hihonor.android.thememanager.aimagic.net.CloudTourApiService
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CommonHelper
import unnamed.ResourceLoader2

class AITemplateListSource : ResourceLoader2<AIAggregationResultData, Int>() {

    /**
     * This runs on every query, so each query asks RetrofitClient.create for the service.
     */
    private fun getApi(): CloudTourApiService {
        return RetrofitClient.create(CloudTourApiService::class.java)
    }

    override fun load(request: Int?) {
    }

    override fun onCleared() {
    }

    suspend fun queryTemplateList(
        cursor: Int? = null,
        pageSize: Int? = null,
        supportFeature: Int? = null
    ): BaseResponseData<AIAggregationResultData>? {
        // Running on Dispatchers.IO keeps the sign lookup and the network call off the caller's
        // thread.
        return withContext(Dispatchers.IO) {
            // 使用 Result 包装结果
            runCatching {
                val service = getApi()
                // The sign is fetched inside the same runCatching, so a failure here also ends in
                // null.
                val sign = getSign()
                // Null cursor, pageSize or supportFeature values go into the request unchanged.
                val request = AIAggregationListRequestData(
                    sign = sign,
                    cursor = cursor,
                    pageSize = pageSize,
                    supportFeature = supportFeature
                )
                service.queryTemplateList(request)
            }.getOrElse { e ->
                CommonHelper.dotConcat(
                    "netDispose - ",
                    AIAggregationResultData::class.simpleName,
                    " - ",
                    e.message
                )
                // Null is returned for every caught failure, whether it comes from getSign,
                // building the request or the service call.
                null
            }
        }
    }

    private suspend fun getSign(): String {
        return OnlineConfigData.sign()
    }

}
