package com.hihonor.android.thememanager.support.server

import androidx.annotation.Keep

/**
 * 资源状态信息
 */
@Keep
data class ResourceStateInfo(

    /**
     * 资源类型
     */
    val resourceType: Int,

    /**
     * 合辑id
     */
    val collectionId: String,

    /**
     * 服务子项id
     */
    val serviceId: String,

    /**
     * true:已购买 false:未购买
     */
    val isPayed: Boolean
)
