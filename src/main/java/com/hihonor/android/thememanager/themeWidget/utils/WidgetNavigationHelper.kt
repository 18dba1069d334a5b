/*
 * Turns a widget tap's parameters into an activity launch in the theme app. navigate picks one of
 * three routes in a fixed order: a given targetUrl, an hnt deeplink built by buildDeepLink and
 * buildThemeDeepLink from resType and targetId, or the main-page deeplink. launchTargetUrl then
 * sets the intent flags and package according to the kind of URL it gets. The failures the helpers
 * catch, and an unmapped resType, end in fallbackLaunchApp, which starts the app's launcher
 * activity and shows a toast if that also fails. calculateActualLink applies the same order
 * without launching, and the object keeps only constants, no mutable state.
 */
package com.hihonor.android.thememanager.themeWidget.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast

/**
 * 桌面组件通用跳转帮助类
 * 封装所有桌面跳转入口（壁纸、主题、杂志锁屏、书签、H5等）
 *
 * 两种使用方式：
 * 1. 直接传 targetUrl：直接启动该跳转链接
 * 2. 传 resType + targetId：widget本地兜底逻辑，拼接 deeplink 启动
 */
object WidgetNavigationHelper {

    private const val TAG = "WidgetNavigationHelper"

    // ==================== 常量 ====================

    private const val THEME_PACKAGE = "com.hihonor.android.thememanager"

    private const val SCHEME_HNT = "hnt"
    /**
     * Only isThemeDeeplink accepts this host; every link built here uses HOST_HIHONOR.
     */
    private const val HOST_HONOR = "www.vendor-intl.example"
    private const val HOST_HIHONOR = "www.vendor.example"
    private const val PATH_THEME = "/theme"
    private const val PATH_WIDGET = "/widget"

    /**
     * Query keys written by buildThemeDeepLink, in the order remoteType, resType, id and an
     * optional title.
     */
    private const val PARAM_REMOTE = "remoteType"
    private const val PARAM_RES = "resType"
    private const val PARAM_ID = "id"
    private const val PARAM_TARGET_ID = "targetId"
    private const val PARAM_TARGET_URL = "targetUrl"
    private const val PARAM_TITLE = "title"

    /**
     * Extras added to theme-deeplink intents and explicit launches: "from" is set to "widget" and
     * "deepLink" to true.
     */
    private const val INTENT_FROM = "from"
    private const val INTENT_DEFAULT = "deepLink"

    /** 需要设置title参数的resType */
    private val TITLE_REQUIRED_RES_TYPES = setOf("1000", "1012", "1001")

    // ==================== 核心跳转 ====================

