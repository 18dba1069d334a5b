/*
 * Android ViewModel for the app's main screen. It holds the screen state as LiveData and flows:
 * tab indices, one-shot dialog signals, badge counts and bottom tab config, and it runs startup
 * and resume work on viewModelScope, much of it passed to top-level functions imported under
 * aliases. On creation it starts observing its own login-check state, refreshes the cached bottom
 * tab config and loads material tab configs from MMKV. Startup dialogs form a chain,
 * onSupportOnlineTask → onChildTask → onDialogTask → onPushTask → onPersonalContentTask →
 * onCheckBaseAmsTask, where a step either posts a dialog signal or calls the next step. onStopTask
 * and onResumeTask work as a pair to detect login and account changes, then refresh counts and
 * online config.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.onActivityResultTask as activityResult
import com.hihonor.android.thememanager.recordDialog as recordDialogTask
import com.hihonor.android.thememanager.onModelTask as modelTask
import com.hihonor.android.thememanager.loadIncentiveData as incentiveData
import com.hihonor.android.thememanager.getSearchHotTextData as searchHotTextData
import com.hihonor.android.thememanager.onEventAfterDelay as deferredEvent
import com.hihonor.android.thememanager.refreshBottomTabCacheConfigTask as refreshBottomTabCacheConfig
import com.hihonor.android.thememanager.onRefreshOnlineConfigTask as refreshBottomTabConfigOnMain
import com.hihonor.android.thememanager.observeLessCount as queryLessCount
import com.hihonor.android.thememanager.onResumeLessCount as updateLessCountOnMain
import com.hihonor.android.thememanager.onCheckBaseAmsDialogTask as checkBaseAmsDialog
import com.hihonor.android.thememanager.onNotLoginTask as onNotLoginPrompt
import com.hihonor.android.thememanager.checkVipReminderResult as checkShowVipReminderResult
import com.hihonor.android.thememanager.onPersonalContentDialogTask as personalContentDialogTask
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Message
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DetectHelper
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.UpdateCallUtils
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.entity.BottomTabItem
import com.hihonor.android.thememanager.hitop.entity.MenuType
import com.hihonor.android.thememanager.logic.coupon.source.CouponSource
import com.hihonor.android.thememanager.logic.mine.bean.MaterialTabConfigs
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.logic.web.mate.DeviceInfo
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.push.PushManager
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.utils.BottomNavigationImgUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.vipreminder.VipIdentityReminderManager
import com.hihonor.android.thememanger.broadcast.BroadcastCenter
import com.hihonor.android.thememanger.broadcast.LanguageReceiver
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import unnamed.AppForegroundUtils
import unnamed.BaseAmsUpdateEvent
import unnamed.LogUtil
import unnamed.SingleLiveEvent
import unnamed.HttpUtils.isDemoVersion

/**
 * The public LiveData and flows are read-only views over private mutable fields written only here,
 * except the internal ones (_personalContentChange, _lessCount, _bottomTabConfig) that the
 * same-module task functions may write.
 */
class HwThemeManagerModel(app: Application) : AndroidViewModel(app) {

    // 登录状态检查：是否需要登录校验、校验中、校验完成
    enum class LoginCheckState {
        /**
         * Initial value of _DoCheckLogin.
         */
        NOT_CHECK,
        /**
         * Set at the start of every onCheckLoginChangeTask.
         */
        CHECK_ING,
        /**
         * Each transition to this state makes loginCheckObserver call loadIncentiveData.
         */
        CHECK_ED
    }

    // 底部导航栏分隔线是否隐藏
    private var bottomBarLineGone = false

    var combinedPosition: Int? = null

    var combinedRankTab: SecondTabBean? = null

    var combinedSortTab: SecondTabBean? = null

    /**
     * Kept so getSearchHotTextData can cancel the previous request before starting another,
     * leaving only the newest one running.
     */
    private var hotTextRequestJob: Job? = null

    /**
     * Read together with isFromSettings by isFromOtherApp.
     */
    var isFromDynamic = false

    var isFromSettings = false

    /**
     * Login state seen at the last check; null until the first onCheckLoginChangeTask, which only
     * records it and does not treat it as a change.
     */
    private var isLoginRecord: Boolean? = null

    /**
     * Wall-clock millis of the last online config refresh that ran; starting at 0 lets the first
     * resume refresh pass the 15-minute gate.
     */
    private var lastConfigUpdateTime: Long = 0L

    var localVersion = 0

    /**
     * Last known personal-content enabled flag; stays null until onPersonalContentTask finds a
     * record, and while it is null onResumeTask skips the change comparison.
     */
    internal var personalContentSwitch: Boolean? = null

    var referrer: String? = null

    var showDialog = false

