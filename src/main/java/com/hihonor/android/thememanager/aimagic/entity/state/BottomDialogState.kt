/*
 * Closed set of bottom-dialog states. Each one is a data object singleton, so a `when` over them
 * can be exhaustive and states compare by identity.
 */
package com.hihonor.android.thememanager.aimagic.entity.state

sealed class BottomDialogState {
    data object Swap : BottomDialogState()
    data object ImageReferenceAdvice : BottomDialogState()
    data object MiniBar : BottomDialogState()
    data object FullScreen : BottomDialogState()

    @Deprecated("no used in phase 3")
    data object ImageUploadPreview : BottomDialogState()

    data object Hidden : BottomDialogState()

    data object NetError : BottomDialogState()
}
