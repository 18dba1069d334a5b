/*
 * Wraps optional keyword-touch data in a BaseEntity whose item type is always 3.
 */
package com.hihonor.android.thememanager.search.entity

data class SearchKeywordTouchEntity(
    val searchKeywordTouchData: SearchKeywordTouchData? = null,
) : BaseEntity() {
    override fun getItemType(): Int {
        return 3
    }
}
