/*
 * Renders the daily-selection widget card for slot type 26: a title row, up to three wallpaper
 * thumbnails that rotate, two shortcut buttons, a loading skeleton and an error overlay. On attach
 * it registers a broadcast receiver and a transparent-mode settings observer, then posts
 * resolveWidgetIdAndLoadData, which starts loadDataFromMMKV. That coroutine picks a slot id,
 * queries slot JSON through WidgetDataRequestHelper and, on the main thread, passes it to
 * parseSlotData, which fills the views and the click-target fields and then lets wallpaper
 * rotation start. Rotation and the periodic card refresh run as jobs in widgetScope; they stop on
 * screen off, detach or deletion and restart on unlock. Click handlers read the fields cached by
 * parseSlotData to build links with WidgetNavigationHelper, and every view reference stays null
 * until initView runs from onFinishInflate.
 */
package com.hihonor.android.thememanager.themeWidget.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.support.ResourceDataBean
import com.hihonor.android.thememanager.themeWidget.utils.WidgetDataRequestHelper
import com.hihonor.android.thememanager.themeWidget.utils.WidgetNavigationHelper
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper
import com.hihonor.android.thememanager.utils.GsonUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.io.File

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Widget 26 每日优选自定义View
 */
@SuppressLint("NewApi")
@RemoteViews.RemoteView
@NBSInstrumented
class HnDailySelectionWidgetView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    companion object {
        private const val TAG = "HnDailySelectionWidget"
        /**
         * parseSlotData falls back to this slotType when no exact slot id match exists, and the
         * locale-refresh broadcast must carry this widgetType for the card to reload.
         */
        private const val DAILY_SELECTION_SLOT_TYPE = "26"

        /** 壁纸 ImageView 的 ID 集合 */
        private val WALLPAPER_VIEW_IDS = setOf(
            R.id.iv_zoneA_wallpaper1,
            R.id.iv_zoneA_wallpaper2,
            R.id.iv_zoneA_wallpaper3
        )

