/*
 * Returns the sum of the three arguments, which wraps around on Int overflow.
 */
package com.hihonor.android.thememanager

fun lessCount(x: Int, y: Int, z: Int): Int {
    return x + y + z
}
