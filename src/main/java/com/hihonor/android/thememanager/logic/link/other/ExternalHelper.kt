/*
 * Routes links for the theme app and decides when leaving a deep-linked screen should return to
 * the home screen. checkAndLink sends hnt links on the theme path to AppDeeplinkHelper, first
 * rewriting resType to 1 when the matching feature check fails. It opens any other link through an
 * implicit browsable ACTION_VIEW intent unless its scheme is blocked. verify checks a Uri's scheme
 * and host with java.net.URI, first URL-encoding any referer JSON through encodeJsonStr.
 * checkBackHome reads boolean extras from the current activity's intent and drives both
 * backHomeOrOnline and back; the object keeps no mutable state.
 */
package com.hihonor.android.thememanager.logic.link.other

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.secure.android.common.intent.SafeIntent

import java.net.URI
import java.net.URISyntaxException
import java.net.URLEncoder

import org.json.JSONObject

import unnamed.AodSettings
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

object ExternalHelper {
    /**
     * Boolean extras read by checkBackHome from the current activity's intent; INTENT_REFRESH set
     * to true is enough on its own to go home.
     */
    const val INTENT_BACKHOME = "deepLinkBackHome"
    const val INTENT_REFRESH = "deepLinkRefresh"
    const val INTENT_DEFAULT = "deepLink"
    const val INTENT_TO_OTHER = "dp_to_other"
    const val DEEPLINK_FROM_PUSH = "marketingPush"
    const val DEEPLINK_FROM_PUSH_WALLPAPER = "push_wallpaper"
    const val DEEPLINK_FROM_SHORTCUT = "shortcut"
    const val DEEPLINK_FROM_SERVICECARDCENTER = "servicecardcenter"
    const val DEEPLINK_FROM_CUBE = "cube"
    const val DEEPLINK_FROM_SETTING = "setting"
    @JvmField
    val DEEPLINK_FROM_LOCKSCREEN: String = "lockscreen"
    const val DEEPLINK_FROM_RINGTONE_THEME = "RINGTONE_THEME"
    const val DEEPLINK_FROM_SETTING_AOD = "setting_aod"
    const val INTENT_FROM = "from"
    @JvmField
    val INTENT_FROM_SHORTCUT: String = "deepLinkFromShortcut"
    const val INTENT_FROM_SYSTEM_SETTING: String = "deepLinkFromSystemSetting"
    const val INTENT_FROM_DYNAMIC: String = "deepLinkFromDynamic"
    const val PARAM_PATH = "external_bean"
    const val PARAM_CUSTOM_URI_ADD_CATEGORY = "addCategory"
    const val PARAM_CUSTOM_URI_ACTION = "action"
    const val PARAM_CUSTOM_URI_SCHEME = "hntcustom"
    /**
     * checkAndLink hands an hnt link to AppDeeplinkHelper only when its path equals this exactly.
     */
    const val PARAM_CUSTOM_URI_PATH = "/theme"
    const val PARAM_CUSTOM_URI_HOST = "custom"
    const val JUMP_TARGET = "jumpTarget"
    const val PARAM_SEARCH = "search"
    const val PARAM_MARKET_TRACKING = "marketing_tracking"
    const val PARAM_REMOTE = "remoteType"
    /**
     * checkAndLink matches the literal text "resType=N" in the raw link, so changing this value
     * changes which links get rewritten.
     */
    const val PARAM_RES = "resType"
    const val PARAM_FROM = "from"
    const val GO_MSG_CENTER = "goMsgCenter"
    const val PARAM_CHANNEL = "channel"
    const val TARGET_ID = "target_id"
    const val PARAM_URL = "url"
    /**
     * verify finds the referer JSON by searching for this name followed by "=".
     */
    const val REFERER = "referer"

    /**
     * id
     */
    const val PARAM_ID: String = "id"

    const val ICON_ID: String = "6"

