/*
 * Base class for search result list items. Each subclass returns one of the companion constants,
 * which the multi-item adapter uses to choose a layout.
 */
package com.hihonor.android.thememanager.search.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseEntity : MultiItemEntity {

    override abstract fun getItemType():Int

    /**
     * Each value must stay unique, because each one maps to its own view type.
     */
    companion object{
        const val DESIGNER_TYPE=0
        const val LABEL_TYPE=1
        const val RES_LIST_TYPE=2
        const val SEARCH_KEYWORD_TOUCH_TYPE=3
        const val RINGTONE_TYPE=4
        const val VIDEO_RINGTONE_TYPE=5
        const val AD_TYPE = 6
    }
}
