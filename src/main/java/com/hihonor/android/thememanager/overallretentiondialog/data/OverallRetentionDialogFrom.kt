package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * Where the overall retention dialog is launched from.
 * @property type 1-from desktop; 2-from app
 */
enum class OverallRetentionDialogFrom(val type: Int) {
    /**
     * launch from desktop.
     */
    DESKTOP(1),

    /**
     * launch from app.
     */
    APP(2)
}
