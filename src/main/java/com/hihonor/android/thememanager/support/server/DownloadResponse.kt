/*
 * Holds one download result: resource identifiers, a string-to-string file map, and a nullable
 * integer status.
 */
package com.hihonor.android.thememanager.support.server

data class DownloadResponse(
    val business: String?,
    val resourceType: ResourceType,
    val serviceId: String,
    val pkgName: String,
    val tag: String?,
    val fileMap: Map<String, String>,
    val status: Int?
)
