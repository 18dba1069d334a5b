/*
 * Mutable holder for an optional type string; toString prints it, writing "null" when unset.
 */
package com.hihonor.android.thememanager.logic.web.mate

data class WebBarHeight(
        var type: String? = null
) {
    override fun toString(): String {
        return StringBuilder("WebBarHeight").append("(").append("type=").append(type).append(")").toString()
    }
}
