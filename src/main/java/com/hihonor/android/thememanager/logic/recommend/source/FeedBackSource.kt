/*
 * Posts a negative-feedback record to the server and turns failures into a null result.
 * negativeFeedBack switches to the IO dispatcher, gets a FeedBackApi from RetrofitClient and sends
 * the Negative body with the network cache setting. Cancellation is rethrown, while any other
 * error is logged and returned as null.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.BaseData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.label.entity.Negative
import com.hihonor.android.thememanager.logic.recommend.api.FeedBackApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import kotlin.coroutines.cancellation.CancellationException

/**
 * 负反馈源
 */
class FeedBackSource {
    private fun getApi(): FeedBackApi {
        return RetrofitClient.create(FeedBackApi::class.java)
    }

    suspend fun negativeFeedBack(data: Negative): BaseData? {
        return withContext(Dispatchers.IO) {
            try {
                getApi().negativeFeedBack(data, Const.Cache.NET)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                LogHelper.logError("netDispose - ", BaseData::class.simpleName, " - ", e.message)
                null
            }
        }
    }
}
