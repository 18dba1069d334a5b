/*
 * Sends a one-item favorite-change request for a resource and publishes the outcome to the model's
 * favorite-status value. A null response still produces a value, so observers always receive an
 * update.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListReq
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData
import com.hihonor.android.thememanager.logic.favorite.data.ResourceInfo
import unnamed.LogHelper

internal suspend fun changeFavResListStatus(
    model: DetailModel,
    resId: String,
    hitopId: String,
    resType: Int,
    favoriteOperation: Int
) {
    val reqList = ArrayList<ResourceInfo>()
    reqList.add(ResourceInfo(resId, hitopId))

    val sign = OnlineConfigData.sign()
    val reg = ChangeFavListReq(resType, favoriteOperation, sign, reqList)

    val changeFavListRspData = model.favSource.changeFavResListStatus(reg)

    LogHelper.log("changeFavResListStatus = ", changeFavListRspData?.toString(), model.Tag)
    // A null response becomes a new result with "-1" first, carrying the requested operation and
    // hitopId.
    model._favStatusChange.value = if (changeFavListRspData == null) {
        ChangeFavListRspData("-1", "", favoriteOperation, hitopId)
    } else {
        // The returned object is changed in place so it reports the operation and hitopId
        // requested.
        changeFavListRspData.favorateOperation = favoriteOperation
        changeFavListRspData.hitopId = hitopId
        changeFavListRspData
    }
}
