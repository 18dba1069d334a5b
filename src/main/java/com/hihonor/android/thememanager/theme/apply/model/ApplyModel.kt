/*
 * Resolves, checks and applies themes for a theme-apply screen, and reports each outcome through
 * LiveData that the UI observes. doExternalThemeInit resolves the theme from an intent into
 * externalCheckResult and may fill _spriteApplyInfo. fileThemeCheckResult then decrypts the
 * package into fileCheckResult. doThemeApply reads _spriteApplyInfo to choose between a plain
 * apply and a sprite-bundled apply. The plain var fields, such as ignoreWaitLauncher and the ai*
 * values, are set by callers and read by these methods, so they must be set before the matching
 * call runs.
 */
package com.hihonor.android.thememanager.theme.apply.model

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeDecryptTool
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.push.PushManager
import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.DiyApplyInfo
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import com.hihonor.android.thememanager.theme.apply.source.ApplySource
import com.hihonor.android.thememanager.theme.apply.source.DiyApplySource
import com.hihonor.android.thememanager.theme.apply.source.PluginDiyApplySource
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.secure.android.common.intent.SafeIntent

import kotlinx.coroutines.launch

import unnamed.ElfSupportChecker
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.ParentControlUtil
import unnamed.StringUtils
import unnamed.ThemeSizeChecker

/**
 * All asynchronous work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * viewModelScope uses the main dispatcher, which is why the coroutines below can assign
 * LiveData.value directly.
 */
class ApplyModel(app: Application) : AndroidViewModel(app) {
    companion object {
        private const val TAG = "ApplyModel"
    }

    // 所有模式下的应用
    private val applySource = ApplySource()
    /**
     * These two sources live as long as the ViewModel. The plugin DIY source is created anew on
     * each doDiyThemeApply call instead.
     */
    private val spriteSource = SpriteSource()
    private val diyApplySource = DiyApplySource()

    /**
     * The first value is the resolved theme, or null when AI unpacking fails, the size check fails
     * or no theme is found. The second value (isFree) can only be true when the theme came from
     * the database lookup by extras.
     */
    private val _externalCheckResult = MutableLiveData<Pair<ThemeInfo?, Boolean>>()
    val externalCheckResult: LiveData<Pair<ThemeInfo?, Boolean>>
        get() = _externalCheckResult
    /**
     * Holds the decrypted theme, which is null when decryption fails, paired with the decrypt
     * status.
     */
    private val _fileCheckResult = MutableLiveData<Pair<ThemeInfo?, ThemeDecryptTool.DecryptResult>>()
    val fileCheckResult: LiveData<Pair<ThemeInfo?, ThemeDecryptTool.DecryptResult>>
        get() = this._fileCheckResult
    private val _vipState = MutableLiveData<VipState>()
    val vipState: LiveData<VipState>
        get() = this._vipState
    private val _childModelState = MutableLiveData<Boolean>()
    val childModelState: LiveData<Boolean>
        get() = this._childModelState

    /**
     * Set by the apply paths when they end. For the DIY and plain paths it is true even when the
     * apply itself reports nothing back.
     */
    private val _applyFinish = MutableLiveData<Boolean>()
    val applyFinish: LiveData<Boolean>
        get() = this._applyFinish

    var applyDiyModule: Int = 0
    var iconCustom: Boolean = false

    var startTimeMs: Long = 0L

    var mIsForbiddenToStartLauncher: Boolean = false

    var mIsJustOnlyApplySprite: Boolean = false

    /**
     * When aiProductId and aiPackagePath are both non-empty, doExternalThemeInit unpacks that
     * package first. aiApplyBackMsg stays "success" unless an unpack failure overwrites it.
     */
    var aiProductId: String? = null
    var aiPackagePath: String? = null
    var aiHitopId: String? = null
    var aiResSubtype: Int? = 1
    var aiApplyBackMsg: String = "success"
    /**
     * Written by doExternalThemeInit before the size check, so it can still hold a theme that the
     * size check then rejects.
     */
    var saveThemeInfo: ThemeInfo? = null
    var first: Boolean = true

    // 彩妆配饰相关接口
    private val _spriteApplyInfo = MutableLiveData<SpriteApplyInfo>()
    /**
     * Written in two places. doExternalThemeInit stores the full config here, and that value can
     * be null. applySprite replaces it with an object that carries only the result.
     */
    val spriteApplyInfo: LiveData<SpriteApplyInfo> get() = _spriteApplyInfo

