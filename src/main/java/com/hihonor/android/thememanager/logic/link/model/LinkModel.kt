/*
 * Drives deep-link handling as a ViewModel. An incoming Uri is verified and parked under the sign
 * path, then onNext parses it into a LinkData and routes it by target path to an account, silent
 * or deeplink-login check. Those checks run network, child-protection, login and country-change,
 * and AMS-agreement gates; a gate that fails parks the link in linkData and emits on a SharedFlow
 * for the UI, which resumes it through onDialog or onSignDialogNextTask. A link that passes
 * reaches onEvent, which refreshes system parameters, re-checks online support per path through
 * checkOther and finally emits a navigation Postcard. Every outcome reaches the UI only as a flow
 * emission, and these flows have no replay, so an event emitted while nothing collects is lost.
 */
package com.hihonor.android.thememanager.logic.link.model

import com.hihonor.android.thememanager.logic.link.model.onFinal as finalTask
import com.hihonor.android.thememanager.logic.link.model.onModelTask as modelTask
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.Postcard
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.SubTabBaseActivity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.logic.link.LinkSecurityHelper
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import com.hihonor.android.thememanager.logic.link.mate.ExternalData
import com.hihonor.android.thememanager.logic.link.mate.LinkData
import com.hihonor.android.thememanager.logic.link.source.LinkSource
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AodSettings
import unnamed.BaseAmsUpdateEvent
import unnamed.HitopHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.NetWorkUtil

private const val TAG = "LinkModel"

/**
 * Being an AndroidViewModel gives getApplication() for the account, network and widget checks, and
 * viewModelScope for the many small emit coroutines; onSupportOnlineTask alone uses GlobalScope
 * instead.
 */
class LinkModel(app: Application) : AndroidViewModel(app) {

    /**
     * Link waiting on a UI answer. It is set by showDialog, checkAms, reBuildWcPath and the
     * onModelTask extension, and read by onDialog, onSignDialogNextTask and onStartOffLine. When
     * it is null, onDialog and onSignDialogNextTask emit finish instead of resuming.
     */
    internal var linkData: LinkData? = null

    /**
     * External data from the last onNext parse, possibly null; onStartOffLine parses linkData's
     * uri again only while this is still null, then reuses the result.
     */
    private var saveExternalData: ExternalData? = null

    private val source: LinkSource = LinkSource()

    private val accountSource: AccountSource = AccountSource()

    /**
     * Lazy and used by onEvent and onNext; onSupportOnlineTask builds its own local instance
     * instead.
     */
    private val systemParamSource: SystemParamSource by lazy { SystemParamSource() }

    private val taskSource: TaskRecordSource by lazy { TaskRecordSource() }

    /**
     * 签名页面.
     */
    internal val signPath = "Sign"

    /**
     * loading状态.
     */
    private val _loading = MutableSharedFlow<Boolean>()

    /**
     * UI订阅loading状态.
     */
    val loading: SharedFlow<Boolean> = _loading.asSharedFlow()

    /**
     * Wraps the suspend emit in a coroutine so non-suspend callers can toggle loading; no caller
     * waits on the returned Job.
     */
    internal fun onLoading(go: Boolean) = viewModelScope.launch {
        _loading.emit(go)
    }

    /**
     * Internal so the onModelTask extension can emit on it; asks the UI to start the sign step for
     * a link parked under signPath.
     */
    internal val _checkSign = MutableSharedFlow<String>()

    val checkSign: SharedFlow<String> = _checkSign.asSharedFlow()

    /**
     * Emitted by showDialog after it parks the link; onDialog resumes that parked link.
     */
    private val _dialog = MutableSharedFlow<String>()

    val dialog: SharedFlow<String> = _dialog.asSharedFlow()

    /**
     * Carries the AMS update found by checkAms while the link stays parked in linkData.
     */
    private val _modify = MutableSharedFlow<AmsData>()

    val modify: SharedFlow<AmsData> = _modify.asSharedFlow()

    /**
     * Carries any child-protection type other than NONE found by checkChild.
     */
    private val _child = MutableSharedFlow<ChildProtectionType>()

    val child: SharedFlow<ChildProtectionType> = _child.asSharedFlow()

    /**
     * Internal so the onFinal extension can emit the final Postcard for the UI to navigate with.
     */
    internal val _navigation = MutableSharedFlow<Postcard>()

    val navigation: SharedFlow<Postcard> = _navigation.asSharedFlow()

    /**
     * Emitted with an empty string when a SupportStartActivity link passes its checks in onEvent.
     */
    private val _help = MutableSharedFlow<String>()

    val help: SharedFlow<String> = _help.asSharedFlow()

    /**
     * Emitted by onEvent for MsgCenterActivity with the external id, or an empty string when there
     * is none.
     */
    private val _message = MutableSharedFlow<String>()

    val message: SharedFlow<String> = _message.asSharedFlow()

