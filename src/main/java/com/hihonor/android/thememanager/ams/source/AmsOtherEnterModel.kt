/*
 * Runs a screen's entry checks and reports each outcome to the UI through event flows. onModelTask
 * either goes straight to single mode when the online tab policy is 0, or shows loading, emits
 * checkSign and starts a preload. The UI then calls onSignDialogNextTask, which runs the network
 * check (only when logged in), then child protection, then AMS. The first failing check emits its
 * own event and stops the chain. When all pass, onNext counts system parameters and chooses either
 * the next path or single mode.
 */
package com.hihonor.android.thememanager.ams.source

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.link.source.LinkSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseAmsUpdateEvent
import unnamed.LogUtil2
import unnamed.NetWorkUtil

class AmsOtherEnterModel(app: Application) : AndroidViewModel(app) {
    private val source = LinkSource()

    /**
     * None of these shared flows has replay or a buffer, so emit waits for every active collector,
     * and a value emitted while nothing collects is dropped.
     */
    private val _loading = MutableSharedFlow<Boolean>()
    val loading = _loading.asSharedFlow()

    private val _checkSign = MutableSharedFlow<String>()
    val checkSign = _checkSign.asSharedFlow()

    private val _dialog = MutableSharedFlow<String>()
    val dialog = _dialog.asSharedFlow()

    private val _modify = MutableSharedFlow<AmsData>()
    val modify = _modify.asSharedFlow()

    private val _child = MutableSharedFlow<ChildProtectionType>()
    val child = _child.asSharedFlow()

    private val _next = MutableSharedFlow<String>()
    val next = _next.asSharedFlow()

    private val _single = MutableSharedFlow<String>()
    val single = _single.asSharedFlow()

    /**
     * Unlike the flows, this LiveData keeps its latest value for observers that attach later; it
     * is changed only through Box.delayOnce in onSingle.
     */
    private val _singleLock = MutableLiveData<String>()
    val singleLock: LiveData<String> = _singleLock

    private val _toast = MutableSharedFlow<Any>()
    val toast: SharedFlow<Any> = _toast.asSharedFlow()

    private val _finish = MutableSharedFlow<String>()
    val finish = _finish.asSharedFlow()

    private val systemParamSource: SystemParamSource by lazy { SystemParamSource() }

    /**
     * Returns true, so the chain goes on, when the source yields null or EVENT_BASE_NOTHING; any
     * other event keeps loading shown, sends the data to modify collectors and returns false.
     */
    private suspend fun checkAms(dialog: Boolean): Boolean {
        LogUtil2.info("SubTabBaseActivity", "checkAms Start")
        val data = source.checkAms(dialog) ?: return true
        when (data.event) {
            BaseAmsUpdateEvent.EVENT_BASE_NOTHING -> {}
            else -> {
                onLoading(true)
                _modify.emit(data)
                LogUtil2.info("SubTabBaseActivity", "checkAms false")
                return false
            }
        }
        return true
    }

    /**
     * Returns true only for ChildProtectionType.NONE; any other type keeps loading shown and is
     * emitted on child.
     */
    private suspend fun checkChild(): Boolean {
        LogUtil2.info("SubTabBaseActivity", "checkChild Start")
        val type = ChildProtectionManager.checkChildProtectionType()
        LogUtil2.info("SubTabBaseActivity", "checkChild End")
        if (type == ChildProtectionType.NONE) {
            return true
        }
        onLoading(true)
        _child.emit(type)
        LogUtil2.info("SubTabBaseActivity", "checkChild false")
        return false
    }

    /**
     * Returns false at once when the network is down; the toast and the fallback to single mode
     * run later in their own coroutine.
     */
    private fun checkNet(): Boolean {
        if (NetWorkUtil.isNetworkAvailable(getApplication())) {
            return true
        }
        viewModelScope.launch {
            LogUtil2.info("SubTabBaseActivity", "checkNet false")
            onToast(R.string.networkErrorComPlesTitle)
            onSingle()
        }
        return false
    }

    private fun onFinish() = viewModelScope.launch {
        _finish.emit("")
    }

