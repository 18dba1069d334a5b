/*
 * Downloads bottom-navigation tab icons named by a server configuration, keeps them as files, and
 * serves them back as Drawables and an active text color while a stored time window lasts.
 * getBottomTabConfig fetches the configuration on RxJava's io scheduler. A coroutine then starts
 * one download per active and inactive image URL, clears keys of tabs absent from the
 * configuration, waits for every download, and stores the window, the text colors and the configs
 * in MMKV. MMKV is the shared state: each tab key maps to a file name under
 * filesDir/BottomNavigation, and START_DATE/END_DATE gate every read through isEffectiveTime. A
 * sticky DownLoadImgComplete event on EventBus reports new icons, or an expired window whose cache
 * was cleared.
 */
package com.hihonor.android.thememanager.utils

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.MenuType
import com.hihonor.android.thememanager.logic.mine.bean.QueryMaterialConfigBean
import com.hihonor.android.thememanager.logic.mine.bean.QueryMaterialConfigRes
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import com.hihonor.uikit.phone.hwbottomnavigationview.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.LogUtil
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.TimeUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/*
 * 渲染底部内容中的图片
 */
object BottomNavigationImgUtil {

    private const val TAG = "BottomNavigationImgUtil"

    /**
     * Each *_ACTIVE and *_NORMAL constant is an MMKV key whose value is a cached file name, not a
     * full path. That name is resolved against getNavigationImgPath() when read.
     */
    private const val RECOMMEND_ACTIVE = "RECOMMEND_ACTIVE"

    private const val RECOMMEND_NORMAL = "RECOMMEND_NORMAL"

    private const val CATEGORY_ACTIVE = "CATEGORY_ACTIVE"

    private const val CATEGORY_NORMAL = "CATEGORY_NORMAL"

    private const val RANK_ACTIVE = "RANK_ACTIVE"

    private const val RANK_NORMAL = "RANK_NORMAL"

    private const val ME_ACTIVE = "ME_ACTIVE"

    private const val ME_NORMAL = "ME_NORMAL"

    private const val VIP_ACTIVE = "VIP_ACTIVE"

    private const val VIP_NORMAL = "VIP_NORMAL"

    private const val COMBINE_ACTIVE = "COMBINE_ACTIVE"

    private const val COMBINE_NORMAL = "COMBINE_NORMAL"

    private const val WELFARE_ACTIVE = "WELFARE_ACTIVE"

    private const val WELFARE_NORMAL = "WELFARE_NORMAL"

    /**
     * START_DATE and END_DATE hold the effectiveTime and expirationTime strings from the last
     * stored configuration. isEffectiveTime parses them with TimeUtils.string2Millis, so their
     * format must suit that call.
     */
    private const val START_DATE = "START_DATE"

    private const val END_DATE = "END_DATE"

    /**
     * LIGHT_TEXT_ACTIVE and DARK_TEXT_ACTIVE hold color strings for Color.parseColor. getTextColor
     * chooses between them by whether the power theme is on.
     */
    private const val LIGHT_TEXT_ACTIVE = "LIGHT_TEXT_ACTIVE"

    private const val DARK_TEXT_ACTIVE = "DARK_TEXT_ACTIVE"

    /**
     * Holds the tab file configs as JSON, written by getBottomTabConfig and removed by
     * clearMaterialConfigCache or on expiry.
     */
    const val BOTTOM_TAB_FILE_CONFIGS = "bottom_tab_file_configs"

    /**
     * Every tab image key, in active/normal pairs, seven tabs and fourteen keys in all. removeAll
     * clears exactly these keys. getBottomTabConfig copies the list to find the keys of tabs
     * missing from a new configuration. Dates and text colors are not in it.
     */
    private val tabs = mutableListOf<String>().apply {
        add(RECOMMEND_ACTIVE)
        add(RECOMMEND_NORMAL)
        add(CATEGORY_ACTIVE)
        add(CATEGORY_NORMAL)
        add(VIP_ACTIVE)
        add(VIP_NORMAL)
        add(RANK_ACTIVE)
        add(RANK_NORMAL)
        add(ME_ACTIVE)
        add(ME_NORMAL)
        add(COMBINE_ACTIVE)
        add(COMBINE_NORMAL)
        add(WELFARE_ACTIVE)
        add(WELFARE_NORMAL)
    }

