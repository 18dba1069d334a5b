/*
 * Wraps an icon ImageView and a CooldownView overlay in a FrameLayout that starts at 100 by 100
 * pixels. A parent FrameLayout places the item by its left and top margins. Callers set the icon
 * from a URL, a file path or a resource, attach a click action, and then size and place the item
 * through the container's layout params. setupCooldown and enableBreathingAnimation hand off to
 * animators built over the overlay and the container.
 */
package com.misadex.pendant.view.menu.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.engine.R
import com.misadex.pendant.utils.GlideUtil
import com.misadex.pendant.view.animation.BreathingAnimator
import com.misadex.pendant.view.animation.CooldownAnimator
import com.misadex.pendant.view.helper.setOnClickWithAnimation
import unnamed.FileUtils6

private const val TAG = "MenuItemView"

class MenuItemView(private val context: Context) {

    private val defaultContainerSize = 100

    private val container: FrameLayout = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(defaultContainerSize, defaultContainerSize)
    }

    private val imageView: ImageView = ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val cooldownView: CooldownView = CooldownView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        isClickable = false // 不拦截点击事件
    }

    private val breathingAnimator = BreathingAnimator(container)
    private val cooldownAnimator = CooldownAnimator(cooldownView)


    /**
     * Order matters here: the overlay is added second, so it is drawn over the icon.
     */
    init {
        container.addView(imageView)
        container.addView(cooldownView)
    }

    fun setIconResId(resId: Int) {
        // A resource id of 0 only logs, leaving the current image unchanged.
        if (resId == 0) {
            ModuleSharedComponents.logger.e(TAG, "setIconResId error resId is 0")
            return
        }
        imageView.setImageResource(resId)
    }

    /**
     * A blank path, or a local path whose file does not exist, falls back to resId. Only http and
     * https URLs skip the file check. Only a URL or an existing file reaches Glide, which is
     * passed resId as well and logs any load error.
     */
    fun setIconPath(iconPath: String, resId: Int = 0) {
        val realPath = if (iconPath.isBlank()) {
            ModuleSharedComponents.logger.e(TAG, "setIconPath error iconPath is blank ,try resId: $resId")
            setIconResId(resId)
            return
        } else if (iconPath.startsWith("http://") || iconPath.startsWith("https://")) {
            iconPath
        } else if (FileUtils6.isFileExist(iconPath)) {
            iconPath
        } else {
            ModuleSharedComponents.logger.w(TAG, "setBubbleBackground: imagePath is not exist, $iconPath, try resId: $resId")
            setIconResId(resId)
            return
        }
        GlideUtil.loadDrawableIntoView(
            context,
            realPath,
            Int.MIN_VALUE,
            Int.MIN_VALUE,
            imageView,
            resId
        ) { errorMessage ->
            ModuleSharedComponents.logger.e(
                TAG,
                "setIconPath error, try resId: $resId, iconPath: $iconPath, $errorMessage"
            )
        }
    }

    /**
     * 配置点击事件
     */
    fun configureClickAction(
        useAnimation: Boolean,
        action: () -> Unit
    ) {
        if (useAnimation) {
            // 使用带动画的点击监听器
            imageView.setOnClickWithAnimation(R.anim.anim_click_scale, container) { action() }
        } else {
            // 使用普通点击监听器
            imageView.setOnClickListener { action() }
        }
    }


    /**
     * 启用/禁用呼吸动画
     */
    fun enableBreathingAnimation(enable: Boolean) {
        breathingAnimator.enable(enable)
    }

    fun enableDebugBackground(enable: Boolean) {
        // 0x550000FF is blue with alpha 0x55, so the container's bounds show while laid behind the
        // icon.
        container.setBackgroundColor(if (enable) 0x550000FF else Color.TRANSPARENT)
    }

    fun getView(): FrameLayout = container

    fun setSize(width: Int, height: Int) {
        // The children get fresh params of the exact size instead of MATCH_PARENT, so they stay
        // equal to the container.
        imageView.layoutParams = FrameLayout.LayoutParams(width, height)
        cooldownView.layoutParams = FrameLayout.LayoutParams(width, height)

        // Reassigning the mutated params makes the view request a new layout. The cast holds
        // because the container's params are created as FrameLayout.LayoutParams and only ever
        // mutated in place.
        container.layoutParams = (container.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = width
            this.height = height
        }
    }

    fun setPosition(x: Int, y: Int) {
        // Position is stored as left and top margins, so it takes effect only inside a parent that
        // honours margins, such as a FrameLayout. getPosition reads the same two margins back.
        container.layoutParams = (container.layoutParams as FrameLayout.LayoutParams).apply {
            this.setMargins(x, y, 0, 0)
        }
    }

    fun getPosition(): Point {
        val lp = container.layoutParams as FrameLayout.LayoutParams
        return Point(lp.leftMargin, lp.topMargin)
    }

    fun setupCooldown(fromProgress: Int, durationMs: Long) {
        cooldownAnimator.setup(fromProgress, durationMs)
    }
}
