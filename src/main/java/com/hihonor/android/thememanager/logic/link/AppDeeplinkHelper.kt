/*
 * Routes deep links that other apps or in-app slots hand over, picking one of three targets: an
 * in-app web page, an in-app page reached through ARouter, or another app's page started by an
 * intent. All steps share one mutable DeepLinkInfo: startDeeplink or toOtherParty creates it, the
 * routing steps fill in its target fields and report analytics events from it, and
 * onActivityCreated clears it once an activity with the expected page id appears. Internal theme
 * links may first pass a login and child-protection check in a coroutine before onRouter builds
 * the ARouter postcard. The FeiBao path runs a separate login check that writes the jump flag,
 * which decides whether the prepared intent is started at all.
 */
package com.hihonor.android.thememanager.logic.link

import android.app.Activity
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.ui.SupportStartActivity
import com.hihonor.android.thememanager.BaseOnlineListActivity
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.SearchActivity
import com.hihonor.android.thememanager.SystemSettingThemeActivity
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.aimagic.activity.AIAggregationActivity
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity
import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity
import com.hihonor.android.thememanager.aimagic.activity.AITemplatePreviewActivity
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.bean.AppDeeplinkReportBean
import com.hihonor.android.thememanager.analytics.bean.DeeplinkEventType
import com.hihonor.android.thememanager.analytics.bean.OtherAppDeeplinkReportBean
import com.hihonor.android.thememanager.analytics.helper.ElfResourceEvent
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.ElfAbnormalSceneUtils
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.custom.ui.CustomIconsActivity
import com.hihonor.android.thememanager.custom.ui.SelectPicForDiyIconActivity
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity
import com.hihonor.android.thememanager.diyresource.BaseLocalResListActivity
import com.hihonor.android.thememanager.diyresource.DiyActivity
import com.hihonor.android.thememanager.font.FontManagerActivity
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity
import com.hihonor.android.thememanager.gamecenter.GameCenterUtils
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.coupon.ac.CouponAC
import com.hihonor.android.thememanager.logic.favorite.ac.MyFavoriteActivity
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import com.hihonor.android.thememanager.logic.link.mate.LinkData
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.link.source.LinkSource
import com.hihonor.android.thememanager.logic.recommend.ac.AiRecommendResTabListActivity
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.magazine.display.activity.MagazineDetailActivity
import com.hihonor.android.thememanager.magazine.display.activity.MagazineTabListActivity
import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity
import com.hihonor.android.thememanager.mvvm.settings.SettingsAC
import com.hihonor.android.thememanager.search.SearchResultActivity
import com.hihonor.android.thememanager.settingspersonalization.activitys.OfficialThemeRecommendActivity
import com.hihonor.android.thememanager.settingspersonalization.activitys.OfficialWallpaperRecommendActivity
import com.hihonor.android.thememanager.support.activity.AlarmInfoActivity
import com.hihonor.android.thememanager.theme.AboutActivity
import com.hihonor.android.thememanager.theme.AodManagerActivity
import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity
import com.hihonor.android.thememanager.theme.AuditThemePreviewActivity
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity
import com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebActivity
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity
import com.hihonor.android.thememanager.theme.local.mycreate.AIMyCreationActivity
import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.android.thememanager.vip.ui.OpenVipRecordActivity
import com.hihonor.android.thememanager.vip.ui.RenewalManagementActivity
import com.hihonor.android.thememanager.vip.ui.StandardVipMemberCenterActivity
import com.hihonor.android.thememanager.vip.ui.VipAboutActivity
import com.hihonor.android.thememanager.vip.ui.VipMemberCenterActivity
import com.hihonor.android.thememanager.vip.ui.VipRedeemActivity
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity
import com.hihonor.android.thememanager.wallpaper.WallPaperManagerActivity
import com.hihonor.hm.msgcenterview.MsgCenterActivity

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AnalyticsUtils
import unnamed.ConcatLogger
import unnamed.ElfSupportChecker
import unnamed.ErrorLogHelper
import unnamed.FlagLogger
import unnamed.LogHelper
import unnamed.LogUtil
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.TrackUtils

/**
 * 对外跳转服务
 */
object AppDeeplinkHelper {
    const val TAG = "AppDeeplinkHelper"
    /**
     * Written by checkLoginByFeiBaoJump and read right after it by toOtherAppPageOfFeiBao: true
     * means the prepared intent is not started and only the ThirdApiActivity is finished.
     * toOtherAppPageOfFeiBao resets it to false before each check, so a true left over from an
     * earlier link cannot carry over.
     */
    private var jump = false

