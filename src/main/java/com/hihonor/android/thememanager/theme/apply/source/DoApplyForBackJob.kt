/*
 * Builds an ApplyInfo from the theme and the back-job flags, runs the receiver's doApply on it,
 * then notifies the optional callback.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ApplyInfo

/**
 * 应用主题，完成后回调
 * @param info 应用主题
 * @param updateAodModel 是否更新aodModel
 * @param needStartLauncher 应用完成后是否启动Launcher
 * @param callback 应用完成回调
 */
internal suspend fun ApplySource.doApplyForBackJob(
    info: ThemeInfo,
    updateAodModel: Boolean,
    isTryoutBack: Boolean,
    needStartLauncher: Boolean,
    isTimeLimitExpiredBack: Boolean,
    callback: ApplySource.FinishApplyCallback?
) {
    doApply(
        ApplyInfo(
            info,
            updateAodModel,
            isTryOutBack = isTryoutBack,
            needStartLauncher = needStartLauncher,
            isTimeLimitExpiredBack = isTimeLimitExpiredBack
        )
    )
    // The callback runs only after doApply returns, is skipped if doApply throws, and nothing is
    // called when it is null.
    callback?.finishApply()
}
