package com.hihonor.android.thememanager.logic.web.fm

import unnamed.CommonHelper

internal fun WebFM.onNetworkLost() {
    val curState = model.mates[index]?.state
    CommonHelper.logInteger("NetworkListener onLost, curState: ", curState, "WebFM")
    //断网时更新页面状态
    if (curState != 1) {
        // A null state also differs from 1, and repeated lost callbacks are skipped.
        onState(1)
    }
}
