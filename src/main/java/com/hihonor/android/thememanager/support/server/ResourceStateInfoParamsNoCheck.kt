/*
 * Raw state-query parameters as read from the call bundle, before null and resource-type checks.
 */
package com.hihonor.android.thememanager.support.server

internal data class ResourceStateInfoParamsNoCheck(

    /**
     * 资源类型
     */
    val resourceType: Int,

    /**
     * 合辑id
     */
    val collectionId: String?,

    /**
     * 服务子项id
     */
    val serviceIds: List<String>?
)