    /**
     * Gives push and content records to the startup dialog chain, to onResumeTask and to push
     * token reporting.
     */
    internal val taskHelper = TaskRecordSource()

    internal val accountSource = AccountSource()

    // 数据源
    internal val source: HwThemeManagerSource = HwThemeManagerSource()

    private val couponSource = CouponSource()

    /**
     * Created on first access from the app's Room database, not when the model is built.
     */
    internal val templateThemeDao: TemplateThemeDao by lazy {
        ThemeManagerApp.app.room.onTemplateThemeDao()
    }

    /**
     * User id saved by onStopTask, empty when logged out; on the next resume a different logged-in
     * id counts as an account switch.
     */
    private var recordUserID = ""

    /**
     * Evaluated once, on first access, against whatever activity is last at that moment;
     * onControlBottomBarLine only emits when this is true.
     */
    val isDeviceBlurAbilityOn: Boolean by lazy {
        HnBlurBasePattern(ActivityMgr.getLastActivity()).isDeviceBlurAbilityOn
    }

    val broadcast = BroadcastCenter()

    val priceReceiver = ResChangeReceiver()

    val languageReceiver = LanguageReceiver()

    val hotTexts = MutableLiveData<HotTextList>()

    var useType = -1

    /**
     * Starts on the recommend menu value.
     */
    var itemId = MenuType.RECOMMEND.value

    /**
     * Tab index signals; the on*Index setters accept null to clear a value and must be called on
     * the main thread because they assign value directly.
     */
    private val _recommend = MutableLiveData<Int>()
    val recommend: LiveData<Int> = _recommend

    private val _category = MutableLiveData<Int>()
    val category: LiveData<Int> = _category

    private val _rank = MutableLiveData<Int>()
    val rank: LiveData<Int> = _rank

    private val _me = MutableLiveData<Int>()
    val me: LiveData<Int> = _me

    /**
     * Carries onEvent messages, with what holding the event code and obj the optional payload.
     */
    private val _event = MutableLiveData<Message>()
    val event: LiveData<Message> = _event

    private val _intent = MutableLiveData<Intent>()
    val intent: LiveData<Intent> = _intent

    private val _upload = MutableLiveData<LongArray?>()
    val upload: LiveData<LongArray?> = _upload // [yyyyMMdd, count]

    /**
     * An empty string only signals that the push dialog should show; the value carries no data.
     */
    private val _pushDialog = MutableLiveData<String?>()
    val pushDialog: LiveData<String?> = _pushDialog

    /**
     * 通知展示ump弹窗
     */
    private val _europeUmpDialog = MutableLiveData<String?>()
    val europeUmpDialog: LiveData<String?> = _europeUmpDialog

    private val _europeUmpRefresh = MutableLiveData<String?>()
    val europeUmpRefresh: LiveData<String?> = _europeUmpRefresh

    private val _personalContentDialog = MutableLiveData<String?>()
    val personalContentDialog: LiveData<String?> = _personalContentDialog

    /**
     * Internal so task functions in the module can post to it; onResumeTask fires it when the
     * content switch flips.
     */
    internal val _personalContentChange = MutableLiveData<String?>()
    val personalContentChange: LiveData<String?> = _personalContentChange

    /**
     * Receives the check result when not in demo mode; its next field records where the flow
     * resumes, 1 when posted from onDialogTask and 0 from onCheckBaseAmsTask.
     */
    private val _checkDialog = MutableLiveData<AmsData?>()
    val checkDialog: LiveData<AmsData?> = _checkDialog

    /**
     * Written with postValue because onChildTask runs on the IO dispatcher; only types other than
     * NONE are posted.
     */
    private val _child = MutableLiveData<ChildProtectionType?>()
    val child: LiveData<ChildProtectionType?> = _child // [儿童模式]重新检测是否展示儿童模式弹窗

    /**
     * Receives the result of source.reBuildTab in onSupportCheck.
     */
    private val _supportVip = MutableLiveData<Boolean?>()
    val supportVip: LiveData<Boolean?> = _supportVip

    /**
     * Has no replay and no buffer: emit suspends until every current collector takes the value,
     * and a value emitted with no collector is dropped.
     */
    private val _bottomBarLine = MutableSharedFlow<Boolean>()
    val bottomBarLine: SharedFlow<Boolean> = _bottomBarLine.asSharedFlow() // 控制底部导航栏分隔线的显示与隐藏

    /**
     * Emitted by onSupportOnlineTask when online support is off; with no replay, a screen that
     * collects later misses it.
     */
    private val _offline = MutableSharedFlow<String>()
    val offline: SharedFlow<String> = _offline.asSharedFlow()

    private val _windowInsets = MutableLiveData<Boolean>()
    val windowInsets: LiveData<Boolean> = _windowInsets

