/*
 * Exposes VIP dialog checks to the UI: refreshShouldDialog asks VipCheckRepo for a result and
 * publishes it through shouldDialogRes, while the two reject-data calls only forward a system
 * parameter to the repository. Every call runs as a coroutine in viewModelScope, so its work is
 * cancelled when the view model is cleared.
 */
package com.hihonor.android.thememanager.vip.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.repository.VipCheckRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogUtil2

class VipCheckVM(private val mVipCheckRepo: VipCheckRepo) : ViewModel() {
    private val _shouldDialogRes = MutableLiveData<Triple<VipState?, String?, Boolean>>()

    val shouldDialogRes: LiveData<Triple<VipState?, String?, Boolean>> = _shouldDialogRes

    // Runs the block in the view model scope; any failure is only logged
    private fun launch(block: suspend () -> Unit): Job = viewModelScope.launch {
        runCatching {
            block()
        }.onFailure {
            LogUtil2.error(TAG, it.message)
        }
    }

    fun refreshShouldDialog() {
        launch {
            // Set with value rather than postValue, since viewModelScope runs on the main
            // dispatcher; if the repository throws, nothing is published.
            _shouldDialogRes.value = mVipCheckRepo.getShouldDialog()
        }
    }

    fun refreshClearLocalRejectData(sysParam: String) = launch {
        mVipCheckRepo.getClearLocalRejectData(sysParam)
    }

    fun refreshUpdateLocalRejectData(sysParam: String) = launch {
        mVipCheckRepo.getUpdateLocalRejectData(sysParam)
    }

    companion object {
        private const val TAG = "VipCheckVM"
    }
}
