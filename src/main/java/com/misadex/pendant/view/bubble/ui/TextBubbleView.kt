/*
 * Shows a short text bubble in its own overlay window next to a main pendant view. The nested
 * Builder sizes the bubble from the text length and places it from edgeStatus and the screen half
 * holding the main view's center. It creates a positioned FrameLayout container with window layout
 * params, then applies text, mirroring, background and padding inside mainScope.launch. open()
 * adds the container to the WindowManager and then inserts the inflated rootView with margins as
 * its position. close() removes both at once, or leaves removal to the animation handler's event
 * 1; the attached flag keeps window add and remove paired.
 */
package com.misadex.pendant.view.bubble.ui

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.text.Html
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.engine.R
import com.misadex.pendant.utils.GlideUtil
import com.misadex.pendant.utils.HtmlImageParser
import com.misadex.pendant.view.animation.BubbleAnimationHandler
import com.misadex.pendant.view.bubble.base.BubbleListener
import com.misadex.pendant.view.bubble.base.BubbleView
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.helper.ViewMetrics
import com.misadex.pendant.view.helper.enableAutoSizeWithDp
import com.misadex.pendant.view.window.PendantLayoutParams
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DisplayUtil
import unnamed.FileUtils6

/**
 * overlayContainer arrives already sized and positioned for the window, and viewMetrics holds the
 * bubble's resting margins (x, y) plus the offsets that an animated open starts from.
 */
