/*
 * Builds checked ResourceDataParams from unchecked request params after validation.
 */
package com.hihonor.android.thememanager.support.server

internal fun ResourceDataParamsNoCheck.onCheckSuccess(): ResourceDataParams {
    // business and collectionId must be non-null here or the !! throws; other fields pass through
    // as given.
    return ResourceDataParams(
        business = business!!,
        productId = productId,
        resourceType = toResourceType(resourceType),
        collectionId = collectionId!!,
        chargeFlag = chargeFlag,
        pageSize = pageSize,
        cursor = cursor,
        needGetSlot = needGetSlot,
        slotId = slotId,
        relationMenuId = relationMenuId,
        pageNum = pageNum,
        rankCursor = rankCursor,
    )
}
