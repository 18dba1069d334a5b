/*
 * A toast-like panel that slides up from below the bottom edge, stays for a set time, then slides
 * back down. The companion show() inflates the content, sizes the panel by device class and adds
 * it to the activity's content root. After one posted frame it measures the panel, stores the
 * off-screen offset in mTranslationY and calls show(). When the entry animation ends, show() posts
 * a DismissRunnable; dismiss() animates back to the offset and removes the view from its parent.
 * currentAnimator and dismissRunnable are shared so that dismiss() and detaching can cancel
 * whatever is pending.
 */
package com.hihonor.android.thememanager.vip.vipreminder.vipbottomsheet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.hihonor.android.thememanager.common.DeviceBox
import java.lang.ref.WeakReference
import unnamed.SpringInterpolator2

/**
 * 自定义半屏提示弹窗
 */
class CustomBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 是否正在显示中
    var isShowing: Boolean = false
        /**
         * Becomes true as soon as show() starts and stays true through the dismiss animation; it
         * is cleared only when that animation ends or on detach, so a second dismiss() is ignored
         * only once one is already under way.
         */
        private set
    // 显示动画持续时间(毫秒)
    private var showAnimationDuration: Long = 300 // 毫秒
    // 自动消失时间(毫秒)
    private var dismissDelay: Long = 3000
    // 消失动画持续时间(毫秒)
    private var dismissAnimationDuration: Long = 300 // 毫秒
    // 自动消失Runnable
    private var dismissRunnable: Runnable? = null
    // 内容布局
    private var contentView: View? = null
    // 底部偏移量
    private var mTranslationY: Float = 0f
    // 当前动画
    private var currentAnimator: Animator? = null

    /**
     * The panel stays hidden until show() makes it visible, so adding it to a parent does not
     * flash the content at its resting position.
     */
    init {
        // 初始隐藏
        visibility = View.GONE
    }

    /**
     * 设置显示动画持续时间
     */
    fun setShowAnimationDuration(duration: Long) {
        showAnimationDuration = duration
    }

    /**
     * 设置消失动画持续时间
     */
    fun setDismissAnimationDuration(duration: Long) {
        dismissAnimationDuration = duration
    }

    /**
     * 设置自动消失时间
     */
    fun setDismissDelay(delay: Long) {
        dismissDelay = delay
    }

    /**
     * 设置动画持续时间 (兼容旧接口)
     * @deprecated 改用 setShowAnimationDuration 和 setDismissAnimationDuration
     */
    @Deprecated("Use setShowAnimationDuration and setDismissAnimationDuration instead")
    fun setAnimationDuration(duration: Long) {
        // Applies one value to both the show and the dismiss duration.
        showAnimationDuration = duration
        dismissAnimationDuration = duration
    }

    /**
     * 显示提示
     */
    fun show() {
        if (isShowing) return

        // 使用 WeakReference 避免持有外部引用
        val weakThis = WeakReference(this)

        // The animation starts from the stored offset. mTranslationY is 0 unless the companion
        // show() set it, so a direct call animates from 0 to 0 and the panel simply appears.
        translationY = mTranslationY
        visibility = View.VISIBLE
        isShowing = true

        val animator = ObjectAnimator.ofObject(
            this,
            "translationY",
            FloatEvaluator(),
            mTranslationY, 0f
        )
        animator.duration = showAnimationDuration
        val fromTension = 246.71f
        val fromFriction = 25.13f
        animator.interpolator = SpringInterpolator2(fromTension, fromFriction)

        // 显示完成后设置自动消失
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                val self = weakThis.get() ?: return
                if (dismissDelay > 0) {
                    // 确保视图仍然挂载到窗口
                    if (self.isAttachedToWindow) {
                        // DismissRunnable holds only a weak reference, so the pending delayed post
                        // does not keep a discarded sheet alive. A delay of 0 or less disables
                        // auto-dismiss, and the sheet then stays until dismiss() is called.
                        dismissRunnable = DismissRunnable(WeakReference(self))
                        self.postDelayed(dismissRunnable, dismissDelay)
                    }
                }
            }
        })

        // The animator is kept so that dismiss() or detaching can cancel the entry animation
        // before it finishes.
        currentAnimator = animator
        animator.start()
    }

    /**
     * 隐藏提示
     */
    fun dismiss() {
        if (!isShowing) return

        // 清除自动消失回调
        dismissRunnable?.let {
            // Removes the pending auto-dismiss so it cannot run again after a manual dismiss.
            removeCallbacks(it)
            dismissRunnable = null
        }

        // 取消当前动画
        currentAnimator?.cancel()
        currentAnimator = null

        // 使用 WeakReference 避免持有外部引用
        val weakThis = WeakReference(this)

        // This is the reverse of show(): the panel goes from its resting position at 0 back to the
        // off-screen offset.
        val animator = ObjectAnimator.ofObject(
            this,
            "translationY",
            FloatEvaluator(),
            0f, mTranslationY
        )
        animator.duration = dismissAnimationDuration
        val fromTension = 322.27f
        val fromFriction = 28.72f
        animator.interpolator = SpringInterpolator2(fromTension, fromFriction)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
            }

            // Resets the panel to hidden, off-screen and not showing, then detaches it from its
            // parent. A sheet added by the companion show() is therefore used for a single
            // show/dismiss cycle.
            override fun onAnimationEnd(animation: Animator) {
                val self = weakThis.get() ?: return
                self.visibility = View.GONE
                self.isShowing = false
                self.translationY = self.mTranslationY

                // 从父容器移除自己
                (self.parent as? ViewGroup)?.removeView(this@CustomBottomSheet)

                // 清理引用
                self.currentAnimator = null
            }
        })

        currentAnimator = animator
        animator.start()
    }

    /**
     * 设置内容布局
     */
    fun setContentView(@LayoutRes layoutId: Int, height: Int? = null) {
        // Inflates against this view without attaching it, so XML layout attributes are resolved.
        // removeAllViews() then replaces any earlier content, so only the latest layout is kept.
        contentView = LayoutInflater.from(context).inflate(layoutId, this, false)
        removeAllViews()
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, height ?: LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        addView(contentView, params)
    }

    /**
     * 获取内容布局中的View
     */
    fun <T : View> findContentViewById(id: Int): T? {
        // Returns null until setContentView() has run.
        return contentView?.findViewById<T>(id)
    }

    /**
     * 在 onDetachedFromWindow 中确保清理
     */
    override fun onDetachedFromWindow() {
        // Clears the pending auto-dismiss and any running animation, and marks the panel hidden,
        // so nothing keeps running against a view that has left the window.
        super.onDetachedFromWindow()

        // 清除自动消失回调
        dismissRunnable?.let {
            removeCallbacks(it)
            dismissRunnable = null
        }

        // 取消当前动画
        currentAnimator?.cancel()
        currentAnimator = null

        // 重置状态
        visibility = View.GONE
        isShowing = false
    }

    companion object {
        /**
         * 显示提示
         */
        fun show(
            activity: Activity,
            @LayoutRes contentLayoutId: Int,
            dismissDelay: Long = 3000,
            showAnimationDuration: Long = 300,
            dismissAnimationDuration: Long = 300,
            height: Int? = null,
            bottomMargin: Int = 0,
            btHeight: Int = 0
        ): CustomBottomSheet {
            // The content root is a FrameLayout, so the gravity set on the
            // FrameLayout.LayoutParams below positions the panel.
            val rootView =
                activity.findViewById<ViewGroup>(android.R.id.content)
            val bottomSheet = CustomBottomSheet(activity)

            bottomSheet.setContentView(contentLayoutId, height)
            bottomSheet.setDismissDelay(dismissDelay)
            bottomSheet.setShowAnimationDuration(showAnimationDuration)
            bottomSheet.setDismissAnimationDuration(dismissAnimationDuration)

            // 计算widthPx
            var widthPx = 0

            // 1. 获取屏幕宽度
            val screenWidth = activity.resources.displayMetrics.widthPixels
            // 2. 判断设备类型
            if (DeviceBox.isFoldLand() ||
                DeviceBox.isPadPort()

            ) {
                // 折叠屏横屏或平板竖屏
                // 计算新尺寸

                // 可用宽度 = 屏幕宽度 - 左右边距
                // 区域尺寸 = (可用宽度 - 总间距) / 8 * 6
                val containerSize = (
                    (screenWidth -
                        (96 * activity.resources.displayMetrics.density).toInt() -
                        168 * activity.resources.displayMetrics.density
                        ) / 8
                    ).toInt() * 6
                // For example, with density 2 and screenWidth 2000: (2000 - 192 - 336) / 8 = 184,
                // then 184 × 6 = 1104, plus 240 gives a width of 1344 px.
                widthPx = ((120 * activity.resources.displayMetrics.density).toInt() + containerSize)
            } else if (DeviceBox.isPadLand()) {
                // 计算新尺寸
                // 可用宽度 = 屏幕宽度 - 左右边距
                // 区域尺寸 = (可用宽度 - 总间距) / 12 * 6
                val containerSize = (
                    (screenWidth -
                        (64 * activity.resources.displayMetrics.density).toInt() -
                        (264 * activity.resources.displayMetrics.density)) / 12
                    ).toInt() * 6
                // For example, with density 2 and screenWidth 2560: (2560 - 128 - 528) / 12 =
                // 158.67, truncated to 158, then 158 × 6 = 948, plus 240 gives a width of 1188 px.
                widthPx = ((120 * activity.resources.displayMetrics.density).toInt() + containerSize)
            } else {
                // For the other device classes the panel fills the screen minus 24 dp on each
                // side; for example, 1080 - 96 = 984 px at density 2.
                widthPx = screenWidth - (48 * activity.resources.displayMetrics.density).toInt()
            }
            val params = LayoutParams(widthPx, height ?: LayoutParams.WRAP_CONTENT)
            params.gravity =
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL // 底部水平居中
            // The bottom margin lifts the resting position above the bottom edge, and it is added
            // again to the off-screen offset below.
            params.setMargins(0, 0, 0, bottomMargin)
            rootView.addView(bottomSheet, params)

            // Runs on a later frame after the view has been added. The height is measured
            // explicitly because the offset depends on it, and the width is capped at widthPx.
            bottomSheet.post {
                // 强制重新测量
                bottomSheet.measure(
                    MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(
                        LayoutParams.WRAP_CONTENT,
                        MeasureSpec.UNSPECIFIED
                    )
                )

                // 计算初始位置（屏幕底部边缘之外）
                val bottomOffset =
                    bottomSheet.measuredHeight + bottomMargin +
                        10 * activity.resources.displayMetrics.density
                // For example, measuredHeight 200, bottomMargin 40 and density 3 give 200 + 40 +
                // 30 = 270 px, which pushes the panel 10 dp past the bottom edge.
                bottomSheet.mTranslationY = bottomOffset.toFloat()
                bottomSheet.translationY = bottomSheet.mTranslationY

                // 显示动画
                bottomSheet.show()
            }

            // The sheet is returned before the posted block runs, so isShowing is still false at
            // this point and show() happens later.
            return bottomSheet
        }
    }
}
