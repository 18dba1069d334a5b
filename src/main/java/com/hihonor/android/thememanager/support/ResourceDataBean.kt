package com.hihonor.android.thememanager.support

import androidx.annotation.Keep
import com.hihonor.android.thememanager.support.server.ResourceDataResponse

/**
 * 楼层资源数据bean
 *
 * @param title 标题
 * @param list 查询结果
 * @param slotId 楼层id
 * @param slotType 楼层类型
 */
@Keep
data class ResourceDataBean(
    val title: String?,
    val list: List<ResourceDataResponse>,
    val slotId: String? = null,
    val slotType: String? = null
)