    // 彩妆套餐应用相关接口
    var ignoreWaitLauncher: Boolean = false
    var operationSource: String? = null

    fun showDesktopSprite(roleID: Int, pageId: String, operationSource: String) {
        spriteSource.showDesktopSprite(roleID, pageId = pageId, operationSource = operationSource)
    }

    /**
     * Returns the result reported by the bundled sprite-and-theme apply.
     */
    private suspend fun doSpriteThemeApply(applyInfo: ApplyInfo, ignoreWaitLauncher: Boolean): Boolean {
        // 彩妆套餐的应用直接交给彩妆套餐接口，返回应用结果
        return spriteSource.spriteAndThemeApply(applyInfo, ignoreWaitLauncher)
    }

    /**
     * Config passed in from outside wins. For example, spriteHitopId = 12 builds the info straight
     * from the theme's five sprite fields with no lookup. Otherwise spriteSource looks it up by
     * serviceId, and a null themeInfo gives null.
     */
    private suspend fun buildSpriteApplyInfo(themeInfo: ThemeInfo?): SpriteApplyInfo? {
        if (themeInfo != null) {
            // 对于深度链的彩妆保活、彩妆应用等，使用外部传入的配置信息
            themeInfo.takeIf { it.spriteHitopId > 0 }?.run {
                // This return exits buildSpriteApplyInfo itself, not just the run block, so the
                // lookup below is skipped.
                return SpriteApplyInfo(
                    spriteHitopId, spriteRoleId, spriteDownloadUrl, spriteStatus, spriteDownloadPath
                )
            }
        }

        // 不是外部传入的配置信息，使用彩妆套餐接口获取配置信息进行保活、应用等处理
        return themeInfo?.serviceId?.let { spriteSource.buildSpriteApplyInfo(it) }
    }

    // 彩妆接口
    private fun applySprite(
        spriteId: Int, filePath: String?, roleID: Int, hasWallpaper: Boolean, sct: String?
    ) {
        // A toast is shown only on success. _spriteApplyInfo is overwritten with a result-only
        // object, which drops any config set earlier, and applyFinish mirrors the success flag.
        viewModelScope.launch {
            val isSuccess =
                spriteSource.applySpriteCombineWallpaper(spriteId, filePath, roleID, hasWallpaper, sct)
            if (isSuccess) {
                ThemeHelper.showToast(ThemeManagerApp.app, R.string.apply_success)
            }
            LogUtil2.info(
                TAG, "doSpriteApply result = $isSuccess, spriteId = $spriteId, filePath = " +
                        "$filePath, roleID = $roleID, hasWallpaper = $hasWallpaper"
            )
            _spriteApplyInfo.value = SpriteApplyInfo(
                spriteApplyResult = isSuccess
            )
            _applyFinish.value = isSuccess
        }
    }

    /**
     * The apply result is not read, so applyFinish becomes true once doDiyApply returns, whichever
     * source ran.
     */
    fun doDiyThemeApply(diyApplyInfo: DiyApplyInfo) {
        viewModelScope.launch {
            when (ThemeResManager.isThemeProviderEnabled) {
                true -> PluginDiyApplySource(ThemeManagerApp.app).doDiyApply(diyApplyInfo)
                false -> diyApplySource.doDiyApply(diyApplyInfo)
            }
            _applyFinish.value = true
        }
    }

