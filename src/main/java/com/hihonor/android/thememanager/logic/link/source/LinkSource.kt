/*
 * Turns an incoming deep-link Uri into an ExternalData route, then fills the router Postcard for
 * that route. countSafeUri takes the Uri from the launching Intent, or from a string resource
 * chosen by referrer when the Intent carries no data. countRebuildUri rewrites a few legacy type
 * values into remoteType, resType and id query parameters. countIntentData parses the query into
 * ExternalData and sets its path from remoteType and resType; some branches also fill url or
 * webIntentUrl. rebuildPostCard reads that ExternalData back from the Postcard extras under
 * "external_bean" and adds the extras the target page reads, so it depends on path having been set
 * earlier.
 */
package com.hihonor.android.thememanager.logic.link.source

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.OnlineManager
import com.hihonor.android.thememanager.SearchActivity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.getResourceKindByOnlineType
import com.hihonor.android.thememanager.logic.label.entity.Label
import com.hihonor.android.thememanager.logic.link.mate.ExternalData
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.utils.WelfareCenterUtils
import com.hihonor.secure.android.common.intent.SafeIntent
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CollectionUtils
import unnamed.ErrorLogHelper
import unnamed.HitopHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MathUtils3
import unnamed.PageTracker

private const val TAG = "LinkModel"

/**
 * Returns the application object as the Context, so callers without an Activity, such as the
 * gold-coin ad preload in the welfare-center handler, get a context tied to the process rather
 * than to a screen.
 */
internal fun getContext(): Context {
    return ThemeManagerApp.getApp()
}

/**
 * Has no fields; every method works only on its arguments and on app-wide singletons, so a fresh
 * instance behaves the same as any other.
 */
class LinkSource {

    /**
     * Runs the package-level checkAms of the same name on the IO dispatcher. The full package
     * qualifier is required because an unqualified call here would resolve to this member and
     * recurse.
     */
    suspend fun checkAms(isSigned: Boolean): AmsData? = withContext(Dispatchers.IO) {
        com.hihonor.android.thememanager.logic.link.source.checkAms(isSigned)
    }

    /**
     * Uses the same IO-dispatcher delegation as checkAms. countIntentData calls it for remoteType
     * 1019 only when the in-app VIP shortcut does not already apply.
     */
    private suspend fun checkVip(): Boolean = withContext(Dispatchers.IO) {
        com.hihonor.android.thememanager.logic.link.source.checkVip()
    }

    /**
     * Decides, for remoteType 1020, between MyFavoriteActivity and the main page; the check runs
     * on the IO dispatcher.
     */
    private suspend fun checkMyFavorites(): Boolean = withContext(Dispatchers.IO) {
        com.hihonor.android.thememanager.logic.link.source.checkMyFavorites()
    }

    /**
     * Does a case-insensitive substring test on data.from, and a null data or from gives false.
     * For example, from "AppShortcut" lowercases to "appshortcut", which matches. Locale.ROOT
     * keeps the lowercasing independent of the device language. rebuildPostCard turns these
     * results into deepLinkFrom* boolean extras.
     */
    private fun isFromShortcut(data: ExternalData?): Boolean {
        return data?.from?.lowercase(Locale.ROOT)?.contains("shortcut") ?: false
    }

    private fun isFromDynamic(data: ExternalData?): Boolean {
        return data?.from?.lowercase(Locale.ROOT)?.contains("dynamic") ?: false
    }

    /**
     * Unlike its siblings, this check is public. It matches any from that contains "setting" in
     * any case, such as "system_setting" or "Setting", which is wider than the exact from ==
     * "setting" test in the 1015 branch of countIntentData.
     */
    fun isFromSystemSetting(data: ExternalData?): Boolean {
        return data?.from?.lowercase(Locale.ROOT)?.contains("setting") ?: false
    }

    private fun isFromCube(data: ExternalData?): Boolean {
        return data?.from?.lowercase(Locale.ROOT)?.contains("cube") ?: false
    }

    /**
     * Resolves the route for a welfare center deep link.
     */
    private suspend fun handleWelfareCenterDeepLink(data: ExternalData, uri: Uri): String =
        withContext(Dispatchers.IO) {
            // Delegates to the ExternalData extension in the welfare-center file. That extension
            // also writes webIntentUrl on data, which rebuildPostCard later reads for the
            // gold-coin pages.
            data.handleWelfareCenterDeepLink(uri)
        }

