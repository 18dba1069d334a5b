/*
 * Holds resource-data request parameters as one immutable value with generated equals and copy.
 */
package com.hihonor.android.thememanager.support.server

/**
 * Omitted paging defaults to page 1 and rankCursor 0.
 */
data class ResourceDataParams(val business: String, val productId: String? = null, val resourceType: ResourceType? = null, val collectionId: String, val chargeFlag: Int, val pageSize: Int, val cursor: Int, val needGetSlot: Boolean? = false, val slotId: String? = null, val relationMenuId: String? = null, val pageNum: Int = 1, val rankCursor: Int = 0)
