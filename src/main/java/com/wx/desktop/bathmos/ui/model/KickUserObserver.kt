/*
 * Pushes each kick-player message into the supplied LiveData and logs errors without touching that
 * LiveData.
 */
package com.wx.desktop.bathmos.ui.model

import androidx.lifecycle.MutableLiveData
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.proto.KickPlayerProtoOut
import unnamed.WebConnectorResponseObserver

class KickUserObserver(private val liveData: MutableLiveData<KickPlayerProtoOut?>) :
    WebConnectorResponseObserver<KickPlayerProtoOut> {
    override fun onMessage(response: KickPlayerProtoOut) {
        // Assigning value directly requires the main thread, so onMessage must be delivered there.
        liveData.value = response
    }

    override fun onError(t: Throwable) {
        ModuleSharedComponents.logger.i(
            "NativePageViewModel",
            "onKickUser err = " + t.message
        )
    }
}