    private val _bottomNavigationHeight = MutableLiveData<Int>()
    val bottomNavigationHeight: LiveData<Int> = _bottomNavigationHeight

    /**
     * Less-count term of lessCount, internal so the resume count task can set it; reset to 0 when
     * that query throws.
     */
    internal val _lessCount = MutableStateFlow(0)

    /**
     * Set by updateCount; the message term of lessCount.
     */
    private val _messageCount = MutableStateFlow(0)

    /**
     * Third term of the lessCount sum.
     */
    private val _couponCount = MutableStateFlow(0)
    val couponCount: StateFlow<Int> = _couponCount.asStateFlow()

    /**
     * Moves to CHECK_ING only in onCheckLoginChangeTask and to CHECK_ED there or in
     * onNotLoginTask.
     */
    private val _DoCheckLogin = MutableLiveData<LoginCheckState>(LoginCheckState.NOT_CHECK)
    val doCheckLogin: LiveData<LoginCheckState> = _DoCheckLogin

    /**
     * Starts empty; internal so the bottom tab refresh functions can publish new tab lists.
     */
    internal val _bottomTabConfig = MutableStateFlow(emptyList<BottomTabItem>())
    val bottomTabConfig: StateFlow<List<BottomTabItem>> = _bottomTabConfig

    /**
     * Filled by initMaterialConfig, which clears it first, so cached configs replace the content
     * and are not merged with it.
     */
    val materialConfig: MutableList<MaterialTabConfigs> = ArrayList<MaterialTabConfigs>()

    private val _vipIdentityReminderDialog = MutableLiveData<Boolean>()
    val vipIdentityReminderDialog: LiveData<Boolean> = _vipIdentityReminderDialog

    /**
     * Only CHECK_ED does any work; other states are just logged. LiveData hands the current value
     * to a new observer, so registering it in init first delivers NOT_CHECK.
     */
    private val loginCheckObserver = Observer<LoginCheckState> { state ->
        LogUtil.info(TAG, "doCheckLogin: $state")
        when (state) {
            LoginCheckState.CHECK_ED -> {
                loadIncentiveData()
            }
            else -> {
            }
        }
    }

    /**
     * The observer is registered before anything can set CHECK_ED. Property initializers written
     * below this block (lessCount, _goMsgCenter, CONFIG_UPDATE_INTERVAL) have not run yet while
     * init executes.
     */
    init {
        // observeForever has no lifecycle owner, so onCleared must remove this observer.
        doCheckLogin.observeForever(loginCheckObserver)
        refreshBottomTabCacheConfigTask(false)
        initMaterialConfig()
    }

