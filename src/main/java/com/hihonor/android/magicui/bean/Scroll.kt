/*
 * Immutable scroll position paired with a mutable change amount.
 */
package com.hihonor.android.magicui.bean

data class Scroll(val scrollY: Int, var dy: Int) {

    override fun toString(): String {
        return "Scroll(scrollY=$scrollY, dy=$dy)"
    }

}
