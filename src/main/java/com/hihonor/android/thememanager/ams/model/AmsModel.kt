/*
 * Decides whether the agreement (sign) dialog must be shown before the app goes on, and reports
 * each outcome to the UI through shared flows. startCheckSign is the main entry: it reconciles the
 * OOBE agreement state with a stored preference, refreshes AgreeRepo, then branches on local
 * signing, area group, login, network and country-change checks. Each path ends in one of three
 * ways: showSignDialog, a false on signDialogNext, or onOffline. onDialogTask runs similar login
 * and country checks but emits true on signDialogNext, and it reads the isPage flag that
 * startCheckSign sets. The flows are built with no replay or buffer, so an event sent while no
 * collector is subscribed is dropped.
 */
package com.hihonor.android.thememanager.ams.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.grs.GrsHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import unnamed.CommonUtils2
import unnamed.LogHelper
import unnamed.HttpUtils
import unnamed.KindDispatcher
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.NetWorkUtil
import unnamed.PreferenceUtils
import unnamed.TingYunSdkManager

class AmsModel(app: Application) : AndroidViewModel(app) {

    companion object {
        private const val TAG = "AmsModel"
    }

    /**
     * Answers every login, user ID and country-change question asked in this class.
     */
    private val accountSource: AccountSource = AccountSource()
    /**
     * The emitted value is always an empty string, so only the arrival of an event matters to a
     * collector.
     */
    private val _signDialog = MutableSharedFlow<String>()
    val signDialog: SharedFlow<String> = _signDialog.asSharedFlow()
    /**
     * startCheckSign and its auto-sign path emit false, and onDialogTask emits true, so a
     * collector can tell which flow finished.
     */
    private val _signDialogNext = MutableSharedFlow<Boolean>()
    val signDialogNext: SharedFlow<Boolean> = _signDialogNext.asSharedFlow()
    /**
     * Carries the AmsData for the update dialog. It is only emitted by showUpdateDialog when the
     * build is not a demo version.
     */
    private val _checkDialog = MutableSharedFlow<AmsData>()
    val checkDialog: SharedFlow<AmsData> = _checkDialog.asSharedFlow()
    /**
     * Carries the AmsData.next value, and only after onCheckBaseAmsDialogTask was called with isOK
     * true.
     */
    private val _checkDialogNext = MutableSharedFlow<Int>()
    val checkDialogNext: SharedFlow<Int> = _checkDialogNext.asSharedFlow()
    /**
     * 0 means the network was unavailable, and 1 means the timed country-change request returned
     * null.
     */
    private val _offline = MutableSharedFlow<Int>()
    val offline: SharedFlow<Int> = _offline.asSharedFlow()

    /**
     * Written only by startCheckSign from fromPageActivity. Until the first call it stays false,
     * so onDialogTask then starts the theme scan and takes the non-page branches.
     */
    private var isPage = false
    /**
     * Re-queried on every read, so each check sees the current connectivity.
     */
    private val netAvailable: Boolean
        get() = NetWorkUtil.isNetworkAvailable(getApplication<Application>())
    /**
     * Resets the base check state before telling the UI. emit suspends until current collectors
     * have received the event.
     */
    private suspend fun onOffline(event: Int) {
        LogUtil2.info(TAG, "onOffline:$event")
        AmsManager.onCheckBaseAms(false)
        _offline.emit(event)
    }

    /**
     * Suspends, so startCheckSign finishes this refresh before it reads any local sign flag.
     */
    suspend fun checkSignInit() {
        AgreeRepo.checkOnlineThisTime(0)
    }

