/*
 * Signs, checks and revokes the base AMS agreements for the current account, or for a visitor sign
 * id when no account is usable, and builds the agreement page URLs. The public entry points launch
 * on GlobalScope, and getId with isVisitor picks the identity used in every AMS call. Signing
 * clears the stop-network flag, marks the device signed, signs through amsService and then
 * refreshes ad rules and task records. onStopService reverses this through cleanAll and sets the
 * stop-network flag again. onCheckBaseAms keeps the latest update check in checkBaseAmsResult, and
 * checkBaseAmsJob holds the running check so that a later call can cancel it.
 */
package com.hihonor.android.thememanager.ams.mgr

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.SupportSDK
import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.source.AmsManagerSource
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.browse.SlotBrowseHistoryManager
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.oobe.utils.OobeAgreementHelper
import com.hihonor.android.thememanager.support.MoreRingtoneHelper
import com.hihonor.android.thememanager.theme.StopServiceMsg
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.vip.manager.VipManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AGREEMENT
import unnamed.AnalyticsUtils
import unnamed.AppEventBus
import unnamed.BaseAmsUpdateEvent
import unnamed.LogUtil
import unnamed.PreferenceUtils
import unnamed.MiscHelper
import unnamed.UrlConfig
import unnamed.ValueLogger

/**
 * @ClassName AmsManager
 * @Description ams sdk接口实现类
 */

object AmsManager {
    private const val TAG = "AmsManager"
    val allAms: List<Const.AGREE> =
        listOf(Const.AGREE.User, Const.AGREE.Privacy, Const.AGREE.RecommendUser, Const.AGREE.RecommendPrivacy)
    /**
     * Shared mutable state written only by onCheckBaseAms. The result is null while a fresh check
     * is pending or after checking was disabled.
     */
    var checkBaseAmsJob: Job? = null
    var checkBaseAmsResult: AmsData? = null
    private val baseAms = listOf(Const.AGREE.User, Const.AGREE.Privacy)
    private val recommendAms = listOf(Const.AGREE.RecommendUser, Const.AGREE.RecommendPrivacy)
    private val source = AmsManagerSource()

    /**
     * For agreement number code, the query carries agrNo=code, the GRS country, the AMS agreement
     * language code and a fixed branchId of 0.
     */
    fun onUrl(code: Int): String {
        val ams = UrlConfig.getAms()
        val countryForGrs = source.countCountryByGRS()
        val languageCode = source.getLanguageCodeForAmsAgreement()
        return "$ams/asm/agrFile/getHtmlFile" +
                "?agrNo=$code" +
                "&country=$countryForGrs" +
                "&branchId=0" +
                "&langCode=$languageCode"
    }

    /**
     * In China this uses the summary page with country fixed to cn and the summary language.
     * Elsewhere it falls back to the full agreement page from onUrl. The default code is the
     * privacy agreement.
     */
    fun onSummaryUrl(code: Int = Const.AGREE.Privacy.code): String {
        return if (GrsHelper.isChina()) {
            "${UrlConfig.getAms()}/asm/privacy/v1/summary.html" +
                    "?agrNo=$code" +
                    "&country=cn" +
                    "&branchId=0" +
                    "&language=${source.countLanguageForAMSSummary()}"
        } else {
            onUrl(code)
        }
    }

    fun onSignBaseAms(taskRecordForce: Boolean = true): Job = onSignBaseAms(taskRecordForce, false)

