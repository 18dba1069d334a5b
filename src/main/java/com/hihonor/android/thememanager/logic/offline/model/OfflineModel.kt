/*
 * A view model that decides whether the offline screen runs locally, waits on a network check,
 * reports an error, or goes online, and publishes each decision through shared flows. nowMode
 * holds the current Mode and leaves NET_CHECK only by compare-and-set, so when checks overlap,
 * only one of them publishes a result. onModelTask makes the first decision and sets init;
 * afterwards onCheckNetTask rechecks from NET_ERROR, and onNotLoginTask reconciles account and
 * region state on resume. Every mode emission is followed by a minePadding emission, which is true
 * only alongside NET_ERROR.
 */
package com.hihonor.android.thememanager.logic.offline.model

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.offline.mate.Mode
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppForegroundUtils
import unnamed.LogUtil2
import unnamed.NetWorkUtil

private const val LEAST_TIME = 1500

class OfflineModel(app: Application) : AndroidViewModel(app) {

    private val accountSource by lazy { AccountSource() }

    /**
     * Result of AgreeRepo.checkOnlineThisTime(), refreshed by onModelTask and check. Only the
     * value 2 changes behaviour here.
     */
    private var checkType = 0

    /**
     * Set 200 ms after onModelTask's error or check path. Until then, onCheckNetTask will not
     * start a recheck from NET_ERROR.
     */
    private var init = false

    private val systemParamSource = SystemParamSource()

    internal val nowMode = AtomicReference<Mode>(Mode.LOCAL)

    private val _minePadding = MutableSharedFlow<Boolean>()
    val minePadding: SharedFlow<Boolean> = _minePadding.asSharedFlow()
    private val _mode = MutableSharedFlow<Mode>()
    val mode: SharedFlow<Mode> = _mode.asSharedFlow()
    internal val _areaChange = MutableSharedFlow<Any>()
    val areaChange: SharedFlow<Any> = _areaChange.asSharedFlow()
    private val _accountDialog = MutableSharedFlow<String>()
    val accountDialog: SharedFlow<String> = _accountDialog.asSharedFlow()
    private val _toast = MutableSharedFlow<Any>()
    val toast: SharedFlow<Any> = _toast.asSharedFlow()

    var isAddPadding: Boolean = false

    /**
     * Expects nowMode to be NET_CHECK and emits it first, so the UI moves to the wait screen. It
     * then refreshes system params and the online flags. It resolves to NET_ERROR when checkType
     * is not 2 or the silent-login check fails; otherwise it resolves to NET_OK or LOCAL according
     * to supportOnline.
     */
    private suspend fun check() {
        LogUtil2.info(TAG, "check")
        isAddPadding = false
        _mode.emit(nowMode.get())
        _minePadding.emit(isAddPadding)

        val startTime = System.currentTimeMillis()
        val iArray = intArrayOf(0, 1)
        val resultMap = systemParamSource.countSystemParams(iArray, false, true)
        systemParamSource.countSystemParamsByResults(resultMap)
        checkType = AgreeRepo.checkOnlineThisTime()
        val supportOnline = AgreeRepo.isSupportOnline()
        if (checkType != 2 || !checkSilenceLogin(supportOnline)) {
            // If nowMode is no longer NET_CHECK, another caller has already decided, and this
            // check returns without emitting anything.
            while (!nowMode.compareAndSet(Mode.NET_CHECK, Mode.NET_ERROR)) {
                if (nowMode.get() != Mode.NET_CHECK) {
                    return
                }
            }

            LogUtil2.info(TAG, "check NET_ERROR")

            val end = System.currentTimeMillis()

            // keep the launch page shown for at least LAUNCH_PAGE_DURATION
            val time = LAUNCH_PAGE_DURATION - (end - startTime)
            // For example, if the refresh took 400 ms, time is 1100 and the result waits 1100 ms.
            // A refresh taking over 1500 ms sends its result at once.
            if (time > 0) {
                delay(time)
            }
            onSendResult(true)
            return
        }
        val set = if (supportOnline) Mode.NET_OK else Mode.LOCAL
        while (!nowMode.compareAndSet(Mode.NET_CHECK, set)) {
            if (nowMode.get() != Mode.NET_CHECK) {
                return
            }
        }
        LogUtil2.info(TAG, "check $supportOnline")
        val endTime = System.currentTimeMillis()
        val duration = LAUNCH_PAGE_DURATION - (endTime - startTime)
        if (duration > 0) {
            delay(duration)
        }
        onSendResult(false)
    }

    /**
     * Returns false only when online support is on, an account is logged in, and the
     * country-change lookup returns null; that case also queues the unknown-country toast. No
     * online support, no login, or any non-null answer counts as passing.
     */
    private suspend fun checkSilenceLogin(isOnline: Boolean): Boolean {
        if (!isOnline || !accountSource.isLogin(getApplication<Application>())) {
            return true
        }

        val isCountry = accountSource.isCountryChangeWhenLogin(getApplication<Application>())
        if (isCountry == null) {
            LogUtil2.info(TAG, "onCheckTask --- isCountryChangeWhenLogin:null")
            _toast.emit(R.string.country_unknow_tips)
            return false
        }

        return true
    }

