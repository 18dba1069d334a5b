package com.hihonor.hos.api.operation

import com.hihonor.hos.api.operation.model.GroupResourceModel

/**
 * Result of a [GroupResourceLoader] request: the resources grouped by space, or a status code
 * (256 not initialized or unreadable result, 768 no network, 1024 empty result, else the remote code).
 */
interface GroupResourceLoadedListener {
    fun onResourceLoaded(groupResources: List<GroupResourceModel>)

    fun onResourceFailed(statusCode: Int)
}