    fun onSignBaseAms(taskRecordForce: Boolean = true, visitorSilenceSignUser: Boolean = false): Job =
        GlobalScope.launch {
            MiscHelper.logBooleans(
                "onSignBaseAms  taskRecordForce:",
                "  visitorSilenceSignUser:",
                TAG,
                taskRecordForce,
                visitorSilenceSignUser
            )
            // Resets the local stop-network flag that onStopService sets to true, before any
            // signing request is made.
            AgreeRepo.updateLocalNeedStopNet(false)
            // 签署基线协议前无论如何先写入用户签署成功标记
            AccountChangeHelper.writeLocalHasSigned(true)
            AccountChangeHelper.writeLastSignedAreaGroup(
                GrsHelper.getAreaCountryGroup().name, "onSignBaseAms")
            // Identity and country are read once, so the sign call and the later task-record sync
            // use the same id.
            val isVisitor = isVisitor()
            val countryForGrs = source.countCountryByGRS()
            val id = getId()
            // 执行签署操作
            ThemeManagerApp.app.amsService.signBaseAmsAgr(countryForGrs, id, isVisitor)
            // In a normal sign by a logged-in user, the visitor sign id is also signed as a
            // visitor. The user's task records are then synced toward the target "VISITOR" without
            // a report, and this waits for syncTaskRecord to finish.
            if (!isVisitor) {
                if (!visitorSilenceSignUser) {
                    val visitorId = AgreeRepo.parseSignId()
                    ThemeManagerApp.app.amsService.signBaseAmsAgr(countryForGrs, visitorId, true)
                    syncTaskRecord(id, "VISITOR", false)
                }
            }
            val adSource = ADSource()
            // 无论什么情况，游客匿名签署后需要请求开屏广告
            adSource.adGlobalTask(true)

            AdStrategy.getAdvertisementRule()
            AdStrategy.getHotAdRule()

            AnalyticsUtils.getInstance().onAccountChanged()
            MoreRingtoneHelper.getAppMenuForOutAppToServer()

            // Silent signing from onSilentSignBaseAms passes false here, so it skips forcing all
            // task records.
            if (taskRecordForce) {
                TaskRecordSource().forceAll()
            }
            // The silent path stops here, and China-by-ask and overseas minor accounts also stop.
            // Outside Europe both ad and content task records are forced, while in Europe only
            // content is forced.
            if (visitorSilenceSignUser) {
                //后台执行不弹框的任务，不走下面的判断
                return@launch
            }

            if (GrsHelper.isChinaByAsk()) {
                return@launch
            }
            if (AccountManager.isOverseaMinor()) {
                return@launch
            }
            if (GrsHelper.getAreaCountryGroup() != Const.AREA.EUROPE) {
                TaskRecordSource().forceAd(true)
            }
            TaskRecordSource().forceContent(true)
        }

    /**
     * Unsigning makes no AMS call here and only clears local state through cleanAll.
     */
    fun onUnSignBaseAms(): Job = GlobalScope.launch {
        LogUtil.info(TAG, "onUnSignBaseAms")
        cleanAll()
    }

    /**
     * Polls up to 50 times, 500 ms apart, which is about 25 s at most, and stops early once
     * originId no longer needs forcing. If the final check with the extra true flag still reports
     * forcing needed, the records are not moved to targetId.
     */
    suspend fun syncTaskRecord(originId: String, targetId: String, needReport: Boolean = true) {
        val taskRecordSource = TaskRecordSource()
        var checkCount = 50
        // 最多等待 50 次，每次 500 毫秒
        while (checkCount > 0) {
            if (!taskRecordSource.isNeedForce(originId)) {
                break
            }
            delay(500)
            checkCount--
        }
        if (taskRecordSource.isNeedForce(originId, true)) {
            return
        }
        taskRecordSource.forceByOther(originId, targetId, needReport)
    }

    /**
     * Runs on IO and resets the local signed mark, the support service, browse history, cached
     * account and service country, VIP flag, sign config, sign preferences and the OOBE signed
     * flag.
     */
    private suspend fun cleanAll() {
        withContext(Dispatchers.IO) {
            LogUtil.info(TAG, "cleanAll")
            AccountChangeHelper.writeLocalHasSigned(false)
            SupportSDK.stopService(ThemeManagerApp.app)
            SlotBrowseHistoryManager.instance.clearAll()
            AccountManager.clearCacheAccount()
            AccountManager.clearServiceCountryCode()
            VipManager.setVipUser(false)
            OnlineConfigData.resetSign()
            PreferenceUtils.resetSignXml(ThemeManagerApp.app)
            OobeAgreementHelper.clearOobeSigned(ThemeManagerApp.app)
            LogUtil.info(TAG, "cleanAll Finish")
        }
    }

    /**
     * The callback runs on the GlobalScope dispatcher, not the main thread. It receives the pair
     * from countIsSigned in order.
     */
    fun checkSignBaseAms(callback: (isTotallySigned: Boolean, isVisitorSigned: Boolean) -> Unit): Job =
        GlobalScope.launch {
            val id = getId()
            source.countIsSigned(id).let { callback.invoke(it.first, it.second) }
        }

    /**
     * 检测用户或者游客（已登录 取用户id 未登录 取游客id） 是否已经签署过协议
     */
    suspend fun checkSignBaseAms() = source.countIsSigned(getId())

    /**
     * A visitor uses the parsed sign id, and a logged-in user uses the account user id. A null
     * user id becomes an empty string.
     */
    private fun getId(): String {
        val id = if (isVisitor()) {
            LogUtil.info(TAG, "id is Visitor")
            AgreeRepo.parseSignId()
        } else {
            val userId = AccountManager.getUserId()
            if (userId == null) {
                LogUtil.info(TAG, "id is Empty")
            } else {
                LogUtil.info(TAG, "id is User")
            }
            userId ?: ""
        }
        return id
    }

