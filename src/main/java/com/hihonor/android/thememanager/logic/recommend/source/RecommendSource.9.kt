package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.MagicBabyData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.RingToneData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CommonHelper

// Fetches recommendation lists from the network or cache.
// A refresh asks the network first; otherwise the cache is tried first.
open class RecommendSource {

    /**
     * Runs on the IO dispatcher, so callers may invoke it from the main thread. The other list
     * fetches below follow the same pattern and differ only in the API call and result type.
     */
    suspend fun remoteRingTone(data: RequestData, isRefresh: Boolean): RingToneData? {
        return withContext(Dispatchers.IO) {
            try {
                // This is chosen per call, so a refresh never reuses a cached answer before trying
                // the network.
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getRingtoneList(data, cache)
            } catch (e: Throwable) {
                // Only the message is logged, not the stack trace. The type name tells which list
                // failed, since all six fetches share this prefix.
                CommonHelper.log("netDispose - ", RingToneData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    suspend fun remoteAOD(data: RequestData, isRefresh: Boolean): AODData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getAODList(data, cache)
            } catch (e: Throwable) {
                CommonHelper.log("netDispose - ", AODData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    suspend fun remoteFont(data: RequestData, isRefresh: Boolean): FontData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getFontList(data, cache)
            } catch (e: Throwable) {
                CommonHelper.log("netDispose - ", FontData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    suspend fun remoteIcon(data: RequestData, isRefresh: Boolean): IconData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getIconList(data, cache)
            } catch (e: Throwable) {
                CommonHelper.log("netDispose - ", IconData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    suspend fun remoteMagicBaby(data: RequestData, isRefresh: Boolean): MagicBabyData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getMagicBabyList(data, cache)
            } catch (e: Throwable) {
                CommonHelper.log("netDispose - ", MagicBabyData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    suspend fun remoteLiveWall(data: RequestData, isRefresh: Boolean): LiveWallData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getLiveWallList(data, cache)
            } catch (e: Throwable) {
                CommonHelper.log("netDispose - ", LiveWallData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    /**
     * Unlike the other fetches, this has no catch, so any exception from fetchMultiResource
     * reaches the caller instead of becoming null. Only the thread changes to IO.
     */
    suspend fun remoteMultiResource(requestData: RequestData): MultiResourceData? {
        return withContext(Dispatchers.IO) {
            requestData.fetchMultiResource()
        }
    }

}
