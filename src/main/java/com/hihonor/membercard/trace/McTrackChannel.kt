/*
 * Sets up DAP event tracking: it reads the DAP URL from McLoader, builds a reporting config,
 * creates a channel from McTraces.context and that config, and registers it.
 */
package com.hihonor.membercard.trace

import com.hihonor.membercard.loader.LoadConfig.Url
import com.hihonor.membercard.loader.McLoader
import java.util.concurrent.TimeUnit
import unnamed.aq
import unnamed.z82
import unnamed.zp

object McTrackChannel {
    const val DAP = 1

    const val GA = 2

    fun initDapTrack() {
        val url = McLoader.getString(Url.DAP)
        val config = aq.a().run {
            setServiceUrl(url)
            setPrivateSign(true)
            setLimitCount(100) //数量达到100上报事件
            setLimitTime(3L, TimeUnit.SECONDS) //数量没达到时，设置时间
            build()
        }
        // The channel is built on every call but is only registered while no channel is set yet.
        val channel = zp(McTraces.context, config)
        // 仅在尚未初始化时初始化一次
        if (z82.sChannels == null) {
            z82.init(channel)
        }
    }
}
