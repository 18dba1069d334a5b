/*
 * A plain data holder for sign, resType and customMachine, kept intact under code shrinking by
 * @Keep.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class GetSearchHotRankListBody(
    val sign: String, val resType: Int, val customMachine: String
)