    /**
     * hasUserID is true when Box.isNull reports the user id as null. A logged-in account without
     * an id therefore still counts as a visitor.
     */
    private fun isVisitor(): Boolean {
        val hasLogin = AccountManager.hasLoginAccount(ThemeManagerApp.app)
        val hasUserID = Box.isNull(AccountManager.getUserId())
        MiscHelper.logBooleans(
            "user not login? :",
            "  userID is Null? :",
            TAG,
            !hasLogin,
            hasUserID
        )
        return !hasLogin || hasUserID
    }

    /**
     * Asks AMS whether the base agreements changed for the current identity, country and language.
     */
    private suspend fun onCountBaseAmsEventData(): AmsData {
        return withContext(Dispatchers.IO) {
            val data = ThemeManagerApp.app.amsService.checkBaseAmsAgrUpdate(
                id = getId(),
                country = source.countCountryByGRS(),
                isVisitor = isVisitor(),
                language = source.countLanguageForAMS()
            )
            // Change notices are collected with the user agreement first and the privacy agreement
            // second. Missing entries are skipped, so contents holds zero to two strings.
            val userAgrEnglishSummary =
                data?.amsQueryDataList?.find { it.agrType == AGREEMENT.User.argType }?.chgNotice
            val privAgrEnglishSummary =
                data?.amsQueryDataList?.find { it.agrType == AGREEMENT.Privacy.argType }?.chgNotice
            val letterList = arrayListOf<String>()
            userAgrEnglishSummary?.let { letterList.add(it) }
            privAgrEnglishSummary?.let { letterList.add(it) }
            // No answer from the AMS module counts as no update.
            AmsData(data?.event ?: BaseAmsUpdateEvent.EVENT_BASE_NOTHING, contents = letterList).also {
                LogUtil.info(TAG, "onCountBaseAmsEventData -> amsData:$it")
            }
        }
    }

    fun onSilentSignBaseAms() {
        val country = GrsHelper.issueCountry
        val userId = AccountManager.getUserId()
        // Silent signing is considered only when the issue country equals the account's service
        // country and a logged-in user with a non-null id exists.
        val needSilent = country == AccountManager.getServiceCountryCode()
            && !isVisitor()
            && !Box.isNull(userId)
        if (needSilent) {
            GlobalScope.launch {
                val visitorId = AgreeRepo.parseSignId()
                val pair = source.countIsSigned(visitorId)
                MiscHelper.logBooleans(
                    "onSilentSignBaseAms visitorSign:",
                    ",enableSignSilently:",
                    TAG,
                    pair.first, pair.second
                )
                // Both flags of the visitor's signed pair must be true. onSignBaseAms(false, true)
                // then signs the user without forcing all task records and without re-signing the
                // visitor.
                if (pair.first && pair.second) {
                    onSignBaseAms(false, true)
                }
            }
        }
    }

    /**
     * With scope true, the recursive call with enable false cancels any running job and clears the
     * result. The check is then awaited in the caller's coroutine and stored.
     */
    suspend fun onCheckBaseAms(enable: Boolean, scope: Boolean = false) {
        LogUtil.info(TAG, "onCheckBaseAms enable:$enable scope:$scope")
        if (scope) {
            onCheckBaseAms(false)
            checkBaseAmsResult = onCountBaseAmsEventData()
            return
        }
        checkBaseAmsResult = null
        // A cancelled earlier job is replaced, so only the newest launched check is referenced.
        checkBaseAmsJob?.cancel()
        checkBaseAmsJob = if (enable) {
            GlobalScope.launch { checkBaseAmsResult = onCountBaseAmsEventData() }
        } else {
            null
        }
    }

    fun onStopService() {
        LogUtil.info(TAG, "onStopService")
        GlobalScope.launch {
            // The remote stop request is sent only for a logged-in user with a non-null id, and
            // its result is only logged.
            if (!isVisitor() && !Box.isNull(AccountManager.getUserId())) {
                val response = source.remoteStopService()
                ValueLogger.logValue("clearServiceData responseCode : ", TAG, response?.isSuccess())
            }

            WidgetUtil.sendCheckVipStateBroadcast(ThemeManagerApp.app, false)

            // Called before cleanAll clears the cached account, so getId and isVisitor still see
            // the identity that was signed.
            ThemeManagerApp.app.amsService.amsStopService(
                country = source.countCountryByGRS(),
                id = getId(),
                isVisitor = isVisitor()
            )

            TaskRecordSource().deleteAllById()
            cleanAll()
            AgreeRepo.removeExpandBusinessSwitchStatus()
            if (!GrsHelper.isChinaByAsk()) {
                AgreeRepo.removeAnalysisImprovementSwitchStatus()
            }

            // The stop-network flag is set only after local cleanup, and StopServiceMsg is posted
            // last to notify listeners.
            AgreeRepo.updateLocalNeedStopNet(true)
            AppEventBus.getDefault().post(StopServiceMsg())
        }
    }
}