    /**
     * 下载图片并缓存文件名
     */
    private suspend fun downLoadImg(fileUrl: String?, key: String): Boolean? {
        // A null URL yields null, and the await loop in getBottomTabConfig treats that like a
        // cache hit, so it does not mark the batch as failed.
        if (fileUrl == null) return null

        // 先获取文件后缀名
        val fileSuffix = getFileSuffix(fileUrl)
        // 生成不带后缀的文件名
        val baseFileName = fileUrl.base64Encode()
        // 完整的文件名（带后缀）
        val cacheFileName = baseFileName + fileSuffix

        // 检查是否已有相同key的缓存且内容一致
        val cachedFileName = MMKVManager.getInstance().decodeString(key)

        // The file name is fileUrl.base64Encode() plus the suffix, so the same URL always maps to
        // the same name. A hit is judged only from the stored name matching, not from the file
        // still being on disk.
        if (cachedFileName != null && cacheFileName == cachedFileName) {
            logDebug(TAG) {
                "downLoadImg: cache hit for key=$key, fileName=$cacheFileName"
            }
            // 缓存命中，直接返回null标识成功
            return null
        }

        logInfo(TAG) {
            "downLoadImg: downloading key=$key, fileSuffix=$fileSuffix, fileName=$cacheFileName，cachedPath=$cachedFileName, newFileName=$cacheFileName, fileUrl=$fileUrl, "
        }

        val fileDir = getNavigationImgPath()
        val localFile = File(fileDir, cacheFileName)
        // The new file is written under its own name. This method deletes no older file for the
        // key; only the MMKV value moves to the new name.
        val success = ImageLoadUtil.downloadImageByUrl(ThemeManagerApp.getApp(), fileUrl, localFile)

        return if (success) {
            // The key is updated only after a successful download, so after a failure it still
            // names the previous file, if there was one.
            MMKVManager.getInstance().encode(key, cacheFileName)
            logInfo(TAG) { "downLoadImg: download success, saved fileName=$cacheFileName" }
            true
        } else {
            logError(TAG) {
                "downLoadImg: download failed key=$key " +
                        "fileUrl=$fileUrl"
            }
            // A false result marks the whole batch for cleanup in getBottomTabConfig.
            false
        }
    }

    /**
     * 根据类型获取资源Drawable
     */
    private fun getDrawableByType(imgKey: String): Drawable? {
        // Any exception while resolving or decoding is logged and turned into null. Because
        // runCatching is inline, the bare return null statements below leave getDrawableByType
        // itself.
        return runCatching {
            // A missing key is treated the same as an empty path.
            val imgPath = MMKVManager.getInstance().decodeString(imgKey) ?: ""
            if (imgPath.isEmpty()) {
                logInfo(TAG) { "getDrawableByType: imgPath is empty for key=$imgKey" }
                return null
            }

            val fileDir = getNavigationImgPath()
            val file = File(fileDir, imgPath)

            // A key can outlive its file; a missing file gives null rather than an exception.
            if (!file.exists()) {
                logInfo(TAG) { "getDrawableByType: file not exists, path=${file.absolutePath}" }
                return null
            }

            // Icon size comes from Box.dimen for the navigation item icon dimension. Only the
            // static-image path uses it; animated images keep their decoded size.
            var size = Box.dimen(
                ThemeManagerApp.getApp(),
                R.dimen.hwbottomnavigationview_item_icon_size
            )
            logInfo(TAG) { "getDrawableByType: loading key=$imgKey, imgPath=$imgPath, size=$size" }

            // 先检查是否是XML文件
            if (imgPath.endsWith(".xml", ignoreCase = true)) {
                // A stored name ending in .xml gives null here; nothing is decoded.
                logInfo(TAG) { "getDrawableByType: loading XML drawable" }
                null
            } else if (imgPath.endsWith(".webp", ignoreCase = true)
                || imgPath.endsWith(".gif", ignoreCase = true)
            ) {
                // Only the suffix decides the branch. A .webp goes through ImageDecoder even when
                // it holds a single still frame, and so does any .gif.
                logInfo(TAG) { "getDrawableByType: loading animated drawable" }
                getAnimatedDrawableSync(file) // 同步加载动画
            } else {
                logInfo(TAG) { "getDrawableByType: loading static image" }
                // .png, .jpg, .jpeg, .bmp and every other name land here and are decoded with size
                // as both width and height limits.
                getStaticDrawable(file, size) // 同步加载静态图片
            }
        }.onFailure {
            logError(TAG) { it.printException() }
        }.getOrNull()
    }

