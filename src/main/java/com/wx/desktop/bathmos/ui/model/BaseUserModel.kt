/*
 * Offers one-shot subscriptions to server messages 25 (address) and 85 (version upgrade). Each
 * call first drops any subscription for the id, then registers a new observer and returns a fresh
 * LiveData. The first message or error unsubscribes the id again. postValue is used so the
 * callback may run off the main thread.
 */
package com.wx.desktop.bathmos.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.proto.ActivityServerUpdateProtoOut
import com.wx.desktop.common.bean.proto.AddressProtoOut
import com.wx.desktop.core.webconnector.WebConnectorManager

import unnamed.WebConnectorResponseObserver

private const val TAG = "BaseUserModel"
open class BaseUserModel :ViewModel() {

    /**
     * 地址信息错误
     */
    fun addressErrorSubscribe(): MutableLiveData<AddressProtoOut> {
        val liveData = MutableLiveData<AddressProtoOut>()
        // Removes any earlier subscription for id 25 before registering, so repeated calls don't
        // stack observers.
        WebConnectorManager.instance().unSubscribe(25.toShort())
        WebConnectorManager.instance().subscribeMessage(
            this,
            25.toShort(),
            object :WebConnectorResponseObserver<AddressProtoOut>{
                override fun onMessage(message: AddressProtoOut) {
                    // Unsubscribing before posting makes this one-shot; a later address message
                    // needs a new call.
                    WebConnectorManager.instance().unSubscribe(25.toShort())
                    liveData.postValue(message)
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "addressErrorSubscribe:$message"
                    )
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "addressErrorSubscribe",
                        t
                    )
                    // An error also ends the subscription and posts nothing, so the returned
                    // LiveData stays empty.
                    WebConnectorManager.instance().unSubscribe(25.toShort())
                }

            }
        )
        return liveData;
    }

    fun versionUpgradeSubscribe(): MutableLiveData<ActivityServerUpdateProtoOut> {
        val liveData = MutableLiveData<ActivityServerUpdateProtoOut>()
        // Same pattern as addressErrorSubscribe, for id 85.
        WebConnectorManager.instance().unSubscribe(85.toShort())
        WebConnectorManager.instance().subscribeMessage(
            this,
            85.toShort(),
            object :WebConnectorResponseObserver<ActivityServerUpdateProtoOut>{
                override fun onMessage(message: ActivityServerUpdateProtoOut) {
                    // Only the first upgrade notice per call is posted; call again to listen for
                    // another.
                    WebConnectorManager.instance().unSubscribe(85.toShort())
                    liveData.postValue(message)
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "versionUpgradeSubscribe:$message"
                    )
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "versionUpgradeSubscribe",
                        t
                    )
                    WebConnectorManager.instance().unSubscribe(85.toShort())
                }

            }
        )
        return liveData;
    }



}
