/*
 * Contract for a badge point: identity, type, count and visibility state, plus change and click
 * callback registration.
 */
package com.hihonor.android.thememanager.common.redPoint

import android.view.ViewGroup

interface RedPointInterface {
    var _count: Int
    var _itemView: ViewGroup?
    val id: String
    val type: RedPointType
    val count: Int
    val isShow: Boolean
    val showCount: Boolean
    fun onChange(run: (count: Int) -> Unit)
    fun onClick(run: (() -> Unit)? = null)
}