        /** 单张壁纸模式宽高比阈值 */
        private const val SINGLE_IMAGE_RATIO_THRESHOLD = 2.0f
    }

    // ==================== View 引用 ====================
    private var ivTitleIcon: ImageView? = null
    /**
     * All view references below are null until initView binds them in onFinishInflate, so each use
     * goes through a null check and is skipped before inflation.
     */
    private var tvCardTitle: TextView? = null
    private var tvSeeMore: TextView? = null
    private var ivSeeMoreArrow: ImageView? = null
    private var ivWallpaper1: ImageView? = null
    private var ivWallpaper2: ImageView? = null
    private var ivWallpaper3: ImageView? = null
    private var layoutBtnB: LinearLayout? = null
    private var ivRankIcon: ImageView? = null
    private var tvRankText: TextView? = null
    private var layoutBtnC: LinearLayout? = null
    private var ivHotIcon: ImageView? = null
    private var tvHotText: TextView? = null
    private var layoutSkeleton: View? = null
    /**
     * The error overlay gets the same background switch as the card itself in
     * updateBackgroundForTransparentMode.
     */
    private var layoutErrorOverlay: FrameLayout? = null
    private var layoutContent: LinearLayout? = null
    private var ivErrorImage: ImageView? = null
    private var tvErrorNoNetwork: TextView? = null
    private var tvErrorNetworkFailed: TextView? = null
    private var tvErrorNoResource: TextView? = null
    /**
     * onMeasure changes the layout weights of the wallpaper area and the right panel when it
     * switches between single-image and three-image mode.
     */
    private var layoutWallpaperArea: LinearLayout? = null
    private var layoutRightPanel: LinearLayout? = null

    // ==================== 数据缓存 ====================
    private var cardTitleTargetUrl: String? = null
    /**
     * Click targets for the title row. parseSlotData overwrites them per element type and never
     * resets them, so an element missing from new data keeps the previous values until
     * onWidgetDeleted clears them.
     */
    private var cardTitleResType: String? = null
    private var cardTitleTargetId: String? = null

    /**
     * Slot id used for queries and click reports. It is set by setSlotIdForDialog or resolved once
     * from widgetId in loadDataFromMMKV, after which the widgetId lookup is skipped.
     */
    private var cachedSlotId: String? = null

    /**
     * Filled from element type "3" and read by onRankListClick; the title is also passed on as the
     * title of the target page.
     */
    private var rankListTargetUrl: String? = null
    private var rankListResType: String? = null
    private var rankListTargetId: String? = null
    private var rankListTitle: String? = null

    /**
     * Filled from element type "4" and read by onHotRecommendClick.
     */
    private var hotRecommendTargetUrl: String? = null
    private var hotRecommendResType: String? = null
    private var hotRecommendTargetId: String? = null
    private var hotRecommendTitle: String? = null

    /**
     * Filled from element type "2". They serve the see-more click and any wallpaper click that
     * finds no per-image data. zoneATitle becomes "A" when the element has no title.
     */
    private var zoneATargetUrl: String? = null
    private var zoneAResType: String? = null
    private var zoneATargetId: String? = null
    private var zoneAResourceType: String? = null
    private var zoneATitle: String? = null

    /**
     * Guards the first load in resolveWidgetIdAndLoadData. It stays true across detach and
     * re-attach, so only onWidgetDeleted and onLocaleDataRefreshed let a later attach load again.
     */
    private var isDataLoaded: Boolean = false

    // ==================== 宿主 Context ====================
    private var mHostContext: Context? = null

    // ==================== 防抖 ====================
    private var lastClickTime: Long = 0L

    // ==================== 透明模式监听 ====================
    private var transparentModeObserver: ContentObserver? = null
    /**
     * Settings.System key that is read as an int, where 1 means transparent, and watched by the
     * observer registered on attach.
     */
    private val SYSTEM_CURRENT_TRANSPARENT_MODE = "system_current_transparent_mode"

    // ==================== 是否适配透明模式 ====================
    private var isAdaptationTransparentMode = true

    /**
     * When false, onInterceptTouchEvent takes every touch, so no child view receives clicks.
     */
    private var isClickable = true

    // ==================== 错误状态枚举 ====================
    enum class ErrorState {
        /**
         * Chooses which overlay text is shown. NETWORK_FAILED is also used when loading throws,
         * not only when the provider returns nothing while the network is up.
         */
        NONE,           // 无错误
        NO_NETWORK,     // 无网络
        NETWORK_FAILED, // 联网失败
        NO_RESOURCE     // 无资源经过审核
    }

    /**
     * Last state passed to showErrorState; hideErrorState sets it back to NONE.
     */
    private var currentErrorState: ErrorState = ErrorState.NONE



    // ==================== Widget ID ====================
    internal var widgetId: Int = 0

    // ==================== 协程调度 ====================
    // Widget 投放到桌面后，用来负责刷新卡片 + 壁纸轮换
    private val widgetScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ==================== 壁纸轮换 ====================
    // 壁纸图片 URL 列表（用于轮换）
    private var wallpaperImageUrls: List<String> = emptyList()
    // 壁纸元数据列表
    private var wallpaperMetaDataList: List<SlotImageData> = emptyList()
    // 当前滚动偏移（每次 +3，循环）
    private var currentScrollIndex: Int = 0
    // 协程 Job 引用，用于 onDetach 时取消
    private var wallpaperRotationJob: Job? = null
    // 轮换间隔：默认1分钟
    private var rotationIntervalMs: Long = 60_000L

    // ==================== 单图/多图模式 ====================
    private var currentIsSingleImageMode: Boolean? = null

    // ==================== 定时刷新卡片 ====================
    // 卡片刷新任务 Job
    private var cardRefreshJob: Job? = null
    // 卡片刷新间隔（ms），默认24小时
    private var cardRefreshIntervalMs: Long = 24 * 60 * 60 * 1000L

    // 最后一次刷新时间戳
    internal var lastRefreshTime: Long = 0L

    // ==================== 解锁/息屏广播 ====================
    private var screenStateReceiver: BroadcastReceiver? = null
    /**
     * Set only after registerReceiver returns, so a failed registration leaves it false. It
     * prevents a second registration and an unregister of a receiver that was never registered.
     */
    private var isReceiverRegistered: Boolean = false

    // ==================== 构造函数 ====================
    constructor(context: Context) : this(context, null)

    /**
     * The one-argument constructor chains through this one into the primary constructor with
     * defStyleAttr 0, so the init block runs once for every path.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Kotlin runs this init after all the property initializers declared above it, so the
     * mHostContext assigned by createHostContext here is not reset to null afterwards.
     */
    init {
        Log.i(TAG, "HnDailySelectionWidgetView init")
        Log.i(TAG, "HnDailySelectionWidgetView init")
        createHostContext(context, "com.hihonor.android.launcher")
    }

    /** 获取兜底默认图片资源ID */
    private fun getRoundedFallbackResId(imageView: ImageView?): Int {
        // The title icon gets the rank placeholder, the three wallpapers get the card-background
        // placeholder, and any other view, including null, gets the generic rounded one.
        return when (imageView?.id) {
            R.id.iv_title_icon -> R.drawable.ic_place_holder_rank_rounded
            R.id.iv_zoneA_wallpaper1, R.id.iv_zoneA_wallpaper2, R.id.iv_zoneA_wallpaper3 -> {
                R.drawable.ic_place_holder_cardbg
            }
            else -> R.drawable.ic_place_holder_rounded
        }
    }

    // ==================== 数据解析 ====================
    /**
     * 核心方法：解析卡片数据并应用到View
     * 优先匹配 slotId，其次降级寻找 slotType == 26 的数据，再按 cardElementType 分类处理
     */
    internal fun parseSlotData(json: String?, currentSlotId: String?): List<SlotImageData> {
        // Fills the card from slot JSON and returns the wallpaper entries it collected. It is
        // called on the main thread from loadDataFromMMKV because it touches views directly and
        // writes the click-target fields and the rotation lists, which other methods read later.
        // Every exception inside is caught and turned into an empty list, so views already updated
        // before the failure keep their new content.
        try {
            val result = mutableListOf<SlotImageData>()

            // 步骤1：解析SlotData数组
            val slotDataArray = GsonUtils.fromJson(json, Array<ResourceDataBean>::class.java)
            // A null array here, for example from null or empty JSON, becomes a null list and
            // takes the early empty return below.
            val slotDataList = slotDataArray?.toList()

            Log.i(TAG, "parseSlotData: currentSlotId=$currentSlotId, resourceDataList size=${slotDataList?.size ?: 0}")

            if (slotDataList.isNullOrEmpty()) {
                Log.w(TAG, "parseCardData: resourceDataList is null or empty")
                return emptyList()
            }

            // 步骤2：获取当前卡片数据列表（优先匹配 slotId，其次降级寻找 slotType == 26）
            var currentData: ResourceDataBean? = slotDataList.find { !currentSlotId.isNullOrEmpty() && it.slotId == currentSlotId} ?: slotDataList.find { it.slotType == DAILY_SELECTION_SLOT_TYPE }
            var isFallback = false
            if (currentData != null) {
                // isFallback only feeds the log line. It is true whenever the chosen entry's
                // slotId differs from the one requested, including when currentSlotId is null.
                isFallback = (currentData.slotId != currentSlotId)
                Log.i(TAG, "parseSlotData: [${if (isFallback) "FALLBACK" else "EXACT"}] data: $currentData")
            } else {
                Log.w(TAG, "parseSlotData: Completely empty data for slotId=$currentSlotId")
            }
            // null when no entry matched or the entry has no list. In that case the loop below is
            // skipped and the fewer-than-three branch puts placeholders on all three wallpapers,
            // but the title is not reset.
            val currentCardItems = currentData?.list

            Log.i(TAG, "parseSlotData: filtered currentCardItems size=${currentCardItems?.size}")

            // Only an explicitly empty list takes this path, which resets both the images and the
            // title before returning.
            if (currentCardItems != null && currentCardItems.isEmpty()) {
                Log.w(TAG, "parseSlotData: no data found for slotId=$currentSlotId")
                setDefaultImages()
                setDefaultTitle()
                return emptyList()
            }

            // 步骤3：遍历CardItem列表，根据 cardElementType 分类处理
            currentCardItems?.forEach { cardItem ->
                Log.i(TAG, "parseSlotData: cardElementType=${cardItem.cardElementType}, title=${cardItem.title}")
                // Element types map to regions: "1" title row, "2" wallpaper zone, "3" rank
                // button, "4" hot button. Unknown types are only logged. A later element of the
                // same type overwrites the fields set by an earlier one.
                when (cardItem.cardElementType) {
                    "1" -> {
                        // 卡片标题
                        cardItem.title?.let { tvCardTitle?.text = it }
                        // Icon source order: preview of the first image, then coverUrl, then
                        // previewUri. If all are missing the string is empty and the icon keeps
                        // its current image.
                        val iconUrl = cardItem.imageUrls?.firstOrNull()?.preview
                            ?: cardItem.coverUrl
                            ?: cardItem.previewUri
                            ?: ""
                        if (iconUrl.isNotEmpty()) {
                            // Corner radii in dp differ by region: 16 for the title icon, 4 for
                            // the button icons, 8 for the wallpapers.
                            loadLocalImageWithGlide(iconUrl, ivTitleIcon, 16)
                        }
                        cardTitleTargetUrl = cardItem.targetUrl
                        cardTitleResType = cardItem.resType
                        cardTitleTargetId = cardItem.serviceId
                        Log.i(TAG, "parseSlotData: set cardTitle=${cardItem.title}, iconUrl=$iconUrl, targetUrl=${cardItem.targetUrl}, resType=${cardItem.resType}, serviceId=${cardItem.serviceId}")
                    }
                    "3" -> {
                        // 人气榜单
                        cardItem.title?.let { tvRankText?.text = it }
                        val iconUrl = cardItem.imageUrls?.firstOrNull()?.preview
                            ?: cardItem.coverUrl
                            ?: cardItem.previewUri
                            ?: ""
                        if (iconUrl.isNotEmpty()) {
                            loadLocalImageWithGlide(iconUrl, ivRankIcon, 4)
                        }
                        rankListTargetUrl = cardItem.targetUrl
                        rankListResType = cardItem.resType
                        rankListTargetId = cardItem.serviceId
                        rankListTitle = cardItem.title
                        Log.i(TAG, "parseSlotData: set rank, title=${cardItem.title}, targetUrl=${cardItem.targetUrl}, resType=${cardItem.resType}, serviceId=${cardItem.serviceId}")
                    }
                    "4" -> {
                        // 热门推荐
                        cardItem.title?.let { tvHotText?.text = it }
                        val iconUrl = cardItem.imageUrls?.firstOrNull()?.preview
                            ?: cardItem.coverUrl
                            ?: cardItem.previewUri
                            ?: ""
                        if (iconUrl.isNotEmpty()) {
                            loadLocalImageWithGlide(iconUrl, ivHotIcon, 4)
                        }
                        hotRecommendTargetUrl = cardItem.targetUrl
                        hotRecommendResType = cardItem.resType
                        hotRecommendTargetId = cardItem.serviceId
                        hotRecommendTitle = cardItem.title
                        Log.i(TAG, "parseSlotData: set hot, title=${cardItem.title}, targetUrl=${cardItem.targetUrl}, resType=${cardItem.resType}, serviceId=${cardItem.serviceId}")
                    }
                    "2" -> {
                        // Zone A 壁纸区
                        zoneATargetUrl = cardItem.targetUrl
                        zoneAResType = cardItem.resType
                        zoneATargetId = cardItem.serviceId
                        zoneAResourceType = cardItem.resourceType
                        // zoneATitle is never null after a type "2" element, so onZoneAClick
                        // always has a title for that case.
                        zoneATitle = cardItem.title ?: "A"
                        Log.i(TAG, "parseSlotData: set zoneA, targetUrl=${cardItem.targetUrl}, resType=${cardItem.resType}, serviceId=${cardItem.serviceId}, resourceType=${cardItem.resourceType}, title=${cardItem.title}")
                        // Images with an empty preview are skipped, so list positions and
                        // imageUrls positions can differ. Several type "2" elements all append to
                        // the same result.
                        cardItem.imageUrls?.forEachIndexed { idx, imgInfo ->
                            val imageUrl = imgInfo.preview ?: ""
                            if (imageUrl.isNotEmpty()) {
                                // Per-image values take priority over card values: targetId uses
                                // the image's targetId, else the card's serviceId. resType uses
                                // the image's, else the card's, else 0. Numeric fields that fail
                                // toIntOrNull become 0.
                                result.add(
                                    SlotImageData(
                                        coverUrl = imageUrl,
                                        title = imgInfo.title ?: cardItem.title ?: "",
                                        targetType = cardItem.resourceType?.toIntOrNull() ?: 0,
                                        targetId = imgInfo.targetId ?: cardItem.serviceId,
                                        resType = imgInfo.resType?.toIntOrNull()
                                            ?: cardItem.resType?.toIntOrNull() ?: 0,
                                        targetUrl = cardItem.targetUrl ?: "",
                                        slotType = cardItem.slotType?.toIntOrNull() ?: 0,
                                        slotId = cardItem.slotId?.toIntOrNull() ?: 0,
                                        resId = imgInfo.resId
                                    )
                                )
                                Log.i(TAG, "parseSlotData: added wallpaper from imageUrls, index=$idx, resId=${imgInfo.resId}, title=${imgInfo.title}, url=$imageUrl")
                                // Views are chosen by position in result, not by position in
                                // imageUrls. Example: previews [a, "", b] give a to wallpaper1 and
                                // b to wallpaper2, and wallpaper3 is filled with a placeholder
                                // further down.
                                when (result.size - 1) {
                                    0 -> loadLocalImageWithGlide(imageUrl, ivWallpaper1, 8)
                                    1 -> loadLocalImageWithGlide(imageUrl, ivWallpaper2, 8)
                                    2 -> loadLocalImageWithGlide(imageUrl, ivWallpaper3, 8)
                                }
                            }
                        }
                    }
                    else -> {
                        Log.w(TAG, "parseSlotData: unknown cardElementType=${cardItem.cardElementType}, title=${cardItem.title}")
                    }
                }
            }

            Log.i(TAG, "parseSlotData: total wallpaperList size=${result.size}")
            // Every entry added to result has a non-empty coverUrl, so wallpaperImageUrls has the
            // same length and order as wallpaperMetaDataList. getZoneAImageData relies on this to
            // match a clicked view to its data.
            wallpaperMetaDataList = result
            // 存储壁纸图片URL（用于轮换）
            wallpaperImageUrls = result.mapNotNull { it.coverUrl.takeIf { url -> url.isNotEmpty() } }
            // Restarting at 0 keeps the rotation index and the click lookup aligned with the
            // images just loaded into the three views.
            currentScrollIndex = 0
            // With fewer than three images the rotation is stopped, and startWallpaperRotation
            // will not restart it. Example: one image leaves wallpaper2 and wallpaper3 on
            // placeholders.
            if (result.size < 3) {
                stopWallpaperRotation()
                listOf(ivWallpaper1, ivWallpaper2, ivWallpaper3).drop(result.size).forEach { setRoundedFallback(it) }
            }
            Log.i(TAG, "parseSlotData: wallpaperImageUrls size=${wallpaperImageUrls.size}")
            return result
        } catch (e: Exception) {
            Log.e(TAG, "parseSlotData error: ${e.message}")
            return emptyList()
        }
    }

    /**
     * 使用 Glide 异步加载本地或网络图片
     */
    private fun loadLocalImageWithGlide(
        imageUrl: String,
        imageView: ImageView?,
        cornerRadiusDp: Int = 8
    ) {
        // Shared by parseSlotData and rotateWallpapers. Problems found before the request is
        // built, or thrown while building it, put the placeholder drawable in place right away.
        // The image itself loads asynchronously through Glide with its normal caching.
        try {
            if (imageUrl.isEmpty() || imageView == null) {
                Log.w(TAG, "loadLocalImageWithGlide empty image URL or null imageView")
                setRoundedFallback(imageView)
                return
            }

            // loadLocalImageWithGlide 使用 mHostContext
            val glideContext = mHostContext ?: context
            if (glideContext == null) {
                Log.e(TAG, "loadLocalImageWithGlide context is null")
                setRoundedFallback(imageView)
                return
            }

            // Strings with a known scheme are parsed as they are; anything else is treated as a
            // file path.
            val imageUri = toImageUri(imageUrl)

            // dp 转 px，确保圆角大小一致
            val cornerRadiusPx = dp2px(glideContext, cornerRadiusDp.toFloat())
            // Wallpaper views get a top-anchored crop and the rest get center crop with rounded
            // corners. Glide is given the host context and a copy of the view's current image as
            // placeholder, so the old image stays until the new one is ready.
            val transformation = if (WALLPAPER_VIEW_IDS.contains(imageView.id)) {
                com.hihonor.android.thememanager.themeWidget.TopCropTransform(cornerRadiusPx.toFloat())
            } else {
                MultiTransformation(CenterCrop(), RoundedCorners(cornerRadiusPx))
            }
            // 加载图片
            Glide.with(glideContext)
                .load(imageUri)
                .placeholder(WidgetViewHelper.placeholderCopyOf(resources, imageView))
                .transform(transformation)
                .into(imageView)

            Log.i(TAG, "loadLocalImageWithGlide successfully scheduled for ImageView: $imageUrl")

        } catch (e: Exception) {
            Log.e(TAG, "loadLocalImageWithGlide error: ${e.message}")
            setRoundedFallback(imageView)
        }
    }

    /**
     * 重新设置圆角加载图片，用于 Widget 尺寸变化后按实际像素尺寸加载
     *
     * @param targetWidth  ImageView 当前宽度 px，用于 override 声明目标尺寸
     * @param targetHeight ImageView 当前高度 px
     */
    private fun reloadImageWithGlide(
        imageUrl: String,
        imageView: ImageView?,
        cornerRadiusDp: Int = 8,
        targetWidth: Int = 0,
        targetHeight: Int = 0
    ) {
        // Unlike loadLocalImageWithGlide, an empty URL or missing view returns silently and leaves
        // the current image as it is.
        if (imageUrl.isEmpty() || imageView == null) return
        // reloadImageWithGlide 使用 mHostContext（与 loadLocalImageWithGlide 一致）
        val reloadContext = mHostContext ?: context ?: return
        try {
            val imageUri = toImageUri(imageUrl)
            val cornerRadiusPx = dp2px(reloadContext, cornerRadiusDp.toFloat())
            val transformation = if (WALLPAPER_VIEW_IDS.contains(imageView.id)) {
                com.hihonor.android.thememanager.themeWidget.TopCropTransform(cornerRadiusPx.toFloat())
            } else {
                MultiTransformation(CenterCrop(), RoundedCorners(cornerRadiusPx))
            }
            // Memory and disk caches are skipped so the image is decoded again at the view's new
            // size instead of reusing a bitmap decoded for the old size.
            val request = Glide.with(reloadContext)
                .load(imageUri)
                .placeholder(WidgetViewHelper.placeholderCopyOf(resources, imageView))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontTransform()
                .transform(transformation)
            // 当提供了目标尺寸时使用 override，让 Glide 按实际像素降采样
            if (targetWidth > 0 && targetHeight > 0) {
                // Applied only when both sizes are positive. Example: a 300 x 540 px view makes
                // Glide downsample the source to fit 300 x 540.
                request.override(targetWidth, targetHeight)
            }
            request.into(imageView)
        } catch (e: Exception) {
            Log.e(TAG, "reloadImageWithGlide error: ${e.message}")
        }
    }

    /**
     * 设置默认图片（无数据时）
     */
    internal fun setDefaultImages() {
        // Puts the card-background placeholder into all three wallpaper views without touching the
        // rotation lists.
        setRoundedFallback(ivWallpaper1)
        setRoundedFallback(ivWallpaper2)
        setRoundedFallback(ivWallpaper3)
    }

    /**
     * 设置默认标题
     */
    internal fun setDefaultTitle() {
        // Resets the title text to the localized subtitle string; the title icon is left
        // unchanged.
        tvCardTitle?.setText(R.string.widget_daily_selection_subtitle)
    }

    private fun setRoundedFallback(imageView: ImageView?) {
        // Sets the local drawable directly, not through Glide, so the placeholder appears at once.
        imageView?.setImageResource(getRoundedFallbackResId(imageView))
    }

    private fun toImageUri(imageUrl: String): Uri = when {
        // 已经是 URI 格式
        imageUrl.startsWith("content://") ||
        imageUrl.startsWith("file://") ||
        imageUrl.startsWith("http://") ||
        imageUrl.startsWith("https://") -> {
            Uri.parse(imageUrl)
        }
        // 纯路径，转为 URI
        else -> {
            Uri.fromFile(File(imageUrl))
        }
    }

    /**
     * 壁纸轮换：每次滚动3个位置，循环
     */
    internal fun rotateWallpapers() {
        // Advances the shown window by three and loads up to three images from it, wrapping around
        // the list. It is called on the main thread by the rotation loop.
        if (wallpaperImageUrls.isEmpty()) {
            Log.w(TAG, "rotateWallpapers: wallpaperImageUrls is empty")
            return
        }

        try {
            // 更新偏移索引（每次 +3）
            currentScrollIndex = (currentScrollIndex + 3) % wallpaperImageUrls.size

            // 加载当前 currentScrollIndex 到 currentScrollIndex+2（共3张）
            val imageCount = minOf(3, wallpaperImageUrls.size)
            // Example with 7 URLs: the index goes 0 to 3 (images 3, 4, 5), then 6 (images 6, 0,
            // 1), then 2. With exactly 3 URLs the index stays at 0 and the same three images are
            // loaded again. With fewer than 3, only that many views are updated.
            for (i in 0 until imageCount) {
                val imageIndex = (currentScrollIndex + i) % wallpaperImageUrls.size
                val imageUrl = wallpaperImageUrls[imageIndex]

                when (i) {
                    0 -> loadLocalImageWithGlide(imageUrl, ivWallpaper1, 8)
                    1 -> loadLocalImageWithGlide(imageUrl, ivWallpaper2, 8)
                    2 -> loadLocalImageWithGlide(imageUrl, ivWallpaper3, 8)
                }
            }

            Log.i(TAG, "rotateWallpapers: scrolled to index=$currentScrollIndex, images: ${wallpaperImageUrls.getOrNull(currentScrollIndex)}, ${wallpaperImageUrls.getOrNull((currentScrollIndex + 1) % wallpaperImageUrls.size)}, ${wallpaperImageUrls.getOrNull((currentScrollIndex + 2) % wallpaperImageUrls.size)}")

        } catch (e: Exception) {
            Log.e(TAG, "rotateWallpapers error: ${e.message}")
        }
    }

    /**
     * 启动壁纸轮换协程
     * 每 rotationIntervalMs 毫秒轮换一次，无限循环
     */
    private fun startWallpaperRotation() {
        // Fewer than three URLs means no rotation. startWallpaperRotation is called after every
        // successful load and on unlock, so this check covers both paths.
        if (wallpaperImageUrls.size < 3) {
            return
        }
        // The previous loop is cancelled first so that only one rotation loop runs at a time.
        wallpaperRotationJob?.cancel()
        // The first rotation runs right away. The images parseSlotData loaded at positions 0 to 2
        // are therefore replaced at once by positions 3 to 5, or by 0 to 2 again when the list has
        // only three.
        wallpaperRotationJob = widgetScope.launch {
            // 启动后立即执行一次轮换，无需等待第一个间隔
            withContext(Dispatchers.Main) {
                rotateWallpapers()
            }
            while (true) {
                Log.i(TAG, "startWallpaperRotation: rotationIntervalMs=$rotationIntervalMs")
                // The interval is read on every pass, so a value changed by loadRefreshConfig
                // applies from the next wait.
                delay(rotationIntervalMs)
                withContext(Dispatchers.Main) {
                    rotateWallpapers()
                }
            }
        }
        Log.i(TAG, "startWallpaperRotation started")
    }

    /**
     * 停止壁纸轮换
     */
    private fun stopWallpaperRotation() {
        // Cancelling the job also cancels any pending delay. No-op when no rotation is running.
        wallpaperRotationJob?.cancel()
        wallpaperRotationJob = null
        Log.i(TAG, "stopWallpaperRotation stopped")
    }

    /**
     * 从 contentProvider 异步加载配置中的刷新时间间隔
     * 配置格式示例：{"cardRefreshTime": 86400, "previewRefreshTime": 60}
     */
    internal suspend fun loadRefreshConfig(): Unit = withContext(Dispatchers.IO) {
        // Reads interval overrides in seconds from the provider through WidgetDataRequestHelper on
        // the IO dispatcher. Missing or empty config, non-positive values and parse errors all
        // leave the current intervals unchanged.
        try {
            val ctx = context ?: run {
                Log.w(TAG, "loadRefreshConfig: context is null")
                return@withContext
            }
            // The config is stored as a JSON string under this key.
            val configJson = WidgetDataRequestHelper.querySpString(ctx, "resource_refresh_value")
            if (configJson.isNullOrEmpty()) {
                Log.i(TAG, "loadRefreshConfig: no config, using defaults")
                return@withContext
            }
            Log.i(TAG, "loadRefreshConfig: configJson=$configJson")
            val config = GsonUtils.fromJson(configJson, RefreshConfig::class.java)
            // Example: cardRefreshTime 86400 gives 86_400_000 ms, and previewRefreshTime 60 gives
            // 60_000 ms. A value of 0, which RefreshConfig also uses as its default, is ignored.
            config?.cardRefreshTime?.takeIf { it > 0 }?.let {
                // cardRefreshTime 单位为秒，转换为毫秒
                cardRefreshIntervalMs = it * 1000
                Log.i(TAG, "loadRefreshConfig: cardRefreshIntervalMs=$cardRefreshIntervalMs")
            }
            // previewRefreshTime 单位为秒，转换为毫秒
            config?.previewRefreshTime?.takeIf { it > 0 }?.let {
                rotationIntervalMs = it * 1000
                Log.i(TAG, "loadRefreshConfig: rotationIntervalMs=$rotationIntervalMs")
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadRefreshConfig error: ${e.message}")
        }
    }

    /**
     * 启动卡片定时刷新任务
     */
    private fun scheduleCardRefresh() {

        // Cancelling first replaces whatever job cardRefreshJob holds. When this is called from
        // onScreenUnlocked, that is the loader job that just called it.
        cancelCardRefresh()

        Log.i(TAG, "scheduleCardRefresh: interval=${cardRefreshIntervalMs / 1000}s, start periodic refresh")
        cardRefreshJob = widgetScope.launch {
            while (true) {
                // 计算距上次刷新剩余等待时间
                val elapsed = System.currentTimeMillis() - lastRefreshTime
                // The first wait is shortened by the time already elapsed. Example: interval 24 h,
                // last refresh 10 h ago, so the loop waits 14 h. While lastRefreshTime is still 0
                // the remaining time is 0 and the refresh runs at once.
                val remaining = (cardRefreshIntervalMs - elapsed).coerceAtLeast(0)
                if (remaining > 0) {
                    delay(remaining)
                }
                // 重置为当前时间，保证下一轮从此刻开始计算
                lastRefreshTime = System.currentTimeMillis()
                Log.i(TAG, "scheduleCardRefresh: timer triggered, refreshing data")
                // loadDataFromMMKV launches its own coroutine, so the loop does not wait for the
                // data, and the next interval is timed from this trigger.
                loadDataFromMMKV()
            }
        }
    }

    /**
     * 取消卡片定时刷新任务
     */
    private fun cancelCardRefresh() {
        cardRefreshJob?.cancel()
        cardRefreshJob = null
    }

    /**
     * 设置是否适配透明模式
     */
    fun setAdaptationTransparentMode(enabled: Boolean) {
        // Only affects text and button colours. The card and overlay backgrounds follow the system
        // setting either way.
        isAdaptationTransparentMode = enabled
    }

    fun setIsClickable(isClickable: Boolean) {
        // Takes effect on the next touch through onInterceptTouchEvent.
        this.isClickable = isClickable
    }

    /** 直接注入 slotId（用于对话框预览） */
    fun setSlotIdForDialog(slotId: String?) {
        // When set before attach, loadDataFromMMKV uses this id and never looks up a slot by
        // widgetId.
        cachedSlotId = slotId
    }

    /**
     * 更新透明background
     */
    internal fun updateBackgroundForTransparentMode() {
        // A missing setting reads as 0, and a read error is treated as not transparent.
        val transparentModeEnabled = try {
            val mode = Settings.System.getInt(context.contentResolver, SYSTEM_CURRENT_TRANSPARENT_MODE, 0)
            mode == 1
        } catch (e: Exception) {
            Log.e(TAG, "read transparent mode error: ${e.message}")
            false
        }

        try {
            Log.i(TAG, "updateBackgroundForTransparentMode: transparentModeEnabled=$transparentModeEnabled")

            // Backgrounds depend only on the system setting.
            this.background =
                if (transparentModeEnabled) ColorDrawable(Color.TRANSPARENT)
                else ContextCompat.getDrawable(context, R.drawable.widget_daily_selection_bg)
            layoutErrorOverlay?.background =
                if (transparentModeEnabled) ColorDrawable(Color.TRANSPARENT)
                else ContextCompat.getDrawable(context, R.drawable.widget_daily_selection_bg)

            // Colours switch to the transparent palette only when the system setting is on and
            // this view has adaptation enabled; otherwise the normal palette is applied.
            if (transparentModeEnabled && isAdaptationTransparentMode) {
                // 透明模式
                tvCardTitle?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_title_transparent))
                tvSeeMore?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_see_more_transparent))
                ivSeeMoreArrow?.setColorFilter(ContextCompat.getColor(context, R.color.hn_daily_selection_see_more_arrow_transparent), android.graphics.PorterDuff.Mode.SRC_IN)

                tvRankText?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_rank_text_transparent))
                tvHotText?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_rank_text_transparent))

                layoutBtnB?.background =
                    ContextCompat.getDrawable(context, R.drawable.widget_daily_selection_btn_bg_transparent)
                layoutBtnC?.background =
                    ContextCompat.getDrawable(context, R.drawable.widget_daily_selection_btn_bg_transparent)

                tvErrorNoNetwork?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_error_text_transparent))
                tvErrorNetworkFailed?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_error_text_transparent))
                tvErrorNoResource?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_error_text_transparent))
            } else {
                // 非透明模式
                tvCardTitle?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_title_text))
                tvSeeMore?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_see_more_text))
                ivSeeMoreArrow?.setColorFilter(ContextCompat.getColor(context, R.color.hn_daily_selection_see_more_arrow), android.graphics.PorterDuff.Mode.SRC_IN)

                tvRankText?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_rank_text))
                tvHotText?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_rank_text))

                layoutBtnB?.background =
                    ContextCompat.getDrawable(context, R.drawable.widget_daily_selection_btn_bg)
                layoutBtnC?.background =
                    ContextCompat.getDrawable(context, R.drawable.widget_daily_selection_btn_bg)

                tvErrorNoNetwork?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_error_text))
                tvErrorNetworkFailed?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_error_text))
                tvErrorNoResource?.setTextColor(ContextCompat.getColor(context, R.color.hn_daily_selection_error_text))
            }
            Log.i(TAG, "updateBackgroundForTransparentMode: background and text colors updated")
        } catch (e: Exception) {
            Log.e(TAG, "updateBackgroundForTransparentMode error: ${e.message}")
        }
    }

    /**
     * 解析Widget id 并首次加载数据
     */
    private fun resolveWidgetIdAndLoadData() {
        try {
            val parent = parent
            // Only a host view supplies an id. Inside any other parent, such as a preview dialog,
            // widgetId stays 0.
            if (parent is android.appwidget.AppWidgetHostView) {
                widgetId = parent.appWidgetId
                Log.i(TAG, "resolveWidgetIdAndLoadData: widgetId=$widgetId")
            }

            // 首次加载数据
            if (!isDataLoaded) {
                // The flag is set before loading, so a second post before completion does not
                // start a second load.
                isDataLoaded = true
                loadDataFromMMKV()
            }
        } catch (e: Exception) {
            Log.e(TAG, "resolveWidgetIdAndLoadData error: ${e.message}")
        }
    }

    /**
     * 从 ContentProvider 异步查询当前 slot 的数据并渲染到卡片
     */
    private fun loadDataFromMMKV() {
        // Runs in widgetScope on IO. The skeleton is shown first and is hidden on the null-bundle,
        // success and exception paths. The slot id is picked, data is queried with refresh=false,
        // and parsing and rotation run back on the main thread.
        widgetScope.launch {
            withContext(Dispatchers.Main) {
                // The skeleton is shown on the main thread before any provider query starts.
                showSkeleton()
            }
            try {
                Log.i(TAG, "loadDataFromMMKV start, widgetId=$widgetId, cachedSlotId=$cachedSlotId")
                val ctx = context ?: run {
                    Log.w(TAG, "loadDataFromMMKV: context is null")
                    return@launch
                }
                // The mappings are only written to the log.
                val mappings = WidgetDataRequestHelper.getAllWidgetSlotMappings(ctx)
                Log.i(TAG, "loadDataFromMMKV: all widget-slot mappings: $mappings")

                // 优先使用缓存的 slotId，其次按 widgetId 查询
                val slotId = if (cachedSlotId != null) {
                    // With no cached slot id and widgetId 0, slotId stays null and parseSlotData
                    // can only match by slotType.
                    Log.i(TAG, "loadDataFromMMKV: using cached slotId=$cachedSlotId")
                    cachedSlotId
                } else if (widgetId != 0) {
                    val resolvedSlotId = WidgetDataRequestHelper.getSlotIdByWidgetId(ctx, widgetId)
                    Log.i(TAG, "loadDataFromMMKV: widgetId=$widgetId -> slotId=$resolvedSlotId")
                    cachedSlotId = resolvedSlotId
                    resolvedSlotId
                } else {
                    null
                }

                val bundle = WidgetDataRequestHelper.querySlotData(
                    ctx,
                    refresh = false,
                    slotId = slotId
                )
                // A null bundle leads to an error state chosen by connectivity: NETWORK_FAILED
                // when the network is available, NO_NETWORK when it is not.
                if (bundle == null) {
                    Log.w(TAG, "ContentProvider returned null bundle")
                    val networkAvailable = NetworkManager.isNetworkAvailable(ctx)
                    withContext(Dispatchers.Main) {
                        hideSkeleton()
                        showErrorState(if (networkAvailable) ErrorState.NETWORK_FAILED else ErrorState.NO_NETWORK)
                    }
                    return@launch
                }
                val dataJson = WidgetDataRequestHelper.extractDataJson(bundle)
                Log.i(TAG, "ContentProvider returned dataJson: $dataJson")
                // The order matters: the error overlay is cleared before parsing, and rotation is
                // started only after parseSlotData has filled wallpaperImageUrls.
                withContext(Dispatchers.Main) {
                    hideSkeleton()
                    hideErrorState()
                    parseSlotData(dataJson, slotId)
                    startWallpaperRotation()
                }
            } catch (e: Exception) {
                // Any exception thrown during the query or parsing ends in the network-failed
                // overlay.
                Log.e(TAG, "loadDataFromMMKV error: ${e.message}")
                withContext(Dispatchers.Main) {
                    hideSkeleton()
                    showErrorState(ErrorState.NETWORK_FAILED)
                }
            }
        }
    }


    /**
     * 测量时根据壁纸区域高度与单张壁纸宽度的比值决定壁纸显示模式
     *    - 比值 > 2：单壁纸模式
     *    - 比值 <= 2：3壁纸模式
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // After the first measure pass, the mode is chosen from the height of the wallpaper area
        // divided by the width of one wallpaper.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (measuredWidth <= 0 || measuredHeight <= 0) return

        // 计算单张壁纸宽度
        val gap = 8f
        // Example: measuredWidth 1000 px and an 8 dp gap of 24 px give (750 - 24) / 3 = 242 px per
        // image. An area height of 600 px gives a ratio of 2.48, which means single mode; 400 px
        // gives 1.65, which means three-image mode.
        val wallpaperTotalWidth = measuredWidth * 3f / 4f
        val singleImageWidth = (wallpaperTotalWidth - dp2px(context, gap)) / 3f
        // 用壁纸区域实际高度和单张壁纸宽度比值判断模式
        val aspectRatio = (layoutWallpaperArea?.measuredHeight ?: measuredHeight) / singleImageWidth
        val isSingleImageMode = aspectRatio > SINGLE_IMAGE_RATIO_THRESHOLD
        // 只在模式发生变化时才更新布局，避免无限循环
        Log.i(TAG, "onMeasure: measuredWidth=$measuredWidth, aspectRatio=$aspectRatio, isSingleImageMode=$isSingleImageMode")
        // currentIsSingleImageMode starts as null, so the first measure always applies one of the
        // two layouts.
        if (currentIsSingleImageMode != isSingleImageMode) {
            currentIsSingleImageMode = isSingleImageMode

            if (!isSingleImageMode) {
                // 3张图片模式
                ivWallpaper2?.visibility = VISIBLE
                ivWallpaper3?.visibility = VISIBLE

                // Three-image mode gives the wallpaper area and the right panel weights of 3:1;
                // single mode gives 3:2. Reassigning layoutParams makes the new weights take
                // effect.
                layoutWallpaperArea?.let { wrapper ->
                    (wrapper.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        weight = 3f
                    }.also { wrapper.layoutParams = it }
                }

                layoutRightPanel?.let { rightPanel ->
                    (rightPanel.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        weight = 1f
                    }.also { rightPanel.layoutParams = it }
                }

            } else {
                // 单图模式
                ivWallpaper2?.visibility = GONE
                ivWallpaper3?.visibility = GONE
                layoutWallpaperArea?.let { wrapper ->
                    (wrapper.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        weight = 3f
                    }.also { wrapper.layoutParams = it }
                }

                layoutRightPanel?.let { rightPanel ->
                    (rightPanel.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        weight = 2f
                    }.also { rightPanel.layoutParams = it }
                }
            }
            // A second measure pass is needed so that the new visibility and weights are reflected
            // in this same pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Log.i(TAG, "onSizeChanged: w=$w, h=$h, oldw=$oldw, oldh=$oldh")
        // Registers a one-shot listener on the wallpaper area. Each size change adds one, and each
        // removes itself after its first call.
        super.onSizeChanged(w, h, oldw, oldh)
        // 等壁纸区域真正完成 layout 后再重载图片
        layoutWallpaperArea?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removing the listener before reloading keeps the reload from repeating on every
                // later layout.
                v.removeOnLayoutChangeListener(this)
                reloadAllWallpapers()
            }
        })
    }

    /**
     * 按各壁纸 ImageView 当前尺寸重新加载可见壁纸
     */
    private fun reloadAllWallpapers() {
        // Reloads each visible wallpaper at its current pixel size. In single mode only wallpaper1
        // is reloaded, with the image at currentScrollIndex. In three-image mode each visible view
        // i gets the image at currentScrollIndex + i, wrapped.
        if (wallpaperImageUrls.isEmpty()) return
        if (currentIsSingleImageMode == true) {
            val iv = ivWallpaper1 ?: return
            val index = currentScrollIndex % wallpaperImageUrls.size
            val url = wallpaperImageUrls[index]
            // If the view has not been laid out yet or has a layout pending, its size is not
            // final. The reload then waits for the view's next layout through another one-shot
            // listener.
            if (!iv.isLaidOut || iv.isLayoutRequested) {
                iv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        val w = v.width
                        val h = v.height
                        if (w > 0 && h > 0) {
                            reloadImageWithGlide(url, iv, 8, w, h)
                        }
                    }
                })
                return
            }
            val liveW = iv.width
            val liveH = iv.height
            if (liveW > 0 && liveH > 0) {
                reloadImageWithGlide(url, iv, 8, liveW, liveH)
            }
        } else {
            // Views hidden by single mode are skipped; the indices match the ones rotateWallpapers
            // used, so each view gets back its current image.
            listOf(ivWallpaper1, ivWallpaper2, ivWallpaper3).forEachIndexed { i, iv ->
                if (iv == null || iv.visibility != VISIBLE) return@forEachIndexed
                val index = (currentScrollIndex + i) % wallpaperImageUrls.size
                val url = wallpaperImageUrls[index]
                if (!iv.isLaidOut || iv.isLayoutRequested) {
                    iv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            val w = v.width
                            val h = v.height
                            if (w > 0 && h > 0) {
                                reloadImageWithGlide(url, iv, 8, w, h)
                            }
                        }
                    })
                    return@forEachIndexed
                }

                val liveW = iv.width
                val liveH = iv.height
                if (liveW > 0 && liveH > 0) {
                    reloadImageWithGlide(url, iv, 8, liveW, liveH)
                }
            }
        }
    }

    // ==================== 点击事件处理 ====================
    /**
     * 点击事件分发与防抖（500ms 内重复点击会被丢弃）。
     * 按 [View.getId] 分为：
     * - 右上角「查看更多」文字：[R.id.tv_see_more]
     * - 标题区左侧图标及标题：[R.id.iv_title_icon]、[R.id.tv_card_title]
     * - 底部壁纸三图：[R.id.iv_zoneA_wallpaper1]、[R.id.iv_zoneA_wallpaper2]、[R.id.iv_zoneA_wallpaper3]
     * - 右侧按钮 B/C：[R.id.layout_btn_b]、[R.id.layout_btn_c]
     * - 错误相关：重试（[R.id.tv_error_no_network]、[R.id.tv_error_network_failed]）、去主题（[R.id.tv_error_no_resource]）
     */
    override fun onClick(view: View) {
        // The instrumentation enter call is paired with an exit call on both the debounce path and
        // the normal path.
        NBSActionInstrumentation.onClickEventEnter(view)
        // 防抖检查（500ms 内只接受一次点击）
        val now = System.currentTimeMillis()
        // Example: last accepted click at 1000 ms, a click at 1300 ms is dropped without updating
        // lastClickTime, and a click at 1600 ms is accepted. abs also drops clicks when the clock
        // has moved backwards by less than 500 ms.
        if (abs(now - lastClickTime) < 500) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        lastClickTime = now
        when (view.id) {
            R.id.iv_zoneA_wallpaper1 -> {
                // 壁纸1标志位0
                onZoneAImageClick(imageData = getZoneAImageData(0))
            }
            R.id.iv_zoneA_wallpaper2 -> {
                // 壁纸2标志位1
                onZoneAImageClick(imageData = getZoneAImageData(1))
            }
            R.id.iv_zoneA_wallpaper3 -> {
                // 壁纸3标志位2
                onZoneAImageClick(imageData = getZoneAImageData(2))
            }
            R.id.iv_title_icon, R.id.tv_card_title -> {
                // 标签区
                onCardTitleClick()
            }
            R.id.layout_btn_b -> {
                // 按钮B：人气榜单
                onRankListClick()
            }
            R.id.layout_btn_c -> {
                // 按钮C：热门推荐
                onHotRecommendClick()
            }
            R.id.tv_see_more -> {
                // 查看更多
                val seeMoreTitle = context.getString(R.string.widget_daily_selection_see_more)
                // The localized see-more text is passed as the click module for the report, with
                // the wallpaper zone's resource type and title as the navigation arguments.
                onZoneAClick(seeMoreTitle, zoneAResourceType, zoneATitle)
            }
            R.id.tv_error_no_network,
            R.id.tv_error_network_failed -> {
                // 无网络/网络加载失败，点击重试
                onErrorRetryClick()
            }
            R.id.tv_error_no_resource -> {
                // 无资源经过审核，点击去主题应用
                onNoResourceClick()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Returning true sends every touch to this view's own onTouchEvent, so the child click
     * listeners set in initView never fire while clicks are disabled.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 不可点击时拦截所有触摸事件
        if (isClickable) {
            return super.onInterceptTouchEvent(ev)
        }
        return true
    }

    /**
     * 卡片标题（含左侧图标）点击。
     *
     * 先计算可跳转的 `actualLink`，上报 Title 类点击埋点后跳转。
     */
    private fun onCardTitleClick() {
        // The link is built from the cached title-row fields, and the title shown on screen is
        // passed as the title of the target page.
        Log.i(TAG, "onCardTitleClick targetUrl: $cardTitleTargetUrl, resType: $cardTitleResType, targetId: $cardTitleTargetId")
        val actualLink = WidgetNavigationHelper.calculateActualLink(cardTitleTargetUrl, cardTitleResType, cardTitleTargetId)
        reportClickWidgetCardEvent("Title", actualLink)
        WidgetNavigationHelper.navigate(context, actualLink, title = tvCardTitle?.text?.toString())

    }

    /**
     * 右下角「榜单」按钮点击。
     */
    private fun onRankListClick() {
        Log.i(TAG, "onRankListClick targetUrl: $rankListTargetUrl")
        val actualLink = WidgetNavigationHelper.calculateActualLink(
            rankListTargetUrl,
            rankListResType,
            rankListTargetId
        )
        // "B" and "C" are the report module names for the rank and hot buttons.
        reportClickWidgetCardEvent("B", actualLink)
        WidgetNavigationHelper.navigate(context, actualLink, title = rankListTitle)
    }

    /**
     * 热门推荐按钮
     */
    private fun onHotRecommendClick() {
        Log.i(TAG, "onHotRecommendClick targetUrl: $hotRecommendTargetUrl")
        val actualLink = WidgetNavigationHelper.calculateActualLink(
            hotRecommendTargetUrl,
            hotRecommendResType,
            hotRecommendTargetId
        )
        reportClickWidgetCardEvent("C", actualLink)
        WidgetNavigationHelper.navigate(context, actualLink, title = hotRecommendTitle)
    }

    /**
     * 「查看更多」及 Zone A 区域点击。
     *
     * 本地按类型拼出跳转目标，并上报点击埋点。
     *
     * @param clickModule 点击区域标识（如 `"A"` 或「查看更多」文案）。
     * @param resourceType Zone A 资源类型。
     * @param title 跳转页标题。
     */
    private fun onZoneAClick(
        clickModule: String,
        resourceType: String? = null,
        title: String? = null
    ) {
        // The wallpaper zone's URL, resType and service id are always used; only resourceType and
        // title come from the caller.
        val actualLink = WidgetNavigationHelper.calculateActualLink(
            targetUrl = zoneATargetUrl,
            resType = zoneAResType,
            targetId = zoneATargetId,
            resourceType = resourceType,
            title = title
        )
        Log.i(TAG, "onZoneAClick clickModule: $clickModule, targetUrl: $zoneATargetUrl, resType: $zoneAResType, targetId: $zoneATargetId, resourceType: $resourceType, title: $title actualLink=$actualLink")
        reportClickWidgetCardEvent(clickModule, actualLink)
        WidgetNavigationHelper.navigate(context, actualLink, title = title)
    }

    /**
     * 单击 Zone A 某张壁纸：按条目数据计算跳转链接并上报 A 类点击埋点。
     * 条目数据为空时回退到 [onZoneAClick]。
     */
    private fun onZoneAImageClick(imageData: SlotImageData?) {
        // The data is null when no wallpaper list is loaded, and the click then falls back to the
        // zone-level target.
        if (imageData == null) {
            Log.w(TAG, "onZoneAImageClick: imageData is null, fallback to onZoneAClick")
            onZoneAClick("A", zoneAResourceType, zoneATitle)
            return
        }

        // A positive resType is used as both resType and resourceType, and targetUrl is left null
        // so the link comes from resId. Example: resType 2 gives "2"; 0 gives null.
        val mixResType = if (imageData.resType > 0) imageData.resType.toString() else null
        val actualLink = WidgetNavigationHelper.calculateActualLink(
            targetUrl = null,
            resType = mixResType,
            targetId = imageData.resId,
            resourceType = mixResType,
            title = imageData.title
        )

        Log.i(TAG, "onZoneAImageClick resId=${imageData.resId}, resType=${imageData.resType}, title=${imageData.title}, actualLink=$actualLink")

        reportClickWidgetCardEvent("A", actualLink)
        WidgetNavigationHelper.navigate(context, actualLink, title = imageData.title)
    }

    /**
     * 上报卡片点击埋点
     */
    private fun reportClickWidgetCardEvent(clickModule: String, targetLink: String?) {
        try {
            // The slot id is read before launch so the report uses the value current at click
            // time.
            val slotId = cachedSlotId
            val ctx = context ?: run {
                Log.w(TAG, "reportClickWidgetEvent: context is null")
                return
            }
            // Reporting runs in widgetScope on IO, so navigation does not wait for it.
            widgetScope.launch {
                WidgetReportHelper.reportClickWidgetCardEvent(ctx, clickModule, targetLink, slotId)
            }
        } catch (e: Exception) {
            Log.e(TAG, "reportClickWidgetEvent exception: ${e.message}")
        }
    }

    // ==================== 骨架屏/错误展示与隐藏 ====================
    /**
     * 显示骨架屏（数据加载中）
     */
    internal fun showSkeleton() {
        // Called on the main thread before each load and by the retry click.
        layoutSkeleton?.visibility = VISIBLE
    }

    /**
     * 隐藏骨架屏（数据加载完成或失败）
     */
    internal fun hideSkeleton() {
        layoutSkeleton?.visibility = GONE
    }

    /**
     * 显示错误提示层，隐藏卡片内容
     * @param state 错误类型
     */
    internal fun showErrorState(state: ErrorState) {
        // The content is hidden and the overlay shown, then all three texts are hidden, so only
        // the text for the given state ends up visible.
        currentErrorState = state
        // 隐藏卡片内容区，显示错误透明层
        layoutContent?.visibility = GONE
        layoutErrorOverlay?.visibility = VISIBLE

        // 重置错误文字可见性
        tvErrorNoNetwork?.visibility = GONE
        tvErrorNetworkFailed?.visibility = GONE
        tvErrorNoResource?.visibility = GONE

        // NETWORK_FAILED and NO_RESOURCE use the same error image and differ only in the text.
        when (state) {
            ErrorState.NO_NETWORK -> {
                ivErrorImage?.visibility = VISIBLE
                ivErrorImage?.setImageResource(R.drawable.ic_no_network_error)
                tvErrorNoNetwork?.visibility = VISIBLE
            }
            ErrorState.NETWORK_FAILED -> {
                ivErrorImage?.visibility = VISIBLE
                ivErrorImage?.setImageResource(R.drawable.ic_no_resource_error)
                tvErrorNetworkFailed?.visibility = VISIBLE
            }
            ErrorState.NO_RESOURCE -> {
                ivErrorImage?.visibility = VISIBLE
                ivErrorImage?.setImageResource(R.drawable.ic_no_resource_error)
                tvErrorNoResource?.visibility = VISIBLE
            }
            // For NONE only the overlay is hidden and layoutContent stays hidden; hideErrorState
            // is what shows the content again.
            ErrorState.NONE -> {
                layoutErrorOverlay?.visibility = GONE
            }
        }
    }

    /**
     * 隐藏错误提示层，显示卡片内容
     */
    internal fun hideErrorState() {
        // Reverses showErrorState for any state, including the error image.
        currentErrorState = ErrorState.NONE
        layoutErrorOverlay?.visibility = GONE
        ivErrorImage?.visibility = GONE
        tvErrorNoNetwork?.visibility = GONE
        tvErrorNetworkFailed?.visibility = GONE
        tvErrorNoResource?.visibility = GONE
        layoutContent?.visibility = VISIBLE
    }

    /**
     * 错误层「重试」：因无网络或联网失败进入的错误层，点击后清除错误态、显示骨架屏并重新拉 MMKV 数据。
     */
    private fun onErrorRetryClick() {
        Log.i(TAG, "onErrorRetryClick: retrying data load")
        // The retry click runs the same steps as a normal load; loadDataFromMMKV shows the
        // skeleton again on its own.
        hideErrorState()
        showSkeleton()
        loadDataFromMMKV()
    }

    /**
     * 无可用资源时的「去主题应用」按钮。
     */
    private fun onNoResourceClick() {
        Log.i(TAG, "onNoResourceClick: navigating to theme page")
        // Opens a fixed theme-page deep link with no title and reports no click event.
        WidgetNavigationHelper.navigate(context, "hnt://www.themes.example/theme?remoteType=1002", title = null)
    }

    // ==================== 解锁/息屏BroadcastReceiver ====================
    /**
     * 注册解锁/息屏广播接收器
     */
    private fun registerScreenStateReceiver() {
        // The isReceiverRegistered flag makes repeated attaches register the receiver only once.
        if (isReceiverRegistered) {
            Log.i(TAG, "registerScreenStateReceiver already registered")
            return
        }

        try {
            // The receiver object is created once and reused. unregisterScreenStateReceiver sets
            // it to null, so the next registration builds a new one.
            if (screenStateReceiver == null) {
                screenStateReceiver = object : BroadcastReceiver() {
                    override fun onReceive(receivedContext: Context?, intent: Intent?) {
                        intent?.let {
                            when (it.action) {
                                Intent.ACTION_USER_PRESENT -> {
                                    Log.i(TAG, "onReceive: ACTION_USER_PRESENT - screen unlocked")
                                    onScreenUnlocked()
                                }
                                Intent.ACTION_SCREEN_ON -> {
                                    Log.i(TAG, "onReceive: ACTION_SCREEN_ON - screen on")
                                    onScreenOn()
                                }
                                Intent.ACTION_SCREEN_OFF -> {
                                    Log.i(TAG, "onReceive: ACTION_SCREEN_OFF - screen off")
                                    onScreenOff()
                                }
                                "com.hihonor.android.thememanager.themeWidget.ACTION_REFRESH" -> {
                                    // 刷新广播：重新拉取数据
                                    Log.i(TAG, "onReceive: ACTION_REFRESH_WIDGET - refresh widget")
                                    // The refresh action reloads the data without resetting
                                    // isDataLoaded or the timers.
                                    loadDataFromMMKV()
                                }
                                "com.hihonor.android.thememanager.themeWidget.ACTION_WIDGET_DELETED" -> {
                                    // 卡片被删除广播：清理所有资源和缓存
                                    Log.i(TAG, "onReceive: ACTION_WIDGET_DELETED - widget deleted")
                                    // The broadcast carries the removed ids; only those instances clean up.
                                    if (it.getIntArrayExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS)?.contains(widgetId) == true) {
                                        onWidgetDeleted()
                                    }
                                }
                                "com.hihonor.android.thememanager.themeWidget.ACTION_LOCALE_DATA_REFRESHED" -> {
                                    // 语言数据刷新：仅处理本卡片类型
                                    val widgetType = it.getStringExtra("widgetType")
                                    Log.i(TAG, "onReceive: ACTION_LOCALE_DATA_REFRESHED - widgetType=$widgetType")
                                    // Only the widgetType string for this card triggers the
                                    // reload; other types are ignored.
                                    if (widgetType == DAILY_SELECTION_SLOT_TYPE) {
                                        onLocaleDataRefreshed()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_USER_PRESENT)  // 手机解锁
                addAction(Intent.ACTION_SCREEN_ON)  // 手机亮屏
                addAction(Intent.ACTION_SCREEN_OFF)  // 手机黑屏
                addAction("com.hihonor.android.thememanager.themeWidget.ACTION_REFRESH") // 刷新卡片
                addAction("com.hihonor.android.thememanager.themeWidget.ACTION_WIDGET_DELETED") // 卡片被删除通知
                addAction("com.hihonor.android.thememanager.themeWidget.ACTION_LOCALE_DATA_REFRESHED") // 语言数据刷新
            }

            // Android 13+ 注册广播需指定 exported 标志
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(screenStateReceiver, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(screenStateReceiver, intentFilter)
            }
            // Any Throwable from registration is caught and leaves the flag false, so a later
            // attach tries again.
            isReceiverRegistered = true
            Log.i(TAG, "registerScreenStateReceiver success")
        } catch (e: Throwable) {
            Log.e(TAG, "registerScreenStateReceiver error: ${e.message}")
        }
    }

    /**
     * 注册透明模式变化监听
     */
    private fun registerTransparentModeObserver() {
        try {
            val ctx = context ?: run {
                Log.w(TAG, "registerTransparentModeObserver: context is null")
                return
            }
            // The main-looper handler makes onChange, and with it the view updates, run on the
            // main thread.
            transparentModeObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    updateBackgroundForTransparentMode()
                }
            }
            // The URI is the System settings URI plus the key name, and it is watched without
            // descendants.
            val uri = Settings.System.CONTENT_URI.buildUpon()
                .appendPath(SYSTEM_CURRENT_TRANSPARENT_MODE)
                .build()
            transparentModeObserver?.let { ctx.contentResolver.registerContentObserver(uri, false, it) }
            Log.i(TAG, "registerTransparentModeObserver success, uri=$uri")
        } catch (e: Throwable) {
            Log.e(TAG, "registerTransparentModeObserver error: ${e.message}")
        }
    }

    /**
     * 取消注册透明模式变化监听
     */
    private fun unregisterTransparentModeObserver() {
        try {
            val ctx = context ?: run {
                Log.w(TAG, "unregisterTransparentModeObserver: context is null")
                return
            }
            transparentModeObserver?.let {
                ctx.contentResolver.unregisterContentObserver(it)
                Log.i(TAG, "unregisterTransparentModeObserver success")
            }
        } catch (e: Throwable) {
            Log.e(TAG, "unregisterTransparentModeObserver error: ${e.message}")
        } finally {
            // The observer is cleared even if unregistering throws, so the next attach registers a
            // new one.
            transparentModeObserver = null
        }
    }

    /**
     * 取消注册解锁/息屏广播接收器
     */
    private fun unregisterScreenStateReceiver() {
        if (!isReceiverRegistered) {
            Log.i(TAG, "unregisterScreenStateReceiver not registered")
            return
        }

        try {
            screenStateReceiver?.let {
                context.unregisterReceiver(it)
                Log.i(TAG, "unregisterScreenStateReceiver success")
            }
        } catch (e: Throwable) {
            Log.e(TAG, "unregisterScreenStateReceiver error: ${e.message}")
        } finally {
            // Both fields are reset in finally, so a failed unregister still allows the next
            // registerScreenStateReceiver call to register again.
            screenStateReceiver = null
            isReceiverRegistered = false
        }
    }

    // ============ 屏幕状态与 Widget 生命周期处理 ============
    /**
     * Widget被删除时触发
     */
    private fun onWidgetDeleted() {
        // Runs only for the deleted widget id. It stops both jobs and the receiver and clears the
        // cached lists and click targets. The transparent-mode observer stays registered until
        // detach.
        Log.i(TAG, "onWidgetDeleted - cleanup resources")

        // 停止壁纸轮换协程
        stopWallpaperRotation()

        // 取消卡片定时刷新任务
        cancelCardRefresh()

        // 取消注册解锁/息屏广播接收器
        unregisterScreenStateReceiver()

        // 清理缓存数据
        wallpaperImageUrls = emptyList()
        wallpaperMetaDataList = emptyList()
        // With the flag reset, a later attach of this view loads data again.
        isDataLoaded = false
        cardTitleTargetUrl = null
        cardTitleResType = null
        cardTitleTargetId = null
        rankListTargetUrl = null
        rankListResType = null
        rankListTargetId = null
        rankListTitle = null
        hotRecommendTargetUrl = null
        hotRecommendResType = null
        hotRecommendTargetId = null
        hotRecommendTitle = null
        zoneATargetUrl = null
        zoneAResType = null
        zoneATargetId = null
        zoneAResourceType = null
        zoneATitle = null
    }

    /**
     * 语言/区域数据刷新后，重置加载标记并重新加载数据。
     */
    private fun onLocaleDataRefreshed() {
        Log.i(TAG, "onLocaleDataRefreshed - reset state and reload data")
        // The reset lets a later resolveWidgetIdAndLoadData load again; the reload itself starts
        // at once.
        isDataLoaded = false
        loadDataFromMMKV()
    }

    /**
     * 息屏时触发
     */
    private fun onScreenOff() {
        // The receiver stays registered, so the unlock broadcast can restart both jobs.
        Log.i(TAG, "onScreenOff - cancel scheduled refresh and stop wallpaper rotation")
        // 取消卡片定时刷新
        cancelCardRefresh()
        // 停止壁纸轮换
        stopWallpaperRotation()
    }

    /**
     * 亮屏时触发
     */
    private fun onScreenOn() {
        // Screen-on only logs; the timers restart on unlock.
        Log.i(TAG, "onScreenOn")
    }

    /**
     * 解锁时触发
     */
    private fun onScreenUnlocked() {
        Log.i(TAG, "onScreenUnlocked - start periodic card refresh")
        // 从 contentProvider 异步读取最新刷新配置，再启动定时任务
        cancelCardRefresh()
        // This loader job is stored in cardRefreshJob, so a screen-off before the config arrives
        // cancels it. scheduleCardRefresh then replaces it with the periodic job.
        cardRefreshJob = widgetScope.launch {
            loadRefreshConfig()
            // Scheduling runs after the config has loaded, so the first wait uses the new
            // interval.
            withContext(Dispatchers.Main) { scheduleCardRefresh() }
        }
        // 重新启动壁纸轮换
        startWallpaperRotation()
    }

    // ==================== 生命周期方法 ====================
    override fun onFinishInflate() {
        super.onFinishInflate()
        Log.i(TAG, "onFinishInflate")
        // Binds the views and click listeners before attach, which must happen before any data can
        // be parsed.
        initView()
    }

    /**
     * Order on attach: receiver and observer first, then colours for the current mode. Data
     * loading is posted so that the host parent and its widget id are available.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "onAttachedToWindow")
        // 注册解锁/息屏广播
        registerScreenStateReceiver()

        // 注册透明模式变化监听
        registerTransparentModeObserver()

        // 根据当前主题模式立即更新背景与文字颜色
        updateBackgroundForTransparentMode()

        // 延迟到消息队列中获取 Widget ID 并加载数据
        post { resolveWidgetIdAndLoadData() }
    }

    /**
     * Stops every listener and job this view started. widgetScope itself is not cancelled, and
     * isDataLoaded keeps its value.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i(TAG, "onDetachedFromWindow")

        // 取消注册解锁/息屏广播接收器
        unregisterScreenStateReceiver()

        // 取消注册透明模式监听
        unregisterTransparentModeObserver()

        // 停止壁纸轮换协程
        stopWallpaperRotation()

        // 取消卡片定时刷新任务
        cancelCardRefresh()
    }

    // ==================== 内部类/定义 ====================
    /**
     * 轮播图数据类
     * 对应 content provider 返回的单条图片数据结构
     */
    data class SlotImageData(
        val coverUrl: String,
        val title: String,
        val targetType: Int,
        val targetId: String?,
        val resType: Int,
        val targetUrl: String,
        val slotType: Int,
        val slotId: Int,
        val resId: String? = null
    )

    /**
     * Widget 刷新配置（从 contentProvider 异步读取）
     * @param cardRefreshTime 卡片整体刷新间隔（秒）
     * @param previewRefreshTime 壁纸轮换间隔（秒）
     */
    data class RefreshConfig(
        val cardRefreshTime: Long = 0,
        val previewRefreshTime: Long = 0
    )

    /**
     * Widget 创建时注入宿主 Context
     */
    private fun createHostContext(context: Context, pkgName: String?): Boolean {
        /**
         * Called from init with a fixed launcher package name. On success, mHostContext wraps the
         * view context with that package's context; on any Throwable, mHostContext falls back to
         * the view context.
         */
        return try {
            mHostContext = if (!pkgName.isNullOrEmpty()) {
                MyContext(
                    context,
                    context.createPackageContext(pkgName, Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
                )
            } else {
                context
            }
            true
        } catch (throwable: Throwable) {
            mHostContext = context
            Log.e(TAG, "createHostContext error: ${throwable.message}")
            false
        }
    }

    private class MyContext(
        base: Context,
        private val mPackContext: Context
    ) : ContextWrapper(base) {
        /**
         * Only the application context, package name, resources and shared preferences come from
         * the package context; all other calls go to the base context.
         */
        override fun getApplicationContext() = mPackContext.applicationContext

        override fun getPackageName() = mPackContext.packageName

        override fun getResources() = mPackContext.resources

        override fun getSharedPreferences(name: String?, mode: Int) =
            mPackContext.getSharedPreferences(name, mode)
    }

    // ==================== View 初始化 ====================
    private fun initView() {
        // Each listener routes to onClick, which dispatches by view id. A view missing from the
        // layout stays null and gets no listener.
        ivTitleIcon = findViewById(R.id.iv_title_icon)
        tvCardTitle = findViewById(R.id.tv_card_title)
        tvSeeMore = findViewById(R.id.tv_see_more)
        ivSeeMoreArrow = findViewById(R.id.iv_see_more_arrow)
        ivWallpaper1 = findViewById(R.id.iv_zoneA_wallpaper1)
        ivWallpaper2 = findViewById(R.id.iv_zoneA_wallpaper2)
        ivWallpaper3 = findViewById(R.id.iv_zoneA_wallpaper3)
        layoutBtnB = findViewById(R.id.layout_btn_b)
        ivRankIcon = findViewById(R.id.iv_rank_icon)
        tvRankText = findViewById(R.id.tv_rank_text)
        layoutBtnC = findViewById(R.id.layout_btn_c)
        ivHotIcon = findViewById(R.id.iv_hot_icon)
        tvHotText = findViewById(R.id.tv_hot_text)
        layoutSkeleton = findViewById(R.id.layout_skeleton)
        layoutWallpaperArea = findViewById(R.id.layout_wallpaper_area)
        layoutRightPanel = findViewById(R.id.layout_right_panel)
        layoutErrorOverlay = findViewById(R.id.layout_error_overlay)
        layoutContent = findViewById(R.id.layout_content)
        ivErrorImage = findViewById(R.id.iv_error_image)
        tvErrorNoNetwork = findViewById(R.id.tv_error_no_network)
        tvErrorNetworkFailed = findViewById(R.id.tv_error_network_failed)
        tvErrorNoResource = findViewById(R.id.tv_error_no_resource)

        // 设置点击事件
        ivTitleIcon?.setOnClickListener(this)
        tvCardTitle?.setOnClickListener(this)
        ivWallpaper1?.setOnClickListener(this)
        ivWallpaper2?.setOnClickListener(this)
        ivWallpaper3?.setOnClickListener(this)
        layoutBtnB?.setOnClickListener(this)
        layoutBtnC?.setOnClickListener(this)
        tvSeeMore?.setOnClickListener(this)
        tvErrorNoNetwork?.setOnClickListener(this)
        tvErrorNetworkFailed?.setOnClickListener(this)
        tvErrorNoResource?.setOnClickListener(this)

        Log.i(TAG, "initView completed")
    }

    /**
     * The clicked view's position is offset by the rotation index and wrapped by the list size.
     * Example: 7 entries, currentScrollIndex 6, position 2, list index (6 + 2) % 7 = 1.
     */
    private fun getZoneAImageData(position: Int): SlotImageData? {
        if (wallpaperMetaDataList.isEmpty()) return null
        val listIndex = (currentScrollIndex + position) % wallpaperMetaDataList.size
        return wallpaperMetaDataList.getOrNull(listIndex)
    }

}