    /**
     * Signs the online config and counts system params 0 and 1 in the background; nothing waits
     * for this work.
     */
    private fun onInitPreload() {
        viewModelScope.launch {
            OnlineConfigData.sign()
            systemParamSource.countSystemParams(intArrayOf(0, 1), false)
        }
    }

    /**
     * Runs in its own coroutine, so callers never suspend on loading collectors.
     */
    private fun onLoading(isL: Boolean) = viewModelScope.launch {
        _loading.emit(isL)
    }

    /**
     * Non-null results of counting params 0 and 1 go to the next-path counter, and loading is
     * hidden. Emitting next and starting the online task needs both a non-zero policy and online
     * support; otherwise the flow falls back to single mode.
     */
    private suspend fun onNext() {
        LogUtil2.info("SubTabBaseActivity", "onNext Start")
        val results = systemParamSource.countSystemParams(intArrayOf(0, 1))
        results?.let { systemParamSource.countSystemParamsByResultsForNext(it) }
        onLoading(false)
        if (ThemeHelper.accessOnlineTabPolicy() != 0 && AgreeRepo.isSupportOnline()) {
            LogUtil2.info("SubTabBaseActivity", "onNext Send")
            _next.emit("")
            onSupportOnlineTask()
        } else {
            LogUtil2.info("SubTabBaseActivity", "onNext onSingle")
            onSingle()
        }
    }

    /**
     * Although this is a suspend function, it returns right away: the AMS base check, the single
     * event and the singleLock update run in that order in a new coroutine.
     */
    private suspend fun onSingle() {
        viewModelScope.launch {
            LogUtil2.info("AmsOtherEnterModel", "onSingle")
            AmsManager.onCheckBaseAms(false)
            _single.emit("")
            Box.delayOnce(_singleLock, "")
        }
    }

    /**
     * On IO, only code 0 triggers a fresh count with a new SystemParamSource rather than the
     * shared lazy one. If online support is still off afterwards, the task waits one second and
     * falls back to single mode.
     */
    private fun onSupportOnlineTask() = viewModelScope.launch(Dispatchers.IO) {
        val code = AgreeRepo.checkOnlineThisTime()
        if (code == 0) {
            val paramSource = SystemParamSource()
            val results = paramSource.countSystemParams(intArrayOf(0, 1), false)
            results?.let { paramSource.countSystemParamsByResults(it) }
            if (!AgreeRepo.isSupportOnline()) {
                delay(1000)
                LogUtil2.info("SubTabBaseActivity", "onSupportOnlineTask")
                onSingle()
            }
        }
    }

    /**
     * Policy 0 goes straight to single mode without showing loading.
     */
    fun onModelTask() {
        viewModelScope.launch {
            if (ThemeHelper.accessOnlineTabPolicy() == 0) {
                LogUtil2.info("SubTabBaseActivity", "onModelTask ONLINE_TAB_DISABLE")
                onSingle()
                return@launch
            }
            delay(5)
            onLoading(true)
            LogUtil2.info("SubTabBaseActivity", "onModelTask checkStart")
            _checkSign.emit("")
            onInitPreload()
        }
    }

    fun onSignDialogNextTask(signed: Boolean) {
        LogUtil2.info("SubTabBaseActivity", "onSignDialogNextTask signed:$signed")
        viewModelScope.launch {
            if (AccountManager.hasLoginAccount(getApplication())) {
                LogUtil2.info("SubTabBaseActivity", "onSignDialogNextTask hasLogin")
                if (!checkNet()) {
                    return@launch
                }
            } else {
                LogUtil2.info("SubTabBaseActivity", "onSignDialogNextTask NotLogin")
            }
            if (!checkChild()) {
                return@launch
            }
            if (!checkAms(signed)) {
                return@launch
            }
            // Child protection is checked again after AMS; if it now reports a type, child is
            // emitted and onNext is skipped.
            if (checkChild()) {
                onNext()
            }
        }
    }

    /**
     * The input is typed Any; checkNet passes a string resource id.
     */
    fun onToast(input: Any) = viewModelScope.launch {
        _toast.emit(input)
    }
}
