/*
 * When the network returns, any state other than 0, null included, is reset to 0 and this index's
 * stored URL is reloaded.
 */
package com.hihonor.android.thememanager.logic.web.fm

import unnamed.LogUtil2

internal fun WebFM.onNetworkAvailable() {
    val curState = model.mates[index]?.state
    LogUtil2.info("WebFM", "NetworkListener onAvailable, curState: " + curState)
    //无网恢复有网重新加载
    if (curState != 0) {
        onState(0)
        onLoad(model.mates[index]?.url)
    }
}