    /**
     * The payload is untyped; every caller shown here passes a string resource id.
     */
    private val _toast = MutableSharedFlow<Any>()

    val toast: SharedFlow<Any> = _toast.asSharedFlow()

    fun onToast(input: Any) = viewModelScope.launch {
        _toast.emit(input)
    }

    /**
     * Internal so the onModelTask extension can end the flow when the input fails verification.
     */
    internal val _finish = MutableSharedFlow<String>()

    val finish: SharedFlow<String> = _finish.asSharedFlow()

    private fun onFinish() = viewModelScope.launch {
        _finish.emit("")
    }

    /**
     * Emitted by checkOther when online use is allowed but the path-specific check fails.
     */
    private val _startMain = MutableSharedFlow<String>()

    val startMain: SharedFlow<String> = _startMain.asSharedFlow()

    private fun onStartMain() = viewModelScope.launch {
        _startMain.emit("")
    }

    private val _startOffLine = MutableSharedFlow<String>()

    val startOffLine: SharedFlow<String> = _startOffLine.asSharedFlow()

    /**
     * Before falling back to the offline page, a parked link whose external data has a non-empty
     * oneTouchSharePath is rerouted to OnlineThemePreviewActivity through onFinal, and
     * startOffLine is not emitted. For example, a share link arriving while the network is down
     * still opens the preview. Any other link, or a null linkData, emits startOffLine.
     */
    private fun onStartOffLine() = viewModelScope.launch {
        linkData?.let {
            if (null == saveExternalData) {
                saveExternalData = source.countIntentData(it.uri)
            }
            it.external = saveExternalData
            if (!TextUtils.isEmpty(it.external?.oneTouchSharePath)) {
                it.path = "/theme/OnlineThemePreviewActivity"
                LogHelper.info("LinkModel", "oneTouchShare ignore net check")
                onFinal(it)
                return@launch
            }
        }
        _startOffLine.emit("")
    }

    /**
     * Carries checkByDeeplinkLogin's outcome: -2 when accounts are unsupported, 1 when already
     * logged in, and otherwise whatever loginForResult returned.
     */
    private val _deeplinkLogin = MutableSharedFlow<Int>()

    val deeplinkLogin: SharedFlow<Int> = _deeplinkLogin.asSharedFlow()

    private fun onDeeplinkLoginResult(input: Int) = viewModelScope.launch {
        _deeplinkLogin.emit(input)
    }

    private fun onFinal(link: LinkData) {
        LogHelper.info("LinkModel", "onFinal")
        // finalTask is the extension LinkModel.onFinal imported under an alias; a plain
        // onFinal(link) call here would resolve to this private member and call itself.
        viewModelScope.launch { this@LinkModel.finalTask(link) }
    }

    /**
     * 后台刷新系统参数，不支持线上时转到离线页面.
     */
    private fun onSupportOnlineTask() = GlobalScope.launch(Dispatchers.IO) {
        // Runs in GlobalScope on IO, so it is not tied to this ViewModel's lifetime, and callers
        // in onEvent never wait for it. It quits at once unless checkOnlineThisTime returns 0.
        if (AgreeRepo.checkOnlineThisTime() != 0) {
            return@launch
        }
        val systemParamSource = SystemParamSource()
        // Passes false as the second argument, unlike onEvent's calls, which keep the default. It
        // then rebuilds the bottom-tab config from the VIP flag and the remote tabs.
        val systemParams = systemParamSource.countSystemParams(intArrayOf(0, 1), false)
        systemParamSource.countSystemParamsByResults(systemParams)
        val supportVip = AgreeRepo.isSupportVip()
        val remoteBottom = systemParamSource.remoteBottomTab()
        systemParamSource.countBottomTabConfig(supportVip, remoteBottom)
        // The rest runs only when the refreshed parameters turn online support off.
        if (AgreeRepo.isSupportOnline()) {
            return@launch
        }
        // Waits one second, then acts on whichever activity ActivityMgr reports as last.
        delay(1000L)
        val back = ActivityMgr.getLastActivity()

        // OfflineAC only gets a toast; ThirdApiActivity gets a toast and onStartOffLine; the two
        // tab activities are left alone; any other non-null activity is sent to the offline page
        // by ThemeNavigator.
        when (back) {
            is OfflineAC -> {
                LogHelper.info("LinkModel", "onSupportOnlineTask Offline")
                onToast(R.string.support_start_no_thing_toast)
            }

            is ThirdApiActivity -> {
                LogHelper.info("LinkModel", "onSupportOnlineTask DeepLink")
                onToast(R.string.support_start_no_thing_toast)
                onStartOffLine()
            }

            is SubTabBaseActivity -> {
            }

            is HwThemeManagerActivity -> {
            }

            else -> {
                back?.let {
                    LogHelper.info("LinkModel", "onSupportOnlineTask Other")
                    ThemeNavigator.startOffline(it)
                }
            }
        }
    }

