/*
 * Routes a jump-to-main event: without the foreground check, or when this page is foreground or
 * multi-window, it emits on _next; otherwise it emits on _finish if another page holds the app in
 * the foreground, or finishes every activity.
 */
package com.hihonor.android.thememanager.logic.page.model

import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.app.ThemeManagerApp
import unnamed.LogUtil

internal suspend fun PageModel.emitJumpMainEventBody(
    event: String,
    isNeedCheckForeground: Boolean,
) {
    if (isNeedCheckForeground) {
        if (isForeground || isMultiWindow) {
            _next.emit(event)
        } else {
            if (ThemeManagerApp.getApp().isAppInForeground) {
                LogUtil.info("PageACTag", "emitJumpMainEvent otherPageIsForeground")
                _finish.emit(event)
            } else {
                LogUtil.info("PageACTag", "emitJumpMainEvent FinishAll")
                ActivityMgr.finishAll()
            }
        }
    } else {
        _next.emit(event)
    }
}