    /**
     * 启动 更新 异步任务
     */
    fun onCheckBaseAmsDialogTask(isOK: Boolean, next: Int, sign: Boolean = false) {
        // If isOK is false it finishes every activity and emits nothing. If isOK is true it signs
        // unless sign is true, then emits next. For example, (true, 5, false) signs and emits 5.
        viewModelScope.launch {
            MiscHelper.logBoolean(
                CommonUtils2.buildMixed(
                    "onCheckBaseAmsDialogTask -- isOK:",
                    next,
                    "  next:",
                    "  sign:",
                    isOK
                ),
                sign,
                TAG
            )
            // Runs on both branches, before the outcome is decided.
            AmsManager.onCheckBaseAms(false)
            if (isOK) {
                if (!sign) {
                    AmsManager.onSignBaseAms()
                }
                _checkDialogNext.emit(next)
            } else {
                LogUtil2.info(TAG, "onCheckBaseAmsDialogTask finishAll")
                ActivityMgr.finishAll()
            }
        }
    }

    /**
     * Every successful path emits true. The login check comes before the network check, so users
     * who are not logged in never reach onOffline here.
     */
    fun onDialogTask() {
        LogUtil2.info(TAG, "onDialogTask")
        viewModelScope.launch {
            if (!isPage) {
                ThemeHelper.startScanThemeTask()
            }
            val hasLogin = accountSource.isLogin(getApplication<Application>())
            if (!hasLogin) {
                // hasLogin == False
                LogUtil2.info(TAG, "onDialogTask ChinaChannel Or (NoLogin:$hasLogin)")
                _signDialogNext.emit(true)
                return@launch
            }
            LogUtil2.info(TAG, "onDialogTask hasLogin")
            if (!netAvailable) {
                onOffline(0)
                return@launch
            }

            // Reached only when the user is logged in and the network is up, and either this is a
            // page entry or no account info is cached yet.
            if (isPage || !AccountManager.hasAccountInfo()) {
                if (isPage) {
                    _signDialogNext.emit(true)
                    LogUtil2.info(TAG, "onDialogTask hasSign Global Login")
                    // Global and Has Sign
                    GlobalScope.launch { accountSource.userID() }
                    return@launch
                }
                // Passes 3 as the timeout. A null result means the check failed, which is reported
                // as offline event 1 instead of showing a dialog.
                val isCountryChangeWhenLogin = accountSource.isCountryChangeWhenLoginWithTimeOut(getApplication<Application>(), 3)
                if (isCountryChangeWhenLogin == null) {
                    LogUtil2.info(TAG, "onDialogTask --- isCountryChangeWhenLogin:null")
                    // 请求失败的弹框
                    onOffline(1)
                    return@launch
                }
                if (isCountryChangeWhenLogin) {
                    LogUtil2.info(TAG, "onDialogTask --- isCountryChangeWhenLogin:true")
                    showSignDialog()
                } else {
                    LogUtil2.info(TAG, "onDialogTask --- isCountryChangeWhenLogin:false")
                    _signDialogNext.emit(true)
                }
                return@launch
            }
            // Account info exists and this is not a page entry, so the counted country check is
            // used instead of the timed request.
            if (accountSource.countIsCountryChange()) {
                LogUtil2.info(TAG, "onDialogTask --- countIsCountryChange:true")
                showSignDialog()
            } else {
                LogUtil2.info(TAG, "onDialogTask --- countIsCountryChange:false")
                _signDialogNext.emit(true)
            }
        }
    }

    fun showSignDialog() {
        // In a demo version no dialog appears: it signs, starts the SDK and re-enters onDialogTask
        // in a new coroutine, so the result arrives on signDialogNext as true or through
        // onOffline.
        viewModelScope.launch {
            // 如果是DemoVersion 则直接跳过用户协议和隐私协议弹框
            if (HttpUtils.isDemoVersion()) {
                LogUtil2.info(TAG, "showSignDialog IgnoreDialogSign")
                AmsManager.onSignBaseAms()
                TingYunSdkManager.initSdk(false)
                onDialogTask()
            } else {
                LogUtil2.info(TAG, "showSignDialog DialogSign")
                AccountChangeHelper.onPrepareDialog()
                _signDialog.emit("")
            }
        }
    }