    const val REMOTE_RECOMMEND: String = "1000"
    const val REMOTE_COLLECT: String = "1001"
    const val REMOTE_CATEGORY: String = "1002"
    const val REMOTE_RANK: String = "1003"
    const val REMOTE_SINGLE_RES: String = "1004"
    const val REMOTE_MINE: String = "1005"
    const val REMOTE_DOWNLOAD: String = "1006"
    const val REMOTE_SEARCH: String = "1007"
    const val REMOTE_SEARCH_RESULT: String = "1008"
    const val REMOTE_FAQ: String = "1009"
    const val REMOTE_SETTING: String = "1010"
    const val REMOTE_ABOUT: String = "1011"
    const val REMOTE_AGREEMENT: String = "1012"
    const val REMOTE_STATEMENT: String = "1013"
    const val REMOTE_LICENSE: String = "1014"
    const val REMOTE_CUSTOMIZE: String = "1015"
    const val REMOTE_PAYED: String = "1016"
    const val REMOTE_COUPON: String = "1017"
    const val REMOTE_ACCOUNT: String = "1018"
    const val REMOTE_VIP: String = "1019"
    const val REMOTE_FAVORITES: String = "1020"
    const val REMOTE_DESIGNER_MAIN: String = "1021"
    const val REMOTE_MESSAGE_CENTER: String = "1022"
    const val REMOTE_LOCAL_DIY: String = "1023"
    const val REMOTE_DEEPLINK_LOGIN: String = "1025"
    const val REMOTE_WIDGET_CHOOSE: String = "1026"
    const val REMOTE_GOLD_COIN_AD: String = "1027"
    const val REMOTE_GOLD_COIN_OBTAIN_RECORDS: String = "1028"
    const val REMOTE_LIGHT_ONLY_WEB_AC: String = "1029"
    const val REMOTE_CYBER_TOUR_CREATE: String = "1030"
    const val REMOTE_OTHER_PARTY: String = "1031"
    const val REMOTE_AI_TEMPLATE_AGGREGATION: String = "1032"
    const val REMOTE_AI_TEMPLATE_DETAIL: String = "1033"
    const val REMOTE_GOLD_COIN_WEB_AC: String = "1034"
    const val REMOTE_SYSTEM_SETTING: String = "1035"
    const val REMOTE_OFFICIAL_RECOMMEND: String = "1036"
    const val REMOTE_LABEL: String = "1037"

    const val REMOTE_MAGAZINE_LIBRARY: String = "104"
    const val REMOTE_MAGAZINE_DETAIL: String = "59"
    /**
     * checkAndLink lowercases a link's scheme before this lookup, so entries must stay lowercase
     * to match.
     */
    val BLOCKED_EXTERNAL_SCHEMES: Set<String> = setOf(
        "file",
        "javascript",
        "data",
        "content",
        "intent"
    )

    /**
     * Validates the referer JSON and returns it URL-encoded.
     */
    private fun encodeJsonStr(str: String): String{
        // Empty input is returned unchanged, skipping both the size limit and the JSON check.
        if(str.isEmpty()){
            return str
        }
        // require throws IllegalArgumentException above 1,048,576 characters, and verify does not
        // catch it.
        require(str.length <= 1024 * 1024) { "data too large" }
        // Only letters, digits, the characters {}":,. and space are kept, so only the JSON
        // structure is checked; for example {"a":"b-c"} is parsed as {"a":"bc"}.
        val newStr: String = buildString {
            for(i in str.indices){
                val c = str[i]
                if (Character.isLetterOrDigit(c) || "{}\":,. ".contains(c)){
                    append(c)
                }
            }
        }
        // A parse failure becomes a RuntimeException, which also leaves verify, since verify only
        // catches URISyntaxException.
        try {
            JSONObject(newStr)
        }catch (e: Exception) {
            throw RuntimeException("非法JSON格式")
        }
        var temp:String? = str
        // Puts an extra quote before every quote that is followed by a character other than ':',
        // ',' or '}', then makes the copy end with exactly one '}'.
        temp = temp?.replace("\"[^:,}]".toRegex(), "\"$0")?.removeSuffix("}") + "}"
        // Input that starts with '{', as every substring verify passes does, leaves the first
        // character untouched, so the rewritten copy is dropped and the original string is encoded
        // as it is.
        if(temp.startsWith("{")){
            temp = null
        }
        if (temp != null){
            ("{" + temp + "}").run {
                return URLEncoder.encode(this, "UTF-8")
            }
        }
        // URLEncoder turns {"k":"v"} into %7B%22k%22%3A%22v%22%7D, which java.net.URI accepts
        // inside a query.
        return URLEncoder.encode(str,"UTF-8")
    }

    /**
     * force skips checkBackHome entirely; otherwise backPress chooses which of its two rules
     * applies.
     */
    fun backHomeOrOnline(context: Activity, backPress: Boolean, force: Boolean = false){
        if (force || checkBackHome(context, backPress)){
            ThemeNavigator.startBackHome(context)
        }
    }

