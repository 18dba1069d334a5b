/*
 * Lists three apply states, and any exhaustive `when` must cover each one.
 */
package com.hihonor.android.thememanager.theme.apply

enum class ThemeApplyState {
    PERMANENT,
    TRIAL,
    OLD_TRIAL_UPGRADED,
}
