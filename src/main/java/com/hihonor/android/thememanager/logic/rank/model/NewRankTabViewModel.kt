package com.hihonor.android.thememanager.logic.rank.model

import android.app.Application
import com.hihonor.android.arch.mvvm.base.BaseViewModel
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.GetRankConfigEntry
import com.hihonor.android.thememanager.hitop.entity.GetRankConfigRspBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SingleLiveEvent

/**
 * View model of the rank tab of one resource type: loads the online rank-list config
 * ("new_rank_list_<type>") and keeps the side tab chosen per resource type.
 */
class NewRankTabViewModel(app: Application) : BaseViewModel<Any>(app) {

    val loadEvents = LoadEvents()

    /** Last side tab chosen, by resource type. */
    val currentSelection = HashMap<Int, Int>()

    /** Publishes the config, or null when the request fails. */
    suspend fun startLoadData(entry: GetRankConfigEntry) {
        val bean = withContext(Dispatchers.IO) {
            runCatching { NetHelper.getRankListTag(entry, null, Const.Cache.NET_ELSE_CACHE) }.getOrNull()
        }
        loadEvents.rankConfigEvent.value = bean
    }

    class LoadEvents {
        val rankConfigEvent = SingleLiveEvent<GetRankConfigRspBean?>()
    }
}