    // 同步获取动画drawable
    @RequiresApi(Build.VERSION_CODES.P)
    private fun getAnimatedDrawableSync(file: File): Drawable? {
        // ImageDecoder.decodeDrawable gives an AnimatedImageDrawable for animated sources and a
        // BitmapDrawable otherwise. Either result passes through wrapDrawableIfNeeded.
        return try {
            val source = ImageDecoder.createSource(file)
            val drawable = ImageDecoder.decodeDrawable(source)
            logInfo(TAG) { "getAnimatedDrawableSync: loaded drawable=$drawable, file=$file" }
            wrapDrawableIfNeeded(drawable)
        } catch (e: Exception) {
            logError(TAG) { "getAnimatedDrawableSync failed: ${e.message}" }
            null
        }
    }

    // 包装Drawable，确保每次调用都返回新的Drawable实例
    @RequiresApi(Build.VERSION_CODES.P)
    private fun wrapDrawableIfNeeded(drawable: Drawable): Drawable {
        // A drawable that already has a ConstantState is returned unchanged. Only one without a
        // ConstantState is wrapped, so code that copies a drawable through
        // constantState.newDrawable has a state to call.
        return if (drawable.constantState != null) {
            logInfo(TAG) { "wrapDrawableIfNeeded: ConstantState is not null, returning original drawable" }
            drawable
        } else {
            logInfo(TAG) { "wrapDrawableIfNeeded: ConstantState is null, wrapping drawable $drawable" }
            ConstantStateDrawableWrapper(drawable)
        }
    }

    private suspend fun getImageDrawable(file: File): Drawable? {

        return try {
            // get() blocks the calling thread on Glide's future until the load ends. Any failure,
            // including interruption, is caught and gives null.
            Glide.with(ThemeManagerApp.getApp())
                .load(file)
                .submit()
                .get()?.let { wrapDrawableIfNeeded(it) }
        } catch (e: Exception) {
            logError(TAG) { "getImageDrawable failed: ${e.message}" }
            null
        }
    }

    // 同步获取静态图片drawable
    private fun getStaticDrawable(file: File, size: Int): Drawable? {
        return try {
            // A decode that returns null gives null rather than an empty BitmapDrawable.
            val bitmap: Bitmap? = ImageUtils.getBitmap(file, size, size)
            bitmap?.let { BitmapDrawable(ThemeManagerApp.getApp().resources, it) }
        } catch (e: Exception) {
            logError(TAG) { "getStaticDrawable failed: ${e.message}" }
            null
        }
    }

    // 取url的后缀名，不在支持的格式中时使用默认后缀
    private fun getFileSuffix(url: String): String {
        // The suffix runs from the last dot in the whole URL. For a URL ending in icon.PNG, ".PNG"
        // is lowercased to ".png" and kept. For one ending in icon.webp?v=2 the tail ".webp?v=2"
        // is not in the list, so .jpg is used. A URL with no dot also gets .jpg.
        return url.lastIndexOf('.').takeIf { it != -1 }?.let {
            url.substring(it).lowercase().takeIf { suffix ->
                suffix in listOf(".png", ".jpg", ".jpeg", ".webp", ".gif", ".bmp")
            }
        } ?: ".jpg" // 默认使用jpg
    }

    /**
     * 获取存放底部导航图标的目录
     */
    private fun getNavigationImgPath(): String {
        // All icon files share one flat directory under the app's private files dir, created on
        // first use.
        val dir =
            File(ThemeManagerApp.getApp().filesDir.absolutePath, "BottomNavigation")
        return if (!dir.exists()) {
            dir.mkdirs() // 确保创建目录
            dir.absolutePath
        } else {
            dir.absolutePath
        }
    }