    /**
     * Badge total is less + message + coupon, for example 2 + 3 + 1 = 6. It reads 0 before the
     * first combination, and the upstream is collected only while subscribed, kept alive 5 s after
     * the last subscriber leaves.
     */
    val lessCount: StateFlow<Int> =
        combine(_lessCount, _messageCount, _couponCount) { less, message, coupon ->
            less + message + coupon
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), 0
        )

    /**
     * Set by checkGoMsgCenter only when the launching intent asks for the message center.
     */
    private val _goMsgCenter = SingleLiveEvent<Pair<Boolean, String?>>()
    val goMsgCenter: LiveData<Pair<Boolean, String?>>
        get() = _goMsgCenter

    /**
     * 15 × 60 × 1000 = 900000 ms; resume refreshes of the online config closer together than this
     * are skipped.
     */
    private val CONFIG_UPDATE_INTERVAL = 15 * 60 * 1000L // 15分钟时间差

    /**
     * Runs on the IO dispatcher; only the request code, result code and context are passed on, and
     * the data intent is not used.
     */
    fun onActivityResultTask(
        context: Context, requestCode: Int, resultCode: Int, data: Intent?
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        activityResult(
            requestCode, resultCode, context
        )
    }

    fun updateCount(newValue: Int) {
        _messageCount.value = newValue
    }

    fun recordDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            recordDialogTask()
        }
    }

    /**
     * Runs on viewModelScope's default main dispatcher; a null intent is passed through unchanged.
     */
    fun onModelTask(intent: Intent?): Job = viewModelScope.launch {
        modelTask(intent)
    }

    /**
     * Loads when no account is logged in, or when one is logged in and its info is already
     * present; a login whose info is not loaded yet loads nothing.
     */
    fun loadIncentiveData() {
        val accountManager = AccountManager
        val app: ThemeManagerApp = ThemeManagerApp.app
        if (!accountManager.hasLoginAccount(app) || accountManager.hasAccountInfo()) {
            viewModelScope.launch {
                incentiveData()
            }
        }
    }

    /**
     * Each call cancels the earlier job, so fast tab switches leave only the latest resType
     * request. Cancellation is cooperative, so the old job stops at its next suspension point.
     */
    fun getSearchHotTextData(resType: Int) {
        hotTextRequestJob?.cancel()
        hotTextRequestJob = viewModelScope.launch(Dispatchers.IO) {
            searchHotTextData(resType)
        }
    }

    fun onRecommendIndex(input: Int? = null) {
        _recommend.value = input
    }

    fun onCategoryIndex(input: Int? = null) {
        _category.value = input
    }

    fun onRankIndex(input: Int? = null) {
        _rank.value = input
    }

    fun onMeIndex(input: Int? = null) {
        _me.value = input
    }

    /**
     * A nonzero delay, negative included, passes the work to the deferred helper and returns at
     * once; with 0 the message is built and posted immediately.
     */
    fun onEvent(event: Int, input: Any? = null, delay: Long = 0L) {
        if (delay != 0L) {
            viewModelScope.launch {
                deferredEvent(delay, event, input)
            }
            return
        }
        val msg = Message()
        msg.what = event
        msg.obj = input
        Box.once(_event, msg)
    }

    fun onIntent(intent: Intent) {
        Box.once(_intent, intent)
    }

    /**
     * Step after the child check. With no result or a nothing event it moves on to onPushTask;
     * otherwise it marks next as 1 and either answers the dialog as accepted in demo mode or posts
     * it to checkDialog.
     */
    private fun onDialogTask(): Job = viewModelScope.launch {
        val result = AmsManager.checkBaseAmsResult
        val event = result?.event
        if (event == null || event == BaseAmsUpdateEvent.EVENT_BASE_NOTHING) {
            onPushTask()
        } else {
            val isDemo = isDemoVersion()
            val data = AmsManager.checkBaseAmsResult
            // Changes the result object held by AmsManager, so later readers of checkBaseAmsResult
            // see next set to 1.
            data?.next = 1
            if (data != null && isDemo) {
                onCheckBaseAmsDialogTask(true, data.next)
            } else {
                Box.once(_checkDialog, data)
            }
        }
    }

    /**
     * Outside Europe the steps that don't show a dialog lead on to onPersonalContentTask: push
     * already on, China, no push record, or a record that needs no dialog. A due dialog shows the
     * push dialog, or in demo mode accepts it and continues. In Europe those same outcomes post
     * the UMP dialog instead.
     */
    internal fun onPushTask(): Job = viewModelScope.launch {
        if (GrsHelper.areaCountryGroup != Const.AREA.EUROPE) {
            if (taskHelper.isPushOpen() || GrsHelper.isChina) {
                onPersonalContentTask()
            } else {
                // Passing isRefreshNow as true asks for a fresh record; a null record is treated
                // like a prompt that isn't due.
                val pushRecord = taskHelper.getPushRecord(isRefreshNow = true)
                if (pushRecord == null) {
                    onPersonalContentTask()
                } else {
                    // countIsShowDialog decides from the record whether the push prompt is due
                    // now.
                    val isDialog = taskHelper.countIsShowDialog(pushRecord, false)
                    if (isDialog) {
                        if (isDemoVersion()) {
                            PushManager.onPushDialogYes()
                            onPersonalContentTask()
                        } else {
                            Box.once(_pushDialog, "")
                        }
                    } else {
                        onPersonalContentTask()
                    }
                }
            }
        } else {
            // 欧洲逻辑走如下
            if (AccountManager.isOverseaMinor()) {
                // Overseas minors skip both the push and UMP prompts.
                onPersonalContentTask()
                return@launch
            }
            // When consent already allows ad requests, the UMP dialog is not needed.
            if (EuropeCmpManager.canRequestAds()) {
                onPersonalContentTask()
                return@launch
            }
            // In Europe, push already being open still leads to the UMP dialog, not straight to
            // content.
            if (taskHelper.isPushOpen()) {
                Box.once(_europeUmpDialog, "")
                return@launch
            }
            val pushRecord = taskHelper.getPushRecord(isRefreshNow = true)
            if (pushRecord == null) {
                Box.once(_europeUmpDialog, "")
                return@launch
            }
            val isDialog = taskHelper.countIsShowDialog(pushRecord, false)
            if (isDialog) {
                if (isDemoVersion()) {
                    PushManager.onPushDialogYes()
                    Box.once(_europeUmpDialog, "")
                } else {
                    Box.once(_pushDialog, "")
                }
            } else {
                Box.once(_europeUmpDialog, "")
            }
        }

    }

    fun onPersonalContentDialogTask(type: Int): Job = viewModelScope.launch {
        personalContentDialogTask(type)
    }

    /**
     * Forces personal content on, and ads too outside Europe, only when no protecting condition
     * holds. It then records the switch and always moves on to onCheckBaseAmsTask.
     */
    fun onPersonalContentTask(): Job = viewModelScope.launch {
        val cr = taskHelper.getContentRecord(isRefreshNow = true)

        // Protected when the region is China-by-ask, the account is an overseas minor, there is no
        // record, the mark is nonzero, or content is already enabled. For example, a non-minor
        // overseas record with mark 0 and enable false is not protected, so the flags are forced
        // on.
        val protectMode =
            GrsHelper.isChinaByAsk || AccountManager.isOverseaMinor() || cr == null || cr.mark != 0L || cr.enable
        if (!protectMode) {
            taskHelper.forceContent(input = true)
            if (GrsHelper.areaCountryGroup != Const.AREA.EUROPE) {
                taskHelper.forceAd(input = true)
            }
        }

        // Read again without refreshing so the saved switch reflects any forced value.
        val contentRecord = taskHelper.getContentRecord(isRefreshNow = false)
        if (contentRecord != null) {
            personalContentSwitch = contentRecord.enable
            LogUtil.info(TAG, "onPersonalContentTask -- onCheckBaseAmsTask")
        } else {
            LogUtil.info(TAG, "onPersonalContentTask No record -- onCheckBaseAmsTask")
        }
        onCheckBaseAmsTask()
    }

    /**
     * Posts the rebuilt tab result first, then applies the no-ad handling for VIP support.
     */
    fun onSupportCheck(supportVip: Boolean) {
        viewModelScope.launch {
            Box.once(_supportVip, source.reBuildTab(supportVip))
            source.supportVipNoAd()
        }
    }

    /**
     * Entry of the startup chain. A nonzero checkOnlineThisTime skips the system-param refresh and
     * goes straight to the child check. Otherwise it refreshes params and bottom tab config, then
     * runs the child check if online is supported, or else emits offline after 1 s.
     */
    internal fun onSupportOnlineTask(): Job = viewModelScope.launch(Dispatchers.IO) {
        val dao = SystemParamSource()
        if (AgreeRepo.checkOnlineThisTime() != 0) {
            onChildTask()
            return@launch
        }
        // This local shadows the localVersion property, which this method does not change.
        val localVersion = dao.countSystemParams(intArrayOf(0, 1), false)
        localVersion?.let { dao.countSystemParamsByResults(it) }
        val isSupport = AgreeRepo.isSupportVip()
        val bottomTabLocal = dao.remoteBottomTab()
        dao.countBottomTabConfig(isSupport, bottomTabLocal)

        if (AgreeRepo.isSupportOnline()) {
            onChildTask()
            return@launch
        }
        delay(1000)
        LogUtil.error(TAG, "onSupportOnlineTask")
        _offline.emit("")
    }

    /**
     * Only a true goMsgCenter extra produces an event, and the id may be null; setting value
     * directly needs the main thread.
     */
    fun checkGoMsgCenter(intent: Intent?) {
        if (null != intent) {
            val goMsgCenter = intent.getBooleanExtra("goMsgCenter", false)
            val msgId = intent.getStringExtra("id")
            if (goMsgCenter) {
                this._goMsgCenter.value = Pair(goMsgCenter, msgId)
            }
        }
    }

    /**
     * Removes the observer added in init; viewModelScope jobs are cancelled by the framework as
     * the model clears.
     */
    override fun onCleared() {
        super.onCleared()
        LogUtil.info(TAG, "onCleared")
        doCheckLogin.removeObserver(loginCheckObserver)
    }

    /**
     * The check runs on IO with a null tabid turned into an empty string; only a true result
     * signals the reminder dialog.
     */
    fun checkShowVipReminderDialog(tabid: String? = null) {
        viewModelScope.launch {
            if (withContext(Dispatchers.IO) {
                    return@withContext checkShowVipReminderResult(tabid.orEmpty())
                }) {
                Box.once(_vipIdentityReminderDialog, true)
            }
        }
    }

    val isFromOtherApp: Boolean
        get() = isFromSettings || isFromDynamic

    /**
     * Stores every new value even on devices without blur, but emits only on blur-capable devices
     * and only on change; calling true and then true again emits once.
     */
    fun onControlBottomBarLine(input: Boolean) {
        if (bottomBarLineGone != input) {
            bottomBarLineGone = input
            if (isDeviceBlurAbilityOn) {
                viewModelScope.launch {
                    _bottomBarLine.emit(input)
                }
            }

        }
    }

    fun onWindowInsetsListener(insetsListener: Boolean) {
        _windowInsets.value = insetsListener
    }

    fun onBottomNavigationHeight(height: Int?) {
        _bottomNavigationHeight.value = height
    }

    /**
     * Clears stored account info and re-inits GRS with the issue country when needed or when no
     * sign record exists, then marks the login check done. Only after an area change does it
     * record signing and check sign state, then prompt in the foreground or finish all activities
     * in the background.
     */
    private fun onNotLoginTask(): Job = viewModelScope.launch {
        AccountChangeHelper.removeAccountInfo()
        val reInitGrs = AccountChangeHelper.isNeedReInitGrsWhenLogout()
        val accountSign = AccountChangeHelper.readLocalHasSigned()
        LogUtil.info(
            TAG,
            "test onNotLoginTask ->  readGrsSerCountryCode:" + AccountChangeHelper.readGrsSerCountryCode() + "  readGrsIssueCountryCode:" + AccountChangeHelper.readGrsIssueCountryCode()
        )
        LogUtil.info(
            TAG,
            "test onNotLoginTask ->  con1:$reInitGrs  con2:${!accountSign}"
        )
        if (reInitGrs || !accountSign) {
            val application: ThemeManagerApp = ThemeManagerApp.app
            GrsHelper.initGrs(
                application,
                AccountChangeHelper.readGrsIssueCountryCode(),
                "HwThemeManagerModel.onNotLoginTask"
            )
            // The service's GRS URL is refreshed right after GRS is re-initialised.
            ThemeManagerApp.app.amsService.updateAmsSdkGrsUrl()
        }

        // Set before the area check, so each not-logged-in pass reaches CHECK_ED and loads
        // incentive data; the default main dispatcher makes direct assignment allowed.
        _DoCheckLogin.value = LoginCheckState.CHECK_ED
        if (!GrsHelper.isAreaChange) {
            return@launch
        }
        AccountChangeHelper.writeLocalHasSigned(true)
        val isSign = AmsManager.checkSignBaseAms()
        LogUtil.info(TAG, "test onNotLoginTask ->  isSign:$isSign")
        // If either flag of the sign pair is false, the dialog is prepared before the prompt.
        if (!isSign.first || !isSign.second) {
            AccountChangeHelper.onPrepareDialog()
        }
        if (AppForegroundUtils.isForeground()) {
            withContext(Dispatchers.Main) {
                onNotLoginPrompt(isSign)
            }
        } else {
            LogUtil.info(TAG, "[GMS_CAUSE] onNotLoginTask -> isForeground:false, finishAll")
            ActivityMgr.finishAll()
        }
    }

    /**
     * Reads a JSON list cached in MMKV; an empty value or a null parse leaves materialConfig as it
     * was.
     */
    private fun initMaterialConfig(): Job = viewModelScope.launch {
        val configs =
            MMKVManager.getInstance().decodeString("bottom_tab_file_configs")
        if (!configs.isNullOrEmpty()) {
            val materialConfigs =
                GsonUtils.toList(configs, MaterialTabConfigs::class.java)
            if (materialConfigs != null) {
                materialConfig.clear()
                materialConfig.addAll(materialConfigs)
                LogUtil.i(
                    TAG,
                    "initMaterialConfig from cache: " + materialConfigs.size + " configs"
                )
            }
        }
    }

    /**
     * init calls this with false; isNotice is passed to the refresh helper.
     */
    fun refreshBottomTabCacheConfigTask(isNotice: Boolean): Job =
        viewModelScope.launch {
            refreshBottomTabCacheConfig(isNotice)
        }

    /**
     * onResumeTask passes true, so a resume within 15 minutes of the last run returns early: the
     * last run at t means a resume at t+10 min is skipped and one at t+16 min runs. Calls with
     * false always run and restart the interval.
     */
    fun onRefreshOnlineConfigTask(isResume: Boolean = false): Job = viewModelScope.launch(
        Dispatchers.IO
    ) {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastConfigUpdateTime

        if (isResume && timeDiff < CONFIG_UPDATE_INTERVAL) {
            return@launch
        }
        lastConfigUpdateTime = currentTime
        LogUtil.info(TAG, "onRefreshOnlineConfigTask interval time:$timeDiff isResume:$isResume")

        val dao = SystemParamSource()

        val isSupport = AgreeRepo.isSupportVip()
        val bottomTabLocal = dao.remoteBottomTab()
        // A null tab config skips the main-thread UI update.
        val localBottomTabData = dao.countBottomTabConfig(isSupport, bottomTabLocal)

        BottomNavigationImgUtil.getBottomTabConfig()

        // 通知主线程更新UI
        withContext(Dispatchers.Main) {
            localBottomTabData?.let { refreshBottomTabConfigOnMain(it) }
        }
    }

    /**
     * Pairs with onResumeTask: the id saved here is compared on resume to detect an account switch
     * while the screen was stopped.
     */
    fun onStopTask(): Job = viewModelScope.launch {
        val login = accountSource.isLogin(getApplication())
        recordUserID = if (login) AccountManager.getUserId().orEmpty() else ""
    }


    /**
     * The login check runs first, so login or logout handling starts before counts and config
     * refresh. Both branches refresh the same way; the early branch only skips the switch
     * comparison while the switch is unknown.
     */
    fun onResumeTask(): Job = viewModelScope.launch {
        onCheckLoginChangeTask()
        if (personalContentSwitch == null) {
            onResumeLessCount()
            onRefreshOnlineConfigTask(true)          // 更新底bar和tab配置
            return@launch
        }
        // A change against the saved switch updates it and fires personalContentChange once.
        val now = taskHelper.isContentOpen()
        if (now != personalContentSwitch) {
            personalContentSwitch = now
            Box.once(_personalContentChange, "")
        }
        onResumeLessCount()
        onRefreshOnlineConfigTask(true)          // 更新底bar和tab配置
    }

    /**
     * Queries on IO and applies the result on Main; any exception zeroes the less term instead of
     * propagating.
     */
    fun onResumeLessCount(): Job = viewModelScope.launch {
        try {
            val result = withContext(Dispatchers.IO) {
                queryLessCount()
            }
            withContext(Dispatchers.Main) {
                updateLessCountOnMain(result)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Error fetching less count: ${e.message}")
            _lessCount.value = 0
        }
    }

    fun onCheckBaseAmsDialogTask(isOK: Boolean, next: Int, sign: Boolean = false) {
        viewModelScope.launch {
            checkBaseAmsDialog(isOK, next, sign)
        }
    }

    /**
     * Returns at once when AmsManager has no check job. A nothing event finishes the check without
     * a dialog. Any other event sets next to 0, then either auto-accepts in demo mode or posts to
     * checkDialog. A null event restarts the check with (true, true) and then re-reads the result.
     */
    internal suspend fun onCheckBaseAmsTask() {
        val manager = AmsManager
        val full = manager.checkBaseAmsResult
        LogUtil.info(TAG, "onCheckBaseAmsTask -- event:" + full?.event)
        if (manager.checkBaseAmsJob == null) {
            return
        }
        when (manager.checkBaseAmsResult?.event) {
            null -> {
                LogUtil.info(TAG, "onCheckBaseAmsTask -- when null")
                manager.onCheckBaseAms(true, true)
            }
            BaseAmsUpdateEvent.EVENT_BASE_NOTHING -> {
                manager.onCheckBaseAms(false)
                return
            }
            else -> {
                val isDemo = isDemoVersion()
                val data = manager.checkBaseAmsResult
                data?.next = 0
                if (data != null && isDemo) {
                    onCheckBaseAmsDialogTask(true, data.next)
                    return
                }
                val dialogData = manager.checkBaseAmsResult
                dialogData?.next = 0
                Box.once(_checkDialog, dialogData)
                return
            }
        }
        // Reached only from the null branch, after onCheckBaseAms has run; the same nothing or
        // dialog rules apply to the re-read result.
        val event = manager.checkBaseAmsResult?.event
        if (event == null || event == BaseAmsUpdateEvent.EVENT_BASE_NOTHING) {
            manager.onCheckBaseAms(false)
            return
        }
        val isDemo = isDemoVersion()
        val data = manager.checkBaseAmsResult
        data?.next = 0
        if (data != null && isDemo) {
            onCheckBaseAmsDialogTask(true, data.next)
        } else {
            Box.once(_checkDialog, data)
        }
    }

    /**
     * If the login state is unchanged, logged in marks the check done, handles an account switch
     * and reports the push token, while logged out runs onNotLoginTask. If it changed, the record
     * is updated. A new login resets the VIP reminder, reads the service country, may run the
     * child check and reports push; a logout runs onNotLoginTask.
     */
    private suspend fun onCheckLoginChangeTask() {
        _DoCheckLogin.value = LoginCheckState.CHECK_ING
        val context = getApplication<ThemeManagerApp>()
        // The first call only records the state; later calls refresh the account before comparing.
        if (isLoginRecord == null) {
            isLoginRecord = accountSource.isLogin(context)
        } else {
            accountSource.checkLoginAccount()
        }
        val nowIsLogin = accountSource.isLogin(context)
        if (nowIsLogin == isLoginRecord) {
            if (nowIsLogin) {
                LogUtil.info(TAG, "nowIsLogin")
                _DoCheckLogin.value = LoginCheckState.CHECK_ED
                val accountId = AccountManager.getUserId()
                // A saved id that differs from the current one means the account changed while
                // stopped, so the reminder state is reset and push is re-reported.
                if (!com.hihonor.android.magicui.box.Box.isNull(recordUserID) && recordUserID != accountId) {
                    VipIdentityReminderManager.getInstance().resetManager()
                    recordUserID = ""
                    onCheckPushReportTask()
                }
                PushManager.immediatelyReportPushToken(accountId)
                return
            } else {
                onNotLoginTask()
                return
            }
        }
        _DoCheckLogin.value = LoginCheckState.CHECK_ED
        isLoginRecord = nowIsLogin
        if (nowIsLogin) {
            VipIdentityReminderManager.getInstance().resetManager()
            val accountManager = AccountManager
            var countryGrs: String? = null
            var countryService: String? = null
            var i = 0
            // 等待服务地国家码就绪，最多三次
            while (i < 3) {
                countryService = accountManager.getServiceCountryCode()
                if (countryService.isNullOrBlank()) {
                    delay(500)
                }
                i++
            }
            countryGrs = GrsHelper.issueCountry
            val accountId: String? = accountManager.getUserId()
            // The child check runs only when the GRS issue country equals the service country and
            // a user id is present.
            if (countryGrs == accountManager.getServiceCountryCode() && !com.hihonor.android.magicui.box.Box.isNull(accountId)) {
                onChildTask()
            }
            onCheckPushReportTask()
        } else {
            onNotLoginTask()
        }
    }

    /**
     * Waits 500 ms, then reports the token only if push is open and PushManager is available.
     */
    private fun onCheckPushReportTask(): Job = viewModelScope.launch {
        delay(500)
        val isOpen = taskHelper.isPushOpen()
        if (!isOpen) {
            return@launch
        }
        PushManager.let {
            if (!it.isAvailable()) {
                return@let
            }
            val token = it.partyPushToken()
            it.remoteReportPushToken(token, true)
        }
    }

    /**
     * Waits 500 ms and refreshes the overseas age so the protection check uses current data. NONE
     * continues to onDialogTask; any other type is posted for the child dialog.
     */
    internal fun onChildTask(): Job = viewModelScope.launch(
        Dispatchers.IO
    ) {
        delay(500)
        AccountManager.refreshOverseaAge()
        val type = ChildProtectionManager.checkChildProtectionType()
        if (type == ChildProtectionType.NONE) {
            onDialogTask()
        } else {
            _child.postValue(type)
        }
    }

    /**
     * Builds root and proxy flags as "1" or "0"; any throwable during detection gives an empty
     * string instead of propagating.
     */
    internal suspend fun onDeviceInfo() {
        withContext(Dispatchers.IO) {
            val context = getApplication<ThemeManagerApp>()
            val info = try {
                DeviceInfo(
                    if (DetectHelper.isRoot()) "1" else "0",
                    if (DetectHelper.isProxy(context)) "1" else "0"
                ).toString()
            } catch (ignore: Throwable) {
                ""
            }
            if (!com.hihonor.android.magicui.box.Box.isNull(info)) {
                StoreBox.union("store_app_device_info", info)
            }
        }
    }

    /**
     * When the stored flag is set, fires event code 1 once and then clears the flag so it does not
     * repeat.
     */
    fun onShowDialog(): Job = viewModelScope.launch {
        val show = source.roomShowDialog()
        if (show) {
            onEvent(1)
            source.roomShowDialog(false)
        }
    }

    /**
     * The info call runs only on the first call, because the flag is set right after it.
     */
    fun onLoginFlag(): Job = viewModelScope.launch {
        HiStatAgent.getInstance().recordCount(
            "CountRecord", "0000", true, 0
        )
        val isLogFlag = source.roomLoginFlag()
        if (!isLogFlag) {
            HiStatAgent.getInstance().cInfo(getApplication(), null, false, false)
            source.roomLoginFlag(true)
        }
    }

    /**
     * When satisfyUpdater is false, it publishes today's yyyyMMdd number with the stored value
     * plus one, then stores today's number. Otherwise it queries the system updater and app
     * market, and UpdateCallUtils decides whether to remind.
     */
    fun onUpdateTask(): Job = viewModelScope.launch {
        val utils = UpdateCallUtils
        val secondUpdaterSatisfy = utils.satisfyUpdater()
        if (!secondUpdaterSatisfy) {
            val newTime =
                SimpleDateFormat("yyyyMMdd", Locale.US).format(
                    Date()
                ).toLong()
            // For example, a stored 5 makes the pair's second slot 6.
            val save = source.roomUpdateTime()
            Box.once(_upload, longArrayOf(newTime, save + 1L))
            source.roomUpdateTime(newTime)
            return@launch
        }
        val context = getApplication<ThemeManagerApp>()
        val systemInfo = utils.queryUpdateInfoFromSystemUpdater(context)
        val appInfo = utils.queryUpdateInfoFromAppMarket(context)
        val activity = ActivityMgr.getLastActivity()
        utils.checkUpdateAndShowRemindAutoCheck(activity, systemInfo, appInfo)
    }

    companion object {
        private const val TAG = "HwThemeManagerModel"
    }
}
