/*
 * Holds the parameters of one download request as a data class whose fields are nullable and not
 * validated; several fields stay mutable, and toString prints every field.
 */
package com.hihonor.android.thememanager.support.server

/**
 * 下载参数
 */
data class DownloadParamsNoCheck(
    val business: String?,
    var resourceType: Int,
    var collectionId: String?,
    val productId: String? = null,
    var serviceId: String?,
    val pkgName: String?,
    val tag: String?,
    var downloadKeys: List<String>?,
    val enableProgress: Boolean,
    val url: String?,
    val title: String?,
    val action: Int = 0
) {
    /**
     * Prints all twelve constructor fields by name and value, in declaration order.
     */
    override fun toString(): String {
        return "DownloadParamsNoCheck(business=$business, resourceType=$resourceType, collectionId=$collectionId, productId=$productId, serviceId=$serviceId, pkgName=$pkgName, tag=$tag, downloadKeys=$downloadKeys, enableProgress=$enableProgress, url=$url, title=$title, action=$action)"
    }
}