    /**
     * 导航到目标页面
     * 优先级：targetUrl > resType + targetId > 主界面兜底
     *
     * @param context Context
     * @param targetUrl 跳转链接（优先使用）
     * @param resType 资源类型（targetUrl为空时使用）
     * @param targetId 目标ID（targetUrl为空时使用）
     * @param title 标题（用于H5页面）
     * @param resourceType 资源类型参数，区分来源：1=主题 2=壁纸 3=AOD 4=字体 5=动态壁纸（与resType区分）
     * @return true if navigation successful
     */
    fun navigate(
        context: Context,
        targetUrl: String? = null,
        resType: String? = null,
        targetId: String? = null,
        title: String? = null,
        resourceType: String? = null
    ): Boolean {
        Log.i(TAG, "navigate: targetUrl=$targetUrl, resType=$resType, targetId=$targetId, title=$title, resourceType=$resourceType")

        // Each helper catches its own exceptions, so this catch only handles what escapes them;
        // the result is then fallbackLaunchApp's boolean.
        return try {
            // A non-empty targetUrl wins even when resType and targetId are also given. The second
            // branch needs both to be non-empty, so resType "2" with an empty targetId goes to the
            // main page.
            when {
                // 优先：使用targetUrl
                !targetUrl.isNullOrEmpty() -> {
                    Log.i(TAG, "navigate: using targetUrl")
                    launchTargetUrl(context, targetUrl, title)
                }
                // 备选：resType + targetId 本地拼接deeplink
                !resType.isNullOrEmpty() && !targetId.isNullOrEmpty() -> {
                    Log.i(TAG, "navigate: using resType + targetId")
                    launchByResType(context, resType, targetId, resourceType, title)
                }
                // 兜底：主页
                else -> {
                    Log.i(TAG, "navigate: fallback to main page")
                    launchMainPage(context)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "navigate error: ${e.message}", e)
            fallbackLaunchApp(context)
        }
    }

    // ==================== 快捷导航方法（便捷调用） ====================

    /**
     * 跳转到主题详情（壁纸）
     */
    fun navigateToWallpaperDetail(context: Context, wallpaperId: String): Boolean {
        return navigate(context, resType = "2", targetId = wallpaperId)
    }

    /**
     * 跳转到主题详情（主题）
     */
    fun navigateToThemeDetail(context: Context, themeId: String): Boolean {
        return navigate(context, resType = "1", targetId = themeId)
    }

    /**
     * 跳转到AOD详情
     */
    fun navigateToAodDetail(context: Context, aodId: String): Boolean {
        return navigate(context, resType = "3", targetId = aodId)
    }

    /**
     * 跳转到字体详情
     */
    fun navigateToFontDetail(context: Context, fontId: String): Boolean {
        return navigate(context, resType = "4", targetId = fontId)
    }

    /**
     * 跳转到杂志专栏
     */
    fun navigateToCollection(context: Context, collectionId: String): Boolean {
        // "1000" is one of the title types, but no title is passed here, so the link has no title
        // parameter.
        return navigate(context, resType = "1000", targetId = collectionId)
    }

    /**
     * 跳转到榜单/排行
     */
    fun navigateToRank(context: Context, rankId: String): Boolean {
        // "1002" is the only resType mapped to remoteType 1003.
        return navigate(context, resType = "1002", targetId = rankId)
    }

    /**
     * 跳转到活动/限免专区
     */
    fun navigateToCategory(context: Context, categoryId: String): Boolean {
        // "1001" maps to remoteType 1002 and is a title type, though this shortcut passes no
        // title.
        return navigate(context, resType = "1001", targetId = categoryId)
    }

    /**
     * 跳转到VIP中心
     */
    fun navigateToVipCenter(context: Context): Boolean {
        // This link is built directly and sent as targetUrl because buildDeepLink would reject the
        // empty id. Both resType and id are written with empty values.
        val targetUrl = buildThemeDeepLink(remoteType = "1019", resType = "", id = "")
        return navigate(context, targetUrl = targetUrl)
    }

    /**
     * 跳转到标签包
     */
    fun navigateToLabel(context: Context, labelId: String): Boolean {
        // "1012" maps to remoteType 1037 and is a title type.
        return navigate(context, resType = "1012", targetId = labelId)
    }

    /**
     * 跳转到图标详情
     */
    fun navigateToIconDetail(context: Context, iconId: String): Boolean {
        // Like the other detail shortcuts, "91" maps to remoteType 1004.
        return navigate(context, resType = "91", targetId = iconId)
    }

    /**
     * 跳转到萌娃详情
     */
    fun navigateToMagicBabyDetail(context: Context, magicBabyId: String): Boolean {
        return navigate(context, resType = "94", targetId = magicBabyId)
    }

    /**
     * 跳转到动态壁纸详情
     */
    fun navigateToLiveWallpaperDetail(context: Context, liveWallpaperId: String): Boolean {
        return navigate(context, resType = "5", targetId = liveWallpaperId)
    }

    /**
     * 跳转到壁纸精选
     */
    fun navigateToWallpaperGallery(context: Context, galleryId: String): Boolean {
        return navigate(context, resType = "1013", targetId = galleryId)
    }

    // ==================== 其他跳转方法 ====================

    /**
     * 跳转到我的下载/已购
     */
    fun navigateToMyDownload(context: Context): Boolean {
        // Produces the same remoteType 1006 / resType 1010 pair as buildDeepLink's "1010" case,
        // but with an empty id, which that path would refuse.
        val targetUrl = buildThemeDeepLink(remoteType = "1006", resType = "1010", id = "")
        return navigate(context, targetUrl = targetUrl)
    }

    /**
     * 跳转到内嵌H5页面
     */
    fun navigateToH5(context: Context, url: String): Boolean {
        // An http or https URL takes launchTargetUrl's H5 branch. An empty url falls through to
        // the main page.
        return navigate(context, targetUrl = url)
    }

    // ==================== 内部方法 ====================

    /**
     * 通过 resType + targetId 跳转
     * @param title 仅对需要title的resType追加到deeplink
     */
    private fun launchByResType(context: Context, resType: String, targetId: String, resourceType: String? = null, title: String? = null): Boolean {
        Log.i(TAG, "launchByResType: resType=$resType, targetId=$targetId, resourceType=$resourceType, title=$title")

        // A null result means resType has no mapping. The title still reaches launchTargetUrl, but
        // there it is only read for http and https links, never for the hnt links built here.
        val targetUrl = buildDeepLink(resType, targetId, resourceType, title)
        return if (targetUrl != null) {
            launchTargetUrl(context, targetUrl, title)
        } else {
            Log.w(TAG, "launchByResType: unsupported resType=$resType")
            fallbackLaunchApp(context)
        }
    }

    /**
     * 根据 resType + targetId 构建 deeplink 跳转链接
     * 按照桌面规则映射，支持所有resType+targetId组合
     *
     * @param resType 资源类型（数字，如"1", "2", "91"等）
     * @param targetId 目标ID
     * @param resourceType 资源类型参数（区分来源：1=主题 2=壁纸 3=AOD 4=字体 5=动态壁纸），
     *                     传入时优先使用，与resType区分
     * @param title 标题参数（需要title的resType时使用），null则不加title
     */
    @JvmStatic
    fun buildDeepLink(resType: String?, targetId: String?, resourceType: String? = null, title: String? = null): String? {
        // The id is checked before resType, so an empty id returns null even for a mapped type.
        if (targetId.isNullOrEmpty()) {
            Log.w(TAG, "buildDeepLink: targetId is null or empty")
            return null
        }

        // Maps resType to remoteType. "1" to "5", "90", "91", "94", "1003", "1004" and "1013" go
        // to 1004; "1000" goes to 1001, "1001" to 1002 and "1002" to 1003; "1005" to "1007" go to
        // 1000; "1012" goes to 1037; "1010" goes to 1006. A null or unknown resType returns null.
        return when (resType) {
            "1" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)
            "2" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)
            "3" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)

