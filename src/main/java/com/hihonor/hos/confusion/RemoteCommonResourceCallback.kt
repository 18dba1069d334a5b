/*
 * Receives the remote result of a common scene resource load and passes it to a
 * SceneBizResourceReporter. On success the data, or an empty string, goes to the group loaded
 * listener. Any other outcome calls notifyFailure.
 */
package com.hihonor.hos.confusion

import unnamed.CallbackResult
import unnamed.HosLogger
import unnamed.SceneBizResourceReporter

/**
 * 远端返回数据后的回调实现
 */
class RemoteCommonResourceCallback(private val loader: SceneBizResourceReporter) : Function2<String?, CallbackResult?, Unit> {
    override fun invoke(key: String?, md: CallbackResult?) {
        HosLogger.logInfo(
            "HosGlobal->loadSceneBizResource->LoadRemoteCommonResourceCallBack->code:%s,message:%s,data:%s",
            md?.code, md?.message, md?.data
        )

        if (md == null) {
            loader.notifyFailure(256, null)
            return
        }

        if (md.isSuccess()) {
            loader.builder.getGroupSceneBizResourceLoadedListener().onCommonResLoaded(md.data ?: "")
            return
        }

        val code = md.code
        // A missing result and a failure without a code both fall back to failure code 256. A
        // present code is passed on as an Int together with the returned data.
        if (code != null) {
            loader.notifyFailure(code.toInt(), md.data)
        } else {
            loader.notifyFailure(256, md.data)
        }
    }
}
