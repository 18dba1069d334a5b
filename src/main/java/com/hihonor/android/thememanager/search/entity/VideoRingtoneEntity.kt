/*
 * Extends BaseEntity with a nullable ItemSlot list; its item type is always 5.
 */
package com.hihonor.android.thememanager.search.entity

import com.hihonor.android.thememanager.hitop.mate.ItemSlot

class VideoRingtoneEntity : BaseEntity() {
    override fun getItemType(): Int = 5
    var list: List<ItemSlot>? = null
}
