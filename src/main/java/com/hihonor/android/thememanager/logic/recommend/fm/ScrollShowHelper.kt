package com.hihonor.android.thememanager.logic.recommend.fm

import kotlinx.coroutines.delay

/**
 * 延时后在页面未销毁时展示移动视图
 */
suspend fun RecommendFM.showMoveAfterDelay() {
    // After 500 ms, the view is shown only if the fragment is still alive. Cancellation during the
    // delay skips it.
    delay(500)
    if (!notDestroy) {
        return
    }
    fmRecommendMove?.onShow()
}
