/*
 * Identifies a resource by resId and hitopId, either of which may be null.
 */
package com.hihonor.android.thememanager.logic.favorite.data

data class ResourceInfo(
    var resId: String?,
    var hitopId: String?
)
