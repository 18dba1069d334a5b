/*
 * Waits 500 ms, then lets the activity auto-show the free-receive dialog using the flag's value
 * after the wait, so changes made during the delay count.
 */
package com.hihonor.android.thememanager.magicbaby

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun MagicBabyPreviewActivity.showFreeReceiveDialogAfterDelay(
    shouldShowFreeReceiveDialog: Ref.BooleanRef
) {
    delay(500)
    autoShowFreeReceiveDialogIfNeeded(shouldShowFreeReceiveDialog.element)
}