    fun fileThemeCheckResult(externalThemeInfo: ThemeInfo?, isAudit: Boolean) {
        viewModelScope.launch {
            // 4：限时激励，1：需要订单，0：免费
            val resPayType = when {
                externalThemeInfo?.duringIncentive() == true -> 4
                ThemeSourceManager.noPay(externalThemeInfo?.resTypeToUser) -> 1
                else -> 0
            }

            // A null theme turns into the string "null" here, because Kotlin's toString on a null
            // value gives that string.
            val serviceId = externalThemeInfo?.serviceId.toString()
            val resId = externalThemeInfo?.resId
            // Only subtypes 3, 90 and 91 pass through unchanged. Any other subtype, or null, is
            // sent as 1.
            val themeType = when (externalThemeInfo?.subType) {
                3 -> 3
                90 -> 90
                91 -> 91
                else -> 1
            }

            val fileCheckAndCreateResult = themeInfoFromFile(externalThemeInfo)
            when (fileCheckAndCreateResult.first) {
                // When decryption yields no theme, the old content key for this serviceId is
                // removed and a new one is saved. If the save succeeds, decryption is retried
                // once. If it fails, the first failing result is posted.
                null -> {
                    ThemesKeyStoreManager.removeContentKey(serviceId)
                    ThemesKeyStoreManager.saveResContentKey(
                        serviceId, themeType, resPayType, resId, object :
                            ThemesKeyStoreManager.SaveContentKeyCallBack {
                            override fun onSuccess(result: Pair<String?, Boolean>) {
                                LogUtil2.info(
                                    TAG, "prepareApply : saveResContentKey result = " +
                                            result.second
                                )
                                if (result.second) {
                                    // The second attempt is posted as it is, so it can still carry
                                    // a null theme.
                                    _fileCheckResult.value = themeInfoFromFile(externalThemeInfo)
                                    return
                                }
                                _fileCheckResult.value = fileCheckAndCreateResult
                            }
                        },
                        isAudit
                    )
                }
                else -> {
                    // Decryption already worked. For resPayType 1 a license request is started,
                    // but the result is posted without waiting for it.
                    if (resPayType == 1) {
                        ThemesKeyStoreManager.requestThemeLicenseOnly(
                            serviceId, themeType, resPayType, resId, isAudit
                        )
                    }
                    _fileCheckResult.value = fileCheckAndCreateResult
                }
            }
        }
    }

    fun doThemeApply(applyInfo: ApplyInfo) {
        viewModelScope.launch {
            // With no sprite config in applyInfo, a plain apply runs.
            if (applyInfo.spriteApplyInfo == null) {
                LogUtil2.info(TAG, "themeApply")
                applySource.doApply(applyInfo, ignoreWaitLauncher)
            } else {
                LogUtil2.info(TAG, "spriteThemeApply")
                // 彩妆套餐应用
                val spriteApplyInfo = _spriteApplyInfo.value
                if (spriteApplyInfo != null) {
                    spriteApplyInfo.spriteApplyResult =
                        doSpriteThemeApply(applyInfo, ignoreWaitLauncher)
                }
            }

            // There are three outcomes. With no launcher start needed, applyFinish is true. With a
            // launcher start needed and ignoreWaitLauncher set, applyFinish is the launcher start
            // result. Otherwise it is the result of waiting for the broadcast.
            if (!applyInfo.needStartLauncher) {
                if (ignoreWaitLauncher) {
                    applySource.startLauncherAndUpdateConfig(applyInfo, false)
                } else if (applyInfo.showApplyToast) {
                    ThemeHelper.showToast(ThemeManagerApp.app, R.string.apply_success)
                }
                _applyFinish.value = true
            } else if (ignoreWaitLauncher) {
                _applyFinish.value = applySource.startLauncherAndUpdateConfig(applyInfo)
            } else {
                _applyFinish.value = applySource.listenForBroadcast()
            }

            // Trial follow-up runs after applyFinish is set and does not depend on whether the
            // apply succeeded.
            val theme = applyInfo.theme
            TryOutHelper.getInstance()
                .showTrialNotifyAndSetTag(
                    ThemeManagerApp.app,
                    theme,
                    applyInfo.isAudit,
                    1
                )
            // Only trial downloads or themes during an incentive trigger the widget broadcast.
            if ((theme.isTrialDownload() || theme.duringIncentive())) {
                WidgetUtil.sendStartTrailWidgetBroadcast(ThemeManagerApp.app, theme.serviceId)
            }
            // These calls run in their own coroutine and catch any Throwable, so a failure in them
            // is only logged and never reaches applyFinish.
            viewModelScope.launch {
                try {
                    ArrivedPushManager.removeTrial(1)
                    PushManager.remoteReportPushToken(PushManager.partyPushToken())
                } catch (e: Throwable) {
                    LogUtil2.warn(
                        TAG,
                        "applyFinish :causeException " + LogUtil2.printException(e)
                    )
                }
            }
        }
    }

