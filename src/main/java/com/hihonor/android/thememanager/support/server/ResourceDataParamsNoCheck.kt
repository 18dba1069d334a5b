/*
 * Holds request parameters without non-null checks on business or collectionId; resourceType is a
 * raw Int.
 */
package com.hihonor.android.thememanager.support.server

/**
 * resourceType and collectionId stay mutable after construction; needGetSlot defaults to null.
 */
data class ResourceDataParamsNoCheck(val business: String?, val productId: String? = null, var resourceType: Int, var collectionId: String?,
                                     val chargeFlag: Int, val pageSize: Int, val cursor: Int, val needGetSlot: Boolean? = null, val slotId: String? = null,
                                     val relationMenuId: String? = null,val pageNum:Int=1,val rankCursor:Int=0)
