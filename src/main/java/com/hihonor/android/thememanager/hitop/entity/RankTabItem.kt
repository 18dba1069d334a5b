/*
 * Mutable holder of one ranking tab's fields, all non-null strings.
 */
package com.hihonor.android.thememanager.hitop.entity

class RankTabItem(
    var chargeFlag: String,
    var name: String,
    var desc: String,
    var rankListType: String
)
