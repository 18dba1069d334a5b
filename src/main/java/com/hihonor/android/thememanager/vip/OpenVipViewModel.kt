/*
 * Loads the first page of up to 100 VIP purchase records on the IO dispatcher and passes the
 * result to the UI through dataListFlow. Each call to getListData sends exactly one value: the
 * server's items on success, which may be null, or an empty ArrayList when the response reports
 * failure or the call throws.
 */
package com.hihonor.android.thememanager.vip

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.vip.data.OpenRecordItem
import com.hihonor.android.thememanager.vip.data.VipPurchaseHistoryReq
import com.hihonor.android.thememanager.vip.model.VipModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.LogUtil

class OpenVipViewModel(app: Application) : AndroidViewModel(app) {
    private val TAG = "OpenVipViewModel"
    /**
     * A rendezvous Channel: each send suspends until a collector takes the value, and
     * receiveAsFlow gives each value to only one collector.
     */
    private val _dataListStateFlow = Channel<MutableList<OpenRecordItem>?>()
    val dataListFlow: Flow<MutableList<OpenRecordItem>?> = _dataListStateFlow.receiveAsFlow()

    private val vipModel = VipModel()

    fun getListData() {
        viewModelScope.launch(Dispatchers.IO) {
            val req = VipPurchaseHistoryReq().apply {
                sign = OnlineConfigData.sign()
                pageNum = 1
                pageSize = 100
            }
            try {
                val result = vipModel.vipPurchaseHistory(req)
                // A null result counts as a failure, so it produces an empty list rather than
                // null.
                if (result?.success == true) {
                    _dataListStateFlow.send(result.data?.items)
                } else {
                    _dataListStateFlow.send(ArrayList())
                    LogUtil.error(
                        TAG,
                        "vipPurchaseHistory errCode=${result?.errorInfo?.errCode} errMsg=${result?.errorInfo?.errMsg}"
                    )
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "vipPurchaseHistory exception=${e.message}")
                _dataListStateFlow.send(ArrayList())
            }
        }
    }
}
