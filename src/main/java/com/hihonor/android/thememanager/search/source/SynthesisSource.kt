/*
 * Runs the combined search query on the IO dispatcher through a Retrofit service and returns its
 * result, or null when the call throws, after handing the failure message to
 * CommonHelper.dotConcat.
 */
package com.hihonor.android.thememanager.search.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.search.api.SynthesisApi
import com.hihonor.android.thememanager.search.entity.RequestSynthesis
import com.hihonor.android.thememanager.search.entity.SynthesisEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CommonHelper

class SynthesisSource {
    /**
     * The service is requested from RetrofitClient on each query rather than kept in a field.
     */
    private fun getApi() = RetrofitClient.create(SynthesisApi::class.java)

    suspend fun queryMultipleRes(data: RequestSynthesis): SynthesisEntity? {
        return withContext(Dispatchers.IO) {
            try {
                getApi().queryMultipleRes(data, Const.Cache.NET)
            } catch (e: Throwable) {
                CommonHelper.dotConcat("netDispose - ", SynthesisEntity::class.simpleName, " - ", e.message)
                // Every Throwable, including network and parsing failures, ends as null, so
                // callers must treat null as a failed query.
                null
            }
        }
    }
}