class TextBubbleView(
    private val mContext: Context,
    private val windowManager: WindowManager,
    private val overlayContainer: FrameLayout,
    private val viewMetrics: ViewMetrics // 包含窗口的位置信息
) : BubbleView {

    companion object {
        private const val TAG = "TextBubbleView"
    }

    /**
     * Becomes true only after rootView is inside the attached container; it is tracked apart from
     * attached, which reflects only the window.
     */
    private var isOpen: Boolean = false
    private var listener: BubbleListener? = null // 监听器变量
    /**
     * Inflated with no parent, so the root has no FrameLayout params until open() supplies them
     * through addView.
     */
    @SuppressLint("InflateParams")
    private val rootView: View = LayoutInflater.from(mContext)
        .inflate(R.layout.text_bubble_layout, null)

    private val bubbleTextView: TextView = rootView.findViewById<TextView>(R.id.tv_bubble_text).apply {
        // 限制字体大小
        enableAutoSizeWithDp(11, 12)
    }
    private val bubbleBackgroundView: ImageView = rootView.findViewById(R.id.iv_bubble_bg)
    // 动画事件：0 - 重置视图位置，1 - 移除视图
    private var bubbleAnimationHandler: BubbleAnimationHandler = BubbleAnimationHandler(rootView) { event ->
        when (event) {
            0 -> resetViewPosition(rootView, viewMetrics)
            1 -> removeFromWindow(overlayContainer, rootView)
        }
    }
    /**
     * True while overlayContainer is added to windowManager; getAndSet lets only one caller
     * perform each add or remove.
     */
    private val attached = AtomicBoolean(false)


    /**
     * setMainViewHelper must be called before build(), because the lateinit helper is read there
     * and an unset value throws UninitializedPropertyAccessException.
     */
    class Builder(private val context: Context, private val windowManager: WindowManager, private val mainScope: CoroutineScope) {

        private lateinit var mainViewHelper: ViewHelper
        private var text: String = ""
        private var resFilePath: String = ""
        private var imageName: String = ""
        // build() gives separate handling to 1 through 4, and any other value takes the default
        // side placement.
        private var edgeStatus: Int = 0 //气泡位置状态
        private var enableDebugBackground: Boolean = false
        // With the default 0x0 size, isLeft in build() is true only when the helper's center.x is
        // negative.
        private var screenSize: Size = Size(0, 0)
        /**
         * 监听屏幕大小
         * @param size 屏幕大小
         */
        fun setScreenSize(size: Size): Builder {
            screenSize = size
            return this
        }

        /**
         * 设置主视图帮助类
         * @param helper 主视图帮助类
         */
        fun setMainViewHelper(helper: ViewHelper): Builder {
            mainViewHelper = helper
            return this
        }
        /**
         * 设置气泡文本内容
         * @param text 气泡文本
         */
        fun setText(text: String): Builder {
            this.text = text
            return this
        }

        /**
         * 设置气泡背景图片资源文件路径
         * @param resFilePath 资源文件路径
         */
        fun setResFilePath(resFilePath: String): Builder {
            this.resFilePath = resFilePath
            return this
        }

        /**
         * 设置气泡背景图片文件名
         * @param imageName 图片文件名
         */
        fun setImage(imageName: String): Builder {
            this.imageName = imageName
            return this
        }

        /**
         * 设置气泡位置状态
         * @param status 边缘状态
         */
        fun setEdgeStatus(status: Int): Builder {
            edgeStatus = status
            return this
        }

        fun setEnableDebugBackground(enable: Boolean): Builder {
            enableDebugBackground = enable
            return this
        }

        /**
         * 构建 TextBubbleView 实例
         * @return TextBubbleView 实例
         */
        fun build(): TextBubbleView {
            // Decided on the raw text (tags stripped when it looks like HTML) before any view
            // exists; the instance method isBigText() instead counts the text actually displayed.
            val isBigText = isTextConsideredLong(text)
            // 气泡宽度固定
            val rootViewWidth = DisplayUtil.dp2px(context, 136) // 136dp
            // 气泡高度根据文本长度变化
            val rootViewHeight = if (isBigText) { DisplayUtil.dp2px(context, 56) } else { DisplayUtil.dp2px(context, 40) } // 56dp 或 40dp
            val mainViewHelper = this.mainViewHelper
            // 主view的中心所在方向
            val isLeft = mainViewHelper.centerPoint.x < screenSize.width / 2
            // The offsets push the bubble back toward the main view; they are used only as the
            // starting margins of an animated open.
            val rootViewTranslationX = calculateTranslationX(edgeStatus, rootViewWidth, isLeft)
            val rootViewTranslationY = calculateTranslationY(edgeStatus, rootViewHeight)
            // 获取气泡视图的位置和大小
            val viewMetrics = ViewMetrics(0, 0, rootViewWidth, rootViewHeight, rootViewTranslationX, rootViewTranslationY)
            // 获取气泡背景图片
            val (backgroundImage, resId) = getBubbleBackgroundImage(
                resFilePath,
                imageName,
                edgeStatus,
                isBigText
            )
            // 构建浮层容器
            val overlayContainer = buildOverlayContainer(
                rootViewWidth, rootViewHeight, edgeStatus, mainViewHelper, isLeft
            )
            // 构建气泡文本
            val processedText = HtmlImageParser.parseHtmlWithImages(this@Builder.text, resFilePath)
            // 创建 TextBubbleView 实例
            val textBubbleView = TextBubbleView(context, windowManager, overlayContainer, viewMetrics)
            // The block runs when mainScope dispatches it, so build() can return before text,
            // background and padding are applied.
            mainScope.launch {
                // 设置各种属性
                textBubbleView.enableDebugBackground(enableDebugBackground)

                // 设置文本内容
                textBubbleView.setBubbleText(processedText)

                // 设置背景图片翻转
                textBubbleView.setBubbleBackgroundHorizontalFlip(isLeft)

                // 设置气泡背景图片
                textBubbleView.setBubbleBackground(backgroundImage, resId)

                // 设置文本内边距
                val paddingLeft = if (isLeft) { DisplayUtil.dp2px(context, 16) } else { DisplayUtil.dp2px(context, 12) }
                // Left-hand bubbles get 16 px-dp on the left and 8 on the right, likely matching
                // the mirrored tail; right-hand ones get 12 on both sides. Top and bottom keep the
                // view's current values through setPadding defaults.
                val paddingRight = if (isLeft) { DisplayUtil.dp2px(context, 8) } else { DisplayUtil.dp2px(context, 12) }
                textBubbleView.setPadding(left = paddingLeft, right = paddingRight)
            }

            return textBubbleView
        }

        /**
         * 构建背景容器
         * @param width 背景宽度
         * @param height 背景高度
         * @param edgeStatus 边缘状态
         * @param viewHelper 视图辅助类
         * @return 构建好的背景容器
         */
        private fun buildOverlayContainer(
            width: Int,
            height: Int,
            edgeStatus: Int,
            viewHelper: ViewHelper,
            isLeft: Boolean
        ) = FrameLayout(context).apply {
            val center = viewHelper.centerPoint
            val viewSize = viewHelper.viewSize
            // Worked example with width 408, height 120, center (300, 800) and a main view 180
            // wide. Status 1 gives (270, 740); status 2 on the left gives (232, 800) and on the
            // right (-40, 800); status 4 on the left gives (232, 680); status 3 gives (-78, 740).
            // The default case gives (360, 740) on the left and (-168, 740) on the right.
            val (x, y) = when (edgeStatus) {
                1 -> center.x - viewSize.width / 6 to center.y - height / 2
                2 -> (if (isLeft) center.x - width / 6 else center.x - width + width / 6) to center.y
                4 -> (if (isLeft) center.x - width / 6 else center.x - width + width / 6) to (center.y - height)
                3 -> (center.x - width + viewSize.width / 6) to center.y - height / 2
                else -> (if (isLeft) center.x + viewSize.width / 3 else center.x - width - viewSize.width / 3) to center.y - height / 2
            }
            ModuleSharedComponents.logger.i(TAG, "buildOverlayContainer: x=$x, y=$y, w=$width, h=$height")
            // The flag value is passed as given, with the touch view's window token, to build the
            // window params that attachToWindow later uses for addView.
            val params = PendantLayoutParams.getDefaultWindowLayoutParams(
                width,
                height,
                x,
                y,
                262952,
                viewHelper.touchViewWindowToken
            )
            layoutParams = params
        }

        /**
         * 计算视图的 translationX
         * @param edgeStatus 边缘状态
         * @param width 视图宽度
         * @return translationX
         */
        private fun calculateTranslationX(
            edgeStatus: Int,
            width: Int,
            isLeft: Boolean
        ): Int {
            // With width 408, statuses 2 and 4 shift by ±102 and all others by ±204; the shift is
            // negative on the left side.
            return when (edgeStatus) {
                2, 4 -> if (isLeft) -width / 4 else width / 4 // 水平偏移
                else -> if (isLeft) -width / 2 else width / 2
            }
        }

        /**
         * 计算视图的 translationY
         * @param edgeStatus 边缘状态
         * @param height 视图高度
         * @return translationY
         */
        private fun calculateTranslationY(edgeStatus: Int, height: Int): Int {
            // With height 120, status 2 gives -60, status 4 gives 60, and every other status gives
            // 0.
            return when (edgeStatus) {
                2 -> -height / 2 // 贴一半在上面
                4 -> height / 2  // 贴一半在下面
                else -> 0        // 默认无垂直位移
            }
        }

        /**
         * 判断文本是否长
         * @param input 气泡文本
         * @return 如果文本长则返回 true，否则返回 false
         */
        private fun isTextConsideredLong(input: String?): Boolean {
            // 含 HTML 标签时按转换后的纯文本计算，大于 9 个字符为长文本
            val plainText = input?.takeIf { it.contains("<") && it.contains("</") }
                ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: input
            // For example, "<b>Hello world</b>" becomes "Hello world", 11 characters, so it counts
            // as long. Text lacking "</" is measured with its tags, and null yields 0, which is
            // not long.
            return (plainText?.length ?: 0) > 9
        }

        /**
         * 获取气泡背景图片
         * @param resFilePath 资源文件路径
         * @param imageName 图片文件名
         * @param edgeStatus 边缘状态
         * @param isBigText 是否为大文本
         * @return 返回气泡背景图片的路径和资源ID对
         */
        private fun getBubbleBackgroundImage(resFilePath: String, imageName: String, edgeStatus: Int, isBigText: Boolean): Pair<String, Int> {
            // 根据边缘状态和文本长度选择背景图片
            val (fileName, resId) = when (edgeStatus) {
                // Each branch pairs a file suffix with the bundled drawable of the same number, so
                // a failed file load can fall back to the matching built-in shape.
                2 -> if (isBigText) "04.png" to R.mipmap.box_gj_qph04 else "03.png" to R.mipmap.box_gj_qph03
                4 -> if (isBigText) "10.png" to R.mipmap.box_gj_qph10 else "09.png" to R.mipmap.box_gj_qph09
                else -> if (isBigText) "02.png" to R.mipmap.box_gj_qph02 else "01.png" to R.mipmap.box_gj_qph01
            }

            // The three parts are joined with no separator, e.g. "/res/" + "bubble_" + "04.png".
            // If either part is blank, the empty path makes setBubbleBackground use resId
            // directly.
            return if (resFilePath.isNotBlank() && imageName.isNotBlank()) {
                "$resFilePath$imageName$fileName" to resId
            } else {
                ModuleSharedComponents.logger.e(TAG, "getBubbleBackgroundImage: resFilePath or imageName is empty, using default resId: $resId")
                "" to resId
            }
        }

    }

    /**
     * 设置气泡文本内容
     * @param text 气泡文本
     */
    fun setBubbleText(text: String) {
        // Converts legacy-mode HTML to a styled Spanned; the CharSequence overload below sets
        // already-prepared text unchanged.
        val converText = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        bubbleTextView.text = converText
    }

    /**
     * 设置气泡文本内容
     * @param text 气泡文本
     */
    fun setBubbleText(text: CharSequence) {
        bubbleTextView.text = text
    }

    /**
     * 设置气泡背景资源
     * @param resId 资源ID
     */
    fun setBubbleBackground(@DrawableRes resId: Int) {
        // A zero id is only logged; it is still passed to setImageResource.
        if (resId == 0) {
            ModuleSharedComponents.logger.e(TAG, "setBubbleBackground: resId is 0")
        }
        bubbleBackgroundView.setImageResource(resId)
    }

    /**
     * 设置气泡背景图片
     * @param imagePath 图片路径或者URL
     * @param resId 资源ID
     */
    fun setBubbleBackground(imagePath: String, @DrawableRes resId: Int) {
        // 校验 imagePath
        if (imagePath.isBlank()) {
            ModuleSharedComponents.logger.w(TAG, "setBubbleBackground: imagePath is empty, try resId: $resId")
            setBubbleBackground(resId)
            return
        }
        // Only non-URL paths are checked on disk; http and https strings go straight to GlideUtil.
        if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://")) {
            if (!FileUtils6.isFileExist(imagePath)) {
                "setBubbleBackground: imagePath is not exist, $imagePath, try resId: $resId".apply {
                    ModuleSharedComponents.logger.w(TAG, this)
                }
                setBubbleBackground(resId)
                return
            }
        }
        // resId is handed to GlideUtil along with the path; the error callback here only logs and
        // does not set the fallback itself.
        GlideUtil.loadDrawableIntoView(
            mContext,
            imagePath,
            Int.MIN_VALUE,
            Int.MIN_VALUE,
            bubbleBackgroundView,
            resId
        ) { errorMessage ->
            ModuleSharedComponents.logger.e(TAG, "setBubbleBackground error, try resId: $resId, imagePath: $imagePath, $errorMessage")
        }
    }

    /**
     * 添加气泡视图到窗口
     * @param overlayContainer 浮层容器
     */
    private fun attachToWindow(overlayContainer: FrameLayout) {
        // 将浮层容器添加到窗口中
        if (attached.getAndSet(true)) return
        try {
            windowManager.addView(overlayContainer, overlayContainer.layoutParams)
        } catch (e: Exception) {
            // Cleared on failure so that a later open() can retry addView, and open() checks this
            // flag to stop before inserting rootView.
            attached.set(false)
            ModuleSharedComponents.logger.e(
                TAG,
                "attachToWindow: addView failed, ${e.message}"
            )
        }
    }

    /**
     * 创建布局参数
     * @param translationX translationX
     * @param translationY translationY
     * @param width 宽度
     * @param height 高度
     * @return 布局参数
     */
    private fun createLayoutParams(
        translationX: Int,
        translationY: Int,
        width: Int,
        height: Int
    ): FrameLayout.LayoutParams {
        // START|TOP gravity makes the margins act as the bubble's x/y offset inside the container.
        return FrameLayout.LayoutParams(
            width,
            height,
            Gravity.START or Gravity.TOP
        ).apply {
            setMargins(translationX, translationY, 0, 0) // 设置位置
        }
    }

    /**
     * 移除气泡视图
     * @param overlayContainer 要移除的视图
     */
    private fun removeFromWindow(overlayContainer: FrameLayout, rootView: View) {
        // 移除气泡视图
        overlayContainer.removeView(rootView)
        // 如果浮层容器已添加到窗口，则将其移除
        if (!attached.getAndSet(false)) return
        windowManager.removeView(overlayContainer)
    }

    /**
     * 重置气泡视图位置
     * @param rootView 气泡视图
     */
    private fun resetViewPosition(rootView: View, viewMetrics: ViewMetrics) {
        // Clears whatever scale, alpha and translation the animation left, then moves the margins
        // to the resting x/y used by a non-animated open.
        rootView.translationX = 0f
        rootView.translationY = 0f
        rootView.scaleX = 1f
        rootView.scaleY = 1f
        rootView.alpha = 1f

        val params = rootView.layoutParams as? FrameLayout.LayoutParams ?: run {
            ModuleSharedComponents.logger.e(
                TAG,
                "resetViewPosition: params is null"
            )
            return
        }
        params.setMargins(viewMetrics.x, viewMetrics.y, 0, 0) // 恢复到初始位置
        rootView.layoutParams = params
    }

    /**
     * 设置文本内边距
     * @param left 左边距
     * @param top 上边距
     * @param right 右边距
     * @param bottom 下边距
     */
    fun setPadding(
        left: Int = bubbleTextView.paddingStart,
        top: Int = bubbleTextView.paddingTop,
        right: Int = bubbleTextView.paddingRight,
        bottom: Int = bubbleTextView.paddingBottom
    ) {
        // 设置文本的内边距
        bubbleTextView.setPadding(left, top, right, bottom)
    }

    /**
     * 设置气泡文本视图的高度
     * @param height 文本视图高度
     */
    fun setBubbleTextViewHeight(height: Int) {
        bubbleTextView.height  = height
    }

    /**
     * 是否大文本
     * @return 如果是大文本则返回 true，否则返回 false
     */
    fun isBigText(): Boolean {
        // Counts the characters actually set on the view with the same threshold of 9, so it can
        // differ from the Builder's decision made on the source string.
        return bubbleTextView.text.length > 9
    }

    /**
     * 是否开启调试背景
     * @param enable 是否开启调试背景
     */
    override fun enableDebugBackground(enable: Boolean) {
        // 0x55FF0000 is a translucent red ARGB color, and 0 makes the container fully transparent.
        overlayContainer.setBackgroundColor(
            if (enable) {
                0x55FF0000.toInt()
            } else {
                0x00000000
            }
        )
    }

    /**
     * 设置气泡背景图片水平翻转
     * @param flip 是否翻转
     */
    fun setBubbleBackgroundHorizontalFlip(flip: Boolean) {
        // A scaleX of -1 mirrors the background image around its center; the text view is not
        // mirrored.
        bubbleBackgroundView.scaleX = if (flip) -1f else 1f
    }
    /**
     * 打开气泡视图
     * @param animated 是否动画
     */
    override fun open(animated: Boolean) {
        // The parent check also covers an animated close whose removal event has not arrived yet,
        // since isOpen is already false by then.
        if (isOpen || rootView.parent != null) {
            // 如果气泡已经打开，则不再添加
            return
        }
        // Without overlay permission nothing happens: isOpen stays false and the listener is not
        // called.
        if (Settings.canDrawOverlays(mContext)) {
            // 添加气泡视图到窗口
            attachToWindow(overlayContainer)
            if (!attached.get()) return

            // 创建布局参数
            val params = createLayoutParams(
                if (animated) viewMetrics.translationX else viewMetrics.x,
                if (animated) viewMetrics.translationY else viewMetrics.y,
                viewMetrics.width,
                viewMetrics.height
            )

            // 添加 RootView 到浮层容器
            overlayContainer.addView(rootView, params)

            if (animated) {
                bubbleAnimationHandler.animateOpen(viewMetrics.translationX.toFloat(), viewMetrics.translationY.toFloat())
            }

            // 标记气泡已打开
            this.isOpen = true
            listener?.onOpened()
        }
    }

    /**
     * 是否打开气泡视图
     * @return 如果气泡已打开则返回 true，否则返回 false
     */
    override fun isOpen(): Boolean {
        return isOpen
    }

    /**
     * 关闭气泡视图
     * @param animated 是否动画
     */
    override fun close(animated: Boolean) {
        // Closing an already closed bubble is a no-op, and no listener callback is made.
        if (!isOpen) {
            return // 如果气泡未打开，则返回
        }
        if (animated) {
            // 触发气泡关闭动画
            bubbleAnimationHandler.animateClose(viewMetrics.translationX.toFloat(), viewMetrics.translationY.toFloat())
        } else {
            // 移除气泡视图
            removeFromWindow(overlayContainer, rootView)
        }
        // 标记气泡已关闭
        this.isOpen = false
        listener?.onClosed()
    }

    override fun setBubbleListener(listener: BubbleListener?) {
        this.listener = listener
    }

}