    /**
     * 检查当前时间是否在有效期内
     * @return true 表示当前时间在有效期内，false 表示超出有效期
     */
    @JvmStatic
    fun isEffectiveTime(): Boolean {
        // Both bounds are written only by getBottomTabConfig after a successful request.
        val startDate = MMKVManager.getInstance().decodeString(START_DATE)
        val endDate = MMKVManager.getInstance().decodeString(END_DATE)

        // 如果没有缓存配置信息，返回false
        if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) {
            logInfo(TAG) {
                "isEffectiveTime: no valid time range found, startDate=$startDate, endDate=$endDate"
            }
            return false
        }
        val startTime = TimeUtils.string2Millis(startDate)
        val endTime = TimeUtils.string2Millis(endDate)
        // The range is inclusive at both ends, so a current time equal to startTime or endTime
        // still counts as valid.
        val currentTime = System.currentTimeMillis()

        // 判断当前时间是否在有效期内
        val isValid = currentTime in startTime..endTime

        if (isValid) {
            logInfo(TAG) {
                "isEffectiveTime: valid, startDate=$startDate, endDate=$endDate"
            }
        } else {
            // 如果不在有效期内，清理所有缓存
            logInfo(TAG) {
                "isEffectiveTime: expired! " +
                    "startDate=$startDate, endDate=$endDate, now=${TimeUtils.millis2String(currentTime)}"
            }
            // Expiry removes the window, the JSON configs and every tab image key. Later calls
            // then return false at the empty check without parsing anything. Image files on disk
            // stay where they are.
            MMKVManager.getInstance().remove(START_DATE)
            MMKVManager.getInstance().remove(END_DATE)
            clearMaterialConfigCache()
            removeAll()
            logInfo(TAG) { "isEffectiveTime: posting DownLoadImgComplete with isExpired=true" }
            // Posted sticky with default arguments, so a subscriber that registers later still
            // receives it. This runs as a side effect of any time check, including those made by
            // getBottomDrawable and getTextColor.
            EventBus.getDefault().postSticky(DownLoadImgComplete())
        }

