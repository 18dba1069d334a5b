/*
 * Pairs a type code with a string resource id, and toString resolves that resource into the label
 * shown.
 */
package com.hihonor.android.thememanager.vip.data

import com.hihonor.android.thememanager.utils.HnStringUtil

data class SpinnerItem(
    val type: Int,
    val resId: Int
) {
    override fun toString(): String {
        val name = HnStringUtil.getString(resId)
        return name
    }
}
