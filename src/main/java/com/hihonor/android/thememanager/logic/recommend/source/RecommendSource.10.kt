package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.RecommendSlotRequestBean
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.VideoRingtoneData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.common.engine.CommonEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.MessageLog

class RecommendSource {

    /**
     * Runs on the IO dispatcher. A refresh asks for the network first and falls back to cache;
     * otherwise the cache is tried first. Any failure returns null instead of throwing.
     */
    suspend fun remoteSearchSlot(refresh: Boolean): SlotData? = withContext(Dispatchers.IO) {
        val requestBean = RecommendSlotRequestBean.buildRequestBean(
            "2100",
            "1"
        )
        LogHelper.logValue("sign: ", requestBean.sign, TAG_RECOMMEND_SOURCE)
        // The engine version is set after the bean is built and before it is sent, so the request
        // carries the current engine version.
        requestBean.engineVersion =
            CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
        // Network failures are logged and reported as a missing result
        try {
            api.getSearchSlotInfo(
                requestBean,
                if (refresh) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET
            )
        } catch (e: Throwable) {
            MessageLog.logParts("netDispose - ", SlotData::class.simpleName, " - ", e.message)
            null
        }
    }

    suspend fun remoteSlot(
        id: Int,
        refresh: Boolean,
        isNeedResLevel: Boolean?,
        needSpecSceneType: Boolean?
    ): SlotData? = withContext(Dispatchers.IO) {
        // Inside withContext, a plain this is the CoroutineScope, so the source itself is passed
        // with a qualified this.
        loadRemoteSlot(needSpecSceneType, id, isNeedResLevel, this@RecommendSource, refresh)
    }

    companion object {

        private const val TAG_RECOMMEND_SOURCE: String = "RecommendSource_TAG"
    }

    suspend fun remoteTheme(data: RequestData, isRefresh: Boolean): ThemeData? = withContext(Dispatchers.IO) {
        loadRemoteTheme(data, this@RecommendSource, isRefresh)
    }

    suspend fun remoteVideoRingtone(
        data: RequestData,
        isRefresh: Boolean
    ): VideoRingtoneData? = withContext(Dispatchers.IO) {
        try {
            // Uses the same cache rule as the slot search. Failures are logged with the type name
            // and returned as null.
            rankApi.getVideoRingtoneList(
                data,
                if (isRefresh) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET
            )
        } catch (e: Throwable) {
            MessageLog.logParts("netDispose - ", VideoRingtoneData::class.simpleName, " - ", e.message)
            null
        }
    }

    suspend fun remoteWall(
        data: RequestData,
        isRefresh: Boolean
    ): WallData? = withContext(Dispatchers.IO) {
        loadRemoteWall(data, this@RecommendSource, isRefresh)
    }

    suspend fun remoteWidget(
        data: RequestData,
        isRefresh: Boolean
    ): WidgetData? = withContext(Dispatchers.IO) {
        loadRemoteWidget(data, this@RecommendSource, isRefresh)
    }

    suspend fun roomLocalTheme(app: Application): List<ThemeInfo> = withContext(Dispatchers.IO) {
        loadRoomLocalTheme(app, this@RecommendSource)
    }
}
