/*
 * Shows a dialog-style bubble in its own overlay window next to a main view, with HTML text, a
 * background image and up to two buttons. The nested Builder does the setup. It sizes the bubble
 * from the text length and uses edgeStatus, plus whether the main view's center is in the left
 * half of the screen, to choose the window position, slide offsets, mirroring and default
 * background. It then applies the view settings in a coroutine on mainScope. open adds the
 * container window and then the inflated root view, optionally animating in from the offsets.
 * close either animates, letting the handler's step callback detach the views, or detaches them at
 * once. The attached flag and isOpen keep window add/remove and listener callbacks from repeating.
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
import com.misadex.pendant.view.helper.enableAutoSizeWithDp
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.helper.ViewMetrics
import com.misadex.pendant.view.window.PendantLayoutParams

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.DisplayUtil
import unnamed.FileUtils6

/**
 * overlayContainer must already carry window layout params, because attachToWindow passes its
 * layoutParams straight to WindowManager.addView.
 */
class DialogBubbleView(
    private val mContext: Context,
    private val windowManager: WindowManager,
    private val overlayContainer: FrameLayout,
    private val viewMetrics: ViewMetrics,
) : BubbleView {

    companion object {
        private const val TAG = "DialogBubbleView"
    }

    /**
     * Inflated with no parent, so rootView has no layout params until open adds it to
     * overlayContainer.
     */
    @SuppressLint("InflateParams")
    private val rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bubble_layout, null)
    private val bubbleTextView = rootView.findViewById<TextView>(R.id.tv_bubble_text).apply {
        enableAutoSizeWithDp(11, 12)
    }

    private val bubbleBackgroundView = rootView.findViewById<ImageView>(R.id.iv_bubble_bg)
    private val bubbleBtnOneView = rootView.findViewById<TextView>(R.id.tv_bubble_btn_one)
    private val bubbleBtnTwoView = rootView.findViewById<TextView>(R.id.tv_bubble_btn_two)

    /**
     * Step 0 clears animation transforms and restores the margins, and step 1 detaches the bubble
     * and its window; any other step value is ignored.
     */
    private var bubbleAnimationHandler = BubbleAnimationHandler(rootView) { step ->
        when (step) {
            0 -> {
                resetViewPosition(rootView, viewMetrics)
            }

            1 -> {
                removeFromWindow(overlayContainer, rootView)
            }
        }
    }

    /**
     * Tracks whether overlayContainer is currently added to WindowManager; getAndSet makes each
     * attach or removal act once per change. isOpen is the logical state and is cleared in close
     * before an animated removal has finished.
     */
    private val attached = AtomicBoolean(false)
    private var isOpen = false
    private var listener: BubbleListener? = null

    /**
     * A blank path, or a non-http(s) path with no file behind it, falls back to resId. Otherwise
     * Glide loads the path and gets resId as its fallback, with errors only logged. Builder passes
     * an empty path when it has no resource folder, which takes the first branch.
     */
    fun setBubbleBackground(imagePath: String, @DrawableRes resId: Int) {
        when {
            imagePath.isBlank() -> {
                ModuleSharedComponents.logger.w(TAG, "setBubbleBackground error imagePath is blank try resId: $resId")
                setBubbleBackground(resId)
                return
            }
            !imagePath.startsWith("http://") && !imagePath.startsWith("https://") && !FileUtils6.isFileExist(imagePath) -> {
                ModuleSharedComponents.logger.w(TAG, "setBubbleBackground: imagePath is not exist, $imagePath, try resId: $resId")
                setBubbleBackground(resId)
            }
            else -> {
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
        }
    }


    /**
     * More than 9 characters after HTML parsing allows two lines; for example "<b>Hello</b> world"
     * parses to "Hello world", 11 characters, so maxLines becomes 2.
     */
    fun setBubbleText(text: String) {
        val spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        bubbleTextView.text = spanned
        bubbleTextView.maxLines = if (spanned.length > 9) 2 else 1
    }

    /**
     * Uses the same 9-character threshold as isBigText and Builder's isTextConsideredLong, which
     * also picks the taller 88dp window.
     */
    fun setBubbleText(text: CharSequence) {
        bubbleTextView.text = text
        bubbleTextView.maxLines = if (bubbleTextView.text.length > 9) 2 else 1
    }

    fun setBubbleBackground(@DrawableRes resId: Int) {
        // A zero id is only logged; it is still handed to setImageResource below.
        if (resId == 0) {
            ModuleSharedComponents.logger.e(TAG, "setBubbleBackground: resId is 0")
        }
        bubbleBackgroundView.setImageResource(resId)
    }

    private fun attachToWindow(overlayContainer: FrameLayout) {
        // Returns early if already attached. On failure the flag is reset so a later open can
        // retry, and open checks the flag to bail out.
        if (attached.getAndSet(true)) return
        try {
            windowManager.addView(overlayContainer, overlayContainer.layoutParams)
        } catch (e: Exception) {
            attached.set(false)
            ModuleSharedComponents.logger.e(TAG, "attachToWindow: addView failed, ${e.message}")
        }
    }

    private fun createLayoutParams(x: Int, y: Int, width: Int, height: Int): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            width, height, Gravity.TOP or Gravity.START
        ).apply {
            // Gravity is top-start, so these margins place the bubble inside the container; a
            // negative x such as -136 starts it partly outside on the left.
            setMargins(x, y, 0, 0)
        }
    }

    private fun removeFromWindow(overlayContainer: FrameLayout, rootView: View) {
        // The root view is always removed from the container, but the window is removed only if it
        // is still attached, so a second call does not remove it twice.
        overlayContainer.removeView(rootView)
        if (attached.getAndSet(false)) {
            windowManager.removeView(overlayContainer)
        }
    }

    /**
     * Undoes transforms left by the animation and puts the margins back to viewMetrics.x/y, which
     * Builder sets to 0,0 so the bubble fills its window.
     */
    private fun resetViewPosition(rootView: View, viewMetrics: ViewMetrics) {
        rootView.translationX = 0f
        rootView.translationY = 0f
        rootView.scaleX = 1f
        rootView.scaleY = 1f
        rootView.alpha = 1f

        val params = rootView.layoutParams as? FrameLayout.LayoutParams
        // Missing or non-FrameLayout params, as before open adds the view, leave the margins
        // untouched.
        if (params == null) {
            ModuleSharedComponents.logger.e(TAG, "resetViewPosition: params is null")
            return
        }
        params.setMargins(viewMetrics.x, viewMetrics.y, 0, 0)
        rootView.layoutParams = params
    }

    /**
     * Any side not passed keeps the text view's current padding, so Builder can change only left
     * and right.
     */
    fun setPadding(
        left: Int = bubbleTextView.paddingStart,
        top: Int = bubbleTextView.paddingTop,
        right: Int = bubbleTextView.paddingRight,
        bottom: Int = bubbleTextView.paddingBottom
    ) {
        bubbleTextView.setPadding(left, top, right, bottom)
    }


    private fun setBubbleButText(textView: TextView, str: String) {
        // An empty string leaves the previous text in place. Plain text is cut to its first 4
        // characters, e.g. "Open now" becomes "Open". Text containing both bold tags keeps its
        // full length outside the first bold run.
        if (str.isEmpty()) return
        val spannedStr: CharSequence = if (str.contains("<b>") && str.contains("</b>")) {
            Html.fromHtml(shortenBoldText(str), Html.FROM_HTML_MODE_LEGACY)
        } else {
            str.take(4)
        }
        textView.text = spannedStr
    }

    private fun shortenBoldText(htmlStr: String): String {
        val startTag = "<b>"
        val endTag = "</b>"

        // Example "<b>Confirm</b>!": startIndex = 0 + 3 = 3 and endIndex = 10, so "Confirm"
        // becomes "Conf", giving "<b>Conf</b>!". With no "<b>", indexOf gives -1 and startIndex
        // becomes 2, which fails the check below.
        val startIndex = htmlStr.indexOf(startTag) + startTag.length
        val endIndex = htmlStr.indexOf(endTag)

        if (startIndex >= startTag.length && endIndex > startIndex) {
            val boldText = htmlStr.substring(startIndex, endIndex)
            val shortenedText = boldText.take(4)
            return htmlStr.replaceRange(startIndex, endIndex, shortenedText)
        }

        return htmlStr
    }

    override fun close(animated: Boolean) {
        // Does nothing unless open. When animated, the handler's step callback detaches the views,
        // but isOpen and onClosed change right away, before the animation ends.
        if (!isOpen) return
        if (animated) {
            bubbleAnimationHandler.animateClose(viewMetrics.translationX.toFloat(), viewMetrics.translationY.toFloat())
        } else {
            removeFromWindow(overlayContainer, rootView)
        }
        isOpen = false
        listener?.onClosed()
    }

    override fun enableDebugBackground(enable: Boolean) {
        // Enabling gives the whole overlay window a translucent red tint so its bounds can be
        // seen.
        overlayContainer.setBackgroundColor(if (enable) 0x55FF0000 else 0x00000000)
    }

    fun isBigText(): Boolean {
        return bubbleTextView.text.length > 9
    }

    override fun isOpen(): Boolean {
        return isOpen
    }

    override fun open(animated: Boolean) {
        // Requires overlay permission, then a successful window attach; if either fails, the
        // bubble stays closed and no listener is called.
        if (isOpen || rootView.parent != null) return  // 已经打开过，不重复打开
        if (!Settings.canDrawOverlays(mContext)) return
        attachToWindow(overlayContainer)
        if (!attached.get()) return

        // When animated, the view is first placed at the slide offsets and animateOpen runs from
        // them; without animation it goes straight to viewMetrics.x/y.
        val startX = if (animated) viewMetrics.translationX else viewMetrics.x
        val startY = if (animated) viewMetrics.translationY else viewMetrics.y
        overlayContainer.addView(
            rootView, createLayoutParams(
                startX, startY, viewMetrics.width, viewMetrics.height
            )
        )
        if (animated) {
            bubbleAnimationHandler.animateOpen(viewMetrics.translationX.toFloat(), viewMetrics.translationY.toFloat())
        }
        isOpen = true
        listener?.onOpened()
    }

    fun setBubbleBackgroundHorizontalFlip(flip: Boolean) {
        // A negative scaleX mirrors only the background image; the text and buttons are not
        // flipped.
        bubbleBackgroundView.scaleX = if (flip) -1f else 1f
    }

    fun setBubbleBtnOneListener(listener: () -> Unit) {
        // The caller's listener runs first, then the bubble closes with animation, so each button
        // click also dismisses it.
        bubbleBtnOneView.setOnClickListener {
            listener()
            close(true)
        }
    }

    fun setBubbleBtnOneText(text: String) {
        setBubbleButText(bubbleBtnOneView, text)
        // Visibility follows only whether the text is empty. Empty text hides the button but keeps
        // its earlier text.
        bubbleBtnOneView.visibility = if (text.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setBubbleBtnTwoListener(listener: () -> Unit) {
        bubbleBtnTwoView.setOnClickListener {
            listener()
            close(true)
        }
    }

    fun setBubbleBtnTwoText(text: String) {
        setBubbleButText(bubbleBtnTwoView, text)
        bubbleBtnTwoView.visibility = if (text.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setBubbleListener(listener: BubbleListener?) {
        this.listener = listener
    }

    fun setBubbleTextViewHeight(height: Int) {
        bubbleTextView.height = height
    }

    /**
     * setMainViewHelper must be called before build, because the lateinit helper is read there.
     * With the default 0x0 screenSize, isLeftEdge is false for any non-negative center x.
     */
    class Builder(private val context: Context, private val windowManager: WindowManager, private val mainScope: CoroutineScope) {
        private var text: String = ""
        private var resFilePath: String = ""
        private var imageName: String = ""
        private var edgeStatus: Int = 0
        private lateinit var mainViewHelper: ViewHelper
        private var screenSize: Size = Size(0, 0)
        private var enableDebugBackground = false
        private var btnOneText = ""
        private var btnOneListener: () -> Unit = {}
        private var btnTwoText = ""
        private var btnTwoListener: () -> Unit = {}

        fun setText(text: String) = apply { this.text = text }
        fun setBtnOne(text: String, listener: () -> Unit) = apply { this.btnOneText = text; this.btnOneListener = listener }
        fun setBtnTwo(text: String, listener: () -> Unit) = apply { this.btnTwoText = text; this.btnTwoListener = listener }
        fun setResFilePath(resFilePath: String) = apply { this.resFilePath = resFilePath }
        fun setImage(imageName: String) = apply { this.imageName = imageName }
        fun setEdgeStatus(status: Int) = apply { this.edgeStatus = status }
        fun setMainViewHelper(helper: ViewHelper) = apply { this.mainViewHelper = helper }
        fun setScreenSize(size: Size) = apply { this.screenSize = size }

        fun setEnableDebugBackground(enable: Boolean) = apply { this.enableDebugBackground = enable }

        /**
         * The window and the bubble share one size: 136dp wide, and 88dp tall for long text or
         * 72dp otherwise. The view settings are applied inside mainScope.launch, so they may take
         * effect after build has returned the view.
         */
        fun build(): DialogBubbleView {
            val textLong = isTextConsideredLong(text)
            val rootViewWidth = DisplayUtil.dp2px(context, 136)
            val rootViewHeight = if (textLong) {
                DisplayUtil.dp2px(context, 88)
            } else {
                DisplayUtil.dp2px(context, 72)
            }
            // A center exactly at half the screen width counts as the right edge.
            val isLeftEdge = mainViewHelper.centerPoint.x < screenSize.width / 2

            // Both offsets are where an animated open starts and where an animated close heads.
            val translationX = calculateTranslationX(edgeStatus, rootViewWidth, isLeftEdge)
            val translationY = calculateTranslationY(edgeStatus, rootViewHeight)

            val metrics = ViewMetrics(x = 0, y = 0, width = rootViewWidth, height = rootViewHeight, translationX = translationX, translationY = translationY)

            val (bubbleBackgroundImage, bubbleBackgroundImageDefaultResId) = getBubbleBackgroundImage(
                resFilePath, imageName, edgeStatus, textLong
            )

            val container: FrameLayout = buildOverlayContainer(rootViewWidth, rootViewHeight, edgeStatus, mainViewHelper, isLeftEdge)
            val flipImage = needFlip(edgeStatus, isLeftEdge)

            val htmlSpanned = HtmlImageParser.parseHtmlWithImages(text, resFilePath)

            val bubbleView = DialogBubbleView(context, windowManager, container, metrics)
            mainScope.launch {
                bubbleView.enableDebugBackground(enableDebugBackground)
                bubbleView.setBubbleText(htmlSpanned)
                bubbleView.setBubbleBtnOneText(btnOneText)
                bubbleView.setBubbleBtnTwoText(btnTwoText)
                bubbleView.setBubbleBackgroundHorizontalFlip(flipImage)
                bubbleView.setBubbleBtnOneListener(btnOneListener)
                bubbleView.setBubbleBtnTwoListener(btnTwoListener)
                bubbleView.setBubbleBackground(bubbleBackgroundImage, bubbleBackgroundImageDefaultResId)

                val paddingStart = if (isLeftEdge) {
                    DisplayUtil.dp2px(context, 16)
                } else {
                    DisplayUtil.dp2px(context, 12)
                }
                val paddingEnd = if (isLeftEdge) {
                    DisplayUtil.dp2px(context, 8)
                } else {
                    DisplayUtil.dp2px(context, 12)
                }
                bubbleView.setPadding(left = paddingStart, right = paddingEnd)
            }
            return bubbleView
        }

        /**
         * Example at 408px width, which is 136dp at 3x density: edgeStatus 2 or 4 on the left
         * gives -136, and any other status on the right gives 204.
         */
        private fun calculateTranslationX(edgeStatus: Int, width: Int, isLeft: Boolean): Int {
            return when (edgeStatus) {
                2 -> if (isLeft) -width / 3 else width / 3
                4 -> if (isLeft) -width / 3 else width / 3
                else -> if (isLeft) -width / 2 else width / 2
            }
        }

        /**
         * Example at 216px height: status 2 gives -108, status 4 gives 108, and every other status
         * gives 0.
         */
        private fun calculateTranslationY(status: Int, height: Int): Int {
            return when (status) {
                2 -> -height / 2
                4 -> height / 2
                else -> 0
            }
        }

        private fun buildOverlayContainer(
            width: Int, height: Int, edgeStatus: Int, helper: ViewHelper, isLeft: Boolean
        ): FrameLayout {
            return FrameLayout(context).apply {
                val center = helper.centerPoint
                val viewSize = helper.viewSize
                // Statuses 1 and 3 center the window vertically on the main view's center. Status
                // 2 puts its top edge there, and status 4 its bottom edge. Otherwise the window
                // sits beside the view, a third of the view's width out. Example: center (100,
                // 800), size 408x216, view width 150, status 0 on the left gives x = 150, y = 692.
                val (x, y) = when (edgeStatus) {
                    1 -> Pair(center.x - viewSize.width / 6, center.y - height / 2)
                    2 -> Pair(if (isLeft) center.x - width / 6 else center.x - width + width / 6, center.y)
                    3 -> Pair(center.x - width + viewSize.width / 6, center.y - height / 2)
                    4 -> Pair(if (isLeft) center.x - width / 6 else center.x - width + width / 6, center.y - height)
                    else -> Pair(if (isLeft) center.x + viewSize.width / 3 else center.x - width - viewSize.width / 3, center.y - height / 2)
                }

                ModuleSharedComponents.logger.i(TAG, "buildOverlayContainer: x=$x, y=$y, w=$width, h=$height")
                // 262952: window flags passed to the overlay window
                layoutParams = PendantLayoutParams.getDefaultWindowLayoutParams(
                    width, height, x, y, 262952, helper.touchViewWindowToken
                )
            }
        }

        private fun needFlip(status: Int, isLeft: Boolean): Boolean {
            // Normally a left-edge bubble is mirrored; for status 4 the right-edge bubble is
            // mirrored instead.
            return if (status == 4) !isLeft else isLeft
        }

        private fun getBubbleBackgroundImage(resFilePath: String, imageName: String, edgeStatus: Int, textLong: Boolean): Pair<String, Int> {
            // The file name and mipmap are chosen together, so the bundled default matches the
            // downloaded image's shape.
            val (defaultName, defaultResId) = when (edgeStatus) {
                4 -> if (textLong) "22.png" to R.mipmap.box_gj_qph22 else "21.png" to R.mipmap.box_gj_qph21
                2 -> if (textLong) "28.png" to R.mipmap.box_gj_qph28 else "27.png" to R.mipmap.box_gj_qph27
                else -> if (textLong) "26.png" to R.mipmap.box_gj_qph26 else "25.png" to R.mipmap.box_gj_qph25
            }

            // Parts are joined with no separator; for example "/res/" + "bubble_" + "21.png" gives
            // "/res/bubble_21.png".
            return if (resFilePath.isNotBlank() && imageName.isNotBlank()) {
                "$resFilePath$imageName${defaultName}" to defaultResId
            } else {
                ModuleSharedComponents.logger.e(TAG, "getBubbleBackgroundImage: resFilePath or imageName is empty, using default resId: $defaultResId")
                "" to defaultResId
            }
        }

        private fun isTextConsideredLong(input: String?): Boolean {
            // HTML is parsed only when both "<" and "</" appear, so tag characters are not
            // counted. Null input counts as length 0, and the result uses the same 9-character
            // threshold as setBubbleText.
            val processed = input?.takeIf { it.contains("<") && it.contains("</") }
                ?.let { html ->
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
                } ?: input
            return (processed?.length ?: 0) > 9
        }
    }
}