    //record pageId info
    private val linkPageInfos = listOf(
        LinkPageInfo(HwThemeManagerActivity::class.java, "/theme/HwThemeManagerActivity", "10.01"),
        LinkPageInfo(
            OnlineThemePreviewActivity::class.java,
            "/theme/OnlineThemePreviewActivity",
            "260.10"
        ),
        LinkPageInfo(
            OnlineFontPreviewActivity::class.java,
            "/theme/OnlineFontPreviewActivity",
            "260.12"
        ),
        LinkPageInfo(
            OnlineWallpaperPreviewActivity::class.java,
            "/theme/OnlineWallpaperPreviewActivity",
            "260.14"
        ),
        LinkPageInfo(AodManagerActivity::class.java, "/theme/AodManagerActivity", "320"),
        LinkPageInfo(FontManagerActivity::class.java, "/theme/FontManagerActivity", "321"),
        LinkPageInfo(
            WallPaperManagerActivity::class.java,
            "/theme/WallPaperManagerActivity",
            "322"
        ),
        LinkPageInfo(
            BaseOnlineListActivity::class.java,
            "/theme/BaseOnlineListActivity",
            "323"
        ),
        LinkPageInfo(
            NewLocalThemeActivity::class.java,
            "/theme/NewLocalThemeActivity",
            "324"
        ),
        LinkPageInfo(WebAC::class.java, "/theme/WebAC", "325"),
        LinkPageInfo(SearchActivity::class.java, "/theme/SearchActivity", "300"),
        LinkPageInfo(
            SearchResultActivity::class.java,
            "/theme/SearchResultActivity",
            "211.01"
        ),
        LinkPageInfo(
            SupportStartActivity::class.java,
            "/theme/SupportStartActivity",
            "326"
        ),
        LinkPageInfo(SettingsAC::class.java, "/theme/SettingsAC", "327"),
        LinkPageInfo(AboutActivity::class.java, "/theme/AboutActivity", "328"),
        LinkPageInfo(DiyActivity::class.java, "/theme/DiyActivity", "329"),
        LinkPageInfo(CouponAC::class.java, "/theme/CouponAC", "330"),
        LinkPageInfo(
            OpenVipRecordActivity::class.java,
            "/theme/OpenVipRecordActivity",
            "331"
        ),
        LinkPageInfo(VipRedeemActivity::class.java, "/theme/VipRedeemActivity", "332"),
        LinkPageInfo(
            RenewalManagementActivity::class.java,
            "/theme/RenewalManagementActivity",
            "333"
        ),
        LinkPageInfo(VipAboutActivity::class.java, "/theme/VipAboutActivity", "334"),
        LinkPageInfo(
            VipMemberCenterActivity::class.java,
            "/theme/VipMemberCenterActivity",
            "60"
        ),
        LinkPageInfo(
            StandardVipMemberCenterActivity::class.java,
            "/theme/StandardVipMemberCenterActivity",
            "61"
        ),
        LinkPageInfo(
            BaseLocalResListActivity::class.java,
            "/theme/BaseLocalResListActivity",
            "335"
        ),
        LinkPageInfo(
            SystemSettingThemeActivity::class.java,
            "/theme/SystemSettingThemeActivity",
            "348"
        ),
        LinkPageInfo(
            ApplyThemeDialogActivity::class.java,
            "/theme/ApplyThemeDialogActivity",
            "336"
        ),
        LinkPageInfo(
            SelfApplyThemeDialogActivity::class.java,
            "/theme/SelfApplyThemeDialogActivity",
            "337"
        ),
        LinkPageInfo(
            MagazineDetailActivity::class.java,
            "/theme/MagazineDetailActivity",
            "338"
        ),
        LinkPageInfo(
            MagazineTabListActivity::class.java,
            "/theme/MagazineTabListActivity",
            "339"
        ),
        LinkPageInfo(
            AuditThemePreviewActivity::class.java,
            "/theme/AuditThemePreviewActivity",
            "340"
        ),
        LinkPageInfo(AlarmInfoActivity::class.java, "/theme/AlarmInfoActivity", "341"),
        LinkPageInfo(
            MyFavoriteActivity::class.java,
            "/theme/MyFavoriteActivity",
            "250.14"
        ),
        LinkPageInfo(
            DesignerMainActivity::class.java,
            "/theme/DesignerMainActivity",
            "80"
        ),
        LinkPageInfo(
            MsgCenterActivity::class.java,
            "/theme/MsgCenterActivity",
            "342"
        ),
        LinkPageInfo(
            WidgetDetailChooseActivity::class.java,
            "/theme/WidgetDetailChooseActivity",
            "280.21"
        ),
        LinkPageInfo(
            GoldCoinAdActivity::class.java,
            "/theme/GoldCoinAdActivity",
            "290"
        ),
        LinkPageInfo(
            GoldCoinAdH5Activity::class.java,
            "/theme/GoldCoinAdH5Activity",
            "290.20"
        ),
        LinkPageInfo(
            GoldCoinAdH5Activity::class.java,
            "/theme/GoldCoinAdH5OverseaActivity",
            "290.22"
        ),
        LinkPageInfo(
            GoldCoinAdJoinH5Activity::class.java,
            "/theme/GoldCoinAdJoinH5Activity",
            "290.30"
        ),
        LinkPageInfo(
            GoldCoinWebActivity::class.java,
            "/theme/GoldCoinWebActivity",
            "290.40"
        ),
        LinkPageInfo(
            GoldCoinObtainRecordsActivity::class.java,
            "/theme/GoldCoinObtainRecordsActivity",
            "291.10"
        ),
        LinkPageInfo(
            AiRecommendResTabListActivity::class.java,
            "/theme/AiRecommendResTabListActivity",
            "343"
        ),
        LinkPageInfo(
            SelectPicForDiyIconActivity::class.java,
            "/theme/SelectPicForDiyIconActivity",
            "344"
        ),
        LinkPageInfo(
            MagicBabyPreviewActivity::class.java,
            "/theme/MagicBabyPreviewActivity",
            "260.14"
        ),
        LinkPageInfo(
            CustomIconsActivity::class.java,
            "/theme/CustomIconsActivity",
            "345"
        ),
        LinkPageInfo(
            AIMagicThemeCreateActivity::class.java,
            "/theme/AiCloudTourCreateActivity",
            "346"
        ),
        LinkPageInfo(
            AICloudTourDetailActivity::class.java,
            "/theme/AiCloudTourDetailActivity",
            "347"
        ),
        LinkPageInfo(
            AITemplatePreviewActivity::class.java,
            "/theme/AITemplatePreviewActivity",
            "349"
        ),
        LinkPageInfo(
            AIAggregationActivity::class.java,
            "/theme/AIAggregationActivity",
            "381"
        ),
        LinkPageInfo(
            AIMyCreationActivity::class.java,
            "/theme/AIMyCreationActivity",
            "380"
        ),
        LinkPageInfo(
            OfficialThemeRecommendActivity::class.java,
            "/theme/OfficialThemeRecommendActivity",
            "388"
        ),
        LinkPageInfo(
            OfficialWallpaperRecommendActivity::class.java,
            "/theme/OfficialWallpaperRecommendActivity",
            "389"
        ),
    )

    // 需要账号介入的deep link
    private val needLoginDeepLinkRemotes = listOf(
        "1017",
        "1016",
        "1020",
        "1018",
        "1009",
        "1022",
        "1027",
        "1029",
        "1028"
    )

    // 登录后不再跳转的paths
    private val filterAfterLoginPaths = listOf(
        "/theme/GoldCoinAdActivity", // 金币任务
    )