    /**
     * 后台检测更新的状态并同意AMS协议后，必须再次筛选一次能不能支持跳转线上页面.
     */
    private fun checkOther(isSupportOnline: Boolean, check: Boolean = true): Boolean {
        // Passes only when both flags are true. Otherwise it shows a toast and picks the fallback
        // by isSupportOnline alone: for example, (true, false) emits startMain and (false, true)
        // emits startOffLine. Both return false, so the caller stops.
        if (isSupportOnline && check) {
            return true
        }
        LogHelper.info("LinkModel", "checkOther false")
        onToast(R.string.support_start_no_thing_toast)
        if (isSupportOnline) {
            onStartMain()
        } else {
            onStartOffLine()
        }
        return false
    }

    /**
     * 处理Deeplink.
     */
    private suspend fun onEvent(link: LinkData) {
        var support = true
        LogHelper.info("LinkModel", "onEvent")
        // Most branches share one shape: refresh system parameters 0 and 1, start
        // onSupportOnlineTask in the background, hide loading, and take onlineOk as a non-zero
        // accessOnlineTabPolicy together with isSupportOnline. They then gate through checkOther
        // and emit or call onFinal. Branches differ in the second checkOther argument and in which
        // steps they skip.
        when (link.path) {
            "/theme/MsgCenterActivity" -> {
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                onSupportOnlineTask()
                onLoading(false)
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                if (!checkOther(onlineOk && support)) return
                _message.emit(if (link.external?.id != null) link.external?.id!! else "")
            }

            "/theme/BaseLocalResListActivity",
            "/theme/SystemSettingThemeActivity",
            -> {
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                onSupportOnlineTask()
                onLoading(false)
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                if (!checkOther(onlineOk && support)) return
                onFinal(link)
            }

            "/theme/VipMemberCenterActivity",
            -> {
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                if (link.path != "/theme/FontManagerActivity" || !source.isFromSystemSetting(link.external)) {
                    onSupportOnlineTask()
                }
                onLoading(false)
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                if (!checkOther(onlineOk && support)) return
                onFinal(link)
            }

            "/theme/BaseOnlineListActivity",
            -> {
                // remoteType 1016 adds a payment check, so a device with online support but no
                // payment support falls back to the main page rather than the offline page.
                if ("1016" == link.external?.remoteType) {
                    val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                    systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                    onSupportOnlineTask()
                    onLoading(false)
                    var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                    onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                    if (!checkOther(onlineOk && support, HitopHelper.isSupportPayed())) return
                    onFinal(link)
                } else {
                    val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                    systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                    onSupportOnlineTask()
                    onLoading(false)
                    var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                    onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                    // Each clause vetoes only when resType parses to its number and the paired
                    // feature check fails: 3 needs AOD online support and the AOD setting on, 5
                    // needs live-wallpaper online support, 90 needs launcher theme-provider
                    // access, and 91 needs icon online support. A missing or non-numeric resType
                    // parses to null and passes. For example, resType "90" without provider access
                    // gives resOk false, so checkOther sends an online-capable device to the main
                    // page.
                    val resOk = ((!(link.external?.resType?.toIntOrNull() == 3 &&
                        (!AgreeRepo.isAodSupportOnline() || !AodSettings.settingAodEnable())))) &&
                        ((!(link.external?.resType?.toIntOrNull() == 5 &&
                            !AgreeRepo.isLiveWallpaperSupportOnline()))) &&
                        ((!(link.external?.resType?.toIntOrNull() == 90 &&
                            !WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())))) &&
                        ((!(link.external?.resType?.toIntOrNull() == 91 &&
                            (!AgreeRepo.isIconSupportOnline()))))
                    if (!checkOther(onlineOk, resOk && support)) return
                    onFinal(link)
                }
            }

            "/theme/AodManagerActivity",
            "/theme/OnlineThemePreviewActivity",
            -> {
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                // The background online check is skipped only for AodManagerActivity when
                // isFromSystemSetting holds for its external data.
                if (link.path != "/theme/AodManagerActivity" || !source.isFromSystemSetting(link.external)) {
                    onSupportOnlineTask()
                }
                onLoading(false)
                val oneTouchSharePath = link.external?.oneTouchSharePath
                // Because && binds tighter than ||, a non-empty oneTouchSharePath alone makes
                // onlineOk true, bypassing both the policy check and the online-support check.
                val onlineOk = !TextUtils.isEmpty(oneTouchSharePath) ||
                    ThemeHelper.accessOnlineTabPolicy() != 0 &&
                    AgreeRepo.isSupportOnline()
                // Same veto as the list branch, minus the live-wallpaper clause for resType 5.
                val resOk = ((!(link.external?.resType?.toIntOrNull() == 3 &&
                    (!AgreeRepo.isAodSupportOnline() || !AodSettings.settingAodEnable())))) &&
                    ((!(link.external?.resType?.toIntOrNull() == 90 &&
                        !WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())))) &&
                    ((!(link.external?.resType?.toIntOrNull() == 91 &&
                        (!AgreeRepo.isIconSupportOnline()))))
                if (!checkOther(onlineOk, resOk && support)) return
                onFinal(link)
            }

