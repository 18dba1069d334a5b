/*
 * Shows a home-screen card with a header title and icon, a large left image and two action
 * buttons, filled from a ResourceDataBean passed to upDataUI. When attached to a window, it starts
 * watching a system transparent-mode setting and repaints its background and text colours. On the
 * next frame it reads the widget id from an AppWidgetHostView parent and starts the slot data
 * load. upDataUI loads images through Glide with a context built for another package and caches
 * each URL by view id, so reloadImages can draw them again after a rotation; it also builds a
 * ThemeCustomCard whose elements the click handlers look up by element type to navigate and
 * report. initViews must run, from onFinishInflate, before any binding, because every view field
 * stays null until then and all access to them is null-safe.
 */
package com.hihonor.android.thememanager.themeWidget.view

import android.appwidget.AppWidgetHostView
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.support.ResourceDataBean
import com.hihonor.android.thememanager.themeWidget.entity.CardElement
import com.hihonor.android.thememanager.themeWidget.entity.ThemeCustomCard
import com.hihonor.android.thememanager.themeWidget.utils.WidgetDataRequestHelper
import com.hihonor.android.thememanager.themeWidget.utils.WidgetNavigationHelper
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView

import java.io.File

import kotlinx.coroutines.launch

import android.text.TextUtils
import unnamed.CommonUtils2

/**
 * 桌面“我的”控件视图，展示标题、左侧大图以及免费/兑换按钮
 */