            "1000" -> buildThemeDeepLink("1001", resType, targetId, resourceType, title)
            "1001" -> buildThemeDeepLink("1002", resType, targetId, resourceType, title)

            "90" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)
            "91" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)

            "1002" -> buildThemeDeepLink("1003", resType, targetId, resourceType, title)

            "1003" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)
            "1004" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)
            "1013" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)

            "4" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)
            "5" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)
            "94" -> buildThemeDeepLink("1004", resType, targetId, resourceType, title)
            "1005" -> buildThemeDeepLink("1000", resType, targetId, resourceType, title)
            "1006" -> buildThemeDeepLink("1000", resType, targetId, resourceType, title)
            "1007" -> buildThemeDeepLink("1000", resType, targetId, resourceType, title)

            "1012" -> buildThemeDeepLink("1037", resType, targetId, resourceType, title)

            "1010" -> buildThemeDeepLink("1006", resType, targetId, resourceType, title)

            else -> {
                Log.w(TAG, "buildDeepLink: unsupported resType=$resType")
                null
            }
        }
    }

    /**
     * 构建主页deeplink
     */
    @JvmStatic
    fun buildMainPageDeepLink(): String {
        return buildThemeDeepLink(remoteType = "1000", resType = "1", id = "")
    }

    /**
     * 构建主题deeplink URL
     * 采用 Uri.Builder 构建
     *
     * resType: 用于判断是否追加title；resourceType为null时作为URL的resType参数
     * resourceType: 追加到URL的resType参数，区分来源（1=主题 2=壁纸 3=AOD 4=字体 5=动态壁纸）
     *               为null时使用resType
     * title: 标题参数，仅特定resType需要
     */
    private fun buildThemeDeepLink(remoteType: String, resType: String, id: String, resourceType: String? = null, title: String? = null): String {
        // The URL's resType comes from resourceType when it is given, while the title check below
        // still uses resType. For example, resType "2" with resourceType "5" writes resType=5 and
        // decides the title by "2".
        val finalResourceType = resourceType ?: resType

        // Uri.Builder encodes each query value and keeps the order in which they are appended.
        val builder = Uri.Builder()
            .scheme(SCHEME_HNT)
            .authority(HOST_HIHONOR)
            .path(PATH_THEME)
            .appendQueryParameter(PARAM_REMOTE, remoteType)
            .appendQueryParameter(PARAM_RES, finalResourceType)
            .appendQueryParameter(PARAM_ID, id)

        // The title is added only when it is non-empty and resType is "1000", "1012" or "1001".
        // For example, resType "1000" with title "Spring" adds &title=Spring, while resType "2"
        // with the same title adds nothing.
        if (!title.isNullOrEmpty() && TITLE_REQUIRED_RES_TYPES.contains(resType)) {
            builder.appendQueryParameter(PARAM_TITLE, title)
        }

        return builder.build().toString()
    }

    /**
     * 计算实际跳转链接
     */
    @JvmStatic
    fun calculateActualLink(targetUrl: String?, resType: String?, targetId: String?, resourceType: String? = null, title: String? = null): String? {
        // Follows navigate's priority order but does not launch anything. For an unmapped resType
        // it returns null, where navigate would start the launcher activity.
        return when {
            !targetUrl.isNullOrEmpty() -> targetUrl
            !resType.isNullOrEmpty() && !targetId.isNullOrEmpty() -> {
                buildDeepLink(resType, targetId, resourceType, title)
            }
            else -> buildMainPageDeepLink()
        }
    }

    /**
     * 启动目标URL
     * - H5链接: Intent.ACTION_VIEW + uri + FLAG_ACTIVITY_NEW_TASK，主题内部H5另设包名和title
     * - 主题Deeplink: Intent.ACTION_VIEW + uri + NEW_TASK/CLEAR_TOP/RESET_TASK_IF_NEEDED + 包名
     * - 其他Deeplink: Intent.ACTION_VIEW + uri + FLAG_ACTIVITY_NEW_TASK + 包名
     *
     * @param context Context
     * @param targetUrl 目标URL
     * @param title 标题（用于H5页面）
     * @return true if navigation successful
     */
    private fun launchTargetUrl(context: Context, targetUrl: String, title: String? = null): Boolean {
        Log.i(TAG, "launchTargetUrl: $targetUrl, title=$title")

        return try {
            val uri = Uri.parse(targetUrl)
            Log.i(TAG, "launchTargetUrl: uri scheme=${uri.scheme}, host=${uri.host}, path=${uri.path}")

            val intent: Intent
            // The http and https checks compare case-sensitive string prefixes before any deeplink
            // test, so the first matching branch alone decides the intent.
            when {
                // H5 链接：使用FLAG_ACTIVITY_NEW_TASK
                // 主题内部H5设置包名和title参数
                targetUrl.startsWith("http://") || targetUrl.startsWith("https://") -> {
                    Log.i(TAG, "launchTargetUrl: H5 link detected")
                    intent = Intent(Intent.ACTION_VIEW, uri)
                    // NEW_TASK is needed because a widget usually starts activities from a
                    // non-activity context; the assignment replaces any earlier flags.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Internal pages are pinned to the theme app and receive the title extra.
                    // Other web links are left for any app that handles ACTION_VIEW.
                    if (isThemeInternalH5(targetUrl)) {
                        intent.setPackage(THEME_PACKAGE)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                        intent.putExtra(PARAM_TITLE, title)
                    }
                }
                // Theme Deeplink（hnt scheme + 主题host）
                isThemeDeeplink(targetUrl) -> {
                    Log.i(TAG, "launchTargetUrl: Theme Deeplink detected")
                    intent = Intent(Intent.ACTION_VIEW, uri)
                    // These flags clear activities above an existing target and bring the app's
                    // task forward, so repeated taps do not pile up screens.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setPackage(THEME_PACKAGE)
                    intent.putExtra(INTENT_FROM, "widget")
                    intent.putExtra(INTENT_DEFAULT, true)
                }
                // 其他 Deeplink（非主题Deeplink）：FLAG_ACTIVITY_NEW_TASK + setPackage
                else -> {
                    Log.i(TAG, "launchTargetUrl: Other Deeplink detected")
                    intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setPackage(THEME_PACKAGE)
                }
            }
            Log.i(TAG, "launchTargetUrl: intent=$intent, flags=0x${intent.flags.toString(16)}")

            // If nothing in the theme package resolves the intent, startActivity throws, and the
            // catch below hands over to fallbackLaunchApp.
            context.startActivity(intent)

            Log.i(TAG, "launchTargetUrl: success with implicit intent")
            true
        } catch (e: Exception) {
            Log.e(TAG, "launchTargetUrl error: ${e.message}", e)
            fallbackLaunchApp(context)
        }
    }

    /**
     * 判断是否为主题Deeplink
     * 条件：scheme 为 hnt，且 host 为主题的两个host之一，
     *       且 path 以 "/theme" 或 "/widget" 开头
     */
    private fun isThemeDeeplink(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            uri.scheme == SCHEME_HNT &&
                    (uri.host == HOST_HONOR || uri.host == HOST_HIHONOR) &&
                    (uri.path?.startsWith(PATH_THEME) == true || uri.path?.startsWith(PATH_WIDGET) == true)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断是否为主题内部H5链接
     * 检查URL的host是否包含主题内部域名，
     * 这些域名的H5页面属于主题内部页面，需要设置包名和title跳转
     */
    private fun isThemeInternalH5(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            // Matching is by substring, so any host containing either text, such as a subdomain,
            // counts as internal.
            uri.host?.contains("vendor.example") == true ||
                    uri.host?.contains("vendor-cn.example") == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 使用 deeplink 启动主界面
     */
    private fun launchMainPage(context: Context): Boolean {
        Log.i(TAG, "launchMainPage")
        return try {
            // launchTargetUrl catches its own launch errors, so this catch can only see exceptions
            // raised before or outside that call.
            launchTargetUrl(context, buildMainPageDeepLink())
        } catch (e: Exception) {
            Log.e(TAG, "launchMainPage error: ${e.message}", e)
            fallbackLaunchApp(context)
        }
    }

    /**
     * 启动 ThirdApiActivity（通过 deeplink URI）
     */
    private fun launchExplicitIntent(context: Context, uri: Uri, targetUrl: String): Boolean {
        // Names the activity class directly instead of relying on intent resolution, and adds the
        // same widget extras as the theme-deeplink branch.
        return try {
            Log.i(TAG, "launchExplicitIntent: uri=$uri")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setClassName(THEME_PACKAGE, "$THEME_PACKAGE.logic.link.ac.ThirdApiActivity")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(INTENT_FROM, "widget")
            intent.putExtra(INTENT_DEFAULT, true)

            context.startActivity(intent)

            Log.i(TAG, "launchExplicitIntent: success")
            true
        } catch (e: Exception) {
            Log.e(TAG, "launchExplicitIntent error: ${e.message}", e)
            fallbackLaunchApp(context)
        }
    }

    /**
     * 兜底：直接启动主题APP
     */
    private fun fallbackLaunchApp(context: Context): Boolean {
        return try {
            Log.i(TAG, "fallbackLaunchApp: trying to launch theme app")
            val packageManager = context.packageManager
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. The null-safe call skips the flag in that case, and the branch
            // below handles it.
            val launchIntent = packageManager.getLaunchIntentForPackage(THEME_PACKAGE)
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            if (launchIntent != null) {
                context.startActivity(launchIntent)
                Log.i(TAG, "fallbackLaunchApp: success")
                true
            } else {
                Log.e(TAG, "fallbackLaunchApp: getLaunchIntentForPackage returned null")
                // A toast is the user's only sign of failure, because the false result goes back
                // to navigate's caller.
                showErrorToast(context)
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "fallbackLaunchApp error: ${e.message}", e)
            showErrorToast(context)
            false
        }
    }

    /**
     * 显示错误提示
     */
    private fun showErrorToast(context: Context) {
        try {
            // Errors while showing the toast are only logged, so fallbackLaunchApp still returns
            // false instead of throwing.
            Toast.makeText(context, "Unable to open theme app", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e(TAG, "showErrorToast error: ${e.message}")
        }
    }
}
