/*
 * The two kinds of corner badge a CornerConfig can carry.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

enum class CornerType {
    COUNT_DOWN,
    CUSTOM_TEXT
}