    /**
     * The one in-flight deep link shared by every step. startDeeplink and toOtherParty(String)
     * replace it, the routing steps set externalData, toPageId, needLogin and reportPath, and
     * onActivityCreated or a failure branch sets it back to null. reportAppDeeplinkEvent reads it,
     * so an event reported after clearDeepLinkInfo is dropped; this is why each branch reports
     * before it clears. Volatile makes a write from one thread visible to readers on other
     * threads.
     */
    @Volatile
    internal var deepLinkInfo: DeepLinkInfo? = null
    /**
     * Case-sensitive substrings looked for in the raw target URL before parsing, only to choose
     * the GameCenterUtils config code. A URL that holds neither leaves the config untouched.
     */
    private const val DEEPLINK_THEME = "/Theme/"
    private const val DEEPLINK_PHONE_ELVES = "/phoneElves/"
    /**
     * Minimum gap in milliseconds between two routed opens of the message center. It is measured
     * against SystemClock.elapsedRealtime, so changes to the wall clock do not affect it.
     */
    private const val MSG_CENTER_JUMP_INTERVAL = 2000L
    /**
     * Time of the last message center open that was allowed. It starts at 0, so the first open
     * passes whenever at least 2000 ms have elapsed since boot.
     */
    private var lastMsgCenterJumpTime = 0L
    /**
     * Query names that parseUriForIntent uses to build the intent itself, as its action and
     * category, so they are not copied again as string extras.
     */
    private val ignoreParamsList = listOf("action", "addCategory")
    /**
     * Converts a deep link into the external data (path, url, remoteType) that routing reads.
     * toThemeAppPage calls it with false, and reBuildWcPath calls it with true after a fresh
     * login.
     */
    internal val linkSource = LinkSource()
    /**
     * Supplies the login state, the support check and the suspending login used by both login
     * checks. Its login returns null, true or false, and each of the three results takes its own
     * branch.
     */
    private val accountSource = AccountSource()

    /**
     * Set by startDeeplinkWhenLocked, then read and reset at the start of onRouter. When it was
     * set, onRouter passes the link's remoteType to the target as target_id.
     */
    @Volatile
    private var isFromLockScreen: Boolean = false

    /**
     * Checked in two places. parseUriForIntent drops query parameters with these names before they
     * become extras, and isSafeDeeplinkIntent rejects any intent whose extras still carry one.
     * Matching is an exact string comparison.
     */
    private val forbiddenExtraKeys = setOf(
        "className", "class_name", "package", "pkg",
        "component", "android.intent.extra.COMPONENT_NAME",
        "selector", "android.intent.extra.SELECTOR",
        "data", "android.intent.extra.DATA"
    )

    /**
     * 获取当前pageId信息
     *
     * activity
     * @return page
     */
    fun getPageId(activity: Activity): String {
        // Matches on the exact runtime class, so a subclass of a listed activity gets "other".
        // find stops at the first entry: GoldCoinAdH5Activity appears twice and always yields
        // "290.20", never "290.22". onActivityCreated compares this value with toPageId to detect
        // that the link has completed.
        return linkPageInfos.find { it.cls == activity.javaClass }?.pageId ?: "other"
    }

    /**
     * startDeeplink
     *
     * @param url url
     */
    fun startDeeplink(url: String) {
        // Wraps the URL in a Slot that has no title, with isThirdPage left false. A web link
        // opened this way therefore gets no web_intent_title extra.
        startDeeplink(Slot(targetUrl = url))
    }

    /**
     * Goes straight to the other-app or FeiBao handling and skips the web/theme classification and
     * the GameCenterUtils config. It still works without a live activity; fromPageId then stays
     * unset.
     */
    fun toOtherParty(path: String) {
        val uri = Uri.parse(Box.getSafeHostString(path))
        deepLinkInfo = DeepLinkInfo(uri)
        getSafeActivity()?.let { activity ->
            deepLinkInfo?.fromPageId = getPageId(activity)
        }
        toOtherParty(uri)
    }

    /**
     * 启动深链
     *
     * @param slot slot
     * @param isThirdPage isThirdPage
     */
    fun startDeeplink(slot: Slot, isThirdPage: Boolean = false) {
        // With no live FragmentActivity the link is dropped silently, and the previous
        // deepLinkInfo is left as it was.
        val safeActivity = getSafeActivity() ?: return
        LogUtil.info(TAG, "startDeeplink() slot.targetUrl = ${slot.targetUrl}")
        // Checked in order, so a URL that contains both "/Theme/" and "/phoneElves/" gets only the
        // "005" config.
        when {
            slot.targetUrl?.contains(DEEPLINK_THEME) == true -> {
                GameCenterUtils.updateConfig("005")
                LogUtil.info(TAG, "startDeeplink() activityType = Theme")
            }
            slot.targetUrl?.contains(DEEPLINK_PHONE_ELVES) == true -> {
                GameCenterUtils.updateConfig("046")
                LogUtil.info(TAG, "startDeeplink() activityType = phoneElves")
            }

            else -> {}
        }
        val uri = Uri.parse(Box.getSafeHostString(slot.targetUrl ?: ""))
        // Each call discards any earlier link that had not yet completed, together with its page
        // ids.
        deepLinkInfo = DeepLinkInfo(uri)
        val fromPageId = getPageId(safeActivity)
        deepLinkInfo?.fromPageId = fromPageId
        LogHelper.logValue("startDeeplink() startPageId =  ", deepLinkInfo?.fromPageId, TAG)
        LogUtil.info(TAG, "startDeeplink() path = " + deepLinkInfo?.uri)
        // The web branch is checked first. A whitelisted slot therefore opens in WebAC even if its
        // scheme is not http. An hnt link needs one of the two hosts and a path of exactly
        // "/theme" or "/widget"; "/theme/" with a trailing slash fails. When isThirdPage is true,
        // even a matching hnt link is handled like any other app link.
        when {
            // 走外部HTTP
            uri.scheme.equals("http", ignoreCase = true)
                    || uri.scheme.equals("https", ignoreCase = true)
                    || DefaultCountSource.isBelongToWhiteList(slot) -> {
                toWebAc(slot)
            }
            // NEW_DEEPLINK格式
            uri.scheme == "hnt"
                    && (uri.host == ThirdApiActivity.EXTERNAL_URI_HOST_HONOR ||
                    uri.host == ThirdApiActivity.EXTERNAL_URI_HOST_HIHONOR)
                    && (uri.path == "/theme"
                    || uri.path == "/widget")
                    && !isThirdPage -> {
                toThemeAppPage(uri)
            }
            // OTHER
            else -> {
                toOtherParty(uri)
            }
        }
    }

