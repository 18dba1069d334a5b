/*
 * Maps a dialog result: 0 calls onNext(false); 1 jumps to main without a foreground check when the
 * splash type is 2, otherwise it calls onTurn; any other value does nothing.
 */
package com.hihonor.android.thememanager.logic.page.model

internal suspend fun PageModel.onCheckDialogNextTaskBody(next: Int) {
    when (next) {
        0 -> {
            onNext(false)
        }

        1 -> {
            if (currentSplashType == 2) {
                emitJumpMainEvent("", false)
            } else {
                onTurn()
            }
        }
    }
}
