/*
 * On network loss, sets this index's page state to 1 unless it is already 1.
 */
package com.hihonor.android.thememanager.logic.web.fm

import unnamed.LogUtil2

internal fun WebFM.onNetworkLost() {
    val curState = model.mates[index]?.state
    LogUtil2.info("WebFM", "NetworkListener onLost, curState: " + curState)
    //断网时更新页面状态
    if (curState != 1) {
        onState(1)
    }
}
