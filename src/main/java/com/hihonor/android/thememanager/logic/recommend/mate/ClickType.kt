/*
 * Distinguishes single, double and down tab clicks.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

enum class ClickType {
    SINGLE_TAB,
    DOUBLE_TAB,
    DOWN_TAB,
}
