/*
 * Fetches resource details for a non-null hitopId. On result code "0" it publishes the tag list
 * and, when favAbout is set, the favorite status, both keyed by that hitopId.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.logic.favorite.data.FavState
import com.hihonor.android.thememanager.logic.favorite.data.ResTagList
import unnamed.LogHelper

internal suspend fun DetailModel.queryResDetail(hitopId: String?, hitopIdVersion: String?, resType: Int, favAbout: Boolean) {
    // A null hitopId skips the query. A null response or any other result code leaves both values
    // unchanged.
    hitopId?.let {
        favSource.queryResDetail(it, hitopIdVersion, resType).let { resDetailRsp ->
            LogHelper.logResDetail("resDetailRsp = ", resDetailRsp?.toString(), Tag)
            if (resDetailRsp != null && resDetailRsp.resultCode == "0") {
                if (favAbout) {
                    _favStatus.value = FavState(it, resDetailRsp.favoriteStatus)
                }
                _tagList.value = ResTagList(it, resDetailRsp.tagList)
            }
        }
    }
}
