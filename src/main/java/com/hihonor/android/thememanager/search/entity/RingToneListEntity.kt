/*
 * Wraps a ringtone list and an adapter as a BaseEntity whose item type is always 4.
 */
package com.hihonor.android.thememanager.search.entity

import com.chad.library.adapter.base.BaseQuickAdapter

data class RingToneListEntity(
    val list: List<RingToneBean>? = null,
    val adapter: BaseQuickAdapter<*, *>? = null
) : BaseEntity() {
    override fun getItemType(): Int = 4
}
