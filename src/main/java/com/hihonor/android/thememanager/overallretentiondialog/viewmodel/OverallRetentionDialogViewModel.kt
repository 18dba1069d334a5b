/*
 * Stores, in a ViewModel, the seconds spent on the gameplay screen, starting at zero.
 */
package com.hihonor.android.thememanager.overallretentiondialog.viewmodel

import androidx.lifecycle.ViewModel

class OverallRetentionDialogViewModel : ViewModel() {
    /**
     * 玩法停留界面使用时间
     */
    var passedSeconds: Int = 0
}
