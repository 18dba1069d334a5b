/*
 * Contract for filling one part of the overall retention dialog from the activity binding and a
 * config that may be null.
 */
package com.hihonor.android.thememanager.overallretentiondialog.contract

import com.hihonor.android.thememanager.databinding.ActivityOverallRetentionBinding
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig

interface UIComponent {
     /**
      * Implementations receive the config as nullable and must handle its absence.
      */
     fun setUIComponent(
        binding: ActivityOverallRetentionBinding,
        overallRetentionDialogConfig: OverallRetentionDialogConfig?
    )
}