    fun doExternalThemeInit(intent: SafeIntent?) {
        viewModelScope.launch {
            // A null intent returns early, so externalCheckResult gets no new value and observers
            // hear nothing.
            if (null == intent) return@launch
            var themeInfo: ThemeInfo? = intent.getParcelableExtra("key_clicked_item")
            var isFree = false

            if (!TextUtils.isEmpty(aiProductId) && !TextUtils.isEmpty(aiPackagePath)) {
                // An empty result, the literal "UNZIP_E_1000", or a path that does not exist each
                // stop here with Pair(null, false) and a matching aiApplyBackMsg. Only an existing
                // path is stored as the theme's packagePath, and only if a theme was passed in.
                val unzip = applySource.applyMagicThemeSingle(aiProductId, aiPackagePath)
                when {
                    TextUtils.isEmpty(unzip) -> {
                        aiApplyBackMsg = "resource not found"
                        _externalCheckResult.value = Pair(null, false)
                        return@launch
                    }
                    StringUtils.equals(unzip, "UNZIP_E_1000") -> {
                        aiApplyBackMsg = "UNZIP_E_1000"
                        _externalCheckResult.value = Pair(null, false)
                        return@launch
                    }
                    !FileUtil2.isFileExists(unzip) -> {
                        aiApplyBackMsg = "resource not found"
                        _externalCheckResult.value = Pair(null, false)
                        return@launch
                    }
                    else -> themeInfo?.packagePath = unzip
                }
            }

            // 未传入主题信息时，按标题、设计师和服务ID从数据库查询
            if (themeInfo == null) {
                // A missing or empty serviceId extra is sent to the lookup as 0.
                val serviceId = intent.getStringExtra("serviceId")
                themeInfo = ThemeInfo.getThemeInfoDB(
                    intent.getStringExtra("title"), intent.getStringExtra(
                        "designer"
                    ), 0, if (serviceId.isNullOrEmpty()) 0 else serviceId.toInt()
                )
                // 免费
                isFree = themeInfo?.duringIncentive() == false &&
                        ThemeSourceManager.noPay(themeInfo?.resTypeToUser)
            } else {
                // For a theme that was passed in, only a non-empty resId is copied from the stored
                // record. Its other fields keep the intent's values.
                val info = ThemeInfo.getThemeInfoDB(ThemeManagerApp.app, themeInfo)
                if (null != info) {
                    if (!TextUtils.isEmpty(info.resId)) {
                        themeInfo.resId = info.resId
                    }
                }
            }

            themeInfo?.let {
                // A ".payed" package that has no positive serviceId takes it from its download
                // record, but only if that record's serviceId is positive.
                if (StringUtils.contains(themeInfo.packagePath, ".payed") && themeInfo.serviceId <= 0) {
                    val download = DownloadInfo.queryDownloadItem(themeInfo.packagePath)
                    if (null != download) {
                        if (download.serviceId > 0) {
                            themeInfo.serviceId = download.serviceId
                        }
                        LogUtil2.info(TAG, "analysisExternalTheme serviceId = ${themeInfo.serviceId}")
                    }
                }

                saveThemeInfo = themeInfo

                val isFromPoster = intent.getBooleanExtra("key_from_poster", false)
                LogUtil2.info(TAG, "from=$isFromPoster")

                // 海报彩妆应用，直接用作保活
                val isSupportSprite = if (isFromPoster) {
                    LogUtil2.debug(TAG, "fromPoster")
                    AgreeRepo.isMagicBabySupport()
                } else {
                    AgreeRepo.isMagicBabySupportOnline()
                }
                // buildSpriteApplyInfo can return null, and then that null replaces any earlier
                // sprite info.
                if (isSupportSprite) {
                    LogUtil2.debug(TAG, "Support sprite Pendant keep-alive")
                    _spriteApplyInfo.value = buildSpriteApplyInfo(themeInfo)
                }
            }

            // The size check also runs when no theme was resolved, with a null path. If it fails,
            // the theme is dropped before the result is posted.
            if (!ThemeSizeChecker.validThemeSize(themeInfo?.packagePath)) {
                themeInfo = null
                LogUtil2.info(TAG, "theme size > max theme size limit")
                ThemeHelper.showToast(ThemeManagerApp.app, R.string.size_too_large)
            }
            // This is posted even when themeInfo is null, for example when the database lookup
            // finds nothing.
            _externalCheckResult.value = Pair(themeInfo, isFree)
        }
    }

