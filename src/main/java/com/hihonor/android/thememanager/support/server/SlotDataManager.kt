/*
 * Serves desktop widget slot data and widget analytics. querySlotData checks that the launcher can
 * add widgets and refreshes the card rules. It then fetches slot lists for a numeric collection
 * id, drops incomplete entries and serialises the rest as ResourceDataBean JSON. That JSON is
 * cached in MMKV, ThemeCustomCard copies go to AddCardManager, and the JSON is returned in a
 * CallResult; loadCustomCardFromMMKV reads the same MMKV key back. The report methods turn widget
 * add, click and delete events into analytics maps, built either from arguments or from a Bundle
 * keyed by the same names. The image helpers download a URL through Glide into the app files
 * directory and grant the launcher read access through a FileProvider content URI.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.detail.MagicBabyPreviewWrapper
import com.hihonor.android.thememanager.detail.ThemePreviewWrapper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.support.ResourceDataBean
import com.hihonor.android.thememanager.themeWidget.entity.CardElement
import com.hihonor.android.thememanager.themeWidget.entity.ThemeCustomCard
import com.hihonor.android.thememanager.themeWidget.manager.AddCardManager
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper
import java.io.File
import java.net.URI
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.AnalyticsUtils
import unnamed.ErrorLogHelper
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.FontHelper
import unnamed.LogHelper
import unnamed.LogUtil2

object SlotDataManager {
    private const val TAG = "SlotDataManager"
    /**
     * saveDataToMMKV and loadCustomCardFromMMKV share this storage id and the key below, so
     * changing either one leaves the previously cached JSON unreachable.
     */
    private const val MMKV_ID = "widget_daily_selection"
    private const val KEY_CUSTOM_WIDGET_CARD_DATA = "custom_widget_card_json"

    // 小部件打点数据上报
    const val EVENT_ID_ADD_WIDGET_CARD = "884026001006"            // 添加桌面小部件卡片打点事件
    /**
     * Each event id is passed straight to AnalyticsUtils.onEvent by the matching report method.
     */
    private const val EVENT_ID_CLICK_WIDGET_CARD = "884026002001"  // 点击桌面小部件卡片打点事件
    private const val EVENT_ID_DELETE_WIDGET_CARD = "884026003007" // 删除桌面小部件卡片打点事件

    // 打点参数常量
    private const val KEY_TP_ID = "tp_id"
    /**
     * These names are the keys of the analytics maps and also the Bundle extra keys read by the
     * Bundle overloads, so a sender must put its extras under exactly these strings.
     */
    private const val KEY_WIDGET_TYPE = "widgetType"              // 小部件类型
    private const val KEY_WIDGET_ID = "widgetId"                  // 小部件id
    private const val KEY_WIDGET_NAME = "widgetName"              // 小部件名称
    private const val KEY_ADD_WIDGET_TYPE = "addWidgetType"       // 添加小部件类型
    private const val KEY_ADD_WIDGET_RESULT = "addWidgetResult"   // 添加小部件结果
    private const val KEY_LIVE_TIME = "liveTime"                  // 小部件存活时间
    private const val KEY_CLICK_MODULE = "clickModule"            // 点击模块
    private const val KEY_TARGET_LINK = "targetLink"              // 跳转链接
    private const val KEY_SLOT_ID = "slotId"                      // 槽位唯一标识
    private const val KEY_FROM = "from"                           // 来源

    /**
     * 共享的 RecommendSource 实例
     */
    internal val recommendSource: RecommendSource by lazy {
        // Created on first access with a DefaultCountSource and then reused;
        // querySlotDataFromService reads ResourceDataManager.recommendSource rather than this
        // property.
        RecommendSource(DefaultCountSource())
    }

    /**
     * 添加桌面小部件卡片打点事件
     */
    fun reportAddWidgetCardEvent(
        tpId: String?,
        widgetType: String?,
        widgetId: String?,
        widgetName: String?,
        addWidgetType: String?,
        addWidgetResult: String?,
        slotId: String? = null,
        from: String? = "theme",
    ) {
        // A null argument is left out of the map instead of being sent as an empty value. The
        // LinkedHashMap keeps insertion order, so the log shows keys in this fixed order. Because
        // from defaults to "theme", it is present unless a caller passes null explicitly. Any
        // exception while building or sending is caught and logged, so reporting never throws to
        // the caller.
        try {
            val reportData = linkedMapOf<String, String>().apply {
                tpId?.let { put(KEY_TP_ID, it) }
                widgetType?.let { put(KEY_WIDGET_TYPE, it) }
                widgetId?.let { put(KEY_WIDGET_ID, it) }
                widgetName?.let { put(KEY_WIDGET_NAME, it) }
                addWidgetType?.let { put(KEY_ADD_WIDGET_TYPE, it) }
                addWidgetResult?.let { put(KEY_ADD_WIDGET_RESULT, it) }
                slotId?.let { put(KEY_SLOT_ID, it) }
                from?.let { this[KEY_FROM] = it }
            }
            LogUtil2.info(TAG, "reportAddWidgetCardEvent eventId: $EVENT_ID_ADD_WIDGET_CARD, reportData: $reportData")
            AnalyticsUtils.getInstance().onEvent(0, EVENT_ID_ADD_WIDGET_CARD, reportData, true)
        } catch (e: Exception) {
            ErrorLogger.logError("reportAddWidgetCardEvent error: ", e.message, TAG)
        }
    }

    /**
     * 点击桌面小部件卡片打点事件
     */
    fun reportClickWidgetCardEvent(
        tpId: String?,
        widgetType: String?,
        widgetId: String?,
        widgetName: String?,
        clickModule: String?,
        targetLink: String?,
        slotId: String? = null,
    ) {
        // Same null-skipping pattern as the add event. No from key is sent for clicks.
        try {
            val reportData = linkedMapOf<String, String>().apply {
                tpId?.let { put(KEY_TP_ID, it) }
                widgetType?.let { put(KEY_WIDGET_TYPE, it) }
                widgetId?.let { put(KEY_WIDGET_ID, it) }
                widgetName?.let { put(KEY_WIDGET_NAME, it) }
                clickModule?.let { put(KEY_CLICK_MODULE, it) }
                targetLink?.let { put(KEY_TARGET_LINK, it) }
                slotId?.let { put(KEY_SLOT_ID, it) }
            }
            LogUtil2.info(TAG, "reportClickWidgetCardEvent eventId: $EVENT_ID_CLICK_WIDGET_CARD, reportData: $reportData")
            AnalyticsUtils.getInstance().onEvent(0, EVENT_ID_CLICK_WIDGET_CARD, reportData, true)
        } catch (e: Exception) {
            ErrorLogger.logError("reportClickWidgetCardEvent error: ", e.message, TAG)
        }
    }

    /**
     * 删除桌面小部件卡片打点事件
     */
    fun reportDeleteWidgetCardEvent(
        tpId: String?,
        widgetType: String?,
        widgetId: String?,
        widgetName: String?,
        liveTime: String?,
        slotId: String? = null,
    ) {
        // Same null-skipping pattern. liveTime is forwarded as given, with no parsing or unit
        // conversion here.
        try {
            val reportData = linkedMapOf<String, String>().apply {
                tpId?.let { put(KEY_TP_ID, it) }
                widgetType?.let { put(KEY_WIDGET_TYPE, it) }
                widgetId?.let { put(KEY_WIDGET_ID, it) }
                widgetName?.let { put(KEY_WIDGET_NAME, it) }
                liveTime?.let { put(KEY_LIVE_TIME, it) }
                slotId?.let { put(KEY_SLOT_ID, it) }
            }
            LogUtil2.info(TAG, "reportDeleteWidgetCardEvent eventId: $EVENT_ID_DELETE_WIDGET_CARD, reportData: $reportData")
            AnalyticsUtils.getInstance().onEvent(0, EVENT_ID_DELETE_WIDGET_CARD, reportData, true)
        } catch (e: Exception) {
            ErrorLogger.logError("reportDeleteWidgetCardEvent error: ", e.message, TAG)
        }
    }

    /**
     * 删除桌面小部件卡片打点事件(从Bundle获取数据)
     */
    fun reportDeleteWidgetCardEvent(extras: Bundle?) {
        // A null Bundle logs a warning and reports nothing. A missing key makes getString return
        // null, and that field is then dropped by the argument overload.
        if (extras == null) {
            LogUtil2.warn(TAG, "reportDeleteWidgetCardEvent: extras is null")
            return
        }

        val tpId = extras.getString(KEY_TP_ID)
        val widgetType = extras.getString(KEY_WIDGET_TYPE)
        val widgetId = extras.getString(KEY_WIDGET_ID)
        val widgetName = extras.getString(KEY_WIDGET_NAME)
        val liveTime = extras.getString(KEY_LIVE_TIME)
        val slotId = extras.getString(KEY_SLOT_ID)

        reportDeleteWidgetCardEvent(tpId, widgetType, widgetId, widgetName, liveTime, slotId)
    }

    /**
     * 点击桌面小部件卡片打点事件(从Bundle获取数据)
     */
    fun reportClickWidgetCardEvent(extras: Bundle?) {
        if (extras == null) {
            LogUtil2.warn(TAG, "reportClickWidgetCardEvent: extras is null")
            return
        }

        val tpId = extras.getString(KEY_TP_ID)
        val widgetType = extras.getString(KEY_WIDGET_TYPE)
        val widgetId = extras.getString(KEY_WIDGET_ID)
        val widgetName = extras.getString(KEY_WIDGET_NAME)
        val clickModule = extras.getString(KEY_CLICK_MODULE)
        val targetLink = extras.getString(KEY_TARGET_LINK)
        val slotId = extras.getString(KEY_SLOT_ID)

        // All seven click fields come from the Bundle. The argument overload has no source
        // parameter, so no from key is ever sent for clicks.
        reportClickWidgetCardEvent(tpId, widgetType, widgetId, widgetName, clickModule, targetLink, slotId)
    }

    /**
     * 添加桌面小部件卡片打点事件(从Bundle获取数据)
     */
    fun reportAddWidgetCardEvent(extras: Bundle?) {
        if (extras == null) {
            LogUtil2.warn(TAG, "reportAddWidgetCardEvent: extras is null")
            return
        }

        val tpId = extras.getString(KEY_TP_ID)
        val widgetType = extras.getString(KEY_WIDGET_TYPE)
        val widgetId = extras.getString(KEY_WIDGET_ID)
        val widgetName = extras.getString(KEY_WIDGET_NAME)
        val addWidgetType = extras.getString(KEY_ADD_WIDGET_TYPE)
        val addWidgetResult = extras.getString(KEY_ADD_WIDGET_RESULT)
        val slotId = extras.getString(KEY_SLOT_ID)

        // from is not passed, so the default "theme" always applies; a Bundle cannot override the
        // source.
        reportAddWidgetCardEvent(tpId, widgetType, widgetId, widgetName, addWidgetType, addWidgetResult, slotId)
    }

    /**
     * 将 SlotList 列表转换为 JSON 字符串（转换为 ResourceDataBean 格式）
     */
    private fun convertToJson(slotList: List<SlotList>): String {
        // Each SlotList becomes one ResourceDataBean and each of its slots becomes one
        // ResourceDataResponse. A SlotList with a null or empty list produces no bean. For
        // example, input of two SlotLists, one with 3 slots and one with a null list, gives a JSON
        // array holding one bean with 3 responses.
        val resourceDataBeanList = mutableListOf<ResourceDataBean>()

        LogHelper.logListSize(slotList.size, "convertToJson: slotList size=", TAG)
        slotList.forEachIndexed { index, slotListItem ->
            val slotId = slotListItem.slotId
            val title = slotListItem.title
            val listSize = slotListItem.list?.size ?: 0
            LogUtil2.info(
                TAG,
                "convertToJson: slotList[$index] slotId=$slotId, title=$title, list size=$listSize"
            )
            val recommendData = slotListItem.list?.mapIndexed { itemIndex, slot ->
                val cardElementType = slot.cardElementType
                val cardElementTitle = slot.title
                val cardElementImageUrls = slot.imageUrls
                LogUtil2.info(
                    TAG,
                    "convertToJson: item[$index][$itemIndex] cardElementType=$cardElementType, " +
                    "title=$cardElementTitle, imageUrls=$cardElementImageUrls"
                )
                // The constructor is positional, so adding or reordering a field in
                // ResourceDataResponse silently shifts these values. slot.targetId and
                // slot.preview each fill two positions, and a null localResourceFlag becomes 0.
                ResourceDataResponse(
                    slot.targetType,
                    "",
                    null,
                    "",
                    slot.targetId,
                    "0",
                    null,
                    null,
                    slot.preview,
                    slot.title,
                    null,
                    0.0,
                    0.0,
                    null,
                    null,
                    null,
                    0,
                    null,
                    slotListItem.slotType,
                    slot.isPlaceholCard,
                    slotListItem.slotId,
                    slot.resType,
                    null,
                    slot.targetUrl,
                    slot.targetId,
                    slot.preview,
                    null,
                    0,
                    0,
                    1,
                    "#FFFFFF",
                    "#19000000",
                    null,
                    slot.localResourceFlag ?: 0,
                    slot.defaultTitle,
                    slot.coverUnfold,
                    slot.cardElementType,
                    slot.imageUrls
                )
            } ?: emptyList()

            if (recommendData.isNotEmpty()) {
                resourceDataBeanList.add(
                    ResourceDataBean(
                        slotListItem.title,
                        recommendData,
                        slotListItem.slotId,
                        slotListItem.slotType
                    )
                )
            }
        }

        // Coming from querySlotData, every item has already passed the non-empty list check, so
        // the array here is never empty.
        return GsonUtils.toJson(resourceDataBeanList)
    }

    /**
     * 将 SlotList 列表转换为 ThemeCustomCard 列表
     * 一个 SlotList 对应一个 ThemeCustomCard
     */
    private fun convertToThemeCustomCardList(slotList: List<SlotList>): List<ThemeCustomCard> {
        // Produces one card per SlotList, in the same order. Null numeric or flag fields get
        // defaults: appPage 0, appPageType 1, display true, clickJumpFlag 1, and 0 for the other
        // flags. The card@ label lets the inner CardElement block write to the enclosing card.
        return slotList.map { slotListItem ->
            ThemeCustomCard().apply card@{
                this.slotId = slotListItem.slotId
                this.appPage = slotListItem.appPage ?: 0
                this.appPageType = slotListItem.appPageType ?: 1
                this.slotType = slotListItem.slotType
                this.title = slotListItem.title
                this.row = slotListItem.row ?: 0
                this.column = slotListItem.column ?: 0
                this.padRowNum = slotListItem.padRowNum
                this.padColumnNum = slotListItem.padColumnNum
                this.display = slotListItem.display ?: true
                this.clickJumpFlag = slotListItem.clickJumpFlag ?: 1
                this.displayDuration = slotListItem.displayDuration
                this.displayFrequency = slotListItem.displayFrequency
                this.coinsActivityFlag = slotListItem.coinsActivityFlag ?: 0
                this.onlyDisplayPreviewFlag = slotListItem.onlyDisplayPreviewFlag ?: 0
                this.slideSlotColors = slotListItem.slideSlotColors
                this.displayBubble = slotListItem.displayBubble ?: 0
                this.slotBubbleContent = slotListItem.slotBubbleContent
                this.displayMode = slotListItem.displayMode
                this.cardAddition = slotListItem.cardAddition
                // map returns an ArrayList at runtime, which is what lets the cast to MutableList
                // succeed; a null source list stays null.
                this.list = slotListItem.list?.map { slot ->
                    CardElement().apply {
                        this.targetId = slot.targetId
                        this.targetUrl = slot.targetUrl
                        this.targetType = slot.targetType
                        this.preview = slot.preview
                        this.resType = slot.resType
                        this.title = slot.title
                        // These flags arrive as strings and are parsed with toIntOrNull, so a
                        // value such as "x" or null becomes 0. redDotDisplayRecurrence stays null
                        // instead of defaulting.
                        this.isPlaceholCard = slot.isPlaceholCard?.toIntOrNull() ?: 0
                        this.replaceTargetPos = slot.replaceTargetPos?.toIntOrNull() ?: 0
                        this.materialSpecs = slot.materialSpecs ?: 0
                        this.headerBgColor = slot.headerBgColor
                        this.headerBgUrl = slot.headerBgUrl
                        this.tagRankListType = slot.tagRankListType
                        this.headerBgUrlOfLand = slot.headerBgUrlOfLand
                        this.localResourceFlag = slot.localResourceFlag ?: 0
                        this.associationId = slot.associationId
                        this.defaultTitle = slot.defaultTitle
                        this.bannerAdvertisingRatioType = slot.bannerAdvertisingRatioType
                        this.redDotDisplayRecurrence = slot.redDotDisplayRecurrence?.toIntOrNull()
                        this.redDotDisplayDesktop = slot.redDotDisplayDesktop
                        // The assignment below runs once per slot, so the card ends up holding the
                        // imageUrls of the last slot in the list.
                        this.cardElementType = slot.cardElementType
                        // 图片列表写在卡片上，而不是卡片元素上
                        this@card.imageUrls = slot.imageUrls
                    }
                } as MutableList<CardElement>?
            }
        }
    }

    /**
     * 从 URL 下载图片并保存到应用 files 目录
     * 返回可授权给其他 App 的 Content URL（content://）
     * 如果 URL 失效或保存失败，返回 null
     */
    private suspend fun downloadAndSaveImage(
        context: Context,
        imageUrl: String?,
        fileName: String,
    ): String? {
        // Returns null without touching the file system when there is no URL.
        if (imageUrl.isNullOrEmpty()) {
            return null
        }

        // The file goes directly into filesDir under the given name, so downloading again with the
        // same name overwrites the earlier file.
        val imageFile = File(context.filesDir, fileName)

        return try {
            // URL 中可能含有空格等非法字符，需先进行 ASCII 转义再加载
            val fixedUrl = try {
                // URI parsing throws on characters such as spaces. The fallback only replaces
                // spaces: a path ending "a b.png" becomes "a%20b.png", and other illegal
                // characters pass through unchanged.
                URI(imageUrl).toASCIIString()
            } catch (e: Exception) {
                imageUrl.replace(" ", "%20")
            }

            // awaitBitmap suspends until Glide delivers the bitmap or fails, and a failure
            // surfaces as an exception caught below.
            val resource = withContext(Dispatchers.IO) {
                    Glide.with(context).awaitBitmap(fixedUrl)
            }

            // 使用 use 自动管理资源关闭，确保资源被正确释放
            imageFile.outputStream().use { fos ->
                // 压缩 Bitmap 到文件，根据 Bitmap 是否有透明通道选择格式
                val format = if (resource.hasAlpha()) {
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }
                // JPEG is written at quality 90. PNG is lossless, so its 100 has no effect on the
                // output.
                val quality = if (format == Bitmap.CompressFormat.JPEG) 90 else 100
                val compressed = resource.compress(format, quality, fos)
                // 确保数据被刷新到文件
                fos.flush()

                // 验证压缩状态和文件大小
                if (!compressed || imageFile.length() <= 0L) {
                    // Throwing inside use closes the stream first. The catch below then deletes
                    // the partial file and returns null.
                    throw IllegalStateException("Bitmap 压缩或写入文件失败，生成了空文件")
                }
            }

            // FileProvider 要求使用 content:// 协议
            val contentUri: Uri = FileProvider.getUriForFile(
                context,
                "com.hihonor.android.thememanager.fileprovider",
                imageFile
            )

            // 授予临时读权限给 launcher 包
            context.grantUriPermission(
                "com.hihonor.android.launcher",
                contentUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            // Reaching this point means the file was written, getUriForFile mapped it to a content
            // URI (it throws if the file lies outside the provider's configured paths), and the
            // launcher package holds read permission on that URI.
            LogUtil2.info(TAG, "downloadAndSaveImage success: $contentUri fixedUrl=$fixedUrl")
            contentUri.toString()
        } catch (e: Exception) {
            ErrorLogHelper.logError("downloadAndSaveImage error: ", e.message, " fixedUrl=", imageUrl, TAG)
            // 如果下载/保存失败，删除可能已创建的不完整文件
            if (imageFile.exists()) {
                // Deleting the file prevents a later call from using an incomplete file left under
                // the same name.
                val deleted = imageFile.delete()
                LogUtil2.warn(TAG, "Deleted damaged/incomplete file: $fileName, success: $deleted")
            }
            null
        }
    }

    /**
     * 下载图片并返回 Content URL（可授权给其他 App）
     * 文件名生成规则：widget_img_{url_path}
     */
    internal suspend fun downloadImageToContentUrl(context: Context, imageUrl: String?): String? {
        if (imageUrl.isNullOrEmpty()) {
            return null
        }

        return try {
            // 提取 URL 路径作为文件名（去掉协议和域名，路径分隔符替换为下划线）
            val path = imageUrl.substringAfter("://").substringAfter('/').substringBefore('?')
            // Empty segments are filtered out, so repeated slashes do not produce double
            // underscores.
            val fileName = "widget_img_${path.split('/').filter { it.isNotEmpty() }.joinToString("_")}"
            downloadAndSaveImage(context, imageUrl, fileName)
        } catch (e: Exception) {
            ErrorLogger.logError("downloadImageToContentUrl error: ", e.message, TAG)
            null
        }
    }

    /**
     * 从槽位数据中提取详情预览图 URL，未取到时返回 null。
     */
    internal fun firstDetailPreviewUrl(slot: Slot, context: Context): String? {
        // The preview source is chosen by the runtime type of localData, and any other type gives
        // null. Only the wallpaper branch skips empty strings; the other branches return the first
        // entry as is. For fonts, a null preview list also yields null.
        val data = slot.localData
        return when (data) {
            is ThemeInfo -> ThemePreviewWrapper(data).getPreviewPathList(context).firstOrNull()
            is WallPaperInfo -> WallpaperPreviewWrapper.detailPreview(data).firstOrNull { it.isNotEmpty() }
            is FontInfo -> FontHelper.detailGetPreview(data)?.firstOrNull()
            is MagicBabyInfo -> MagicBabyPreviewWrapper(data).getPreviewPathList(context).firstOrNull()
            else -> null
        }
    }

    /**
     * A missing or non-numeric collectionId returns an empty list. So do an unsuccessful response
     * and a null list. querySlotData reports all of these as error 12 "no data".
     */
    private suspend fun querySlotDataFromService(params: SlotDataParams): List<SlotList> {
        // 从服务获取数据
        val collectionId = params.collectionId?.toIntOrNull() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            ResourceDataManager.recommendSource.remoteSlot(collectionId, params.refresh)?.takeIf { it.isSuccess }?.list.orEmpty()
        }
    }

    /**
     * The JSON is written to MMKV first and the cards go to AddCardManager afterwards. A null MMKV
     * proxy returns before either is updated. An exception after encode leaves MMKV updated but
     * the cards not; it is only logged, so querySlotData still reports success.
     */
    private fun saveDataToMMKV(json: String, slotList: List<SlotList>, context: Context) {
        try {
            // 保存到 MMKV
            val mmkvProxy = MMKVManager.getInstance().widthId(MMKV_ID)
            if (mmkvProxy == null) {
                LogUtil2.error(TAG, "saveDataToMMKV: MMKVProxy is null")
                return
            }
            mmkvProxy.encode(KEY_CUSTOM_WIDGET_CARD_DATA, json)

            // 保存到 AddCardManager
            val themeCustomCardList = convertToThemeCustomCardList(slotList)
            AddCardManager.getInstance().addThemeCustomCardList(themeCustomCardList)
            LogUtil2.info(TAG, "saveDataToMMKV: saved ${themeCustomCardList.size} cards to AddCardManager")
        } catch (e: Exception) {
            ErrorLogger.logError("saveDataToMMKV error: ", e.message, TAG)
        }
    }

    /**
     * 通过 Glide 加载图片并挂起等待结果，协程取消时清理加载请求
     */
    suspend fun RequestManager.awaitBitmap(url: String): Bitmap = suspendCancellableCoroutine { continuation ->
        val target = asDrawable().load(url.replace(":443", "")).into(object : CustomTarget<Drawable>() {
            // Every ":443" in the URL is removed before Glide loads it. The isActive check keeps a
            // late callback from resuming a coroutine that was already cancelled or resumed, which
            // would throw.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (continuation.isActive) {
                    continuation.resume(resource.toBitmap())
                }
            }

            // The IllegalStateException reaches downloadAndSaveImage, whose catch deletes any
            // partial file and returns null.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (continuation.isActive) {
                    continuation.resumeWithException(IllegalStateException("load image failed"))
                }
            }

            // The drawable was already converted to a bitmap in onResourceReady, so nothing is
            // released here.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        // Cancelling the waiting coroutine clears the Glide request, so the target gets no further
        // callbacks.
        continuation.invokeOnCancellation { clear(target) }
    }

    /**
     * 从 MMKV 加载缓存的卡片数据
     * @return 缓存的 JSON 字符串，如果不存在则返回 null
     */
    fun loadCustomCardFromMMKV(): String? {
        // A missing key decodes to the empty default, so a missing entry and a stored empty string
        // both return null. A null proxy or any exception also returns null.
        return try {
            val mmkvProxy = MMKVManager.getInstance().widthId(MMKV_ID)
            if (mmkvProxy == null) {
                LogUtil2.warn(TAG, "loadFromMMKV: MMKVProxy is null")
                return null
            }
            val json = mmkvProxy.decode(KEY_CUSTOM_WIDGET_CARD_DATA, "")
            if (json.isNullOrEmpty()) {
                LogUtil2.info(TAG, "loadFromMMKV: no cached data")
                null
            } else {
                LogUtil2.info(TAG, "loadFromMMKV: found cached data, length=${json.length}")
                json
            }
        } catch (e: Exception) {
            ErrorLogger.logError("loadFromMMKV error: ", e.message, TAG)
            null
        }
    }

    /**
     * Steps in order: launcher capability check, card rules refresh, remote fetch, validation,
     * JSON conversion, then caching. The JSON returned on success is exactly what was written to
     * MMKV.
     */
    suspend fun querySlotData(
        params: SlotDataParams,
        context: Context,
    ): CallResult<String> {

        // Error 8 covers both a launcher that cannot add widgets and any exception thrown later.
        if (!WidgetUtil.isLauncherSupportAddWidget(context)) {
            return CallResult(errorCode(8, "not support add widget", ""))
        }

        val collectionId = params.collectionId
        val refresh = params.refresh
        val skipLoadsItem = params.skipLoadsItem
        val slotId = params.slotId
        LogUtil2.info(
            TAG,
            "querySlotData collectionId=$collectionId, refresh=$refresh, skipLoadsItem=$skipLoadsItem, slotId=$slotId"
        )
        // Card rules are refreshed before the fetch on every call, including calls that later fail
        // for lack of data.
        AddCardManager.getInstance().refreshAddCardRulesEntity()

        // 查询数据
        return try {
            // 从服务获取数据
            val result = querySlotDataFromService(params)
            if (result.isEmpty()) {
                LogUtil2.warn(TAG, "querySlotData result is empty")
                return CallResult(errorCode(12, "no data", ""))
            }

            // 过滤掉关键数据为空的item
            val validItems = mutableListOf<SlotList>()
            // An item is kept only if slotId, slotType, title and list are all non-empty. Every
            // failing check is recorded for the log. For example, an item with an empty title and
            // an empty list logs [titleEmpty, listEmpty] and is dropped.
            result.forEach { slotListItem ->
                val invalidReasons = mutableListOf<String>()

                // 检查 slotId 是否为空
                if (slotListItem.slotId.isNullOrEmpty()) {
                    invalidReasons.add("slotIdEmpty")
                }

                // 检查 slotType 是否为空
                if (slotListItem.slotType.isNullOrEmpty()) {
                    invalidReasons.add("slotTypeEmpty")
                }

                // 检查 title 是否为空
                if (slotListItem.title.isNullOrEmpty()) {
                    invalidReasons.add("titleEmpty")
                }

                // 检查 list 是否为空
                if (slotListItem.list.isNullOrEmpty()) {
                    invalidReasons.add("listEmpty")
                }

                if (invalidReasons.isNotEmpty()) {
                    LogUtil2.warn(
                        TAG,
                        "filter [slotId=${slotListItem.slotId}, slotType=${slotListItem.slotType}, listSize=${slotListItem.list?.size ?: 0}" +
                        "title=${slotListItem.title}] ,reasons=${invalidReasons}"
                    )
                } else {
                    validItems.add(slotListItem)
                }
            }

            // Error 12 is returned both when the service returns nothing and when every item is
            // invalid; only the message tells the two cases apart.
            if (validItems.isEmpty()) {
                LogUtil2.warn(TAG, "slotList items are invalid")
                return CallResult(errorCode(12, "no valid data", ""))
            }

            // 转换为 JSON
            val json = convertToJson(validItems)

            // 保存到 MMKV 和 AddCardManager
            saveDataToMMKV(json, validItems, context)

            // Success is reported here even if caching failed, because saveDataToMMKV catches its
            // own errors.
            LogUtil2.info(TAG, "save slot data success, size=${validItems.size}")
            // 返回 JSON 数据
            CallResult(successCode(), json)
        } catch (exception: Exception) {
            LogUtil2.error(TAG, "querySlotData error: ${exception.message}")
            // A null exception message is passed through as the error text.
            CallResult(errorCode(8, exception.message, ""))
        }
    }
}
