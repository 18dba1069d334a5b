/*
 * Integer constants naming how a red point is displayed.
 */
package com.hihonor.android.thememanager.common.redPoint

object RedPointShowType {
    const val DEFAULT = 0
    const val NUMBER = 1
    const val CONFIG = 2
}
