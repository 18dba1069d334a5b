/*
 * Stacks an icon ImageView and a CooldownView in one FrameLayout and draws a background behind
 * them in one of two ways. A TransparencyDelegate is created only while four conditions hold: a
 * background is wanted, the caller allows transparency, the platform supports the transparency
 * view and the system reports transparent mode 1. The delegate is rebuilt on attach and on
 * configuration changes and released on detach. When no delegate exists, onDraw paints a fallback
 * fill. Size and position live only in the item's own FrameLayout.LayoutParams, which setSize,
 * setPosition and position cast and rewrite.
 */
package com.misadex.pendant.view.menu.ui.transparent

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.engine.R
import com.misadex.pendant.utils.GlideUtil
import com.misadex.pendant.view.animation.BreathingAnimator
import com.misadex.pendant.view.animation.CooldownAnimator
import com.misadex.pendant.view.helper.setOnClickWithAnimation
import com.misadex.pendant.view.menu.ui.CooldownView
import com.misadex.pendant.view.transparent.TransparencyDelegate
import unnamed.FileUtils6

private const val TAG = "TransparencyMenuItemView"

/**
 * One satellite-menu item: an icon with a cooldown overlay on a frosted (transparency) background.
 * When the system or the caller turns transparency off, a plain fill is drawn instead, if the item
 * wants a background at all.
 */
class TransparencyMenuItemView(context: Context) : FrameLayout(context) {

    private val imageView: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val cooldownView: CooldownView = CooldownView(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Made non-clickable so that, as the top child, it does not take the taps meant for
        // imageView underneath.
        isClickable = false
    }

    private val breathingAnimator = BreathingAnimator(this)
    private val cooldownAnimator = CooldownAnimator(cooldownView)

    /**
     * Built only when a fallback fill is first drawn, so items that always have a delegate never
     * create it.
     */
    private val fallbackPaint: Paint by lazy { createFallbackPaint() }

    private var delegate: TransparencyDelegate? = null
    private var isCircle = false
    private var userTransparencyEnabled = true
    private var transparentBackground = true

    init {
        // Starts at 100x100 px. setSize, setPosition and position all cast to
        // FrameLayout.LayoutParams, so a container has to keep params of that type.
        layoutParams = LayoutParams(DEFAULT_SIZE, DEFAULT_SIZE)
        // A ViewGroup skips onDraw by default, and the fallback fill is drawn there.
        setWillNotDraw(false)
        // Added before cooldownView, so the cooldown overlay draws on top of the icon.
        addView(imageView)
        addView(cooldownView)
    }

    fun setIconResId(resId: Int) {
        // A resId of 0 means no resource, so the call only logs and the current image stays.
        if (resId == 0) {
            ModuleSharedComponents.logger.e(TAG, "setIconResId error resId is 0")
            return
        }
        imageView.setImageResource(resId)
    }

    /** A blank path or a missing local file falls back to resId; an http(s) URL goes to Glide. */
    fun setIconPath(iconPath: String, resId: Int = 0) {
        val isUrl = iconPath.startsWith("http://") || iconPath.startsWith("https://")
        // A URL skips the local file check. For example, "" or a missing "/sdcard/a.png" both fall
        // back to resId.
        if (iconPath.isBlank() || (!isUrl && !FileUtils6.isFileExist(iconPath))) {
            ModuleSharedComponents.logger.w(TAG, "setIconPath: no icon at '$iconPath', try resId: $resId")
            setIconResId(resId)
            return
        }
        GlideUtil.loadDrawableIntoView(context, iconPath, Int.MIN_VALUE, Int.MIN_VALUE, imageView, resId) { errorMessage ->
            ModuleSharedComponents.logger.e(TAG, "setIconPath error, try resId: $resId, iconPath: $iconPath, $errorMessage")
        }
    }

    fun configureClickAction(useAnimation: Boolean, action: () -> Unit) {
        if (useAnimation) {
            imageView.setOnClickWithAnimation(R.anim.anim_click_scale, this) { action() }
        } else {
            imageView.setOnClickListener { runClickAction(action, it) }
        }
    }

