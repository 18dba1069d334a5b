package com.hihonor.android.thememanager.support.server

/**
 * Converts unchecked params to DownloadParams. It throws NullPointerException if business,
 * collectionId, serviceId, pkgName, downloadKeys, or the toResourceType() result is null.
 * productId, tag, url, title and action pass through unchanged.
 */
internal fun DownloadParamsNoCheck.onCheckSuccess(): DownloadParams {
    val business = this.business!!
    val resourceType = toResourceType(this.resourceType)!!
    val collectionId = this.collectionId!!
    val productId = this.productId
    val serviceId = this.serviceId!!
    val pkgName =  this.pkgName!!
    val tag = this.tag
    val enableProgress = this.enableProgress
    val downloadKeys = this.downloadKeys!!
    val url = this.url
    val title = this.title
    val callerAction = this.action
    return DownloadParams(
        business = business,
        resourceType = resourceType,
        collectionId = collectionId,
        productId = productId,
        serviceId = serviceId,
        pkgName = pkgName,
        tag = tag,
        enableProgress = enableProgress,
        downloadKeys = downloadKeys,
        url = url,
        title = title,
        action = callerAction
    )
}

internal fun DownloadParams.toResponse(fileMap: Map<String, String>): DownloadResponse {
    val business = this.business
    val resourceType = this.resourceType
    val serviceId = this.serviceId
    val pkgName = this.pkgName
    val tag = this.tag
    // status is null when itemInfo is unset.
    val status = this.itemInfo?.status
    return DownloadResponse(business, resourceType, serviceId, pkgName, tag, fileMap, status)
}
