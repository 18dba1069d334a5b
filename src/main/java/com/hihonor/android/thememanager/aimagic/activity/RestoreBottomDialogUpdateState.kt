/*
 * update() resets the activity's bottom dialog to the ImageReferenceAdvice state and keeps no
 * state of its own.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.state.BottomDialogState

internal class RestoreBottomDialogUpdateState(
    private val activity: AICloudTourCreateActivity,
) {
    fun update() {
        activity.updateBottomDialogState(BottomDialogState.ImageReferenceAdvice)
    }

}