        return isValid
    }

    /**
     * Removes only the image keys in tabs; dates, text colors and the JSON configs stay.
     */
    private fun removeAll() {
        tabs.forEach {
            MMKVManager.getInstance().remove(it)
        }
    }

    // 清除材质配置缓存
    fun clearMaterialConfigCache() {
        // Drops only the stored JSON configs; image keys and the time window stay in place.
        MMKVManager.getInstance().remove(BOTTOM_TAB_FILE_CONFIGS)
        logInfo(TAG) { "clearMaterialConfigCache" }
    }

    /**
     * 获取底部导航图标 Drawable
     */
    fun getBottomDrawable(index: Int, isActive: Boolean = false): Drawable? {
        // Every call checks the time window first, and on expiry that check also clears the cache
        // and posts the event. Each call decodes a fresh drawable from disk; nothing is kept in
        // memory.
        return runCatching {
            if (!isEffectiveTime()) {
                return null
            }
            // index is matched against MenuType values, and an unknown index gives null. For
            // example, getBottomDrawable(MenuType.MINE.value, true) reads ME_ACTIVE, while the
            // same call with isActive false reads ME_NORMAL.
            when (index) {
                MenuType.RECOMMEND.value -> {
                    getDrawableByType(if (isActive) RECOMMEND_ACTIVE else RECOMMEND_NORMAL)
                }

                MenuType.CATEGORY.value -> {
                    getDrawableByType(if (isActive) CATEGORY_ACTIVE else CATEGORY_NORMAL)
                }

                MenuType.VIP.value -> {
                    getDrawableByType(VIP_NORMAL)
                }

                MenuType.RANKING.value -> {
                    getDrawableByType(if (isActive) RANK_ACTIVE else RANK_NORMAL)
                }

                MenuType.MINE.value -> {
                    getDrawableByType(if (isActive) ME_ACTIVE else ME_NORMAL)
                }

                MenuType.RANKING_CATEGORY.value -> {
                    getDrawableByType(if (isActive) COMBINE_ACTIVE else COMBINE_NORMAL)
                }

                MenuType.WELFARE.value -> {
                    getDrawableByType(if (isActive) WELFARE_ACTIVE else WELFARE_NORMAL)
                }

                else -> null
            }
        }.onFailure {
            logError(TAG) { it.printException() }
        }.getOrNull()
    }

    /**
     * Asks the server for the bottom tab configuration and hands it to the emitter (also
     * MultiTypeHandler's observable case).
     */
    @JvmStatic
    fun subscribeBottomTabConfig(emitter: ObservableEmitter<QueryMaterialConfigRes>) {
        // Runs synchronously on the thread that subscribes, which is the io scheduler when called
        // from getBottomTabConfig.
        val sign = OnlineConfigData.requestSign()
        // The content record flag goes into the request bean as "1" when true and "0" when false.
        val contentRecord = TaskRecordSource().contentRecord()
        val bottomTabConfig = NetHelper.getBottomTabConfig(
            QueryMaterialConfigBean(sign, if (contentRecord) "1" else "0"),
            Const.Cache.NET
        )
        if (bottomTabConfig != null) {
            // A non-null response is emitted once, as the single item of the stream.
            emitter.onNext(bottomTabConfig)
        } else {
            // A null response is reported as an error, which goes to the error callback of
            // getBottomTabConfig. Nothing cached is changed on that path.
            emitter.onError(Throwable("getDownLoadImg is fail"))
        }
        emitter.onComplete()
    }

    @SuppressLint("CheckResult")
    fun getBottomTabConfig() {
        // The returned Disposable is not kept, so each call starts its own fetch that runs to the
        // end.
        Observable.create<QueryMaterialConfigRes> { emitter -> subscribeBottomTabConfig(emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ bottomTabConfig ->
                CoroutineScope(Dispatchers.IO).launch {
                    // A fresh copy of tabs: each tab found in the configuration removes its two
                    // keys, and whatever remains is cleared from MMKV below. For example, a
                    // configuration with only RECOMMEND and MINE removes 4 of the 14 keys, leaving
                    // 10 to clear.
                    val allTypes = ArrayList(tabs)
                    // Downloads run concurrently as child coroutines of this launch and are
                    // collected after the loop.
                    val taskList = arrayListOf<Deferred<Boolean?>>()
                    // With a null list no download starts, so every image key is cleared below,
                    // while the dates and colors are still written.
                    val tabFileConfigs = bottomTabConfig.bottomTabFileConfigs
                    tabFileConfigs?.let {
                        it.forEach { config ->
                            val activeImageUrl = config.activeImageUrl
                            val inactiveImageUrl = config.inactiveImageUrl
                            // A bottomTabId that matches no case starts no download and removes
                            // nothing from allTypes.
                            when (config.bottomTabId) {
                                MenuType.RECOMMEND.value -> {
                                    // 推荐
                                    taskList.add(async {
                                        // Both URLs of a tab are always queued; downLoadImg
                                        // returns null straight away for a null one.
                                        downLoadImg(activeImageUrl, RECOMMEND_ACTIVE)
                                    })
                                    taskList.add(async {
                                        downLoadImg(inactiveImageUrl, RECOMMEND_NORMAL)
                                    })
                                    with(allTypes) {
                                        remove(RECOMMEND_ACTIVE)
                                        remove(RECOMMEND_NORMAL)
                                    }
                                }

                                MenuType.CATEGORY.value -> {
                                    // 分类
                                    taskList.add(async {
                                        downLoadImg(activeImageUrl, CATEGORY_ACTIVE)
                                    })
                                    taskList.add(async {
                                        downLoadImg(inactiveImageUrl, CATEGORY_NORMAL)
                                    })
                                    with(allTypes) {
                                        remove(CATEGORY_ACTIVE)
                                        remove(CATEGORY_NORMAL)
                                    }
                                }

                                MenuType.VIP.value -> {
                                    // VIP中心
                                    taskList.add(async {
                                        downLoadImg(activeImageUrl, VIP_ACTIVE)
                                    })
                                    taskList.add(async {
                                        downLoadImg(inactiveImageUrl, VIP_NORMAL)
                                    })
                                    with(allTypes) {
                                        remove(VIP_ACTIVE)
                                        remove(VIP_NORMAL)
                                    }
                                }

                                MenuType.RANKING.value -> {
                                    // 榜单
                                    taskList.add(async {
                                        downLoadImg(activeImageUrl, RANK_ACTIVE)
                                    })
                                    taskList.add(async {
                                        downLoadImg(inactiveImageUrl, RANK_NORMAL)
                                    })
                                    with(allTypes) {
                                        remove(RANK_ACTIVE)
                                        remove(RANK_NORMAL)
                                    }
                                }

                                MenuType.MINE.value -> {
                                    // 我的
                                    taskList.add(async {
                                        downLoadImg(activeImageUrl, ME_ACTIVE)
                                    })
                                    taskList.add(async {
                                        downLoadImg(inactiveImageUrl, ME_NORMAL)
                                    })
                                    with(allTypes) {
                                        remove(ME_ACTIVE)
                                        remove(ME_NORMAL)
                                    }
                                }

                                MenuType.RANKING_CATEGORY.value -> {
                                    // 榜单分类
                                    taskList.add(async {
                                        downLoadImg(activeImageUrl, COMBINE_ACTIVE)
                                    })
                                    taskList.add(async {
                                        downLoadImg(inactiveImageUrl, COMBINE_NORMAL)
                                    })
                                    with(allTypes) {
                                        remove(COMBINE_ACTIVE)
                                        remove(COMBINE_NORMAL)
                                    }
                                }

                                MenuType.WELFARE.value -> {
                                    // 福利
                                    taskList.add(async {
                                        downLoadImg(activeImageUrl, WELFARE_ACTIVE)
                                    })
                                    taskList.add(async {
                                        downLoadImg(inactiveImageUrl, WELFARE_NORMAL)
                                    })
                                    with(allTypes) {
                                        remove(WELFARE_ACTIVE)
                                        remove(WELFARE_NORMAL)
                                    }
                                }
                            }
                        }
                    }

                    // Stale keys are removed before any download is awaited, so a tab dropped from
                    // the configuration loses its icon whatever the download results are.
                    allTypes.forEach {
                        MMKVManager.getInstance().remove(it)
                    }
                    // 等待所有下载任务完成，任一任务明确失败则需要清理缓存
                    var needToDeleteCache = false
                    // Only an explicit false counts as failure; null, from a cache hit or a null
                    // URL, passes just as true does. Every task is awaited even after a false.
                    taskList.forEach {
                        if (it.await() == false) {
                            needToDeleteCache = true
                        }
                    }

                    // The window, colors and configs are written whether or not a download failed.
                    // After a failure, isEffectiveTime can return true while the image keys are
                    // gone, and getBottomDrawable then gives null for those tabs.
                    MMKVManager.getInstance().encode(START_DATE, bottomTabConfig.effectiveTime)
                    MMKVManager.getInstance().encode(END_DATE, bottomTabConfig.expirationTime)
                    MMKVManager.getInstance().encode(LIGHT_TEXT_ACTIVE, bottomTabConfig.lightActiveTextColor)
                    MMKVManager.getInstance().encode(DARK_TEXT_ACTIVE, bottomTabConfig.darkActiveTextColor)
                    MMKVManager.getInstance().encode(BOTTOM_TAB_FILE_CONFIGS, GsonUtils.toJson(tabFileConfigs))

                    logInfo(TAG) {
                        "effectiveTime=${bottomTabConfig.effectiveTime}, expirationTime=${bottomTabConfig.expirationTime}"
                    }
                    // One failed download clears all image keys, not just those of the failed tab,
                    // so no partial set of icons is kept. No completion event is posted on this
                    // path.
                    if (needToDeleteCache) {
                        logInfo(TAG) {
                            "download failed, removeimageResults = {LinkedHashMap@44029} Collecting data\u2026All"
                        }
                        removeAll()
                    } else {
                        val configCount = tabFileConfigs?.size ?: 0
                        logInfo(TAG) { "download complete, posting DownLoadImgComplete with $configCount configs" }
                        // 打印每个config中的isLargeIcon和isShownWords值
                        tabFileConfigs?.forEach { config ->
                            val bottomTabId = config.bottomTabId
                            val isLargeIcon = config.isLargeIcon
                            val isShownWords = config.isShownWords
                            logInfo(TAG) {
                                "MaterialConfig: tabId=$bottomTabId, isLargeIcon=$isLargeIcon, isShownWords=$isShownWords"
                            }
                        }
                        // Posted sticky with the configs, so a subscriber registering later still
                        // receives the new icons' arrival and per-tab flags such as isLargeIcon
                        // and isShownWords.
                        EventBus.getDefault().postSticky(DownLoadImgComplete(tabConfigs = tabFileConfigs))
                    }
                }
            }, {
                // Request errors, including the null-response case, are only logged; cached state
                // is left untouched.
                LogUtil.error(TAG, "Error in getDownLoadImg", it)
            })

    }

    /**
     * 获取字体颜色
     */
    fun getTextColor(): Int {
        // Stored colors apply only inside the time window and only when both strings are
        // non-empty. Otherwise, or when parsing throws, the default selected-text color from
        // resources is returned.
        if (isEffectiveTime()){
            val textLight = MMKVManager.getInstance().decodeString(LIGHT_TEXT_ACTIVE)
            val textDark = MMKVManager.getInstance().decodeString(DARK_TEXT_ACTIVE)

            try {
                if (!TextUtils.isEmpty(textLight) && !TextUtils.isEmpty(textDark)){
                    // Power theme on picks the dark color string; off picks the light one.
                    val textColor = if (PowerThemeHelper.isPowerThemeOn(ThemeManagerApp.getApp())) {
                        textDark
                    } else {
                        textLight
                    }
                    // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB. For example,
                    // "#FF5722" parses, while "FF5722" throws IllegalArgumentException and ends in
                    // the default color.
                    return Color.parseColor(textColor!!)
                }
            }catch (e: Exception){
                logError(TAG){
                    "parseColor error textDark:$textDark textLight:$textLight"
                }
            }
        }

        //获取默认颜色
        return ThemeManagerApp.getApp().resources.getColor(R.color.bottomnavigationitemview_text_color_selected_default,null)
    }

    /**
     * 动画Drawable包装类（Android 9.0+）
     * 核心解决ConstantState返回null的问题
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private class ConstantStateDrawableWrapper(
        private val wrappedDrawable: Drawable
    ) : Drawable(), Animatable, Drawable.Callback {

        init {
            // An animated drawable redraws each frame through its callback, so the wrapper takes
            // that role and passes the requests on to its own callback.
            wrappedDrawable.callback = this
        }

        /**
         * Each frame the inner drawable invalidates reaches the wrapper, which invalidates its own
         * callback, normally the holding view.
         */
        override fun invalidateDrawable(who: Drawable) {
            invalidateSelf()
        }

        /**
         * Frame scheduling requests are passed to the wrapper's own callback in the same way, and
         * so are unschedule requests.
         */
        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            scheduleSelf(what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            unscheduleSelf(what)
        }

        /**
         * The inner drawable draws with its own bounds, which onBoundsChange keeps equal to the
         * wrapper's.
         */
        override fun draw(canvas: Canvas) {
            wrappedDrawable.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            val actualAlpha = if (alpha == 0) {
                255
            } else {
                alpha
            }
            wrappedDrawable.setAlpha(actualAlpha)
            logInfo(TAG) {
                "setAlpha: alpha=$alpha actualAlpha=$actualAlpha"
            }
        }

        /**
         * Color filter and opacity are taken straight from the inner drawable.
         */
        override fun setColorFilter(colorFilter: ColorFilter?) {
            wrappedDrawable.colorFilter = colorFilter
        }

        override fun getOpacity(): Int {
            return wrappedDrawable.opacity
        }

        override fun isRunning(): Boolean {
            // Animation calls go through only when the inner drawable is Animatable; otherwise
            // isRunning is false and start and stop do nothing.
            return (wrappedDrawable as? Animatable)?.isRunning ?: false
        }

        override fun start() {
            (wrappedDrawable as? Animatable) ?.start()
        }

        override fun stop() {
            (wrappedDrawable as? Animatable) ?.stop()
        }

        /**
         * 关键方法1: 提供ConstantState实现
         * 解决原生ImageDecoder Drawable的ConstantState为null的问题
         * 但每次调用都返回新的ConstantState实例，避免共享Drawable问题
         */
        override fun getConstantState(): ConstantState {
            // A new state object is built on each call, all of them holding the same inner
            // drawable.
            return CustomConstantState(wrappedDrawable)
        }

        /**
         * 自定义ConstantState实现
         * 用于管理Drawable的复制
         */
        private class CustomConstantState(
            private val drawable: Drawable
        ) : ConstantState() {

            /**
             * With no Resources, null is passed on, and createNewDrawableWrapper replaces it with
             * the app's resources.
             */
            override fun newDrawable(): Drawable {
                return createNewDrawableWrapper(null)
            }

            override fun newDrawable(res: Resources?): Drawable {
                return createNewDrawableWrapper(res)
            }

            /**
             * Prefers a real copy made through the inner drawable's own ConstantState. Without
             * one, the new wrapper shares the inner drawable, and because init resets its
             * callback, the newest wrapper then receives its frame callbacks.
             */
            private fun createNewDrawableWrapper(res: Resources?): Drawable {
                return try {
                    // 如果原始Drawable提供了自己的复制方式，尝试使用
                    val newDrawable = drawable.constantState?.newDrawable(res ?: ThemeManagerApp.getApp().resources)

                    if (newDrawable != null) {
                        logInfo(TAG) { "createNewDrawableWrapper: created new drawable instance from constantState" }
                        ConstantStateDrawableWrapper(newDrawable)
                    } else {
                        // 作为最后手段，直接使用原始drawable（虽然可能共享，但至少能工作）
                        logInfo(TAG) { "createNewDrawableWrapper: reusing original drawable" }
                        ConstantStateDrawableWrapper(drawable)
                    }
                } catch (e: Exception) {
                    // 如果获取失败，作为最后手段，直接使用原始drawable
                    logError(TAG) { "createNewDrawableWrapper failed: ${e.message}, reusing original drawable" }
                    ConstantStateDrawableWrapper(drawable)
                }
            }

            override fun getChangingConfigurations(): Int {
                // Reports the inner state's changing configurations, or 0 when the inner drawable
                // has no ConstantState.
                return drawable.constantState?.changingConfigurations ?: 0
            }
        }

        /**
         * 边界变化通知
         */
        override fun onBoundsChange(bounds: Rect) {
            // The bounds are copied on every change, so the inner drawable draws in the area given
            // to the wrapper.
            wrappedDrawable.bounds = bounds
            logDebug(TAG) { "onBoundsChange: bounds=$bounds" }
        }

        /**
         * 获取固有尺寸
         */
        override fun getIntrinsicWidth(): Int {
            // Intrinsic size follows the inner drawable, so a wrapped animation reports its
            // decoded size to layout.
            return wrappedDrawable.intrinsicWidth
        }

        override fun getIntrinsicHeight(): Int {
            return wrappedDrawable.intrinsicHeight
        }

        /**
         * 最小尺寸
         */
        override fun getMinimumWidth(): Int {
            // Minimum sizes are forwarded the same way as the intrinsic ones.
            return wrappedDrawable.minimumWidth
        }

        override fun getMinimumHeight(): Int {
            return wrappedDrawable.minimumHeight
        }

        /**
         * 可见性控制
         */
        override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
            logInfo(TAG) {
                "setVisible: visible=$visible, restart=$restart"
            }

            // Visibility is forwarded to the inner drawable, and its result is returned as the
            // wrapper's.
            return wrappedDrawable.setVisible(visible, restart)
        }
    }

    /**
     * 回收Drawable资源
     */
    fun recycleDrawable(drawable: Drawable?) {
        when {
            // A BitmapDrawable has its bitmap recycled unless that already happened, so a drawable
            // passed here must not be drawn again. Any other drawable, null included, only gets
            // its animation stopped.
            drawable is BitmapDrawable -> {
                drawable.bitmap?.takeIf { !it.isRecycled }?.recycle()
            }

            else -> {
                stopAnimDrawable(drawable)
            }
        }
    }

    // 启动动画Drawable
    fun startAnimDrawable(drawable: Drawable?) {
        // Null and non-Animatable drawables are ignored. A ConstantStateDrawableWrapper is
        // Animatable and passes the call to its inner drawable.
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    // 停止动画Drawable
    fun stopAnimDrawable(drawable: Drawable?) {
        if (drawable is Animatable) {
            drawable.stop()
        }
    }
}
