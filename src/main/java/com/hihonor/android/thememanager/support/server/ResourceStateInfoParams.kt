/*
 * Validated state-query parameters: a resolved ResourceType, collection id and non-null list of
 * service ids.
 */
package com.hihonor.android.thememanager.support.server

internal data class ResourceStateInfoParams(

    /**
     * 资源类型
     */
    val resourceType: ResourceType,

    /**
     * 合辑id
     */
    val collectionId: String,

    /**
     * 服务子项id
     */
    val serviceIds: List<String>
)
