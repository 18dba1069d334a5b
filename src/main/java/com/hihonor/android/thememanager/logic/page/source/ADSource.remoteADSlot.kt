/*
 * Fetches slot data from the recommend API on the IO dispatcher. The request is built from the
 * given resource-level flag and the engine version read from the app context, and the cache
 * setting is passed straight to the call.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RecommendSlotRequestBean
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.recommend.api.RecommendApi
import com.hihonor.common.engine.CommonEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CommonHelper

suspend fun ADSource.remoteADSlotTask(isNeedResLevel: Boolean?, cache: Const.Cache): SlotData? {
    return withContext(Dispatchers.IO) {
        try {
            val retrofitService: RecommendApi = RetrofitClient.create(RecommendApi::class.java)
            val request = RecommendSlotRequestBean.buildRequestBean("1700", isNeedResLevel = isNeedResLevel)
            request.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
            retrofitService.getSlotInfo(request, cache)
        } catch (e: Throwable) {
            CommonHelper.dotConcat("netDispose - ", SlotData::class.simpleName, " - ", e.message)
            null
        }
    }
}