    fun enableBreathingAnimation(enable: Boolean) {
        breathingAnimator.enable(enable)
    }

    fun enableDebugBackground(enable: Boolean) {
        setBackgroundColor(if (enable) 0x550000FF else Color.TRANSPARENT)
    }

    /**
     * The icon, the overlay and the item all get the same size, replacing the children's params.
     */
    fun setSize(width: Int, height: Int) {
        imageView.layoutParams = LayoutParams(width, height)
        cooldownView.layoutParams = LayoutParams(width, height)
        layoutParams = (layoutParams as LayoutParams).apply {
            this.width = width
            this.height = height
        }
    }

    /** The position is kept as left/top margins in the menu container. */
    fun setPosition(x: Int, y: Int) {
        // Right and bottom margins are reset to 0. The position getter reads back the left and top
        // margins.
        layoutParams = (layoutParams as LayoutParams).apply { setMargins(x, y, 0, 0) }
    }

    val position: Point
        get() {
            val lp = layoutParams as LayoutParams
            return Point(lp.leftMargin, lp.topMargin)
        }

    fun setupCooldown(fromProgress: Int, durationMs: Long) {
        cooldownAnimator.setup(fromProgress, durationMs)
    }

    fun setCircle(circle: Boolean) {
        // Stored so that a delegate created later gets the shape too (see updateDelegateState),
        // and so the fallback fill knows whether to draw a circle.
        isCircle = circle
        delegate?.setCircle(circle)
        invalidate()
    }

    /** The caller's switch; the frosted background also needs the system's transparent mode. */
    fun setTransparencyEnabled(enabled: Boolean) {
        if (userTransparencyEnabled != enabled) {
            userTransparencyEnabled = enabled
            updateDelegateState()
        }
    }

    /** Whether the item shows a background behind its icon at all. */
    fun setTransparentBackground(enabled: Boolean) {
        if (transparentBackground != enabled) {
            transparentBackground = enabled
            updateDelegateState()
            // Invalidates even when the delegate state does not change, because onDraw reads
            // transparentBackground directly.
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detach releases the delegate, so each attach decides again whether to create one.
        updateDelegateState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseDelegate()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        delegate?.onConfigurationChanged(newConfig)
        // Re-evaluated because the transparent mode is read anew on each check.
        updateDelegateState()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // A zero-sized layout is not passed on to the delegate.
        if (r - l > 0 && b - t > 0) {
            delegate?.onLayout()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The fill is drawn only when there is no delegate, a background is wanted and the size is
        // non-zero. For example, 100x80 draws a circle of radius 40 centred at (50, 40).
        if (delegate != null || !transparentBackground || width <= 0 || height <= 0) return
        if (isCircle) {
            canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, fallbackPaint)
        } else {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fallbackPaint)
        }
    }

    private fun updateDelegateState() {
        val shouldEnable = transparentBackground && userTransparencyEnabled &&
            TransparencyCompat.isSupportTransparencyView() &&
            UiModeManagerEx.getInstance().getTransparentMode() == 1
        // Creates the delegate only when one is missing and releases it only when one exists.
        // Repeated calls with an unchanged state do nothing.
        if (shouldEnable && delegate == null) {
            delegate = TransparencyDelegate(this).also { it.setCircle(isCircle) }
            invalidate()
        } else if (!shouldEnable && delegate != null) {
            releaseDelegate()
            invalidate()
        }
    }

    private fun releaseDelegate() {
        // Safe to call again: a second call finds delegate null and does nothing.
        delegate?.release()
        delegate = null
    }

    companion object {
        private const val DEFAULT_SIZE = 100

        @JvmStatic
        fun createFallbackPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#CCFFFFFF")
            style = Paint.Style.FILL
        }

        @JvmStatic
        fun runClickAction(action: Function0<*>, view: View) {
            action.invoke()
        }
    }
}