    /**
     * Decrypts the package at the theme's real path. On success, it copies identity, pricing and
     * preview fields from the given theme onto the decrypted one, and the type is overwritten only
     * for trial downloads. A null input gives a null theme with ERROR_LOCAL_FILE.
     */
    private fun themeInfoFromFile(externalThemeInfo: ThemeInfo?): Pair<ThemeInfo?, ThemeDecryptTool.DecryptResult> {
        var decryptTheme: ThemeInfo? = null
        var decryptResult: ThemeDecryptTool.DecryptResult
        // The let block ends in an if with no else, so it returns Unit and never null. The run
        // branch therefore runs only for a null input.
        externalThemeInfo?.let {
            val packagePath = it.getRealPackagePath(ThemeManagerApp.app)
            val decryptInfo = ThemeDecryptTool.getDecryptFileTheme(it, packagePath!!)
            decryptTheme = decryptInfo.first
            decryptResult = decryptInfo.second
            if (null != decryptTheme) {
                if (it.isTrialDownload()) {
                    decryptTheme!!.overwriteType(it.type)
                }
                decryptTheme!!.resId = it.resId
                decryptTheme!!.serviceId = it.serviceId
                decryptTheme!!.timeLimitIncentiveInfo = it.timeLimitIncentiveInfo
                decryptTheme!!.previewFrameUrl = it.previewFrameUrl
                decryptTheme!!.previewPendantUrl = it.previewPendantUrl
                decryptTheme!!.resTypeToUser = it.resTypeToUser
                LogUtil2.info(
                    TAG,
                    "themeInfoFromFile resId = ${decryptTheme!!.resId}  isTrial  = ${decryptTheme!!.isTrialDownload()}"
                )
            }
        } ?: run {
            decryptResult = ThemeDecryptTool.DecryptResult.ERROR_LOCAL_FILE
        }
        return Pair(decryptTheme, decryptResult)
    }

    fun onCheckChildState() {
        viewModelScope.launch {
            val isChecking = ParentControlUtil.isForbidStartPendant(ThemeManagerApp.app)
            LogUtil2.info(TAG, "isForbidStartPendant = $isChecking")
            // postValue is used here, so the value reaches observers on the main thread in a later
            // frame, not right away.
            _childModelState.postValue(isChecking)
        }
    }

    fun onCheckVipStateTask() {
        // When there is no network, a default VipState is posted at once and
        // applySource.vipState() is never called.
        if (NetWorkUtil.checkNetworkConnect(ThemeManagerApp.app)) {
            viewModelScope.launch {
                val state = applySource.vipState()
                _vipState.postValue(state)
            }
        } else {
            _vipState.postValue(VipState())
        }
    }

    /**
     * With no argument, this reports that the apply did not finish.
     */
    fun setFinish(finish: Boolean = false) {
        _applyFinish.value = finish
    }

    fun applySpriteWithIntentData(safeIntent: SafeIntent) {
        // 外链彩妆套餐应用
        try {
            // Each check throws, and the catch below turns any failure into applyFinish = false.
            // They run in order: sprite support, then hitopId, then filePath, then roleID. For
            // example, a missing key_role_id reads as -1 and fails the third check.
            if (!ElfSupportChecker.isSupportElfEnabled(ThemeManagerApp.app)) {
                throw IllegalStateException("Not support sprite")
            }
            val hitopId: Int = safeIntent.getIntExtra("key_hitop_id", -1)
            val filePath: String? = safeIntent.getStringExtra("key_file_path")
            val roleID: Int = safeIntent.getIntExtra("key_role_id", -1)
            val sct: String? = safeIntent.getStringExtra("key_magicbady_sct")
            when {
                hitopId <= 0 -> {
                    throw IllegalStateException("hitopId is invalid, hitopId = $hitopId")
                }
                TextUtils.isEmpty(filePath) -> {
                    throw IllegalStateException("filePath is invalid, filePath = $filePath")
                }
                roleID <= 0 -> {
                    throw IllegalStateException("roleId is invalid, roleId = $roleID")
                }
                else -> {
                    val hasSpriteWallpaper: Boolean =
                        safeIntent.getBooleanExtra("key_has_sprite_wallpaper", false)
                    // applySprite starts a coroutine, so failures inside that coroutine are not
                    // caught by this try.
                    applySprite(hitopId, filePath, roleID, hasSpriteWallpaper, sct)
                }
            }
        } catch (e: Throwable) {
            LogUtil2.warn(TAG, "applySpriteWithIntentData onFailure message = ${e.message}")
            setFinish(false)
        }
    }
}
