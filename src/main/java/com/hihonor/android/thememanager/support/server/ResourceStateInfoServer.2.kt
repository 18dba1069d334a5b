package com.hihonor.android.thememanager.support.server

/**
 * Throws if resourceType is not 1, 2, 4, 8 or 16, or any field is null.
 */
fun ResourceStateInfoParamsNoCheck.onCheckSuccess(): ResourceStateInfoParams {
    return ResourceStateInfoParams(toResourceType(resourceType)!!, collectionId!!, serviceIds!!)
}
