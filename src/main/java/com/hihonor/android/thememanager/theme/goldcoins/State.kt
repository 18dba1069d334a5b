/*
 * Display states that LoadDataStatusView.showState maps to its sub-layouts.
 */
package com.hihonor.android.thememanager.theme.goldcoins

enum class State {
    NOTHING,
    LOADING,
    NO_DATA,
    LOAD_FAILED,
    NO_NET,
    SKELETON,
}