            "/theme/DesignerMainActivity",
            "/theme/NewLocalThemeActivity",
            "/theme/WebAC",
            "/theme/SettingsAC",
            "/theme/AboutActivity",
            "/theme/MagicBabyPreviewActivity",
            -> {
                // These paths skip the parameter refresh and every online check.
                onLoading(false)
                onFinal(link)
            }

            "/theme/SupportStartActivity" -> {
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                onSupportOnlineTask()
                onLoading(false)
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                // Help also requires isHelpConsumerSupportOnline, and this branch emits on help
                // instead of navigating.
                if (!checkOther(onlineOk && support, AgreeRepo.isHelpConsumerSupportOnline())) return
                _help.emit("")
            }

            "/theme/CouponAC" -> {
                // Passes an empty type array, then reads the third result for the coupon config;
                // loading stays on until that config has been read.
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf())
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                onSupportOnlineTask()
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                val payed = HitopHelper.isSupportPayed()
                val systemParamData = systemParamResults[2]
                val couponAc = systemParamSource.countCouponConfig(systemParamData)
                onLoading(false)
                // Navigation needs online support, payment support and a coupon config of exactly
                // true.
                if (!checkOther(onlineOk, payed && couponAc == true && support)) return
                onFinal(link)
            }

            "/theme/DiyActivity",
            "/theme/OnlineFontPreviewActivity",
            "/theme/SearchResultActivity",
            "/theme/FontManagerActivity",
            "/theme/SearchActivity",
            -> {
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                // Only FontManagerActivity opened from system setting skips the background online
                // check.
                if (link.path != "/theme/FontManagerActivity" || !source.isFromSystemSetting(link.external)) {
                    onSupportOnlineTask()
                }
                onLoading(false)
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                if (!checkOther(onlineOk && support)) return
                onFinal(link)
            }

            "/theme/OnlineWallpaperPreviewActivity",
            "/theme/WallPaperManagerActivity",
            -> {
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                // Only WallPaperManagerActivity opened from system setting skips the background
                // online check.
                if (link.path != "/theme/WallPaperManagerActivity" || !source.isFromSystemSetting(link.external)) {
                    onSupportOnlineTask()
                }
                onLoading(false)
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                // Only the live-wallpaper veto applies here: resType 5 without live-wallpaper
                // online support fails.
                if (!checkOther(onlineOk, (!(link.external?.resType?.toIntOrNull() == 5 &&
                        !AgreeRepo.isLiveWallpaperSupportOnline())))
                ) return
                onFinal(link)
            }

            "/theme/WidgetDetailChooseActivity" -> {
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                onSupportOnlineTask()
                onLoading(false)
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                if (!checkOther(onlineOk && support)) return
                onFinal(link)
            }

            else -> {
                // Unlisted paths with remoteType 1018 navigate at once, with no parameter or
                // online check. Other unlisted paths are checked but never start
                // onSupportOnlineTask.
                if ("1018" == link.external?.remoteType) {
                    onLoading(false)
                    onFinal(link)
                    return
                }
                val systemParamResults = systemParamSource.countSystemParams(intArrayOf(0, 1))
                systemParamSource.countSystemParamsByResultsForNext(systemParamResults)
                onLoading(false)
                var onlineOk = ThemeHelper.accessOnlineTabPolicy() != 0
                onlineOk = onlineOk && AgreeRepo.isSupportOnline()
                if (!checkOther(onlineOk && support)) return
                onFinal(link)
            }
        }
    }

    /**
     * 打开Deeplink.
     *
     * @param input Uri
     */
    internal suspend fun onNext(input: Uri, sign: Boolean = false) = withContext(Dispatchers.IO) {
        // Runs on IO; the parsed data may be null, and every later read of it is null-safe.
        val data = source.countIntentData(input)
        // For web-page targets, parameters are refreshed first so the verify switch is current.
        // While the switch is on, url, lightUrl and webIntentUrl are checked in that order, and
        // the first distrusted one rewrites the path to the home activity and leaves the run
        // block.
        if (LinkSecurityHelper.isWebPage(data?.path)) {
            run {
                val systemParams = systemParamSource.countSystemParams(intArrayOf(0, 1), false)
                systemParamSource.countSystemParamsByResults(systemParams)
                val switch = LinkSecurityHelper.isOpenVerifySwitch()
                if (switch) {
                    val url = data?.url
                    val lightUrl = data?.lightUrl
                    val webIntentUrl = data?.webIntentUrl
                    val b = LinkSecurityHelper.isDistrustUrl(url)
                    if (b) {
                        LogHelper.info("LinkModel", "onNext -> not safe url.")
                        data?.path = "/theme/HwThemeManagerActivity"
                        return@run
                    }
                    val b1 = LinkSecurityHelper.isDistrustUrl(lightUrl)
                    if (b1) {
                        LogHelper.info("LinkModel", "onNext -> not safe url.")
                        data?.path = "/theme/HwThemeManagerActivity"
                        return@run
                    }
                    val b2 = LinkSecurityHelper.isDistrustUrl(webIntentUrl)
                    if (b2) {
                        LogHelper.info("LinkModel", "onNext -> not safe url.")
                        data?.path = "/theme/HwThemeManagerActivity"
                    }
                }
            }
        }

        // A null data, or a null or blank path, falls back to HwThemeManagerActivity, which then
        // takes the else branch below.
        val path = data?.path.takeIf { !it.isNullOrBlank() } ?: "/theme/HwThemeManagerActivity"

        val link = LinkData(input, path, data)
        // Stored even when null, so a later onStartOffLine parses the uri again in that case.
        saveExternalData = data
        LogHelper.debug("LinkModel", "onNextsign:$sign  externalData:$data path:$path  link.path:${link.path}  input:$input  ")
        // Routes by target. The gold-coin, light web and coupon pages require an account through
        // checkByAccount, and ThirdApiActivity only logs in. All others go through checkBySilence,
        // where net true adds a network check up front. NewLocalThemeActivity, WebAC, SettingsAC
        // and AboutActivity use the default net of false, as SystemSettingThemeActivity does
        // explicitly.
        when (link.path) {
            "/theme/GoldCoinObtainRecordsActivity",
            "/theme/GoldCoinAdJoinH5Activity",
            "/theme/GoldCoinAdH5OverseaActivity",
            "/theme/GoldCoinAdH5Activity",
            "/theme/LightOnlyWebActivity",
            "/theme/GoldCoinWebActivity",
            "/theme/GoldCoinAdActivity",
            "/theme/CouponAC",
            -> checkByAccount(link, sign)

            "/theme/OnlineWallpaperPreviewActivity" -> checkBySilence(link, sign, true)

            "/theme/AodManagerActivity",
            "/theme/OnlineThemePreviewActivity",
            -> checkBySilence(link, sign, TextUtils.isEmpty(data?.oneTouchSharePath))

            "/theme/BaseOnlineListActivity" -> {
                // remoteType 1016 needs an account, matching the payment check this list path gets
                // in onEvent.
                if ("1016" == data?.remoteType) {
                    checkByAccount(link, sign)
                } else {
                    checkBySilence(link, sign, true)
                }
            }

            "/theme/WidgetDetailChooseActivity",
            "/theme/MsgCenterActivity",
            "/theme/BaseLocalResListActivity",
            "/theme/WallPaperManagerActivity",
            "/theme/MagicBabyPreviewActivity",
            "/theme/DesignerMainActivity",
            -> checkBySilence(link, sign, true)

            "/theme/VipMemberCenterActivity",
            "/theme/SupportStartActivity",
            "/theme/OnlineFontPreviewActivity",
            "/theme/SearchResultActivity",
            "/theme/SearchActivity",
            "/theme/FontManagerActivity",
            "/theme/DiyActivity",
            -> checkBySilence(link, sign, true)

            "/theme/NewLocalThemeActivity",
            "/theme/WebAC",
            "/theme/SettingsAC",
            "/theme/AboutActivity",
            -> checkBySilence(link, sign)

            "/theme/SystemSettingThemeActivity" -> checkBySilence(link, sign, false)
            "/theme/ThirdApiActivity" -> checkByDeeplinkLogin(link, sign)
            else -> {
                // remoteType 1018 needs an account, after which onEvent navigates such links
                // without online checks.
                if ("1018" == data?.remoteType) {
                    checkByAccount(link, sign)
                } else {
                    checkBySilence(link, sign, true)
                }
            }
        }
    }

    /**
     * 根据来源和Intent获取校验后的Uri.
     */
    fun onSafeUri(referrer: String, intent: Intent): Uri? {
        return source.countSafeUri(referrer, intent)
    }

    /**
     * 检测是否有登录信息.
     */
    fun isLogin(context: Context) = accountSource.isLogin(context)

    /**
     * Gate for pages that need an account. A logged-in user must have network and pass child
     * protection. With no cached account info, a country check with timeout argument 3 then
     * answers true (dialog), null (login-error toast and offline page) or false (continue); with
     * cached info, countIsCountryChange picks dialog or continue. Continuing means checkAms, a
     * second child check and then onEvent.
     */
    private suspend fun checkByAccount(link: LinkData, sign: Boolean) {
        onLoading(true)
        if (accountSource.isLogin(getApplication())) {
            LogUtil2.p("checkByAccount hasLogin sign:", "LinkModel", sign)
            if (!checkNet()) return
            if (!checkChild()) return
            if (!AccountManager.hasAccountInfo()) {
                val countryChangeWhenLoginWithTimeOut = accountSource.isCountryChangeWhenLoginWithTimeOut(getApplication(), 3)
                if (true == countryChangeWhenLoginWithTimeOut) {
                    LogHelper.warn("LinkModel", "checkByAccount Login And Change")
                    showDialog(link)
                } else if (null == countryChangeWhenLoginWithTimeOut) {
                    LogHelper.warn("LinkModel", "checkByAccount Login Fail")
                    onToast(R.string.account_loigin_error)
                    onStartOffLine()
                } else {
                    if (!checkAms(link, sign)) return
                    if (!checkChild()) return
                    onEvent(link)
                }
            } else {
                if (accountSource.countIsCountryChange()) {
                    LogHelper.warn("LinkModel", "checkByAccount Has Login And Change")
                    showDialog(link)
                } else {
                    LogHelper.warn("LinkModel", "checkByAccount Has Login No Change")
                    if (!checkAms(link, sign)) return
                    if (!checkChild()) return
                    onEvent(link)
                }
            }
        } else {
            LogUtil2.p("checkByAccount notLogin sign:", "LinkModel", sign)
            if (!checkChild()) return
            // A user who is not logged in but has account support logs in here. A true result
            // shows the dialog, false continues with the link rebuilt by reBuildWcPath, and null
            // shows the login-error toast and goes offline. Without account support, the flow
            // shows a toast and finishes.
            if (accountSource.isSupport()) {
                LogHelper.info("LinkModel", "Account ToLogin Start")
                when (accountSource.login(getApplication())) {
                    true -> {
                        showDialog(link)
                    }

                    false -> {
                        LogHelper.info("LinkModel", "Account ToLogin not change country")
                        if (!checkAms(link, sign)) return
                        if (!checkChild()) return
                        onEvent(reBuildWcPath(link))
                    }

                    else -> {
                        LogHelper.warn("LinkModel", "Account ToLogin Error")
                        onToast(R.string.account_loigin_error)
                        onStartOffLine()
                    }
                }
            } else {
                LogHelper.warn("LinkModel", "Account isNotSupport")
                onToast(R.string.account_not_support_toast)
                onFinish()
            }
        }
    }

    /**
     * Runs a final child check and then onEvent; it does no network or AMS check of its own.
     */
    private suspend fun checkByLogin(link: LinkData) {
        if (!checkChild()) return
        onEvent(link)
    }

    /**
     * Gate for pages that work without an account. With net true, it checks network, then child
     * protection, then login state. With net false and a logged-in user, it checks child
     * protection, then network, then runs the same account-info branches. With net false and no
     * login, it runs only the child check and the visitor country check, with no network check.
     */
    private suspend fun checkBySilence(link: LinkData, sign: Boolean, net: Boolean = false) {
        LogHelper.info("LinkModel", "checkBySilence sign:$sign net:$net")
        if (net) {
            onLoading(true)
            if (!checkNet()) return
            if (!checkChild()) return
            val hasLogin = accountSource.isLogin(getApplication())
            // Visitors skip the account checks: a visitor country change shows the dialog, and
            // otherwise checkAms runs, then checkByLogin.
            if (!hasLogin) {
                LogHelper.info("LinkModel", "checkBySilence NotLogin")
                if (accountSource.isCountryChangeWhenVisitor()) {
                    showDialog(link)
                } else {
                    if (!checkAms(link, sign)) return
                    checkByLogin(link)
                }
                return
            }
            // Same three-way result as in checkByAccount: null shows a toast and goes offline,
            // true shows the dialog, and false continues.
            if (!AccountManager.hasAccountInfo()) {
                val countryChangeWhenLoginWithTimeOut = accountSource.isCountryChangeWhenLoginWithTimeOut(getApplication(), 3)
                if (null == countryChangeWhenLoginWithTimeOut) {
                    LogHelper.warn("LinkModel", "checkBySilence Login Fail")
                    onToast(R.string.account_loigin_error)
                    onStartOffLine()
                } else if (true == countryChangeWhenLoginWithTimeOut) {
                    LogHelper.warn("LinkModel", "checkBySilence Login And Change")
                    showDialog(link)
                } else {
                    if (!checkAms(link, sign)) return
                    checkByLogin(link)
                }
            } else {
                if (accountSource.countIsCountryChange()) {
                    LogHelper.warn("LinkModel", "checkBySilence Has Login And Change")
                    showDialog(link)
                } else {
                    LogHelper.warn("LinkModel", "checkBySilence Has Login No Change")
                    if (!checkAms(link, sign)) return
                    if (!checkChild()) return
                    onEvent(link)
                }
            }
        } else if (accountSource.isLogin(getApplication())) {
            LogHelper.info("LinkModel", "checkBySilence hasLogin")
            onLoading(true)
            if (!checkChild()) return
            if (!checkNet()) return
            if (!AccountManager.hasAccountInfo()) {
                val countryChangeWhenLoginWithTimeOut = accountSource.isCountryChangeWhenLoginWithTimeOut(getApplication(), 3)
                if (null == countryChangeWhenLoginWithTimeOut) {
                    LogHelper.warn("LinkModel", "checkBySilence Login Fail")
                    onToast(R.string.account_loigin_error)
                    onStartOffLine()
                } else if (true == countryChangeWhenLoginWithTimeOut) {
                    LogHelper.warn("LinkModel", "checkBySilence Login And Change")
                    showDialog(link)
                } else {
                    if (!checkAms(link, sign)) return
                    checkByLogin(link)
                }
            } else {
                if (accountSource.countIsCountryChange()) {
                    LogHelper.warn("LinkModel", "checkBySilence Has Login And Change")
                    showDialog(link)
                } else {
                    if (!checkAms(link, sign)) return
                    checkByLogin(link)
                }
            }
        } else {
            LogHelper.info("LinkModel", "checkBySilence NotLogin")
            if (!checkChild()) return
            if (accountSource.isCountryChangeWhenVisitor()) {
                showDialog(link)
            } else {
                if (!checkAms(link, sign)) return
                checkByLogin(link)
            }
        }
    }

    /**
     * Emits a login result code instead of navigating, clearing loading before each emission; no
     * child, AMS or network check runs here.
     */
    private suspend fun checkByDeeplinkLogin(link: LinkData, sign: Boolean) {
        onLoading(true)
        if (!AccountManager.isSupportAccount()) {
            onLoading(false)
            onDeeplinkLoginResult(-2)
        } else {
            if (accountSource.isLogin(getApplication())) {
                onLoading(false)
                onDeeplinkLoginResult(1)
            } else {
                val result = accountSource.loginForResult(getApplication())
                onLoading(false)
                onDeeplinkLoginResult(result)
            }
        }
    }

    /**
     * linkData must be set before the emission, since onDialog reads it when the UI answers.
     */
    private fun showDialog(link: LinkData) {
        linkData = link
        LogHelper.info("LinkModel", "showDialog Send")
        viewModelScope.launch {
            _dialog.emit("")
        }
    }

    /**
     * Resumes the link parked by showDialog, checkAms or the sign step. It marks the external data
     * for refresh, then re-runs the per-path checks that come before onEvent, but never checkAms.
     * Most paths redo the network check and then call checkByLogin. CouponAC, list links with
     * remoteType 1016, and unlisted links with remoteType 1018 call onEvent directly after the
     * child check. The sign path re-enters onNext with sign true on the rebuilt uri.
     */
    fun onDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            val link = linkData
            if (null == link) {
                LogHelper.info("LinkModel", "onDialog finish")
                _finish.emit("")
                return@launch
            }
            LogHelper.info("LinkModel", "onDialog OK")
            link.external?.refresh = true
            when (link.path) {
                "/theme/CouponAC" -> {
                    if (!checkNet()) return@launch
                    if (!checkChild()) return@launch
                    onEvent(link)
                }

                "/theme/DesignerMainActivity" -> {
                    if (!checkNet()) return@launch
                    checkByLogin(link)
                }

                "/theme/AboutActivity",
                "/theme/SettingsAC",
                "/theme/WebAC",
                "/theme/NewLocalThemeActivity",
                -> {
                    checkByLogin(link)
                }

                "/theme/SupportStartActivity" -> {
                    if (!checkNet()) return@launch
                    checkByLogin(link)
                }

                "/theme/BaseOnlineListActivity" -> {
                    if (!checkNet()) return@launch
                    if ("1016" == link.external?.remoteType) {
                        if (!checkChild()) return@launch
                        onEvent(link)
                    } else {
                        checkByLogin(link)
                    }
                }

                "/theme/AodManagerActivity",
                "/theme/OnlineThemePreviewActivity",
                -> {
                    // A non-empty oneTouchSharePath skips checkNet entirely, so no offline toast
                    // fires for share links.
                    if (!TextUtils.isEmpty(link.external?.oneTouchSharePath) || checkNet()) {
                        checkByLogin(link)
                    }
                }

                "/theme/VipMemberCenterActivity",
                "/theme/OnlineFontPreviewActivity",
                "/theme/FontManagerActivity",
                "/theme/SearchActivity",
                "/theme/SearchResultActivity",
                "/theme/DiyActivity",
                "/theme/BaseLocalResListActivity",
                "/theme/SystemSettingThemeActivity",
                "/theme/WidgetDetailChooseActivity",
                "/theme/OnlineWallpaperPreviewActivity",
                "/theme/WallPaperManagerActivity",
                -> {
                    if (!checkNet()) return@launch
                    checkByLogin(link)
                }

                "/theme/MsgCenterActivity" -> {
                    if (!checkNet()) return@launch
                    checkByLogin(link)
                }

                signPath -> {
                    onLoading(false)
                    LogHelper.info("LinkModel", "onDialog onNext")
                    onNext(source.countRebuildUri(link.uri), true)
                }

                else -> {
                    // Unlisted paths without remoteType 1018 need network; when checkNet fails, it
                    // has already launched its own toast and offline emission.
                    if ("1018" == link.external?.remoteType) {
                        if (!checkChild()) return@launch
                        onEvent(link)
                    } else if (checkNet()) {
                        checkByLogin(link)
                    }
                }
            }
        }
    }

    /**
     * 检测网络.
     */
    private fun checkNet() = if (NetWorkUtil.isNetworkAvailable(getApplication())) {
        // Returns at once; on failure, the toast and the offline emission are launched without
        // waiting, so the caller only sees false.
        true
    } else {
        viewModelScope.launch {
            LogHelper.info("LinkModel", "checkNet false")
            onToast(R.string.server_connect_failed_prompt)
            onStartOffLine()
        }
        false
    }

    /**
     * 检测AMS协议是否有更新.
     */
    private suspend fun checkAms(link: LinkData, sign: Boolean): Boolean {
        // Time comes from elapsedRealtime, so wall-clock changes don't skew it. The finally block
        // reports the elapsed time to ThirdApiActivity on every exit, including a thrown
        // exception.
        val time = SystemClock.elapsedRealtime()
        try {
            LogHelper.info("LinkModel", "checkAms Start")
            val amsData = source.checkAms(sign)
            // No data, or the nothing event, lets the link proceed. Otherwise loading stays on,
            // the link is parked, and modify carries the update.
            if (amsData == null || amsData.event == BaseAmsUpdateEvent.EVENT_BASE_NOTHING) {
                return true
            }
            onLoading(true)
            linkData = link
            _modify.emit(amsData)
            LogHelper.info("LinkModel", "checkAms false")
            return false
        } finally {
            ThirdApiActivity.setAmsTime(SystemClock.elapsedRealtime() - time)
        }
    }

    private suspend fun checkChild(): Boolean {
        LogHelper.info("LinkModel", "checkChild Start")
        val type = ChildProtectionManager.checkChildProtectionType()
        LogHelper.info("LinkModel", "checkChild End")
        // NONE passes; any other type keeps loading on and is emitted on child, and the caller
        // stops.
        if (type == ChildProtectionType.NONE) {
            return true
        }
        onLoading(true)
        _child.emit(type)
        LogHelper.info("LinkModel", "checkChild false")
        return false
    }

    /**
     * Answer to the sign step started by onModelTask. With signed true, onDialog runs; while
     * linkData is still the sign-path link, it calls onNext with sign true. With signed false,
     * onNext runs with sign false. Both paths rebuild the parked uri through countRebuildUri.
     */
    fun onSignDialogNextTask(signed: Boolean) {
        LogHelper.info("LinkModel", "onSignDialogNextTask signed:$signed")
        viewModelScope.launch {
            if (null == linkData) {
                _finish.emit("")
                return@launch
            }
            if (signed) {
                onDialog()
            } else {
                onLoading(false)
                LogHelper.info("LinkModel", "onSignDialogNextTask onNext")
                val link = checkNotNull(linkData)
                onNext(source.countRebuildUri(link.uri))
            }
        }
    }

    /**
     * 处理外部传入的Uri.
     */
    fun onModelTask(input: Uri?) {
        viewModelScope.launch {
            this@LinkModel.modelTask(input)
        }
    }

    /**
     * 离线异常后的处理任务.
     *
     * @param event Int 离线原因标志位
     */
    fun onOffLineTask(event: Int) {
        LogHelper.info("LinkModel", "onOffLineTask event")
        // Event 0 shows a server-connection toast, 1 shows a login-error toast, and any other
        // value shows no toast. Every event then goes through onStartOffLine, so share links can
        // still open.
        when (event) {
            0 -> {
                onToast(R.string.server_connect_failed_prompt)
                onStartOffLine()
            }

            1 -> {
                onToast(R.string.account_loigin_error)
                onStartOffLine()
            }

            else -> {
                onStartOffLine()
            }
        }
    }

    /**
     * Only a uri whose remoteType query parameter is 1027 is parsed again into a new LinkData,
     * using the same home-path fallback as onNext, and parked in linkData. Any other value, or an
     * exception from the query lookup, returns the link unchanged.
     */
    private suspend fun reBuildWcPath(link: LinkData): LinkData {
        try {
            val remoteType = link.uri.getQueryParameter("remoteType")
            if (remoteType == "1027") {
                val data = source.countIntentData(link.uri)
                val path = data?.path.takeIf { !it.isNullOrBlank() } ?: "/theme/HwThemeManagerActivity"
                return LinkData(link.uri, path, data).also { linkData = it }
            }
        } catch (e: Exception) {
            LogHelper.error("LinkModel", "Error getting query parameter: $e")
        }
        return link
    }
}
