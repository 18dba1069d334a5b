/*
 * Wraps optional ad data as a list item whose type is AD_TYPE.
 */
package com.hihonor.android.thememanager.search.entity

data class ADEntity(
    val ADData: ADData? = null
) : BaseEntity() {
    override fun getItemType(): Int = AD_TYPE
}