    /**
     * Continues only if no account remains after checkLoginAccount. It clears stored account info
     * and reinitialises GRS when a reinit is needed or the local signed flag is unset. If the area
     * changed, it records the flag and checks AMS signing. When the app is in the background or
     * not resumed, it finishes all activities. Otherwise a fully signed result emits areaChange,
     * and any unsigned result forces NET_OK and republishes.
     */
    private fun onNotLoginTask(isResume: Boolean) = viewModelScope.launch {
        accountSource.checkLoginAccount()
        if (AccountManager.hasLoginAccount(ThemeManagerApp.app)) {
            return@launch
        }
        AccountChangeHelper.removeAccountInfo()
        val con1 = AccountChangeHelper.isNeedReInitGrsWhenLogout()
        val con2 = !AccountChangeHelper.readLocalHasSigned()
        LogUtil2.info(TAG, "onNotLoginTask ->  con1:$con1  con2:$con2")
        if (con1 || con2) {
            GrsHelper.initGrs(
                ThemeManagerApp.app,
                AccountChangeHelper.readGrsIssueCountryCode(),
                "OfflineACTag.onNotLoginTask"
            )
            ThemeManagerApp.app.amsService.updateAmsSdkGrsUrl()
        }
        if (!GrsHelper.isAreaChange) {
            return@launch
        }
        AccountChangeHelper.writeLocalHasSigned(true)
        val result = AmsManager.checkSignBaseAms()
        LogUtil2.info(TAG, "onNotLoginTask ->  isSign:$result")
        if (!result.first || !result.second) {
            AccountChangeHelper.onPrepareDialog()
        }
        if (!AppForegroundUtils.isForeground() || !isResume) {
            ActivityMgr.finishAll()
            return@launch
        }

        withContext(Dispatchers.Main) {
            if (result.first && result.second) {
                _areaChange.emit("")
                return@withContext
            }
            nowMode.set(Mode.NET_OK)
            onSendResult(false)
        }
    }

    /**
     * Publishes nowMode as it currently stands, so callers must set nowMode first.
     */
    internal suspend fun onSendResult(isPadding: Boolean) {
        isAddPadding = isPadding
        _mode.emit(nowMode.get())
        _minePadding.emit(isAddPadding)
    }

    /**
     * Uses the codes only for logging. It re-checks the login and refreshes the account list when
     * an account exists.
     */
    fun onActivityResultTask(context: Context, requestCode: Int, resultCode: Int, data: Intent?, isResume: Boolean): Job = viewModelScope.launch {
        accountSource.checkLoginAccount()
        val isLogin = AccountManager.hasLoginAccount(ThemeManagerApp.app)
        LogUtil2.info(TAG, "onActivityResultTask -> requestCode:$requestCode  resultCode:$resultCode  isLogin:$isLogin")
        if (isLogin) {
            AccountManager.getAccountsByType(context, true, true, false)
        }
    }

    /**
     * Acts on the current mode. LOCAL republishes LOCAL without padding, and NET_CHECK and NET_OK
     * only log. NET_ERROR runs check() once init is set and a network is available. With
     * concurrent callers, for example a network callback plus onResume, the compare-and-set lets
     * one run check(); the others see the mode change and end without acting.
     */
    fun onCheckNetTask() {
        viewModelScope.launch {
            when (nowMode.get()) {
                Mode.LOCAL -> {
                    LogUtil2.info(TAG, "onCheckNetTask LocalMode")
                    onSendResult(false)
                }
                Mode.NET_CHECK -> {
                    LogUtil2.info(TAG, "onCheckNetTask CheckMode")
                }
                Mode.NET_OK -> {
                    LogUtil2.info(TAG, "onCheckNetTask NetOKMode")
                }
                else -> {
                    if (init && NetWorkUtil.isNetworkAvailable(getApplication<Application>())) {
                        do {
                            if (nowMode.compareAndSet(Mode.NET_ERROR, Mode.NET_CHECK)) {
                                check()
                                return@launch
                            }
                        } while (nowMode.get() == Mode.NET_ERROR)
                    }
                    if (!init) {
                        LogUtil2.info(TAG, "onCheckNetTask Not Init")
                    } else if (!NetWorkUtil.isNetworkAvailable(getApplication<Application>())) {
                        LogUtil2.info(TAG, "onCheckNetTask NoNetConnect")
                    }
                }
            }
        }
    }

    /**
     * Decides in this order: policy 0 forces LOCAL; checkType 2 without online support forces
     * LOCAL; no network gives NET_ERROR with padding; otherwise it sets NET_CHECK and runs a full
     * check after 1000 ms. The LOCAL paths never set init.
     */
    fun onModelTask() {
        viewModelScope.launch {
            delay(10)
            if (ThemeHelper.accessOnlineTabPolicy() == 0) {
                nowMode.set(Mode.LOCAL)
                isAddPadding = false
                _mode.emit(nowMode.get())
                _minePadding.emit(isAddPadding)
                return@launch
            }
            checkType = AgreeRepo.checkOnlineThisTime()
            val supportOnline = AgreeRepo.isSupportOnline()
            if (checkType == 2 && !supportOnline) {
                nowMode.set(Mode.LOCAL)
                isAddPadding = false
                _mode.emit(nowMode.get())
                _minePadding.emit(isAddPadding)
                return@launch
            }
            if (!NetWorkUtil.isNetworkAvailable(getApplication<Application>())) {
                nowMode.set(Mode.NET_ERROR)
                isAddPadding = true
                _mode.emit(nowMode.get())
                _minePadding.emit(isAddPadding)
                delay(200L)
                init = true
                return@launch
            }
            nowMode.set(Mode.NET_CHECK)
            LogUtil2.info(TAG, "onModelTask check")
            delay(1000L)
            check()
            delay(200L)
            init = true
        }
    }

    /**
     * Both tasks launch separate coroutines, so the network recheck and the account reconciliation
     * can interleave at their suspension points.
     */
    fun onResumeTask() {
        LogUtil2.info(TAG, "onResumeTask")
        onCheckNetTask()
        onNotLoginTask(true)
    }

    companion object {
        private const val TAG = "OfflineACTag"

        /**
         * Minimum time in ms between the start of a check's parameter refresh and its published
         * result.
         */
        private const val LAUNCH_PAGE_DURATION = 1500L
    }
}
