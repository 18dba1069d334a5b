/*
 * Request naming a resource by sign, hitopId and resType, where hitopIdVersion alone is read-only
 * and defaults to null.
 */
package com.hihonor.android.thememanager.logic.favorite.data

data class ResDetailReq(
    var sign: String,
    var hitopId: String,
    val hitopIdVersion: String? = null,
    var resType: Int
)
