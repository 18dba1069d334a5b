package com.hihonor.hos.api.operation

/**
 * Result of a [ResourceLoader] request: the booths' resources, or a status code (256 not
 * initialized or unreadable result, 768 no network, 1024 empty result, else the remote code).
 */
interface ResourceLoadedListener {
    fun onResourceLoaded(resources: List<OperationResource>)

    fun onResourceFailed(statusCode: Int)
}
