/*
 * Parcelable row data for a sort list built from first- and second-level tags; a multi-type
 * adapter reads the type field through getItemType to choose each row's layout.
 */
package com.hihonor.android.thememanager.logic.category.mate

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class SortListBean(
    val type: Int = SORT_HEADER,
    val firstLevelTagName: String? = "",
    val secondPosition: Int = 0,
    val firstLevelTagId: String? = "",
    val secondLevelTagName: String? = "",
    val firstPosition: Int = 0,
    val secondLevelTagId: String? = "",
    val coverFileUrl: String? = "",
    val listPosition: Int = 0,
    val showTitle: Boolean = true
) : MultiItemEntity, Parcelable {
    override fun getItemType(): Int {
        return type
    }

    companion object {
        /**
         * A bean built without arguments gets type SORT_HEADER, so it is a header row.
         */
        const val SORT_HEADER: Int = 0
        const val SORT_CONTENT: Int = 1
    }
}