    /**
     * 跳转其他应用
     */
    private fun handleToTarget(data: ExternalData, uri: Uri): String {
        // Starts from the main page, so a jumpTarget other than FEIBAO, a missing jumpTarget, or
        // an exception while reading the query all return it unchanged.
        var router = "/theme/HwThemeManagerActivity"
        try {
            // getQueryParameter throws for an opaque (non-hierarchical) Uri; the catch below turns
            // that into the main-page route.
            when (uri.getQueryParameter("jumpTarget")) {
                "FEIBAO" -> {
                    router = JumpTarget.FEIBAO.getRouteStart()
                    // Without a referer, the route is the bare route start of FEIBAO and
                    // isJumpToOtherParty stays as it was. With a referer, the value is appended
                    // verbatim and the flag is set; rebuildPostCard then exposes it as the
                    // dp_to_other extra.
                    uri.getQueryParameter("referer")?.let {
                        router += it
                        data.isJumpToOtherParty = true
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            ErrorLogHelper.logError("handleToTarget error: ", e.message, "LinkModel", e)
        }
        LogUtil2.debug("LinkModel", "handleFeiBao router = $router")
        return router
    }

    private fun handleLightH5(data: ExternalData, uri: Uri): String {
        // webIntentUrl is always overwritten, with an empty string when lightUrl is absent, so no
        // stale value carries over. Only a non-empty lightUrl selects LightOnlyWebActivity. The
        // value is stored as getQueryParameter returns it, with no extra Box.urlDecode step.
        var router: String = "/theme/HwThemeManagerActivity"
        try {
            data.webIntentUrl = uri.getQueryParameter("lightUrl") ?: ""
            LogUtil2.debug("LinkModel", "handleLightH5 uri = $uri")
            if (TextUtils.isEmpty(data.webIntentUrl)) {
                LogUtil2.warn("LinkModel", "handleLightH5: webIntentUrl is empty, redirect to main")
            } else {
                router = "/theme/LightOnlyWebActivity"
            }
        } catch (e: Exception) {
            ErrorLogHelper.logError("handleLightH5 error: ", e.message, "LinkModel", e)
        }
        LogUtil2.debug("LinkModel", "handleLightH5 router= $router")
        return router
    }

    private fun handleGoldCoinImmerseH5(data: ExternalData, uri: Uri): String {
        var router: String = "/theme/HwThemeManagerActivity"
        try {
            // The query value goes through Box.urlDecode before it is stored, unlike the lightUrl
            // handling above. An absent immerseUrl becomes an empty string, which keeps the
            // main-page route.
            data.webIntentUrl = Box.urlDecode(uri.getQueryParameter("immerseUrl") ?: "")
            LogUtil2.debug("LinkModel", "handleGoldCoinImmerseH5 uri = $uri")
            if (TextUtils.isEmpty(data.webIntentUrl)) {
                LogUtil2.error("LinkModel", "handleGoldCoinImmerseH5 immerseUrl is empty")
            } else {
                router = "/theme/GoldCoinWebActivity"
            }
        } catch (e: Exception) {
            ErrorLogHelper.logError("handleGoldCoinImmerseH5 error: ", e.message, "LinkModel", e)
        }
        LogUtil2.debug("LinkModel", "handleGoldCoinImmerseH5 router= $router")
        return router
    }

    /**
     * Returns null when uri is null or fails ExternalHelper.verify. Otherwise it builds
     * ExternalData from the query and sets path, so query keys must match ExternalData field
     * names. A non-empty url wins over remoteType and always routes to WebAC. The function
     * suspends because the 1019, 1020 and 1027 branches call IO-dispatched helpers. deeplinkInApp
     * only affects the 1019 VIP check.
     */
    suspend fun countIntentData(uri: Uri?, deeplinkInApp: Boolean = false): ExternalData? {
        if (uri != null && ExternalHelper.verify(uri)) {
            val param = CollectionUtils.getUrlParams(uri.toString().trim())
            // Serializing the parameter map and parsing it back lets Gson copy each query key onto
            // the ExternalData field of the same name. A null result skips the run block, and the
            // method returns null.
            val externalData = GsonUtils.fromJson(GsonUtils.toJson(param), ExternalData::class.java)
            externalData?.run {
                // Only these five free-text fields pass through Box.urlDecode; id, resType,
                // remoteType and the rest are used exactly as parsed.
                title = title?.let { Box.urlDecode(it) }
                search = search?.let { Box.urlDecode(it) }
                url = url?.let { Box.urlDecode(it) }
                lightUrl = lightUrl?.let { Box.urlDecode(it) }
                widgetInfo = widgetInfo?.let { Box.urlDecode(it) }

                // resType is parsed once here. A missing or non-numeric value gives null, which
                // fails every numeric check below. For example, "2" becomes 2, while "abc" becomes
                // null.
                val resToIntOrNull = resType?.toIntOrNull()

                // This early return means remoteType is never examined when a web url is present.
                if (!TextUtils.isEmpty(url)) {
                    path = "/theme/WebAC"
                    return externalData
                }
                // A missing or empty remoteType opens the main page with no further parsing.
                // rebuildPostCard then falls back to the recommend-tab action.
                if (remoteType == null || TextUtils.isEmpty(remoteType)) {
                    path = "/theme/HwThemeManagerActivity"
                    return externalData
                }
                // True only when resType is numeric and both id and title are non-empty. For
                // example, remoteType=1001&resType=2&id=77&title=x gives BaseOnlineListActivity,
                // while the same link without title opens the main page.
                val havingIdTitle = resToIntOrNull != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)
                // Any unlisted remoteType opens the main page. For 1019, the VIP centre opens when
                // an in-app link finds VIP supported; otherwise checkVip decides, and it is not
                // called when the first condition holds.
                path = when (remoteType) {
                    "1001" -> {
                        if (havingIdTitle) {
                            "/theme/BaseOnlineListActivity"
                        } else {
                            "/theme/HwThemeManagerActivity"
                        }
                    }

                    "1002" -> {
                        if (havingIdTitle) {
                            "/theme/BaseOnlineListActivity"
                        } else {
                            "/theme/HwThemeManagerActivity"
                        }
                    }

                    "1003" -> {
                        // Stores the content-recommendation switch on the data. rebuildPostCard
                        // passes it as personalRecommendFlag "1" or "0" to the list or manager
                        // page this branch picks.
                        this@run.personalRecommendSwitch = TaskRecordSource().isContentOpen()
                        when {
                            // id 1 or 5 is checked first, so it opens the online list whatever
                            // resType says. rebuildPostCard then sends that id as rankListType.
                            id == "1" || id == "5" -> "/theme/BaseOnlineListActivity"
                            // Any other non-empty id with a numeric resType picks a manager page
                            // by resource type. For example, resType=4&id=3 gives
                            // FontManagerActivity, and resType=7 gives the main page.
                            resToIntOrNull != null && !TextUtils.isEmpty(id) -> {
                                when (resToIntOrNull) {
                                    1, 3, 90, 91 -> "/theme/AodManagerActivity"
                                    2, 5 -> "/theme/WallPaperManagerActivity"
                                    4 -> "/theme/FontManagerActivity"
                                    else -> "/theme/HwThemeManagerActivity"
                                }
                            }

                            else -> "/theme/HwThemeManagerActivity"
                        }
                    }

                    "1004" -> {
                        // Unlike the 1001 and 1002 branches, this one needs no title. resType 94
                        // alone reaches MagicBabyPreviewActivity, and an unlisted numeric resType
                        // such as 7 opens the main page.
                        if (resToIntOrNull != null && !TextUtils.isEmpty(id)) {
                            when (resToIntOrNull) {
                                1, 3, 90, 91 -> "/theme/OnlineThemePreviewActivity"

                                2, 5 -> "/theme/OnlineWallpaperPreviewActivity"

                                4 -> "/theme/OnlineFontPreviewActivity"
                                94 -> "/theme/MagicBabyPreviewActivity"
                                else -> {
                                    "/theme/HwThemeManagerActivity"
                                }
                            }
                        } else {
                            "/theme/HwThemeManagerActivity"
                        }
                    }

                    "1005" -> "/theme/HwThemeManagerActivity"
                    "1006" -> "/theme/NewLocalThemeActivity"
                    "1007" -> "/theme/SearchActivity"
                    "1008" -> if (search?.isNotBlank() == true) {
                        "/theme/SearchResultActivity"
                    } else {
                        "/theme/HwThemeManagerActivity"
                    }

                    "1009" -> "/theme/SupportStartActivity"
                    "1010" -> "/theme/SettingsAC"
                    "1011" -> "/theme/AboutActivity"

                    "1012" -> {
                        // url must be empty here, because a non-empty url already returned above.
                        // This branch fills it with the user-agreement address from AmsManager,
                        // and rebuildPostCard gives 1012 to 1014 web mode 1.
                        url = AmsManager.onUrl(Const.AGREE.User.code)
                        "/theme/WebAC"
                    }
                    "1013" -> {
                        url = AmsManager.onUrl(Const.AGREE.Privacy.code)
                        "/theme/WebAC"
                    }
                    "1014" -> {
                        // Points WebAC at a page bundled in the app's assets rather than at a
                        // network address.
                        url = "file:///android_asset/android_openSource.html"
                        "/theme/WebAC"
                    }
                    "1015" -> if (from == "setting" &&
                        id == "6"
                    ) {
                        // Only an exact from of "setting" with id 6 takes this path. It marks the
                        // system-setting icon page in PageTracker and forces resType to 91, which
                        // rebuildPostCard's fallback branch passes on as resType 91 with the
                        // recommend action.
                        PageTracker.getInstance().setCurrentMainPage("system_setting_icon_page")
                        resType = "91"
                        "/theme/HwThemeManagerActivity"
                    } else {
                        "/theme/DiyActivity"
                    }
                    "1016" -> "/theme/BaseOnlineListActivity"

                    "1017" -> "/theme/CouponAC"

                    "1018" -> "/theme/HwThemeManagerActivity"
                    "1019" -> if ((deeplinkInApp && AgreeRepo.isSupportVip()) || checkVip()) {
                        "/theme/VipMemberCenterActivity"
                    } else {
                        "/theme/HwThemeManagerActivity"
                    }

                    "1020" -> if (checkMyFavorites()) {
                        "/theme/MyFavoriteActivity"
                    } else {
                        "/theme/HwThemeManagerActivity"
                    }

                    "1021" -> "/theme/DesignerMainActivity"

                    "1022" -> "/theme/HwThemeManagerActivity"
                    "1023" -> "/theme/BaseLocalResListActivity"

                    "1025" -> "/theme/ThirdApiActivity"
                    "1026" -> "/theme/WidgetDetailChooseActivity"
                    "1027" -> handleWelfareCenterDeepLink(this@run, uri)
                    "1028" -> "/theme/GoldCoinObtainRecordsActivity"
                    "1029" -> handleLightH5(this, uri)
                    "1030" -> "/theme/AiCloudTourCreateActivity"
                    "1031" -> handleToTarget(this, uri)
                    "1032" -> "/theme/AIAggregationActivity"
                    "1033" -> if (TextUtils.isEmpty(templateHitopId)) {
                        "/theme/AIAggregationActivity"
                    } else {
                        "/theme/AITemplatePreviewActivity"
                    }
                    "1034" -> handleGoldCoinImmerseH5(this, uri)
                    "1035" -> "/theme/SystemSettingThemeActivity"
                    "1036" -> when (resToIntOrNull) {
                        1 -> "/theme/OfficialThemeRecommendActivity"
                        2 -> "/theme/OfficialWallpaperRecommendActivity"
                        else -> "/theme/HwThemeManagerActivity"
                    }
                    "1037" -> if (havingIdTitle) {
                        "/theme/LabelTabActivity"
                    } else {
                        "/theme/HwThemeManagerActivity"
                    }
                    "59", "104" -> "/theme/MagazineTabListActivity"
                    else -> "/theme/HwThemeManagerActivity"
                }
                // Every remoteType branch ends here. The 1027, 1029, 1031 and 1034 branches have
                // also written webIntentUrl or isJumpToOtherParty on this object, and
                // rebuildPostCard reads those fields back.
                return externalData
            }
        }
        // null is the only signal that the Uri was absent or rejected; no default route is
        // produced in that case.
        return null
    }

    /**
     * Adds the extras the target page reads, chosen by the path in the ExternalData bean, and then
     * adds the common deepLink flags for every path. When the bean is missing, data is null and
     * the else branch runs. The Postcard then gets the recommend action, resType 1, deepLink=true
     * and false for the other flags.
     */
    @Suppress("CyclomaticComplexMethod")
    fun rebuildPostCard(
        context: Context,
        intent: Postcard,
    ) {
        val data = intent.extras?.getParcelable<ExternalData>("external_bean")
        // The bean is removed after it is read, so the target page receives only the individual
        // extras added below.
        intent.extras?.remove("external_bean")
        when (data?.path) {
            "/theme/WebAC" -> {
                // title is added only when present, while url is always written and may be null.
                if (null != data.title) {
                    intent.withString(
                        "web_intent_title",
                        data.title,
                    )
                }
                intent.withString("web_intent_url", data.url)
                // Mode 1 applies only to the built-in agreement, privacy and open-source pages
                // from remoteType 1012 to 1014. Every other web link, including a plain url link,
                // gets mode 3.
                intent.withInt(
                    "web_intent_mode",
                    when (data.remoteType) {
                        "1012", "1013", "1014" -> 1
                        else -> 3
                    },
                )
            }

            "/theme/GoldCoinAdH5Activity" -> {
                // The gold-coin pages get webIntentUrl passed through WelfareCenterUrlHelper's
                // getWelfareCenterFinalUrl extension. A null webIntentUrl is passed on as a null
                // extra.
                intent.withString(
                    "web_intent_url",
                    data.webIntentUrl?.let { with(WelfareCenterUrlHelper) { it.getWelfareCenterFinalUrl() } },
                )
            }

            "/theme/GoldCoinAdJoinH5Activity" -> {
                intent.withString(
                    "web_intent_url",
                    data.webIntentUrl?.let { with(WelfareCenterUrlHelper) { it.getWelfareCenterFinalUrl() } },
                )
            }

            "/theme/GoldCoinAdH5OverseaActivity" -> {
                intent.withString(
                    "web_intent_url",
                    data.webIntentUrl?.let {
                        // The oversea page additionally wraps the final URL with
                        // buildFinalOverseaH5Url, tagged "deeplink_jump".
                        WelfareCenterUtils.buildFinalOverseaH5Url(
                            with(WelfareCenterUrlHelper) { it.getWelfareCenterFinalUrl() },
                            "deeplink_jump",
                        )
                    },
                )
            }

            "/theme/GoldCoinWebActivity" -> {
                intent.withString(
                    "web_intent_url",
                    data.webIntentUrl?.let { with(WelfareCenterUrlHelper) { it.getWelfareCenterFinalUrl() } },
                )
            }

            "/theme/LightOnlyWebActivity" -> {
                // The light page gets lightUrl exactly as handleLightH5 stored it, with no
                // welfare-center processing.
                intent.withString("web_intent_url", data.webIntentUrl)
            }

            "/theme/DesignerMainActivity" -> {
                intent.withString("designer_id", data.designerId)
            }

            "/theme/SettingsAC" -> {
            }

            "/theme/MagicBabyPreviewActivity" -> {
                // parseInt returns -1 for a missing or non-numeric id or resType, so the preview
                // page always receives an int.
                intent.withInt("service_id", MathUtils3.parseInt(data.id, -1))
                intent.withInt("resType", MathUtils3.parseInt(data.resType, -1))
                intent.withString("from", data.from)
                intent.withString("channel", data.channel)
                // Only a from of exactly "Pictorial" keeps this preview out of the recent-apps
                // list.
                if (data.from == "Pictorial") {
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }
            }

            "/theme/AboutActivity" -> {
            }

            "/theme/SupportStartActivity" -> {
            }

            "/theme/SearchActivity" -> {
                // Values "1", unknown and missing all map to 1. The same number is sent as both
                // resType and category_type.
                val type = when (data.resType) {
                    "2" -> 2
                    "3" -> 3
                    "4" -> 4
                    "5" -> 5
                    "90" -> 90
                    "91" -> 91
                    else -> 1
                }
                intent.withInt("resType", type)
                intent.withInt("category_type", type)
                // string resource ids of the page title
                val title = when (data.resType) {
                    "2" -> 2132019198
                    "3" -> 2132019185
                    "4" -> 2132019187
                    "5" -> 2132019193
                    "91" -> 2132019188
                    else -> 2132019197
                }
                // Unlike the category mapping above, resType 90 has no entry here and gets the
                // default title, and it also falls to the theme history name below.
                intent.withInt("applicationID", title)
                val sp = when (data.resType) {
                    "2" -> "search_histroy_wallpaper"
                    "3" -> "search_history_aod"
                    "4" -> "search_histroy_font"
                    "5" -> "search_histroy_livewallpaper"
                    "91" -> "search_history_icon"
                    else -> "search_histroy_theme"
                }
                // Each listed resource type keeps its search history under its own preference
                // name, and this name is passed for the search page to use.
                intent.withString("search_perference", sp)
                ClickReportHelper.getInstance().initSearchBar()
            }

            "/theme/SearchResultActivity" -> {
                val rt = when (data.resType) {
                    "2" -> 2
                    "3" -> 3
                    "4" -> 4
                    "5" -> 5
                    "90" -> 90
                    "91" -> 91
                    else -> 1
                }
                // Stores the keyword in search history under the same resType mapping while the
                // Postcard is being built.
                SearchActivity.rememberSearchHistroy(data.search, rt)
                // chargeflag is -1 when HitopHelper reports paid content support and 0 otherwise.
                // The results start at cursor 0, with the theme pagination length as page size.
                val chargeFlag = if (HitopHelper.isSupportPayed()) -1 else 0
                intent.withInt("cursor", 0)
                intent.withString("keyWord", data.search)
                intent.withInt("chargeflag", chargeFlag)
                intent.withInt(
                    "pageSize",
                    ThemeHelper.getThemePaginationLength(),
                )
                intent.withInt("resType", rt)
            }

            "/theme/VipMemberCenterActivity" -> {
                // sourcePage and VIPId are added only when present, while the redeem flag and code
                // are always written.
                data.from?.let {
                    intent.withString("sourcePage", it)
                }
                data.processvipid?.let {
                    intent.withString("VIPId", it)
                }

                intent.withBoolean("showRedeemDialog", data.showRedeemDialog)
                intent.withString("redeemCode", data.redeemCode)
            }

            "/theme/BaseOnlineListActivity" -> {
                // remoteType 1016 is the purchased list; it uses the service type for resource -1
                // and passes the account token and device type. The other remote types that reach
                // this page (1001 and 1002 with id and title, and 1003 with id 1 or 5) use the
                // title as applicationID.
                if ("1016" == data.remoteType) {
                    val serviceType = OnlineManager.getTypeByRes(-1)
                    intent.withBoolean("payed_list", true)
                    intent.withString("userToken", AccountManager.getToken())
                    intent.withString("deviceType", AccountManager.getDeviceType())
                    intent.withInt("serviceType", serviceType)
                    intent.withString("resType", data.resType)
                    intent.withString("themeVersion", ThemeHelper.getHwDefThemeVersion())
                    intent.withInt("clickType", 1)
                    intent.withInt("clickSource", 18)
                    intent.withInt("category_type", serviceType)
                    // refresh == true turns a null refresh into false.
                    intent.withBoolean("deepLinkRefresh", data.refresh == true)
                } else {
                    intent.withString("applicationID", data.title)
                    intent.withInt("category_type", MathUtils3.parseInt(data.resType, -1))
                    intent.withString("resType", data.resType)
                    intent.withString(
                        "personalRecommendFlag",
                        if (data.personalRecommendSwitch == true) {
                            "1"
                        } else {
                            "0"
                        },
                    )
                    // The id is sent under a key that depends on remoteType: 1001 sends
                    // collectionId, 1002 sends categoryId, and 1003 sends rankListType.
                    when (data.remoteType) {
                        "1001" -> {
                            intent.withString("collectionId", data.id)
                        }

                        "1002" -> {
                            intent.withString("categoryId", data.id)
                        }

                        else -> {
                            intent.withString("rankListType", data.id)
                            intent.withString(
                                "personalRecommendFlag",
                                if (data.personalRecommendSwitch == true) {
                                    "1"
                                } else {
                                    "0"
                                },
                            )
                        }
                    }
                }
            }

            "/theme/OnlineThemePreviewActivity" -> {
                // The three online preview pages get the same extras. sourcePage is added only for
                // a non-null from, while from itself is always written.
                data.from?.let {
                    intent.withString("sourcePage", it)
                }
                intent.withString("from", data.from)
                intent.withInt("service_id", MathUtils3.parseInt(data.id, -1))
                intent.withInt("resType", MathUtils3.parseInt(data.resType, -1))
                intent.withString("oneTouchSharePath", data.oneTouchSharePath)
            }

            "/theme/OnlineFontPreviewActivity" -> {
                data.from?.let {
                    intent.withString("sourcePage", it)
                }
                intent.withString("from", data.from)
                intent.withInt("service_id", MathUtils3.parseInt(data.id, -1))
                intent.withInt("resType", MathUtils3.parseInt(data.resType, -1))
                intent.withString("oneTouchSharePath", data.oneTouchSharePath)
            }

            "/theme/OnlineWallpaperPreviewActivity" -> {
                data.from?.let {
                    intent.withString("sourcePage", it)
                }
                intent.withString("from", data.from)
                intent.withInt(
                    "service_id",
                    MathUtils3.parseInt(data.id, -1),
                )
                intent.withInt("resType", MathUtils3.parseInt(data.resType, -1))
                intent.withString("oneTouchSharePath", data.oneTouchSharePath)
            }

            "/theme/WidgetDetailChooseActivity" -> {
                // widgetInfo was already passed through Box.urlDecode in countIntentData.
                intent.withString("widgetBaseInfo", data.widgetInfo)
            }

            "/theme/WallPaperManagerActivity" -> {
                // wall_paper_type is 1 only for resType "5", and 0 for "2" or any other value.
                intent.withString("from", data.from)
                intent.withString(
                    "listToWallpaper",
                    "both_wallpaper",
                )

                intent.withBoolean("online_wallpaper", true)
                intent.withString("rankListType", data.id)
                intent.withString(
                    "personalRecommendFlag",
                    if (data.personalRecommendSwitch == true) {
                        "1"
                    } else {
                        "0"
                    },
                )
                intent.withInt(
                    "wall_paper_type",
                    if (data.resType == "5") {
                        1
                    } else {
                        0
                    },
                )
            }

            "/theme/LabelTabActivity" -> {
                // A missing or non-numeric resType becomes -1 before the lookup. When no resource
                // kind is found, the resource key is left out, while the label always goes in,
                // with empty strings for a missing id or title.
                val resource = getResourceKindByOnlineType(data.resType?.toIntOrNull() ?: -1)
                val label = Label(data.id ?: "", data.title ?: "")
                val bundle = Bundle()
                resource?.let {
                    bundle.putSerializable("resource", it)
                }
                bundle.putSerializable("label", label)
                bundle.putInt("select_index", 0)
                // ARouter's Postcard.with(Bundle) replaces the extras bundle instead of merging
                // it, so extras added to this Postcard earlier are dropped. The common flags added
                // after this when still land in the new bundle.
                intent.with(bundle)
            }

            "/theme/FontManagerActivity" -> {
                intent.withString("from", data.from)
                intent.withBoolean("online_font", true)
                intent.withString("rankListType", data.id)
                intent.withString(
                    "personalRecommendFlag",
                    if (data.personalRecommendSwitch == true) {
                        "1"
                    } else {
                        "0"
                    },
                )
            }

            "/theme/DiyActivity" -> {
                // The DIY page receives the raw id string, which may be null.
                intent.withString("id", data.id)
            }

            "/theme/MagazineTabListActivity" -> {
                // Magazine list and detail pages get the same three extras, including remoteType,
                // which is "59" or "104" for links routed by countIntentData.
                intent.withString("magazine_link_title", data.title)
                intent.withString("magazine_link_id", data.id)
                intent.withString("magazine_link_remote_type", data.remoteType)
            }

            "/theme/MagazineDetailActivity" -> {
                intent.withString("magazine_link_title", data.title)
                intent.withString("magazine_link_id", data.id)
                intent.withString("magazine_link_remote_type", data.remoteType)
            }

            "/theme/NewLocalThemeActivity" -> {
                val bundle = Bundle()
                // resType is added only when it is numeric. As with LabelTabActivity, intent.with
                // replaces the Postcard's extras bundle.
                data.resType?.toIntOrNull()?.let {
                    bundle.putInt("resType", it)
                }
                intent.with(bundle)
            }

            "/theme/AiCloudTourCreateActivity" -> {
                // Both AI pages receive templateHitopId. For 1033, countIntentData already chose
                // the preview page only when this id was non-empty.
                intent.withString("templateHitopId", data.templateHitopId)
            }

            "/theme/AITemplatePreviewActivity" -> {
                intent.withString(
                    "templateHitopId",
                    data.templateHitopId,
                )
            }

            "/theme/BaseLocalResListActivity" -> {
                // The BaseLocalResListActivity page receives diyType and widgetId as the ints held
                // in ExternalData.
                intent.withInt("diyType", data.diyType)
                intent.withInt(
                    "appWidgetId",
                    data.widgetId,
                )
            }

            "/theme/AodManagerActivity" -> {
                // The AOD manager page always gets chargeflag -1 and the theme pagination length,
                // whatever the link carries.
                intent.withString("from", data.from)
                intent.withInt("pageSize", ThemeHelper.getThemePaginationLength())
                intent.withInt("chargeflag", -1)
                intent.withString("rankListType", data.id)
                intent.withString(
                    "personalRecommendFlag",
                    if (data.personalRecommendSwitch == true) {
                        "1"
                    } else {
                        "0"
                    },
                )
                // resType 3 shows AOD, 90 shows widgets, and 91 shows icons with is_icon set. "1"
                // and any other value give the theme list with resType 1. countIntentData reaches
                // this page from 1003 with resType 1, 3, 90 or 91.
                when (data.resType) {
                    "3" -> {
                        intent.withBoolean("is_widget", false)
                        intent.withBoolean("is_aod", true)
                        intent.withInt("resType", 3)
                    }

                    "90" -> {
                        intent.withBoolean("is_widget", true)
                        intent.withBoolean("is_aod", false)
                        intent.withInt("resType", 90)
                    }

                    "91" -> {
                        intent.withBoolean("is_widget", false)
                        intent.withBoolean("is_aod", false)
                        intent.withBoolean("is_icon", true)
                        intent.withInt("resType", 91)
                    }

                    else -> {
                        intent.withBoolean("is_widget", false)
                        intent.withBoolean("is_aod", false)
                        intent.withInt("resType", 1)
                    }
                }
            }

            "/theme/CouponAC" -> {
                // The coupon page only needs the refresh flag, and a null refresh becomes false.
                intent.withBoolean("deepLinkRefresh", data.refresh == true)
            }

            "/theme/SystemSettingThemeActivity" -> {
                // resType "2" and "5" share page id 2301. A missing or unlisted resType gives
                // 2300.
                val pageId = when (data.resType) {
                    "2" -> 2301
                    "4" -> 2303
                    "5" -> 2301
                    "91" -> 2304
                    else -> 2300
                }
                intent.withInt("SYSTEM_SETTING_THEME_PAGE_ID", pageId)
                intent.withString("from", data.from)
            }

            "/theme/MsgCenterActivity" -> {
            }

            else -> {
                // unhandled pages are opened through the main page action
                intent.withAction(
                    when (data?.remoteType) {
                        "1003" -> {
                            "hihonor.intent.action.SELECT_RANK_THEME"
                        }

                        "1002" -> {
                            "hihonor.intent.action.SELECT_CATEGORY_THEME"
                        }

                        "1005" -> {
                            "hihonor.intent.action.SELECT_ME"
                        }

                        "1018" -> {
                            "hihonor.intent.action.SELECT_ME"
                        }

                        "1022" -> {
                            // remoteType 1022 opens the recommend tab and asks it to go on to the
                            // message centre with the link id, or an empty string when the link
                            // has none.
                            intent.withBoolean("goMsgCenter", true)
                            intent.withString("id", data?.id ?: "")
                            "hihonor.intent.action.SELECT_RECOMMEND_THEME"
                        }

                        else -> {
                            "hihonor.intent.action.SELECT_RECOMMEND_THEME"
                        }
                    },
                )
                // Only the listed resType values pass through; anything else becomes 1, except for
                // remoteType 1000, which gets -1. For example, remoteType=1015, from=setting, id=6
                // arrives with resType forced to 91, so it gets SELECT_RECOMMEND_THEME and resType
                // 91.
                intent.withInt(
                    "resType",
                    when (data?.resType) {
                        "1" -> 1
                        "2" -> 2
                        "3" -> 3
                        "4" -> 4
                        "5" -> 5
                        "9" -> 9
                        "90" -> 90
                        "91" -> 91
                        else -> if (data?.remoteType == "1000") -1 else 1
                    },
                )
            }
        }
        // These flags are added for every path, including when data is null.
        intent.withBoolean("deepLink", true)
        intent.withBoolean("deepLinkBackHome", data?.backhome == true)

        // These three flags come from the case-insensitive substring tests on from defined above.
        intent.withBoolean("deepLinkFromDynamic", isFromDynamic(data))
        intent.withBoolean("deepLinkFromShortcut", isFromShortcut(data))
        intent.withBoolean("deepLinkFromSystemSetting", isFromSystemSetting(data))
        intent.withBoolean("dp_to_other", data?.isJumpToOtherParty == true)
        // This step is skipped when from is null, so a page branch that already wrote a null from
        // keeps that value.
        data?.from?.let {
            intent.withString("from", it)
        }
    }

    /**
     * Returns uri unchanged when it lacks a host or authority, when reading type throws, or when
     * type is anything other than 24 or 63. type 24 becomes remoteType 1003 with resType 3 and id
     * 4, which countIntentData routes to AodManagerActivity. type 63 becomes 1006 with resType 3,
     * which routes to NewLocalThemeActivity with resType 3.
     */
    fun countRebuildUri(uri: Uri): Uri {
        if (uri.host.isNullOrEmpty() || uri.authority.isNullOrEmpty()) {
            LogUtil2.info("LinkModel", "countRebuildUri host or authority is null")
            return uri
        }
        // The value is trimmed, so " 24 " still matches. The catch covers opaque Uris, on which
        // getQueryParameter throws.
        val type = try {
            uri.getQueryParameter("type")?.trim()
        } catch (e: Exception) {
            LogHelper.logError("countRebuildUri error:", e.message, "LinkModel")
            null
        }
        return when (type) {
            "24" -> {
                uri.buildUpon()
                    .appendQueryParameter("remoteType", "1003")
                    .appendQueryParameter("resType", "3")
                    .appendQueryParameter("id", "4")
                    .build()
            }

            "63" -> {
                uri.buildUpon()
                    .appendQueryParameter("remoteType", "1006")
                    .appendQueryParameter("resType", "3")
                    .build()
            }

            else -> uri
        }
    }

    /**
     * Reads the Intent data through SafeIntent. Only when that data is null does it build a
     * fallback from string resources chosen by referrer: the two tips packages get one link,
     * instant share gets a link formatted with the URL-encoded APP_DATA extra, and any other
     * referrer, including an empty one, gets a default link. On an exception it logs and returns
     * whatever uri held, possibly null.
     */
    fun countSafeUri(referrer: String, intent: Intent): Uri? {
        var uri: Uri? = null
        try {
            uri = SafeIntent(intent).data
            if (uri == null) {
                // fallback deep links are kept in string resources
                uri = if (!TextUtils.isEmpty(referrer) &&
                    (referrer.contains("com.hihonor.tips") || referrer.contains("com.dorbebex.tips"))
                ) {
                    Uri.parse(ThemeHelper.getString(2132019861))
                } else if (!TextUtils.isEmpty(referrer) && referrer.contains("com.hihonor.android.instantshare")) {
                    Uri.parse(
                        ThemeHelper.getString(
                            2132018819,
                            Uri.encode(SafeIntent(intent).getStringExtra("APP_DATA")),
                        ),
                    )
                } else {
                    Uri.parse(ThemeHelper.getString(2132017773))
                }
            }
        } catch (e: Exception) {
            LogHelper.logError("getWebIntent : mIntent.getData CauseException ", LogUtil2.printException(e), "LinkModel")
        }
        return uri
    }
}
