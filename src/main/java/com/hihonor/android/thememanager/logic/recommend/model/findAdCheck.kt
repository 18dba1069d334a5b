/*
 * Decides whether an ad found in RecommendData is reported, sending the target with code 1 to
 * _dialog or _move when it passes. Failures go only to _move, as code 2; a failing dialog sends
 * nothing.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import unnamed.ErrorLogger

fun findAdCheck(
    mate: RecommendData,
    version: Int,
    isDialog: Boolean,
    isMark: Boolean,
    target: Int,
    self: RecommendModel,
) {
    // The version check runs before the content checks, so a mismatch fails even when the item
    // exists.
    if (!mate.checkVersion(version)) {
        if (!isDialog) {
            Box.once(self._move, arrayOf<Any>(target, 2))
        }
        return
    }

    // Fails when the chosen item is null, or when its mark flag is set while isMark is false. For
    // example, isDialog false, move present, moveMark true and isMark false gives code 2 on _move.
    if ((isDialog && mate.dialog == null) ||
        (!isDialog && mate.move == null) ||
        (!(isMark ||
                (isDialog && !mate.dialogMark) ||
                (!isDialog && !mate.moveMark)))
    ) {
        if (!isDialog) {
            Box.once(self._move, arrayOf<Any>(target, 2))
        }
        return
    }

    ErrorLogger.log("onFindAD ", target, " ", "RecommendModel", isDialog)
    if (isDialog) {
        Box.once(self._dialog, arrayOf<Any>(target, 1))
    } else {
        Box.once(self._move, arrayOf<Any>(target, 1))
    }
}