@RemoteViews.RemoteView
class MyWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * This same literal is written into card.slotType in upDataUI and passed to the click report,
     * so the three should be kept in step.
     */
    override val widgetType: String = "25"

    companion object {
        private const val TAG = "MyWidgetView"

        // 卡片元素类型常量
        private const val CARD_ELEMENT_TYPE_TITLE = "1"    // 标题
        /**
         * These are compared as strings with each element's cardElementType: upDataUI uses them to
         * pick which view to fill, and each click handler uses them to pick which element to
         * follow.
         */
        private const val CARD_ELEMENT_TYPE_IMAGE = "2"    // 单列图标（左侧大图）
        private const val CARD_ELEMENT_TYPE_FREE = "3"     // 免费按钮
        private const val CARD_ELEMENT_TYPE_EXCHANGE = "4" // 兑换按钮

        // 圆角大小（dp）
        private const val CARD_CORNER_DP_8 = 8    // 左侧大图、标题图标
        /**
         * Each radius is turned into pixels by multiplying by the display density and truncating;
         * for example, 8 dp at density 3.0 gives 24 px.
         */
        private const val CARD_CORNER_DP_4 = 4    // 按钮图标
    }

    // ==================== View 控件 ====================

    private val SYSTEM_CURRENT_TRANSPARENT_MODE = "system_current_transparent_mode"
    /**
     * Each of these view references is null until initViews runs, so every use of them goes
     * through ?. and is skipped silently before inflation.
     */
    private var headerLayout: LinearLayout? = null
    private var headerIcon: HwImageView? = null
    private var headerTitle: HwTextView? = null
    private var leftCardImage: HwImageView? = null
    private var rightPanel: LinearLayout? = null
    private var actionFreeLayout: LinearLayout? = null
    private var actionFreeIcon: HwImageView? = null
    private var actionFreeText: HwTextView? = null
    private var actionExchangeLayout: LinearLayout? = null
    private var actionExchangeIcon: HwImageView? = null
    private var actionExchangeText: HwTextView? = null

    // 错误状态遮罩
    private var layoutContent: LinearLayout? = null
    /**
     * The overlay and the content layout are shown alternately: showErrorState hides the content,
     * and hideErrorState brings it back.
     */
    private var layoutErrorOverlay: FrameLayout? = null
    private var ivErrorImage: ImageView? = null
    private var tvErrorNoNetwork: TextView? = null
    private var tvErrorNetworkFailed: TextView? = null
    private var tvErrorNoResource: TextView? = null

    // 透明模式变化监听器
    private var transparentModeObserver: ContentObserver? = null

    // ==================== 状态变量 ====================

    // 宿主上下文（用于加载跨应用图片）
    private var mHostContext: Context = context

    // 当前绑定的卡片数据
    private var currentCard: ThemeCustomCard? = null

    // 存储每个ImageView对应的图片URL（key: ImageView的ID, value: imageUrl）
    // 用于横竖屏切换时重新加载图片
    private val currentImageUrls = mutableMapOf<Int, String>()

    // 当前显示的错误状态
    private var currentErrorState: ErrorState = ErrorState.NONE

    /**
     * This holds the millisecond time of the last accepted click. Its start value of 0 means the
     * first click always passes the 500 ms check in onClick.
     */
    private var lastClickTime = 0L

    /**
     * This flag only affects text colours and button backgrounds. The root background still turns
     * transparent when the system setting is on, whatever this flag holds.
     */
    private var isAdaptationTransparentMode = true
    /**
     * When this is false, onInterceptTouchEvent takes every touch, so none of the child click
     * listeners fire.
     */
    private var isClickable = true
    // ==================== 初始化 ====================

    init {
        orientation = VERTICAL
        Log.i(TAG, "=== MyWidgetView init begin ===")
        // If the other package's context cannot be created, this falls back to the view's own
        // context, so Glide loads still have a context to use.
        mHostContext = createHostContext(context, "com.hihonor.android.launcher")
        Log.i(TAG, "=== MyWidgetView init end, hostContext: $mHostContext ===")
    }

    /**
     * 创建跨进程 Glide 加载用的宿主上下文
     * 包名为空或创建失败时返回原上下文
     */
    private fun createHostContext(context: Context, pkgName: String): Context {
        return try {
            if (!TextUtils.isEmpty(pkgName)) {
                // CONTEXT_INCLUDE_CODE loads the package's code along with its resources, and
                // CONTEXT_IGNORE_SECURITY lets that happen without the platform's security check
                // for including code.
                val packageContext = context.createPackageContext(
                    pkgName,
                    Context.CONTEXT_IGNORE_SECURITY or Context.CONTEXT_INCLUDE_CODE
                )
                // The wrapper keeps this app's context as its base but takes resources, package
                // name, application context and preferences from the other package.
                MyContext(context, packageContext)
            } else {
                context
            }
        } catch (e: Exception) {
            // Any failure, such as the package not being installed, is logged and the original
            // context is returned, so creating the view never fails here.
            CommonUtils2.logErrorLine("createHostContext error: ", e.message, TAG)
            context
        }
    }

    // ==================== 生命周期回调 ====================

    /**
     * View Inflate完成后初始化
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        Log.i(TAG, "=== onFinishInflate ===")
        // This runs after super.onFinishInflate so the children from the layout XML already exist
        // when findViewById is called.
        initViews()
    }

    /**
     * View添加到Window时注册透明模式监听，并按 slotId 加载卡片数据
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "=== onAttachedToWindow ===")
        // The observer is registered again on each attach and removed on each detach, so only one
        // is active while the view is attached.
        registerTransparentModeObserver()
        // The current setting is applied at once because the observer only fires on later changes.
        updateBackgroundForTransparentMode()
        // This is posted so it runs after the attach pass has finished, at which point an
        // AppWidgetHostView parent, if there is one, can be read.
        post {
            resolveWidgetIdAndLoadData()
        }
    }

    /**
     * 从宿主 AppWidgetHostView 中取得 widgetId 后加载卡片数据
     */
    private fun resolveWidgetIdAndLoadData() {
        try {
            val viewParent: ViewParent? = parent
            // If the parent is not an AppWidgetHostView, widgetId keeps the value it already had,
            // and the load below still runs.
            if (viewParent is AppWidgetHostView) {
                widgetId = viewParent.appWidgetId
                Log.i(TAG, "resolveWidgetIdAndLoadData: widgetId=$widgetId")
            }
            loadCardDataBySlotIdInScope()
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("resolveWidgetIdAndLoadData error: ", e.message, TAG)
        }
    }

    /**
     * View从Window移除时释放资源
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i(TAG, "=== onDetachedFromWindow ===")
        // Only the observer is released here. Cached image URLs and currentCard are kept, so a
        // later attach can reuse them.
        unregisterTransparentModeObserver()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 不可点击时拦截所有触摸事件
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true takes the whole gesture away from the children, so the header, image,
        // buttons and error texts all become unclickable while isClickable is false.
        return if (isClickable) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }

    // ==================== 数据加载 ====================
    /**
     * 根据资源数据更新 UI，并解析卡片数据用于点击分发
     */
    override fun upDataUI(resourceData: ResourceDataBean) {
        // This works in two passes over the same list. The first pass fills views by element type,
        // and the second rebuilds currentCard for clicks. If two elements share a type, the later
        // one's text and image win on screen, but the click handlers use firstOrNull, so they
        // follow the earlier one.
        try {
            resourceData.list.orEmpty().forEach { element ->
                val prev = element.imageUrls
                    ?.firstOrNull()
                    ?: element.previewUri
                    ?: ""
                // The URL is picked in order: the preview of the first imageUrls entry, then
                // previewUri, then an empty string. An empty string makes the loader clear the
                // image instead of loading one.
                val previewImageUrl = element.imageUrls?.firstOrNull()?.preview
                    ?: element.previewUri
                    ?: ""
                Log.i(
                    TAG, "bindCardData: type=${element.cardElementType}, " +
                            "title=${element.title}, preview=$prev"
                )
                when (element.cardElementType) {
                    CARD_ELEMENT_TYPE_FREE -> {
                        // 免费
                        element.title?.let { title ->
                            actionFreeText?.text = title
                            Log.i(TAG, "bindCardData: set free text=$title")
                        }
                        loadImageWithGlideToHwImageView(previewImageUrl, actionFreeIcon, CARD_CORNER_DP_4)
                        Log.i(TAG, "bindCardData: load free icon, preview=$prev")
                    }

                    CARD_ELEMENT_TYPE_EXCHANGE -> {
                        // 兑换
                        element.title?.let { title ->
                            actionExchangeText?.text = title
                            Log.i(TAG, "bindCardData: set exchange text=$title")
                        }
                        loadImageWithGlideToHwImageView(previewImageUrl, actionExchangeIcon, CARD_CORNER_DP_4)
                        Log.i(TAG, "bindCardData: load exchange icon, preview=$prev")
                    }

                    CARD_ELEMENT_TYPE_TITLE -> {
                        // 标题
                        val title = element.title
                        // With no title, the header shows a default background and empty text.
                        // With a title, the header background is removed so only the text and icon
                        // show.
                        if (title.isNullOrEmpty()) {
                            headerTitle?.text = ""
                            headerLayout?.setBackgroundResource(R.drawable.theme_widget_default_top_bg)
                            Log.i(TAG, "bindCardData: no title, set default background")
                        } else {
                            headerTitle?.text = title
                            headerLayout?.background = null
                            Log.i(TAG, "bindCardData: set title=$title, remove default background")
                        }
                        loadImageWithGlideToHwImageView(previewImageUrl, headerIcon, CARD_CORNER_DP_8)
                        Log.i(TAG, "bindCardData: load title icon, preview=$prev")
                    }

                    CARD_ELEMENT_TYPE_IMAGE -> {
                        // 图片
                        loadImageWithGlideToHwImageView(previewImageUrl, leftCardImage, CARD_CORNER_DP_8)
                        Log.i(TAG, "bindCardData: load left card image, preview=$prev")
                    }

                    else -> {
                        Log.w(TAG, "bindCardData: unknown cardElementType=${element.cardElementType}")
                    }
                }
            }

            // 同步解析 ThemeCustomCard 用于 onClick 点击分发
            val card = ThemeCustomCard()
            card.slotId = resourceData.slotId.orEmpty()
            card.title = resourceData.title.orEmpty()
            card.slotType = "25"
            val parsedList = ArrayList<CardElement>()
            resourceData.list.orEmpty().forEach { element ->
                val previewImageUrl = element.imageUrls?.firstOrNull()?.preview
                    ?: element.previewUri
                    ?: ""
                val cardElement = CardElement()
                cardElement.targetId = element.serviceId.orEmpty()
                // A null resourceType falls back to the title-type constant's value.
                cardElement.targetType = element.resourceType ?: CARD_ELEMENT_TYPE_TITLE
                cardElement.preview = previewImageUrl
                cardElement.resType = element.resType
                cardElement.title = element.title.orEmpty()
                cardElement.cardElementType = element.cardElementType.orEmpty()
                cardElement.targetUrl = element.targetUrl.orEmpty()
                Log.i(
                    TAG, "parseCardData: added element, type=${cardElement.cardElementType}, " +
                            "title=${cardElement.title}, preview=${cardElement.preview}, " +
                            "imageUrls=${element.imageUrls}"
                )
                parsedList.add(cardElement)
            }
            card.list = parsedList
            currentCard = card
            Log.i(TAG, "parseCardData: successfully parsed card with ${parsedList.size} elements")
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("parseCardData error: ", e.message, TAG)
        }
    }

    // ==================== 图片加载 ====================

    /**
     * 查找控件并初始化点击监听器
     */
    private fun initViews() {
        // 找到所有View
        headerLayout = findViewById<LinearLayout>(R.id.my_widget_view_header_layout)
        headerIcon = findViewById<HwImageView>(R.id.my_widget_view_header_icon)
        headerTitle = findViewById<HwTextView>(R.id.my_widget_view_header_title)
        leftCardImage = findViewById<HwImageView>(R.id.my_widget_view_left_card_image)
        rightPanel = findViewById<LinearLayout>(R.id.my_widget_view_right_panel)
        actionFreeLayout = findViewById<LinearLayout>(R.id.my_widget_view_action_free_layout)
        actionFreeIcon = findViewById<HwImageView>(R.id.my_widget_view_action_free_icon)
        actionFreeText = findViewById<HwTextView>(R.id.my_widget_view_action_free_text)
        actionExchangeLayout = findViewById<LinearLayout>(R.id.my_widget_view_action_exchange_layout)
        actionExchangeIcon = findViewById<HwImageView>(R.id.my_widget_view_action_exchange_icon)
        actionExchangeText = findViewById<HwTextView>(R.id.my_widget_view_action_exchange_text)

        layoutContent = findViewById<LinearLayout>(R.id.my_widget_view_layout_content)
        layoutErrorOverlay = findViewById<FrameLayout>(R.id.my_widget_view_layout_error_overlay)
        ivErrorImage = findViewById<ImageView>(R.id.my_widget_view_iv_error_image)
        tvErrorNoNetwork = findViewById<TextView>(R.id.my_widget_view_tv_error_no_network)
        tvErrorNetworkFailed = findViewById<TextView>(R.id.my_widget_view_tv_error_network_failed)
        tvErrorNoResource = findViewById<TextView>(R.id.my_widget_view_tv_error_no_resource)

        // 设置可点击View的监听类
        headerLayout?.setOnClickListener(this)
        leftCardImage?.setOnClickListener(this)
        actionFreeLayout?.setOnClickListener(this)
        actionExchangeLayout?.setOnClickListener(this)
        // 错误状态遮罩点击
        tvErrorNoNetwork?.setOnClickListener(this)
        tvErrorNetworkFailed?.setOnClickListener(this)
        tvErrorNoResource?.setOnClickListener(this)
    }

    /**
     * 使用 Glide 加载图片到 HwImageView
     *
     * @param imageUrl 图片 URL
     * @param hwImageView HwImageView 控件
     * @param cornerRadiusDp 圆角大小（dp）
     */
    private fun loadImageWithGlideToHwImageView(
        imageUrl: String?,
        hwImageView: HwImageView?,
        cornerRadiusDp: Int
    ) {
        // Without a view there is nothing to load into, and nothing is cached for it.
        if (hwImageView == null) {
            Log.w(TAG, "loadImageWithGlideToHwImageView: hwImageView is null")
            return
        }

        // 保存图片URL，用于横竖屏切换时重新加载
        currentImageUrls[hwImageView.id] = imageUrl ?: ""

        // 确保在主线程中执行Glide加载
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w(TAG, "loadImageWithGlideToHwImageView: not in main thread, posting to main thread")
            Handler(Looper.getMainLooper()).post {
                loadImageWithGlideToHwImageView(imageUrl, hwImageView, cornerRadiusDp)
            }
            return
        }

        try {
            // 为空时不加载
            val uri = when {
                // This return leaves the whole function, not just the when block. The view is
                // cleared so an old image does not stay after its element loses its URL.
                imageUrl.isNullOrEmpty() -> {
                    Log.w(TAG, "loadImageWithGlideToHwImageView: imageUrl is null or empty")
                    hwImageView.setImageDrawable(null)
                    return
                }
                // 带协议的 URI 直接解析
                imageUrl.startsWith("content://") || imageUrl.startsWith("file://") ||
                        imageUrl.startsWith("http://") || imageUrl.startsWith("https://") -> Uri.parse(imageUrl)
                // 本地文件路径，使用 Uri.fromFile 而不是 "file://" + path
                else -> Uri.fromFile(File(imageUrl))
            }

            Log.i(TAG, "loadImageWithGlideToHwImageView: loading imageUrl=$imageUrl")

            // 使用宿主上下文进行 Glide 加载
            // 转换为像素
            val cornerRadiusPx = (cornerRadiusDp * context.resources.displayMetrics.density).toInt()

            // CenterCrop runs first so the bitmap is cut to the view's bounds, and RoundedCorners
            // then rounds the corners of that visible rectangle.
            val requestOptions = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(cornerRadiusPx))

            // The host-package context is used here instead of the view's own context.
            Glide.with(mHostContext)
                .load(uri)
                .apply(requestOptions)
                .into(hwImageView)
            Log.i(TAG, "loadImageWithGlideToHwImageView: glide loading started")
        } catch (e: Exception) {
            // A failure to start the load clears the view rather than leaving a stale picture.
            Log.e(TAG, "loadImageWithGlideToHwImageView error: ${e.message}")
            hwImageView.setImageDrawable(null)
        }
    }

    // ==================== 图片重新加载（横竖屏切换） ====================

    /**
     * 重新加载所有已显示的图片
     * 在横竖屏切换后调用，确保图片正确显示
     */
    override fun reloadImages() {
        // This is skipped while detached because the target views are not on screen and
        // reloadImageView would refuse anyway.
        if (!isAttachedToWindow) {
            Log.i(TAG, "reloadImages: View not attached, skip")
            return
        }

        if (currentImageUrls.isEmpty()) {
            Log.i(TAG, "reloadImages: no cached image urls, skip")
            return
        }

        Log.i(TAG, "reloadImages: reload ${currentImageUrls.size} images")

        // 遍历所有缓存的图片URL，重新加载到对应的ImageView
        for ((viewId, imageUrl) in currentImageUrls) {
            if (imageUrl.isEmpty()) {
                continue
            }

            // 根据viewId找到对应的ImageView
            val imageView = findViewById<HwImageView>(viewId)
            if (imageView == null || imageView.visibility != View.VISIBLE) {
                continue
            }

            // 重新加载图片
            reloadImageView(imageUrl, imageView)
        }
    }

    /**
     * 重新加载单个图片到指定ImageView
     */
    private fun reloadImageView(imageUrl: String, imageView: HwImageView) {
        // 确认 View 已附加，未附加时跳过
        if (!isAttachedToWindow) {
            Log.w(TAG, "reloadImageView: View not attached, skip")
            return
        }

        val hostContext = mHostContext
        // There is no empty-URL check because reloadImages filters those out first. There is also
        // no main-thread hop, so callers must already be on the main thread for Glide's into().
        val uri = when {
            imageUrl.startsWith("content://") || imageUrl.startsWith("file://") ||
                    imageUrl.startsWith("http://") || imageUrl.startsWith("https://") ->
                Uri.parse(imageUrl)

            else ->
                Uri.fromFile(File(imageUrl))
        }

        // 根据viewId确定圆角大小
        val cornerRadiusDp = when (imageView.id) {
            R.id.my_widget_view_action_free_icon,
            R.id.my_widget_view_action_exchange_icon -> CARD_CORNER_DP_4

            else -> CARD_CORNER_DP_8
        }
        val cornerRadiusPx = (cornerRadiusDp * context.resources.displayMetrics.density).toInt()

        try {
            // Both Glide caches are skipped so the image is decoded again from its source rather
            // than served from an earlier decode. The placeholder, built by WidgetViewHelper from
            // the view's current state, is shown until the new image arrives.
            Glide.with(hostContext)
                .load(uri)
                .placeholder(WidgetViewHelper.placeholderCopyOf(resources, imageView))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(CenterCrop(), RoundedCorners(cornerRadiusPx))
                .into(imageView)

            Log.i(TAG, "reloadImageView: viewId=${imageView.id}, url=$imageUrl")
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("reloadImageView error: ", e.message, TAG)
        }
    }

    // ==================== 点击事件 ====================

    /**
     * 统一点击事件分发，500ms 内的重复点击忽略
     */
    override fun onClick(view: View?) {
        // One debounce covers all targets. For example, a click at 1000 ms and another at 1300 ms
        // gives 300 < 500, so the second is ignored. Ignored clicks do not update lastClickTime,
        // so a click at 1600 ms passes. abs() also handles the clock moving backwards.
        val clickTime = System.currentTimeMillis()
        if (Math.abs(clickTime - lastClickTime) < 500) {
            return
        }
        lastClickTime = clickTime
        // A null view or an id not listed here does nothing, though the click still counts for the
        // debounce.
        when (view?.id) {
            R.id.my_widget_view_header_layout -> onHeaderClick()
            R.id.my_widget_view_left_card_image -> onLeftCardClick()
            R.id.my_widget_view_action_free_layout -> onFreeActionClick()
            R.id.my_widget_view_action_exchange_layout -> onExchangeActionClick()
            // 错误状态点击
            R.id.my_widget_view_tv_error_no_resource -> onNoResourceClick()
            R.id.my_widget_view_tv_error_no_network, R.id.my_widget_view_tv_error_network_failed ->
                onErrorRetryClick()
        }
    }

    /**
     * HeaderLayout 点击 - 跳转到第一个 cardElementType=1（标题）的卡片元素
     */
    private fun onHeaderClick() {
        Log.i(TAG, "onHeaderClick")
        // If no title-type element exists, element is null, and null link fields are passed to
        // both helpers.
        val element = currentCard?.list?.firstOrNull { it.cardElementType == CARD_ELEMENT_TYPE_TITLE }
        val calculatedLink = WidgetNavigationHelper.calculateActualLink(
            element?.targetUrl, element?.resType, element?.targetId
        )
        reportClickWidgetCardEvent("Title", calculatedLink)
        WidgetNavigationHelper.navigate(context, element?.targetUrl, element?.resType, element?.targetId, element?.title)
    }

    /**
     * 左侧大图点击 - 跳转到第一个 cardElementType=2（单列图标）的卡片元素
     */
    private fun onLeftCardClick() {
        Log.i(TAG, "onLeftCardClick")
        // Unlike the other handlers, this one passes no title to navigate.
        val element = currentCard?.list?.firstOrNull { it.cardElementType == CARD_ELEMENT_TYPE_IMAGE }
        val calculatedLink = WidgetNavigationHelper.calculateActualLink(
            element?.targetUrl, element?.resType, element?.targetId
        )
        // Each handler reports its own fixed module label together with the link that
        // WidgetNavigationHelper works out from the same three fields.
        reportClickWidgetCardEvent("A", calculatedLink)
        WidgetNavigationHelper.navigate(context, element?.targetUrl, element?.resType, element?.targetId)
    }

    /**
     * 免费按钮点击 - 跳转到第一个 cardElementType=3（免费按钮）的卡片元素
     */
    private fun onFreeActionClick() {
        Log.i(TAG, "onFreeActionClick")
        val element = currentCard?.list?.firstOrNull { it.cardElementType == CARD_ELEMENT_TYPE_FREE }
        val calculatedLink = WidgetNavigationHelper.calculateActualLink(
            element?.targetUrl, element?.resType, element?.targetId
        )
        reportClickWidgetCardEvent("B", calculatedLink)
        WidgetNavigationHelper.navigate(context, element?.targetUrl, element?.resType, element?.targetId, element?.title)
    }

    /**
     * 兑换按钮点击 - 跳转到第一个 cardElementType=4（兑换按钮）的卡片元素
     */
    private fun onExchangeActionClick() {
        Log.i(TAG, "onExchangeActionClick")
        val element = currentCard?.list?.firstOrNull { it.cardElementType == CARD_ELEMENT_TYPE_EXCHANGE }
        val calculatedLink = WidgetNavigationHelper.calculateActualLink(
            element?.targetUrl, element?.resType, element?.targetId
        )
        reportClickWidgetCardEvent("C", calculatedLink)
        WidgetNavigationHelper.navigate(context, element?.targetUrl, element?.resType, element?.targetId, element?.title)
    }

    /**
     * 上报卡片点击事件
     */
    private fun reportClickWidgetCardEvent(clickModule: String, targetLink: String?) {
        try {
            // The slot id is read before the coroutine starts, so a later setSlotIdForDialog call
            // does not change an event that is already queued.
            val slotId = cachedSlotId
            val ctx = context
            if (ctx == null) {
                Log.w(TAG, "reportClickWidgetEvent: context is null")
                return
            }
            // The report runs in widgetScope so it does not block the click. Exceptions thrown
            // inside the coroutine are not caught by the surrounding try.
            widgetScope.launch {
                WidgetDataRequestHelper.reportClickWidgetCardEvent(
                    ctx,
                    "2500",
                    "25",
                    widgetId.toString(),
                    context.getString(R.string.my_widget_name),
                    clickModule,
                    targetLink,
                    slotId
                )
            }
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("reportClickWidgetEvent exception: ", e.message, TAG)
        }
    }

    // ==================== 错误状态展示 ====================

    /**
     * 无资源内容点击 - 跳转到主题市场推荐页商城 Tab
     */
    private fun onNoResourceClick() {
        Log.i(TAG, "onNoResourceClick")
        // After opening a fixed deep link, the overlay is hidden and the slot load starts again,
        // as in the retry path.
        WidgetNavigationHelper.navigate(context, "hnt://www.vendor.example/theme?remoteType=1002", title = null)
        hideErrorState()
        loadCardDataBySlotIdInScope()
    }

    /**
     * 网络异常可点击重试
     */
    private fun onErrorRetryClick() {
        Log.i(TAG, "onErrorRetryClick: currentErrorState=$currentErrorState")
        // Hiding first clears currentErrorState to NONE, and the new load can then show a fresh
        // error state if it fails again.
        hideErrorState()
        loadCardDataBySlotIdInScope()
    }


    /**
     * 更新透明模式背景色
     */
    private fun updateBackgroundForTransparentMode() {
        val transparentModeEnabled = try {
            // Only the value 1 counts as enabled. A missing key gives the default 0, which means
            // off, and a read failure is also treated as off.
            Settings.System.getInt(context.contentResolver, SYSTEM_CURRENT_TRANSPARENT_MODE, 0) == 1
        } catch (e: Exception) {
            Log.e(TAG, "read transparent mode error: ${e.message}")
            false
        }
        try {
            Log.i(TAG, "updateBackgroundForTransparentMode: transparentModeEnabled=$transparentModeEnabled")
            // 设置根布局背景（MyWidgetView 本身就是根布局）
            val rootBg = if (transparentModeEnabled) {
                ColorDrawable(Color.TRANSPARENT)  // 透明背景
            } else {
                ContextCompat.getDrawable(context, R.drawable.theme_card_oval_bg)  // 默认背景
            }
            // The root background always follows the setting: a transparent colour when it is on,
            // the rounded card drawable otherwise.
            background = rootBg
            // Transparent colours need both the setting and isAdaptationTransparentMode. With the
            // setting on but adaptation off, the background is transparent while the text keeps
            // the default colours.
            if (transparentModeEnabled && isAdaptationTransparentMode) {
                headerTitle?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_transparent_text_primary))
                actionFreeText?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_transparent_text_secondary))
                actionExchangeText?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_transparent_text_secondary))
                tvErrorNoNetwork?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_transparent_text_tertiary))
                tvErrorNetworkFailed?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_transparent_text_tertiary))
                tvErrorNoResource?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_transparent_text_tertiary))
                actionFreeLayout?.background = ContextCompat.getDrawable(context, R.drawable.my_widget_list_grey_button_bg)
                actionExchangeLayout?.background = ContextCompat.getDrawable(context, R.drawable.my_widget_list_grey_button_bg)
            } else {
                headerTitle?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_text_primary))
                actionFreeText?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_text_actions))
                actionExchangeText?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_text_actions))
                tvErrorNoNetwork?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_retry_text_color))
                tvErrorNetworkFailed?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_retry_text_color))
                tvErrorNoResource?.setTextColor(ContextCompat.getColor(context, R.color.my_widget_retry_text_color))
                actionFreeLayout?.background = ContextCompat.getDrawable(context, R.drawable.my_widget_list_white_button_bg)
                actionExchangeLayout?.background = ContextCompat.getDrawable(context, R.drawable.my_widget_list_white_button_bg)
            }
            Log.i(
                TAG,
                "updateBackgroundForTransparentMode: background and text colors updated"
            )
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("updateBackgroundForTransparentMode error: ", e.message, TAG)
        }
    }

    /**
     * 设置 SlotId（用于事件上报）
     */
    fun setSlotIdForDialog(slotId: String?) {
        // This sets the cachedSlotId that reportClickWidgetCardEvent attaches to click events.
        cachedSlotId = slotId
    }


    /**
     * 隐藏错误状态，恢复正常显示
     */
    override fun hideErrorState() {
        // This undoes every visibility change showErrorState makes, and puts layoutContent back.
        currentErrorState = ErrorState.NONE

        layoutErrorOverlay?.visibility = View.GONE
        ivErrorImage?.visibility = View.GONE
        tvErrorNoNetwork?.visibility = View.GONE
        tvErrorNetworkFailed?.visibility = View.GONE
        tvErrorNoResource?.visibility = View.GONE
        layoutContent?.visibility = View.VISIBLE
    }

    /**
     * 设置是否在透明模式下适配文字颜色
     */
    fun setAdaptationTransparentMode(enabled: Boolean) {
        // Only the field is stored. The colours change the next time
        // updateBackgroundForTransparentMode runs, either on attach or on a setting change.
        isAdaptationTransparentMode = enabled
    }

    fun setIsClickable(isClickable: Boolean) {
        // This takes effect on the next touch, through onInterceptTouchEvent.
        this.isClickable = isClickable
    }

    /**
     * Every error view is hidden first, so only one message is ever visible. For NONE the overlay
     * is hidden but layoutContent stays GONE; hideErrorState is what brings the content back.
     */
    override fun showErrorState(state: ErrorState) {
        currentErrorState = state
        layoutContent?.visibility = View.GONE
        layoutErrorOverlay?.visibility = View.VISIBLE
        ivErrorImage?.visibility = View.GONE
        tvErrorNoNetwork?.visibility = View.GONE
        tvErrorNetworkFailed?.visibility = View.GONE
        tvErrorNoResource?.visibility = View.GONE

        when (state) {
            ErrorState.NO_NETWORK -> {
                ivErrorImage?.setImageResource(R.drawable.theme_widget_network_error)
                ivErrorImage?.visibility = View.VISIBLE
                tvErrorNoNetwork?.visibility = View.VISIBLE
            }

            ErrorState.NETWORK_FAILED -> {
                // NETWORK_FAILED and NO_RESOURCE use the same blank icon and differ only in their
                // text.
                ivErrorImage?.setImageResource(R.drawable.theme_widget_blank_icon)
                ivErrorImage?.visibility = View.VISIBLE
                tvErrorNetworkFailed?.visibility = View.VISIBLE
            }

            ErrorState.NO_RESOURCE -> {
                ivErrorImage?.setImageResource(R.drawable.theme_widget_blank_icon)
                ivErrorImage?.visibility = View.VISIBLE
                tvErrorNoResource?.visibility = View.VISIBLE
            }

            ErrorState.NONE -> {
                layoutErrorOverlay?.visibility = View.GONE
            }
        }
    }

    /**
     * 注册透明模式监听器
     * 每次 onAttachedToWindow 都重新注册
     */
    private fun registerTransparentModeObserver() {
        try {
            // A null handler makes onChange run on a binder thread, so the update is posted to the
            // view's thread. The attached check drops changes that arrive after detach.
            transparentModeObserver = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    Log.i(TAG, "onChange: transparent mode changed, uri=$uri")
                    post {
                        if (isAttachedToWindow) {
                            updateBackgroundForTransparentMode()
                        }
                    }
                }
            }
            // This builds the same URI as Settings.System.getUriFor for this key. The false below
            // means changes to descendant URIs are not reported.
            val uri = Settings.System.CONTENT_URI.buildUpon()
                .appendPath(SYSTEM_CURRENT_TRANSPARENT_MODE)
                .build()
            transparentModeObserver?.let {
                context.contentResolver.registerContentObserver(uri, false, it)
            }
            Log.i(TAG, "registerTransparentModeObserver success, uri=$uri")
        } catch (t: Throwable) {
            // Throwable is caught, not just Exception, so a failed registration never breaks the
            // attach; the colours are then simply not updated on later changes.
            CommonUtils2.logErrorLine("registerTransparentModeObserver error: ", t.message, TAG)
        }
    }

    /**
     * 注销透明模式监听器
     */
    private fun unregisterTransparentModeObserver() {
        try {
            transparentModeObserver?.let {
                context.contentResolver.unregisterContentObserver(it)
                Log.i(TAG, "unregisterTransparentModeObserver success")
            }
        } catch (t: Throwable) {
            Log.e(TAG, "unregisterTransparentModeObserver error: ${t.message}")
        } finally {
            // The reference is cleared in finally, so even a failed unregister drops it and the
            // next attach creates a new observer.
            transparentModeObserver = null
        }
    }

    /**
     * Every other call goes to the base, which is this app's context. Code that asks this wrapper
     * for its application context, package name, resources or preferences gets the other package's
     * instead.
     */
    private class MyContext(base: Context, private val mPackContext: Context) :
        ContextWrapper(base) {
        override fun getApplicationContext(): Context {
            return mPackContext.applicationContext
        }

        override fun getPackageName(): String {
            return mPackContext.packageName
        }

        override fun getResources(): Resources {
            return mPackContext.resources
        }

        override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
            return mPackContext.getSharedPreferences(name, mode)
        }
    }
}