    private fun checkBackHome(context: Activity, backPress: Boolean): Boolean{
        // ActivityMgr.getSize() must report exactly 1 for a deep-linked screen to count as alone.
        val isOnlyOneInTask = ActivityMgr.getSize() == 1
        val safeIntent = SafeIntent(context.intent)
        val backHome = safeIntent.getBooleanExtra(INTENT_BACKHOME, false)
        val refresh = safeIntent.getBooleanExtra(INTENT_REFRESH, false)
        val isDefaultDeepLink = safeIntent.getBooleanExtra(INTENT_DEFAULT, false)
        val fromSystemSetting = safeIntent.getBooleanExtra(INTENT_FROM_SYSTEM_SETTING, false)

        // A back press also needs the backHome extra. For example, with deepLink true, one
        // activity and backHome false, this returns false when backPress is true and true when it
        // is false.
        return if (backPress){
            refresh || (isDefaultDeepLink && isOnlyOneInTask && backHome && !fromSystemSetting)
        }else{
            refresh || (isDefaultDeepLink && isOnlyOneInTask && !fromSystemSetting)
        }
    }

    /**
     * Returns true only when startActivity returned without throwing. NEW_TASK with CLEAR_TASK
     * clears the existing task, so HwThemeManagerActivity becomes its root. Only the two caught
     * exceptions are logged; any other exception propagates.
     */
    @SuppressLint("ActivitySecurityDetector")
    fun back(context: Activity, backPress: Boolean): Boolean{
        var check = false
        if (checkBackHome(context, backPress)) {
            try {
                val intent = Intent(context, HwThemeManagerActivity::class.java)
                intent.setAction(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent)
                check = true
            } catch (e: ActivityNotFoundException) {
                ErrorLogger.log("HwThemeManagerActivity not found: ", e.message, "Box")
            } catch (e: SecurityException) {
                ErrorLogger.log("Security exception when starting activity: ", e.message, "Box")
            }
        }
        return check
    }

    /**
     * Returns false only for blank, unparsable or blocked input; every link that gets dispatched
     * returns true.
     */
    fun checkAndLink(context: Context?, input: String?): Boolean {
        if (input.isNullOrBlank()) return false
        val originalUri: Uri = try {
            Uri.parse(Box.getSafeHostString(input))
        } catch (e: Exception) {
            ErrorLogger.log("Uri.parse failed: ", e.message, "Box")
            return false
        }

        // Scheme, host and path are compared exactly and case-sensitively, and either host
        // constant is accepted.
        if (originalUri.scheme == "hnt" &&
            (originalUri.host == ThirdApiActivity.EXTERNAL_URI_HOST_HONOR ||
                    originalUri.host == ThirdApiActivity.EXTERNAL_URI_HOST_HIHONOR) &&
            originalUri.path == PARAM_CUSTOM_URI_PATH
        ) {
            // All four feature checks run before the when, whichever branch ends up being chosen.
            val isAodShow = AgreeRepo.isAodSupportOnline() &&
                AodSettings.settingAodEnable()

            val liveWallpaperSupport =
                AgreeRepo.isLiveWallpaperSupportOnline()

            val launcherHasThemeProviderAccess =
                WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp())

            val iconSupport =
                AgreeRepo.isIconSupportOnline()

            // Unsupported resource types fall back to resType=1
            val newUri: Uri = when {
                !isAodShow &&
                        input.contains("$PARAM_RES=3") -> {
                    try {
                        val newStr = input.replace(
                            "$PARAM_RES=3",
                            "$PARAM_RES=1"
                        )
                        Uri.parse(newStr)
                    } catch (e: Exception) {
                        ErrorLogger.log("Uri.parse failed: ", e.message, "Box")
                        // A failed re-parse falls back to the URI built from getSafeHostString's
                        // result, keeping the unsupported resType.
                        originalUri
                    }
                }

                !liveWallpaperSupport &&
                        input.contains("$PARAM_RES=5") -> {
                    try {
                        val newStr = input.replace(
                            "$PARAM_RES=5",
                            "$PARAM_RES=1"
                        )
                        Uri.parse(newStr)
                    } catch (e: Exception) {
                        ErrorLogger.log("Uri.parse failed: ", e.message, "Box")
                        originalUri
                    }
                }

                !launcherHasThemeProviderAccess &&
                        input.contains("$PARAM_RES=90") -> {
                    try {
                        val newStr = input.replace(
                            "$PARAM_RES=90",
                            "$PARAM_RES=1"
                        )
                        Uri.parse(newStr)
                    } catch (e: Exception) {
                        ErrorLogger.log("Uri.parse failed: ", e.message, "Box")
                        originalUri
                    }
                }

                !iconSupport &&
                        input.contains("$PARAM_RES=91") -> {
                    try {
                        val newStr = input.replace(
                            "$PARAM_RES=91",
                            "$PARAM_RES=1"
                        )
                        Uri.parse(newStr)
                    } catch (e: Exception) {
                        ErrorLogger.log("Uri.parse failed: ", e.message, "Box")
                        originalUri
                    }
                }

                else -> originalUri
            }

            val schemeData = newUri.toString()
            // true is returned right after this call, whatever happens inside startDeeplink.
            AppDeeplinkHelper.startDeeplink(schemeData)
            return true
        }