    /**
     * 弹出更新框
     */
    fun showUpdateDialog(amsData: AmsData) {
        // In a demo version the update dialog is skipped, and the data goes straight to
        // onCheckBaseAmsDialogTask as if confirmed. This signs and emits amsData.next.
        LogUtil2.info(TAG, "showUpdateDialog -- start  amsData:$amsData")
        viewModelScope.launch {
            val demoVersion = HttpUtils.isDemoVersion()
            if (demoVersion) {
                onCheckBaseAmsDialogTask(true, amsData.next, false)
            } else {
                _checkDialog.emit(amsData)
            }
        }
    }

    /**
     * Returns the launched Job so the caller can wait for it or cancel it. simple skips every
     * check after the local-signed test.
     */
    fun startCheckSign(simple: Boolean = false, fromPageActivity: Boolean = false): Job {
        return viewModelScope.launch { //进来检查一下是否已经有签署了
            // OOBE 隐私协议状态变化检测：协议被撤回时强制重新走弹窗流程
            val oobeNow = com.hihonor.android.thememanager.oobe.utils.OobeAgreementHelper.isOobeSigned(getApplication<Application>())
            // Defaults to oobeNow, so when nothing is stored yet the states count as unchanged and
            // nothing is written.
            val oobeBefore = PreferenceUtils.getBoolean("last_oobe_signed", oobeNow)
            if (oobeNow != oobeBefore) {
                MiscHelper.logBooleans("startCheckSign OOBE changed: ", " → ", TAG, oobeBefore, oobeNow)
                // Only a change from signed to not signed clears the local flag. A change from not
                // signed to signed is just recorded.
                if (!oobeNow && AgreeRepo.isLocalSigned()) {
                    // 协议被撤回：清除本地签署标志，强制走弹窗
                    LogUtil2.info(TAG, "[LocalHasSigned] startCheckSign oobe revoked, set false")
                    AccountChangeHelper.writeLocalHasSigned(false)
                }
                PreferenceUtils.writeBoolean("last_oobe_signed", oobeNow)
            }
            checkSignInit()
            // 是否由页面进来
            this@AmsModel.isPage = fromPageActivity
            if (!AgreeRepo.isLocalSigned()) {
                // OOBE 已签署：当前地区与上次签署地区或出厂国家所属地区一致时自动签署，跳过弹窗；否则弹窗
                if (com.hihonor.android.thememanager.oobe.utils.OobeAgreementHelper.isOobeSigned(getApplication<Application>())) {
                    val currentArea = GrsHelper.getAreaCountryGroup().name
                    val lastSignedArea = AccountChangeHelper.readLastSignedAreaGroup()
                    val issueCountry = GrsHelper.issueCountry
                    // 解析 issueCountry 对应的地区
                    val issueCountryArea = if (issueCountry.isNotEmpty()) {
                        GrsHelper.countAreaCountryGroupByCountry(issueCountry).name
                    } else ""
                    // 当前地区 == issueCountry 对应地区
                    val isIssueCountryArea = issueCountry.isNotEmpty() && currentArea == issueCountryArea
                    if (currentArea == lastSignedArea || isIssueCountryArea) {
                        LogHelper.appendAndLog(
                            KindDispatcher.concatStrings(
                                "startCheckSign OOBE auto-sign, skip dialog. currentArea=",
                                currentArea, ", lastSignedArea=", lastSignedArea, ", issueCountry="
                            ),
                            issueCountry,
                            TAG
                        )
                        // Auto-sign emits false, the same as the already-signed outcome.
                        AmsManager.onSignBaseAms()
                        _signDialogNext.emit(false)
                        return@launch
                    }
                    LogHelper.appendAndLog(
                        KindDispatcher.concatStrings(
                            "startCheckSign OOBE signed but area changed, show dialog. currentArea=",
                            currentArea, ", lastSignedArea=", lastSignedArea, ", issueCountry="
                        ),
                        issueCountry,
                        TAG
                    )
                }
                // Whatever this branch finds, the dialog is still shown below. It only decides
                // whether to fetch the user ID in the background first.
                if (!AgreeRepo.isNeedStopNet()) {
                    if (accountSource.isLogin() && !AccountManager.hasAccountInfo()) {
                        LogUtil2.info(TAG, "startCheckSign UnSign Global Login")
                        GlobalScope.launch { accountSource.userID() }
                    } else {
                        LogUtil2.info(TAG, "startCheckSign UnSign And No Login")
                    }
                } else {
                    LogUtil2.error(TAG, "startCheckSign Can Use Net !")
                }
                // 未签署
                LogUtil2.info(TAG, "startCheckSign NoSign")
                showSignDialog()
                return@launch
            }
            // Read before the simple check, but only used further down.
            val hasLogin = accountSource.isLogin(getApplication<Application>())
            // Both this path and the full path below clear need-stop-net, but this one emits false
            // right away.
            if (simple) {
                LogUtil2.info(TAG, "startCheckSign ChinaChannel Or (Simple:$simple)")
                AgreeRepo.updateLocalNeedStopNet(false)
                _signDialogNext.emit(false)
                return@launch
            }
            AgreeRepo.updateLocalNeedStopNet(false)
            val currentArea = GrsHelper.getAreaCountryGroup().name
            val lastSignedArea = AccountChangeHelper.readLastSignedAreaGroup()
            // A null lastSignedArea skips the area test here, unlike the OOBE branch, where null
            // never matches.
            if (lastSignedArea != null && currentArea != lastSignedArea) {
                LogUtil2.info(TAG, "startCheckSign --- area changed, show dialog. last=$lastSignedArea, current=$currentArea")
                showSignDialog()
                return@launch
            }
            // Visitors get no network check, only the visitor country test.
            if (!hasLogin) {
                LogUtil2.info(TAG, "startCheckSign noLogin")
                if (accountSource.isCountryChangeWhenVisitor()) {
                    showSignDialog()
                } else {
                    _signDialogNext.emit(false)
                }
                return@launch
            }
            LogUtil2.info(TAG, "startCheckSign hasLogin")
            // Network availability only matters for logged-in users, because the checks below may
            // need the account service.
            if (!netAvailable) {
                this@AmsModel.onOffline(0)
                return@launch
            }

            // Cached account info allows the counted check, with no timed request.
            if (AccountManager.hasAccountInfo()) {
                if (accountSource.countIsCountryChange()) {
                    LogUtil2.info(TAG, "startCheckSign --- countIsCountryChange:true")
                    showSignDialog()
                } else {
                    LogUtil2.info(TAG, "startCheckSign --- countIsCountryChange:false")
                    _signDialogNext.emit(false)
                }
                return@launch
            }
            // Same timed check as onDialogTask, and null again becomes offline event 1.
            if (!isPage) {
                val isCountryChangeWhenLogin = accountSource.isCountryChangeWhenLoginWithTimeOut(getApplication<Application>(), 3)
                if (isCountryChangeWhenLogin == null) {
                    LogUtil2.info(TAG, "startCheckSign --- isCountryChangeWhenLogin:null")
                    // 请求 失败 弹框
                    this@AmsModel.onOffline(1)
                    return@launch
                }
                if (isCountryChangeWhenLogin) {
                    LogUtil2.info(TAG, "startCheckSign --- isCountryChangeWhenLogin:true")
                    showSignDialog()
                } else {
                    LogUtil2.info(TAG, "startCheckSign --- isCountryChangeWhenLogin:false")
                    _signDialogNext.emit(false)
                }
                return@launch
            }
            // A page entry with a login but no cached account info is treated as signed. The user
            // ID is then fetched in the background.
            _signDialogNext.emit(false)
            LogUtil2.info(TAG, "startCheckSign hasSign Global Login")
            // Global and Has Sign
            GlobalScope.launch { accountSource.userID() }
        }
    }

}
