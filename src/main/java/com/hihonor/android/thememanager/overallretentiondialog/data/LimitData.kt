/*
 * Mutable holder for one resource's type, ids, title, two preview URLs and role price details.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * Only resType must be supplied: ids default to -1, rolePrice to null, roleSymbol to ¥, rolePayed
 * to false.
 */
data class LimitData (
    var resType: Int,
    var serviceId: Int = -1,
    var resId: String? = null,
    var title: String? = null,
    var previewurl: String? = null,
    var previewurl2: String? = null,
    var roleId: Int = -1,
    var rolePrice: Long? = null,
    var roleSymbol: String? = "¥",
    var rolePayed: Boolean = false
)
