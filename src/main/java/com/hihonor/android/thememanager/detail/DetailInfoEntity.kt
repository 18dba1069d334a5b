/*
 * Represents one row of a multi-type detail list, either a text info row or a divider, and reports
 * which one through getItemType.
 */
package com.hihonor.android.thememanager.detail

import com.chad.library.adapter.base.entity.MultiItemEntity

class DetailInfoEntity : MultiItemEntity {
     val infoType: Int
     val detailInfo: String?

    constructor(infoType: Int, info: String? = null) {
        // For info rows, infoType is compared against TYPE_INFO_DESIGNER when the row is bound,
        // and the info text may be null.
        this.infoType = infoType
        detailInfo = info
        type = TYPE_DETAIL_INFO
    }

    constructor() {
        // Divider rows carry infoType -1 and no text, so they never match an info type.
        infoType = -1
        detailInfo = null
        type = TYPE_DETAIL_DIVIDER
    }

    private val type: Int

    override fun getItemType(): Int = type

    companion object {
        private const val TAG = "DetailInfoBean"
        const val TYPE_DETAIL_INFO: Int = 1
        const val TYPE_DETAIL_DIVIDER: Int = 2

        const val TYPE_INFO_SIZE: Int = 0
        const val TYPE_INFO_DESIGNER: Int = 2
        const val TYPE_INFO_DOWNLOAD: Int = 1
    }

}