    /**
     * getPageId
     * @param path : path
     * @return page
     */
    internal fun getPageId(path: String): String {
        // Looks up by route path instead of by class. For example,
        // "/theme/GoldCoinAdH5OverseaActivity" gives "290.22", and an unlisted path such as ""
        // gives "other".
        return linkPageInfos.find { it.remotePath == path }?.pageId ?: "other"
    }

    /**
     * toOtherParty
     * @param uri : uri
     * @see toOtherAppPage
     * @see toOtherAppPageOfFeiBao
     */
    private fun toOtherParty(uri: Uri) {
        // Both the scheme and the host are compared case-sensitively; "Ciyuan" falls to the
        // ordinary other-app path.
        val isFeiBaoDeeplink = uri.scheme == "ciyuan"
                && uri.host == ThirdApiActivity.EXTERNAL_URI_HOST_FEIBAO
        if (!isFeiBaoDeeplink) {
            toOtherAppPage(uri)
        } else {
            LogUtil.info(TAG, "isFeiBaoDeeplink: $isFeiBaoDeeplink ")

            // Uses the last tracked activity as context, or the application when there is none.
            val isSupportElf = ElfSupportChecker.isSupportElfEnabled(
                ActivityMgr.getLastActivity() ?: ThemeManagerApp.app
            )
            if (isSupportElf) {
                // Runs in a coroutine because toOtherAppPageOfFeiBao suspends during login. The
                // coroutine is bound to the activity's lifecycle. When no live activity exists,
                // nothing is launched and deepLinkInfo is kept.
                getSafeActivity()?.lifecycleScope?.launch(Dispatchers.Main) {
                    toOtherAppPageOfFeiBao(uri)
                }
            } else {
                LogUtil.info(
                    TAG, "isSupportElf: ${
                        ElfSupportChecker.isSupportElfEnabled(
                            ActivityMgr.getLastActivity() ?: ThemeManagerApp.app
                        )
                    } "
                )
                val activity = getSafeActivity()
                // deepLinkInfo is not cleared on this branch. The ThirdApiActivity is finished
                // only when the backup page call returns true.
                if (ElfAbnormalSceneUtils.jumpToBackupPageActivity(ThemeManagerApp.app)) {
                    (activity as? ThirdApiActivity)?.finish()
                }
            }
        }
    }

    /**
     * 检查当前账号状态或触发刷新
     */
    internal suspend fun checkByLogin() {
        // An account that is already logged in goes straight to onRouter. It skips the remoteType
        // rebuild, the filtered-path list and the child-protection check, which run only after a
        // fresh login below.
        if (accountSource.isLogin(ThemeManagerApp.app)) {
            LogUtil.info(TAG, "checkByAccount hasLogin")
            onRouter()
            return
        }
        LogUtil.info(TAG, "checkByAccount notLogin sign")
        // Reports before clearing, because reportAppDeeplinkEvent does nothing once deepLinkInfo
        // is null.
        if (!accountSource.isSupport()) {
            reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_NOT_SUPPORT)
            LogUtil.warn(TAG, "Account isNotSupport")
            ThemeHelper.showLongToast(2132018930)
            clearDeepLinkInfo()
            return
        }
        reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_LOGIN)
        // The dialog opens on the last tracked activity and is hidden after whichever login branch
        // runs.
        showLoadingDialog()
        LogUtil.info(TAG, "Account ToLogin Start")
        // Suspends until login finishes. null counts as cancelled or failed, true as success with
        // a changed country code (the link is dropped), and false as success that keeps the link.
        val result = accountSource.login(ThemeManagerApp.app)
        when (result) {
            null -> {
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_CANCEL)
                LogUtil.warn(TAG, "Account ToLogin Error")
                ThemeHelper.showLongToast(2132017774)
                clearDeepLinkInfo()
            }

            true -> {
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_COUNTRY_CODE_CHANGED)
                LogUtil.info(TAG, "checkByAccount Login success and changed code")
                clearDeepLinkInfo()
            }

            false -> {
                LogUtil.info(TAG, "checkByAccount Login success and not changed code")
                // Recomputes externalData for remoteType "1027" before the filter check, so the
                // check below sees the rebuilt path.
                deepLinkInfo?.let { reBuildWcPath(it.uri) }
                val deepLinkUrl = deepLinkInfo?.externalData?.path
                // Applies only after a fresh login. A link to "/theme/GoldCoinAdActivity" is
                // reported and dropped without routing.
                if (filterAfterLoginPaths.contains(deepLinkUrl)) {
                    reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_FILTER_URL)
                    clearDeepLinkInfo()
                } else {
                    // Only ChildProtectionType.NONE leads to routing; every other type drops the
                    // link.
                    when (ChildProtectionManager.checkChildProtectionType()) {
                        ChildProtectionType.NONE -> {
                            LogUtil.info(TAG, "not child")
                            reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_SUCCESS)
                            onRouter()
                        }

                        else -> {
                            reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_CHILD_ACCOUNT)
                            LogUtil.info(TAG, "is child")
                            clearDeepLinkInfo()
                        }
                    }
                }
            }
        }
        // Not reached if login or routing throws, because there is no finally block.
        hideLoadingDialog()
    }

    /**
     * 检查当前账号状态或触发刷新
     */
    private suspend fun checkLoginByFeiBaoJump() {
        // Unlike checkByLogin, this check never routes; it only decides jump. For a logged-in
        // non-child account, jump takes the result of jumpToBackupPageActivity, so a true result
        // there also stops the intent.
        if (accountSource.isLogin(ThemeManagerApp.app)) {
            LogUtil.info(TAG, "checkByAccount hasLogin")
            val result = ChildProtectionManager.checkChildProtectionType()
            // For a logged-in child account jump is set to true, so the intent is not started.
            when (result) {
                ChildProtectionType.NONE -> {
                    jump = ElfAbnormalSceneUtils.jumpToBackupPageActivity(ThemeManagerApp.app)
                }

                else -> {
                    jump = true
                }
            }
            return
        }

        // Sets jump but reports no event and keeps deepLinkInfo, unlike the matching branch in
        // checkByLogin.
        if (!accountSource.isSupport()) {
            jump = true
            LogUtil.warn(TAG, "Account isNotSupport")
            ThemeHelper.showLongToast(2132018930)
            return
        }
        showLoadingDialog()
        LogUtil.info(TAG, "Account ToLogin Start")
        val result = accountSource.login(ThemeManagerApp.app)
        when (result) {
            null -> {
                jump = true
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_CANCEL)
                LogUtil.warn(TAG, "Account ToLogin Error")
                ThemeHelper.showLongToast(2132017774)
                clearDeepLinkInfo()
            }

            true -> {
                jump = true
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_COUNTRY_CODE_CHANGED)
                LogUtil.info(TAG, "checkByAccount Login success and changed code")
                clearDeepLinkInfo()
            }

            false -> {
                // Waits 500 ms after a successful login before reading the child-protection type.
                delay(500)
                when (ChildProtectionManager.checkChildProtectionType()) {
                    ChildProtectionType.NONE -> {
                        LogUtil.info(TAG, "checkByAccount Login success and not changed code")
                        val result = ElfAbnormalSceneUtils.jumpToBackupPageActivity(ThemeManagerApp.app)
                        jump = result
                    }

                    else -> {
                        jump = true
                        reportAppDeeplinkEvent(DeeplinkEventType.TYPE_LOGIN_CHILD_ACCOUNT)
                        LogUtil.info(TAG, "is child")
                        clearDeepLinkInfo()
                    }
                }
            }
        }
        hideLoadingDialog()
    }

    /**
     * Ends the current link. Every later reportAppDeeplinkEvent call becomes a no-op until a new
     * link is set.
     */
    private fun clearDeepLinkInfo() {
        deepLinkInfo = null
    }

    private fun createDeeplinkIntent(deeplinkUri: Uri): Intent {
        // Prefers the custom-action intent. Any URI that fails parseUriForIntent becomes a plain
        // VIEW intent; for example, a link without an action query gets ACTION_VIEW on the same
        // URI.
        return parseUriForIntent(deeplinkUri) ?: createDefaultViewIntent(deeplinkUri)
    }

    private fun createDefaultViewIntent(deeplinkUri: Uri): Intent {
        LogUtil.debug(TAG, "createDefaultViewIntent")
        // NEW_TASK lets the intent start from the application context as well as from an activity.
        // BROWSABLE limits matching to activities that declare that category.
        return Intent(Intent.ACTION_VIEW, deeplinkUri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
    }

    /**
     * Keeps a fixed key order, with spriteId and errorCode always empty. toOtherAppPageOfFeiBao
     * passes result "0" after a successful start and "1" with the error text on failure.
     */
    private fun getSpriteErrorInfo(
        errorMsg: String,
        result: String
    ): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        map["spriteId"] = ""
        map["errorCode"] = ""
        map["errorMsg"] = errorMsg
        map["result"] = result
        return map
    }

    private fun hideLoadingDialog() {
        MashupDialogManager.getInstance().hideProgressDialog()
    }

    /**
     * 判断是否为例外参数
     *
     * param
     * @return boolean
     */
    private fun isExceptParam(param: String): Boolean {
        return ignoreParamsList.contains(param)
    }

    /**
     * 验证URI Intent是否安全。
     *
     *
     * 检查三个方面：
     * 1. Scheme 是否在黑名单中
     * 2. Intent 是否指定了显式组件
     * 3. Intent extras 中是否包含禁止的 key
     *
     * param
     * intent start intent
     * originalUri original uri
     * return true 如果意图安全，可以启动
     */
    private fun isSafeDeeplinkIntent(intent: Intent, originalUri: Uri): Boolean {
        // Lower-cased with Locale.ROOT, so "HTTP" and "http" match the same blocked entry whatever
        // the device locale. A URI without a scheme is looked up as null.
        val scheme = originalUri.scheme?.lowercase(Locale.ROOT)
        if (ExternalHelper.BLOCKED_EXTERNAL_SCHEMES.contains(scheme)) {
            ConcatLogger.logValue("isSafeDeeplinkIntent: scheme in blocked list, scheme=", scheme, TAG)
            return false
        }

        // Rejects any intent aimed at a named component, so only resolution by action, category
        // and data is allowed.
        if (intent.component != null) {
            LogUtil.warn(TAG, "isSafeDeeplinkIntent: intent has explicit component, component=${intent.component}")
            return false
        }

        val extras = intent.extras
        if (extras != null) {
            // Extras are checked even though parseUriForIntent already filters them, so an intent
            // from either builder must pass this check.
            for (key in extras.keySet()) {
                if (key in forbiddenExtraKeys) {
                    ConcatLogger.logValue("isSafeDeeplinkIntent: forbidden extra key detected, key=", key, TAG)
                    return false
                }
            }
        }

        return true
    }

    /**
     * 验证自定义URI参数
     *
     * param
     * scheme      scheme
     * host        host
     * path        path
     * uriAction   uri action
     * addCategory add category
     * @return boolean
     */
    private fun isValidCustomUri(
        scheme: String?, host: String?, path: String?,
        uriAction: String?, addCategory: String?
    ): Boolean {
        LogUtil.debug(TAG, "Validating custom URI parameters")

        // All five values must be present and non-empty. For example, a missing addCategory query
        // fails here even when the scheme, host and path match.
        if (listOf(scheme, host, path, uriAction, addCategory).any { it.isNullOrEmpty() }) {
            LogUtil.debug(TAG, "Validation failed: required parameter is null or empty")
            return false
        }

        return scheme.matchesConstant("hntcustom")
                && host.matchesConstant("custom") &&
                path.matchesConstant("/theme")
    }

    /**
     * 忽略大小写比较字符串是否与常量一致
     *
     * param [other] 常量
     * @return [Boolean]
     */
    private fun String?.matchesConstant(other: String): Boolean {
        // A null receiver is never a match.
        return this?.equals(other, ignoreCase = true) == true
    }

    /**
     * 判断是否需要登录检查
     *
     * param
     * remoteType remoteType
     * @return boolean
     */
    internal fun needCheckByAccount(remoteType: String?): Boolean {
        // Exact membership test; null or an unlisted remoteType means no login is needed.
        return needLoginDeepLinkRemotes.contains(remoteType)
    }

    internal fun onRouter() {
        // The flag is read and reset before anything else, so every exit path, including the early
        // returns below, consumes it.
        val fromLockScreen = isFromLockScreen
        isFromLockScreen = false
        if ("/theme/WebAC" == deepLinkInfo?.externalData?.path && LinkSecurityHelper.isOpenVerifySwitch()) {
            // 开启校验时检查URL
            val url = deepLinkInfo?.externalData?.url
            // When verification is on and the WebAC URL fails the safety check, the route is
            // redirected to the home page instead of the web page.
            if (!LinkSecurityHelper.isSafeWebUrl(url)) {
                // 不安全
                deepLinkInfo?.externalData?.path = "/theme/HwThemeManagerActivity"
            }
        }
        reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_ROUTER)
        // A missing or blank path routes to the home page.
        val startPath = if (deepLinkInfo?.externalData?.path.isNullOrBlank()) {
            "/theme/HwThemeManagerActivity"
        } else {
            deepLinkInfo?.externalData?.path
        }
        when {
            "/theme/SupportStartActivity" == startPath -> {
                // The help entry bypasses ARouter entirely. With no live activity nothing opens,
                // and deepLinkInfo is not cleared here.
                getSafeActivity()?.let { activity ->
                    ThemeNavigator.initHCS(activity)
                    ThemeNavigator.startHelpAndCustomer(activity)
                }
                return
            }

            "/theme/MsgCenterActivity" == startPath -> {
                val now = SystemClock.elapsedRealtime()
                // For example, with the last open at 10000 ms and now at 11500 ms the gap is 1500
                // ms, so the open is skipped. The stored time moves only when an open is allowed,
                // so repeated taps cannot push the window forward.
                if (now - lastMsgCenterJumpTime < MSG_CENTER_JUMP_INTERVAL) {
                    LogUtil.warn(TAG, "MsgCenterActivity jump too frequent, skip")
                    return
                }
                lastMsgCenterJumpTime = now
            }
        }
        FlagLogger.logFlag("startDeeplink() isFromLockScreen ", TAG, fromLockScreen)
        try {
            // Returns quietly when the link was cleared in the meantime or has no URI.
            val info = deepLinkInfo ?: return
            val uri = info.uri ?: return
            val linkData = LinkData(uri, startPath ?: "", deepLinkInfo?.externalData)
            val targetUri = uri.buildUpon().path(linkData.path).build()
            val postcard = ARouter.getInstance().build(targetUri)
            postcard.withParcelable("external_bean", deepLinkInfo?.externalData)

            // isFromLockScreen is only set by startDeeplinkWhenLocked and is consumed here; when
            // it was set, the remoteType is passed to the target as target_id.
            if (fromLockScreen) {
                // remoteType may be null, in which case target_id is added with a null value.
                postcard.withString("target_id", deepLinkInfo?.externalData?.remoteType)
            }

            // Falls back to the application context when no live activity exists.
            postcard.navigation(getSafeActivity() ?: ThemeManagerApp.app)
        } catch (e: Throwable) {
            // Catches Throwable, so a routing failure is logged but never reaches the caller, and
            // deepLinkInfo is kept.
            LogHelper.logThrowable("onRouter error = ", TAG, e)
        }
    }

    private fun parseUriForIntent(uri: Uri): Intent? {
        return try {
            val scheme = uri.scheme
            val host = uri.host
            val path = uri.path
            LogUtil.debug(
                TAG, "UriParser |Scheme: $scheme |Host: $host |Path: $path |Query: ${uri.query}"
            )

            val uriAction = uri.getQueryParameter("action")
            // Without an action query the caller falls back to a plain VIEW intent.
            if (uriAction == null) {
                LogUtil.warn(TAG, "parseUriForIntent: intentAction is null, uri=$uri")
                return null
            }
            val addCategory = uri.getQueryParameter("addCategory")
            if (!isValidCustomUri(scheme, host, path, uriAction, addCategory)) return null

            Intent().apply {
                action = uriAction
                // Validation above guarantees a non-empty addCategory, so the empty fallback is
                // not reached.
                addCategory(addCategory ?: "")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Every other parameter becomes a string extra, for example id=5 becomes the extra
                // "id" with value "5". queryParameterNames holds each name once and
                // getQueryParameter returns the first value, so a repeated name gives a single
                // extra.
                uri.queryParameterNames?.filter {
                    !isExceptParam(it)
                }?.filter {
                    it !in forbiddenExtraKeys
                }?.forEach { param ->
                    uri.getQueryParameter(param)?.let { value ->
                        putExtra(param, value)
                        LogUtil.debug(TAG, "UriParser Parameter: $param = $value")
                    }
                }
            }
        } catch (e: Exception) {
            // Any parsing failure returns null, which makes the caller use the plain VIEW intent.
            ErrorLogHelper.logError("parseUriForIntent error: ", e.message, TAG, e)
            null
        }
    }

    /**
     * reBuild Wc Path
     *
     * @param uri : uri
     */
    private suspend fun reBuildWcPath(uri: Uri) {
        try {
            // Reads remoteType from the stored link, not from the uri argument; checkByLogin
            // passes the same stored URI, so both agree there.
            val remoteType = deepLinkInfo?.uri?.getQueryParameter("remoteType")
            val wcRemoteType = "1027"
            if (remoteType == wcRemoteType) {
                deepLinkInfo?.let { info ->
                    info.externalData = linkSource.countIntentData(uri, true)
                    info.toPageId = getPageId(info.externalData?.path ?: "")
                }
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "Error getting query parameter: $e")
        }
    }

    /**
     * 上报打开deeplink节点事件
     *
     * @param deeplinkEventType deeplinkEventType
     */
    internal fun reportAppDeeplinkEvent(deeplinkEventType: DeeplinkEventType) {
        LogUtil.info(
            TAG,
            "reportAppDeeplinkEvent eventType = $deeplinkEventType , deepLinkInfo ==null? ${deepLinkInfo == null}"
        )
        // Sends nothing when no link is active. Each event is built from the current DeepLinkInfo
        // fields, so callers update those fields before reporting.
        deepLinkInfo?.let { deepLinkInfo ->
            LogUtil.info(TAG, "reportAppDeeplinkEvent")
            val data = TrackUtils.transBean2Map(AppDeeplinkReportBean(deepLinkInfo, deeplinkEventType))
            LogUtil.debug(TAG, "reportAppDeeplinkEvent reportData:$data")
            AnalyticsUtils.getInstance()
                .onOmeEvent("900001231", "900001231", data, false)
        }
    }

    /**
     * reportOtherAppDeeplinkEvent
     *
     * @param deeplink          deeplink
     * @param applicationTime      applicationTime
     * @param thirdApiAcTime  intentTime
     * @param initialLoginState initialLogin
     * @param countryLoginTime  countryLoginTime
     * @param amsTime           amsTime
     * @param from              from
     */
    private fun reportOtherAppDeeplinkEvent(
        deeplink: String,
        applicationTime: String,
        thirdApiAcTime: String,
        initialLoginState: String,
        countryLoginTime: String,
        amsTime: String,
        from: String
    ) {
        // Does not depend on deepLinkInfo, so it is sent even after the link was cleared. All
        // values arrive already converted to strings.
        LogUtil.info(
            TAG,
            "reportOtherAppDeeplinkEvent"
        )
        val data = TrackUtils.transBean2Map(
            OtherAppDeeplinkReportBean(
                deeplink,
                applicationTime,
                thirdApiAcTime,
                initialLoginState,
                countryLoginTime,
                amsTime,
                from
            )
        )
        LogUtil.debug(
            TAG,
            "reportOtherAppDeeplinkEvent reportData:$data"
        )
        AnalyticsUtils.getInstance().onOmeEvent(
            "900001405",
            "900001405",
            data,
            false
        )
    }

    private fun showLoadingDialog() {
        // Shown on the last tracked activity and hidden again through hideLoadingDialog.
        MashupDialogManager.getInstance().showProgressDialog(
            ActivityMgr.getLastActivity(),
            77
        )
    }

    /**
     * 跳转到三方应用页面
     *
     * param
     * deeplinkUri deeplink uri
     */
    private fun toOtherAppPage(deeplinkUri: Uri) {
        // Marks the target as "other". getPageId gives "other" for any unlisted activity, so the
        // next such activity created in this app completes the link.
        deepLinkInfo?.let { info ->
            info.toPageId = "other"
            info.needLogin = false
            info.reportPath = info.toPageId
        }
        reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_OTHER_DEEPLINK)
        // The intent is checked after it is built, so the same rules apply to the custom intent
        // and to the VIEW fallback.
        val intent = createDeeplinkIntent(deeplinkUri)

        // 安全防护：验证 Intent 是否安全
        if (!isSafeDeeplinkIntent(intent, deeplinkUri)) {
            LogUtil.warn(TAG, "toOtherAppPage: unsafe deeplink intent blocked, uri=$deeplinkUri")
            reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_OTHER_ERROR_DEFAULT)
            // Ends the link after reporting, so later activity creations are not counted as its
            // completion.
            clearDeepLinkInfo()
            return
        }

        try {
            // With no live activity the intent is not started and deepLinkInfo stays set.
            val activity = getSafeActivity() ?: return
            // Only when the current activity is a ThirdApiActivity is it finished after the
            // hand-off.
            activity.startActivity(intent)
            (activity as? ThirdApiActivity)?.finish()
        } catch (e: Throwable) {
            LogHelper.logThrowable("startByDeeplink: startActivity error = ", TAG, e)
            // ActivityNotFoundException, meaning no app handles the intent, gets its own event;
            // any other failure gets the default one. Both then end the link.
            if (e is ActivityNotFoundException) {
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_OTHER_ERROR_ACTIVITY_NOT_FOUND)
            } else {
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_OTHER_ERROR_DEFAULT)
            }
            clearDeepLinkInfo()
        }
    }

    /**
     * 跳转到三方应用页面
     *
     * param
     * deeplinkUri deeplink uri
     */
    internal suspend fun toOtherAppPageOfFeiBao(deeplinkUri: Uri) {
        // Same target marking as toOtherAppPage, so completion and reporting behave alike on both
        // paths.
        deepLinkInfo?.let { info ->
            info.toPageId = "other"
            info.needLogin = false
            info.reportPath = info.toPageId
        }
        reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_OTHER_DEEPLINK)
        val intent = createDeeplinkIntent(deeplinkUri)

        // 安全防护：验证 Intent 是否安全
        if (!isSafeDeeplinkIntent(intent, deeplinkUri)) {
            LogUtil.warn(TAG, "toOtherAppPageOfFeiBao: unsafe deeplink intent blocked, uri=$deeplinkUri")
            reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_OTHER_ERROR_DEFAULT)
            clearDeepLinkInfo()
            return
        }

        try {
            // Reset before every check, so only this call's check decides whether the intent
            // starts.
            jump = false
            // May suspend for a full login, with a loading dialog and a 500 ms wait.
            checkLoginByFeiBaoJump()
            LogUtil.info(TAG, "jump: $jump ")
            if (jump) {
                // jump is true, so the link stops here. The ThirdApiActivity is finished and
                // deepLinkInfo is not cleared.
                val activity = getSafeActivity() ?: return
                (activity as? ThirdApiActivity)?.finish()
            } else {
                val activity = getSafeActivity() ?: return
                activity.startActivity(intent)
                (activity as? ThirdApiActivity)?.finish()
                // Records a successful start with result "0"; the failure branches below record
                // "1".
                ElfResourceEvent.reportElfErrorEvent(
                    "elfHomeEntrance",
                    getSpriteErrorInfo("", "0")
                )
            }
        } catch (e: Throwable) {
            LogHelper.logThrowable("startByDeeplink: startActivity error = ", TAG, e)
            if (e is ActivityNotFoundException) {
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_OTHER_ERROR_ACTIVITY_NOT_FOUND)

                ElfResourceEvent.reportElfErrorEvent(
                    "elfHomeEntrance",
                    getSpriteErrorInfo("ActivityNotFoundException", "1")
                )
            } else {
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_OTHER_ERROR_DEFAULT)

                ElfResourceEvent.reportElfErrorEvent(
                    "elfHomeEntrance",
                    getSpriteErrorInfo(e.message ?: "", "1")
                )
            }
            clearDeepLinkInfo()
        }
    }

    private fun toThemeAppPage(uri: Uri) {
        // Parsing and the possible login run in the activity's lifecycle coroutine. With no live
        // activity nothing happens, and deepLinkInfo stays set.
        getSafeActivity()?.lifecycleScope?.launch(Dispatchers.Main) {
            // 解析主题内部链接，按需登录后再路由
            val externalData = linkSource.countIntentData(uri, false)
            deepLinkInfo?.let { info ->
                info.externalData = externalData
                // toPageId is what onActivityCreated later compares against. An unlisted path
                // gives "other".
                info.toPageId = getPageId(externalData?.path ?: "")
            }
            // remoteTypes in the login list go through checkByLogin, which routes only after a
            // successful check; all others route at once.
            if (needCheckByAccount(externalData?.remoteType)) {
                checkByLogin()
            } else {
                onRouter()
            }
        }
    }

    /**
     * 跳转到外部h5
     *
     * param
     * slot slot
     */
    private fun toWebAc(slot: Slot) {
        // The target page id "325" is the one listed for WebAC, so opening WebAC completes the
        // link in onActivityCreated.
        deepLinkInfo?.let {
            it.needLogin = false
            it.toPageId = "325"
            it.needLogin = false
            it.reportPath = "web"
        }
        reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_H5_DEEPLINK)

        val intent = Intent()
        // An explicit intent aimed at WebAC inside this package; it skips isSafeDeeplinkIntent,
        // which only guards the other-app path.
        intent.setClassName(
            "com.hihonor.android.thememanager", WebAC::class.java.name
        )
        intent.putExtra("web_intent_mode", 2)
        slot.title?.let { title ->
            intent.putExtra("web_intent_title", title)
        }
        // The same safe-host conversion that startDeeplink applied before parsing is applied here
        // to the raw target URL.
        intent.putExtra("web_intent_url", Box.getSafeHostString(slot.targetUrl))
        // With no live activity the page does not open, although the H5 event has already been
        // reported.
        getSafeActivity()?.startActivity(intent)
    }

    fun getSafeActivity(): FragmentActivity? {
        // Prefers the last tracked activity and falls back to the top activity only when that is a
        // FragmentActivity.
        val lastActivity = ActivityMgr.getLastActivity()
            ?: ActivityMgr.getTopActivity() as? FragmentActivity

        // A finishing or destroyed activity counts as none, so callers never start pages or launch
        // coroutines on a dying activity.
        return lastActivity?.takeIf {
            !it.isFinishing && !it.isDestroyed
        } ?: run {
            LogUtil.info(TAG, "No active FragmentActivity found for operation")
            null
        }
    }

    fun onActivityCreated(activity: Activity) {
        deepLinkInfo?.let {
            val pageId = getPageId(activity = activity)
            // Completes the link when the created activity's page id matches the expected target.
            // Any other activity leaves the link pending.
            if (deepLinkInfo?.toPageId == pageId) {
                reportAppDeeplinkEvent(DeeplinkEventType.TYPE_DEEPLINK_COMPLETE)
                clearDeepLinkInfo()
            }
        }
        // Runs for every activity except ThirdApiActivity itself, and reports timing only while a
        // ThirdApiActivity is still tracked.
        if (activity !is ThirdApiActivity) {
            ActivityMgr.getActivity(ThirdApiActivity::class.java)?.let {
                val activity = it as? ThirdApiActivity ?: return@let
                val uri = activity.intentUri
                val deepLinkUrl = uri?.let {
                    val remoteParam = try {
                        uri.getQueryParameter("remoteType") ?: ""
                    } catch (e: Exception) {
                        LogUtil.error("DeepLinkInfo", "get remoteParam failed, e = $e")
                        ""
                    }
                    "${uri.scheme ?: ""}://${uri.host ?: ""}${uri.path ?: ""}?remoteType=$remoteParam"
                } ?: ""
                // Milliseconds since the ThirdApiActivity recorded initTime, measured on the same
                // elapsedRealtime clock.
                val intentTime = SystemClock.elapsedRealtime() - activity.initTime
                reportOtherAppDeeplinkEvent(
                    deepLinkUrl,
                    ThemeManagerApp.app.createUseTime.toString(),
                    intentTime.toString(),
                    activity.initialLoginState.toString(),
                    activity.countryLoginTime.toString(),
                    activity.amsTime.toString(),
                    activity.from ?: ""
                )
            }
            // Reset after every creation of a non-ThirdApiActivity, so any later report sends 0
            // for the application time until the field is written again.
            ThemeManagerApp.app.createUseTime = 0
        }
    }

    /**
     * 跳转深链
     *
     * @param slot
     */
    fun startDeeplinkWhenLocked(slot: Slot) {
        // Set before the activity check, so it stays true even if no activity is found, until the
        // next onRouter consumes it.
        isFromLockScreen = true
        val activity = getSafeActivity() ?: return

        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // While the screen is locked, the link opens only after the keyguard is dismissed
        // successfully. If the dismissal fails or is cancelled, nothing is started.
        if (keyguardManager.isKeyguardLocked) {
            KeyguardManagerUtils.requestDismissKeyguard(activity, keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        startDeeplink(slot)
                    }
                })
        } else {
            startDeeplink(slot)
        }
    }
}