        // Lowercasing makes "FILE" or "Intent" hit the block list. A link without a scheme has a
        // null scheme, passes this check and still reaches ACTION_VIEW.
        val scheme = originalUri.scheme?.lowercase()
        if (scheme != null && scheme in BLOCKED_EXTERNAL_SCHEMES) {
            LogUtil2.error("Box", "checkAndLink blocked unsafe scheme: $scheme")
            return false
        }

        // An explicit context wins, then the last tracked activity, then the Application.
        val safeContext = context ?: (ActivityMgr.getLastActivity()
            ?: ThemeManagerApp.getApp())
        try {
            val intent = Intent(Intent.ACTION_VIEW, originalUri).apply {
                // Android requires NEW_TASK when starting an activity from a non-Activity context
                // such as the Application fallback.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // CATEGORY_BROWSABLE limits matching to activities that declare the browsable
                // category.
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                // Clearing the component and selector leaves resolution to the action, category
                // and data alone.
                it.setComponent(null)
                it.selector = null
            }

            safeContext.startActivity(intent)
        } catch (e: ActivityNotFoundException){
            ErrorLogger.log("checkAndLink startActivity ActivityNotFoundException ", e.message, "Box")
        } catch (e: Throwable){
            ErrorLogger.log("checkAndLink startActivity failed ", e.message, "Box")
        }
        // This returns true even when no activity handled the intent or the start failed, so the
        // WebView callers do not load the link themselves. Only a blank, unparsable or blocked
        // link returns false.
        return true
    }

    /**
     * Returns false for a null Uri, a URI syntax error, or a scheme other than exactly "hnt" or a
     * host other than the two constants. Unlike checkAndLink, it does not check the path.
     */
    fun verify(uri: Uri?): Boolean {
        uri ?: return false
        val url: URI? = try {
            val str = uri.toString().trim()
            var safeHostString: String = Box.getSafeHostString(str)
            LogUtil2.debug("Box", "verify str: $safeHostString")
            // The referer JSON is encoded so that the URI can be parsed
            if (safeHostString.isNotBlank() && safeHostString.contains("$REFERER=")) {
                // The '{' is searched from the "referer=" position, but the '}' is the last one in
                // the whole string, so the substring runs to the final brace, including anything
                // after the JSON.
                val refererStart: Int = safeHostString.indexOf(
                    "{", safeHostString.indexOf("$REFERER="))
                val refererEnd = safeHostString.lastIndexOf("}")
                if (refererStart >= 0 && refererEnd > refererStart) {
                    LogUtil2.debug(
                        "Box", "verify str start: $refererStart end: $refererEnd " +
                                "substring: ${safeHostString.substring(refererStart, refererEnd + 1)}"
                    )
                    val substring: String = safeHostString.substring(refererStart, refererEnd + 1)
                    val encodeStr = encodeJsonStr(substring)
                    // replace swaps every occurrence of the substring, not only the one found at
                    // refererStart.
                    safeHostString = safeHostString.replace(substring, encodeStr)
                    LogUtil2.debug("Box", "verify str after replace: $safeHostString")
                }
            }
            URI(safeHostString)
        } catch (e1: URISyntaxException) {
            ErrorLogger.log("Online helper verify url URISyntaxException ", e1.message, "Box")
            null
        }

        // TextUtils.equals returns false when a null host or scheme is compared with a non-null
        // constant, so a URI without a host fails here.
        return url != null &&
                (TextUtils.equals(
                    ThirdApiActivity.EXTERNAL_URI_HOST_HONOR,
                    url.host) ||
                        TextUtils.equals(
                            ThirdApiActivity.EXTERNAL_URI_HOST_HIHONOR,
                            url.host)) &&
                TextUtils.equals("hnt", url.scheme)
    }
}
