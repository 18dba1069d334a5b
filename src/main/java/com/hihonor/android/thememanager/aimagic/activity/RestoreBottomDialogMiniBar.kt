/*
 * Puts the activity's bottom dialog back into the MiniBar state through updateBottomDialogState.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.state.BottomDialogState

internal fun restoreBottomDialogMiniBar(activity: AIMagicThemeCreateActivity) {
    activity.updateBottomDialogState(BottomDialogState.MiniBar)
}
