/*
 * Shows a native ad inside a wallpaper card on the detail page. update sends exposure and
 * load-success reports, stores the DetailOverseaAdCardInfo, binds its ad data to the native ad
 * view, loads the icon with Glide, picks the call-to-action label, rounds the corners and starts a
 * looping Lottie light-flow animation. The close button hides the card and reports a click under
 * this view's taskId. isAdLoaded and isLightFlowPlaying carry state between update, onClear and
 * detach, and only onClear dismisses the dialog and destroys the ad data. The constructor throws
 * unless the context is an Activity.
 */
package com.hihonor.android.thememanager.ads.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.NativeAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.NativeOpReportHelper
import com.hihonor.android.thememanager.databinding.AppGoogleNativeAdCardWallpaperviewBinding
import java.util.UUID
import unnamed.Logger

/**
 * 详情页原生广告壁纸卡片视图
 */
class OverseaAdCardWallpaperView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(
        context as? Activity ?: throw IllegalArgumentException("Context must be Activity"),
        attrs,
        defStyleAttr
) {

    private val binding: AppGoogleNativeAdCardWallpaperviewBinding
    private var alertDialog: AlertDialog? = null
    private var detailAdCardInfo: DetailOverseaAdCardInfo? = null
    /**
     * Made once per view and never reset, so every click report from this view shares it. The
     * load-success report instead builds a fresh UUID on each update.
     */
    private var taskId: String = UUID.randomUUID().toString()
    /**
     * Stops repeated update calls from restarting the animation. Only stopLightFlowAnimation
     * clears it.
     */
    private var isLightFlowPlaying = false
    /**
     * Set true by update and false by resetAdLoadState, which onClear also calls. Outside code can
     * read it but cannot set it.
     */
    var isAdLoaded: Boolean = false
        private set

    companion object {
        private const val TAG = "GoogleNativeAdCardWallpaperView"
    }

    init {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout
        // before the listeners below are attached.
        binding = AppGoogleNativeAdCardWallpaperviewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        Logger.info(TAG, "init -----")
        Logger.info(TAG, "Context2 class: ${context.javaClass.name}")
        // 关闭按钮点击事件
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
        // 关闭按钮触摸事件处理
        binding.closeButton.setOnTouchListener { v, event ->
            passTouch(v, event)
        }
        // 下载按钮点击事件
        binding.titleText.setOnClickListener {
            // This click only logs. The same button is also registered as the native ad's
            // callToActionView in update.
            onDownloadClick(it)
        }
        // 整个广告视图点击事件（触发原生广告点击）
        binding.nativeAdView.setOnClickListener {
            onAdViewClick(it)
        }
    }

    /**
     * 关闭按钮点击事件处理
     *
     * @param v 被点击的视图
     */
    private fun onCloseClick(v: View) {
        visibility = View.GONE
        Logger.info(TAG, "wallpaper close button clicked")
        // The card is hidden first. The report is skipped if update has never stored
        // detailAdCardInfo.
        onAdClickReport("4", "3", "2") // 关闭按钮点击
    }

    /**
     * 触摸事件传递处理
     *
     * @param v 触摸的视图
     * @param event 触摸事件
     * @return 是否拦截触摸事件
     */
    private fun passTouch(v: View, event: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed, so the close button's normal click handling
        // still runs.
        return false
    }

    /**
     * 下载按钮点击事件处理
     *
     * @param v 被点击的视图
     */
    private fun onDownloadClick(v: View) {
        Logger.info(TAG, "Download button clicked.")
    }

    /**
     * 整个广告视图点击事件处理
     *
     * @param v 被点击的视图
     */
    private fun onAdViewClick(v: View) {
        Logger.info(TAG, "adview click.")
        // A tap anywhere on the ad view is forwarded to the call-to-action button, so both go
        // through the same click path.
        binding.titleText.performClick()
    }

    /**
     * 扩展按钮的点击区域
     *
     * @param button 需要扩展点击区域的按钮
     * @param extraDp 扩展的dp值
     */
    fun expandTouchArea(button: ImageButton, extraDp: Int) {
        // The cast needs the button to have a View parent. The work is posted so the hit rect is
        // read after layout, when the button has real bounds.
        val parentView = button.parent as View
        parentView.post {
            applyTouchArea(button, extraDp, parentView)
        }
    }

    // 在父布局上设置扩大后的触摸代理
    private fun applyTouchArea(imageButton: ImageButton, extraDp: Int, parentView: View) {
        val touchRect = Rect()
        imageButton.getHitRect(touchRect)

        // Example: 15 dp at density 3.0 gives 45 px on each side, so a 48x48 px button gets a
        // 138x138 px touch area.
        val extraPx = (extraDp * imageButton.resources.displayMetrics.density).toInt()
        touchRect.left -= extraPx
        touchRect.top -= extraPx
        touchRect.right += extraPx
        touchRect.bottom += extraPx

        // A view holds only one touchDelegate, so this replaces any delegate the parent already
        // had.
        parentView.touchDelegate = TouchDelegate(touchRect, imageButton)
    }

    /**
     * 清理资源
     *
     * 释放广告资源并停止动画
     */
    fun onClear() {
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        // 重置加载标志
        resetAdLoadState()
        alertDialog = null
        // The ad object is destroyed, but detailAdCardInfo is kept, so a later close click still
        // reports with it.
        detailAdCardInfo?.adData?.destroy()
        stopLightFlowAnimation()
        Logger.info(TAG, "onClear--------")
    }

    override fun onDetachedFromWindow() {
        // Detaching stops only the animation. The ad data and dialog are released only by onClear.
        super.onDetachedFromWindow()
        // 视图从窗口中分离时停止动画
        stopLightFlowAnimation()
    }

    /**
     * 重置广告加载状态
     */
    fun resetAdLoadState() {
        isAdLoaded = false
    }

    /**
     * 更新广告内容
     *
     * @param detailAdCardInfo 详情页广告卡片信息
     * @param shouldShowAd 是否显示广告
     */
    fun update(detailAdCardInfo: DetailOverseaAdCardInfo, shouldShowAd: Boolean) {
        // Exposure is reported before visibility is decided, so it is sent even when shouldShowAd
        // is false.
        reportExpose(detailAdCardInfo)
        visibility = if (shouldShowAd) VISIBLE else GONE
        this.detailAdCardInfo = detailAdCardInfo
        isAdLoaded = true
        // With null adData, only the reports, visibility and stored state change. No binding or
        // animation happens.
        detailAdCardInfo.adData?.let { data ->
            binding.nativeAdView.iconView = binding.iconImage
            binding.nativeAdView.headlineView = binding.advertiserText
            binding.nativeAdView.bodyView = binding.bodyText
            binding.nativeAdView.callToActionView = binding.titleText
            binding.nativeAdView.setNativeAd(data)

            // 设置icon
            data.icon?.let { icon ->
                icon.drawable?.let { drawable ->
                    Glide.with(context)
                        .load(drawable)
                        .apply(RequestOptions().transform(RoundedCorners(8)))
                        .into(binding.iconImage)
                }
            }
            binding.advertiserText.text = data.headline
            binding.bodyText.text = data.body

            // 设置下载按钮
            binding.titleText.isEnabled = true
            // A non-empty store gives "INSTALL"; a null or empty store gives "VISIT SITE".
            val buttonText = if (!data.store.isNullOrEmpty()) {
                "INSTALL"
            } else {
                "VISIT SITE"
            }
            binding.titleText.text = buttonText
            binding.titleText.isClickable = true
            binding.titleText.isEnabled = true

            // 扩展关闭按钮的点击区域 (扩展15dp)
            expandTouchArea(findViewById(R.id.closeButton), 15)

            // 设置圆角
            binding.nativeAdView.post { clipAdOutline() }
            // 设置光环动画圆角
            binding.animationView.post { clipLightFlowOutline() }

            // 开始播放光环动画
            startLightFlowAnimation()

            Logger.debug(TAG, "adChoicesInfo: ${data.adChoicesInfo}")
        }
    }

    /**
     * 为广告视图设置圆角裁剪
     */
    private fun clipAdOutline() {
        // 固定为12dp圆角
        val cornerRadius = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_12)
        // getOutline reads the view's current size on each call, so the clip follows later
        // resizes. Posting from update makes the first outline use laid-out dimensions.
        binding.nativeAdView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }
        binding.nativeAdView.clipToOutline = true
    }

    /**
     * 为光环动画视图设置圆角裁剪
     */
    private fun clipLightFlowOutline() {
        // Same technique as the ad outline, with the dp_20 radius for the animation layer.
        val cornerRadius = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_20)

        // 设置 outline provider 来实现圆角效果
        binding.animationView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }

        // 启用 clipToOutline 来应用圆角
        binding.animationView.clipToOutline = true
    }

    /**
     * reason defaults to null. Nothing is sent until update has stored detailAdCardInfo.
     */
    private fun onAdClickReport(adClickType: String, extType: String, reason: String? = null) {
        detailAdCardInfo?.let {
            ClickReportHelper.getInstance().resDetailOverseaAdClickEvent(
                    taskId, it, adClickType, extType, "1", reason)
        }
    }

    /**
     * Both reports use the constant "5" and the country group from NativeAdconfigManager. The
     * success id joins a fresh UUID and adPositionId with an underscore, giving
     * "<uuid>_<adPositionId>".
     */
    private fun reportExpose(data: DetailOverseaAdCardInfo) {
        // 上报广告曝光
        NativeAdEventHelper.reportDetailNativeExposure(
                "5",
                NativeAdconfigManager.getCountryAreaGroupId(),
                data.adFrom,
                data.serviceId,
                data.resType)

        // 上报谷歌广告成功事件
        NativeOpReportHelper.reportOmSuccessNativeLoading(
                "5",
                NativeAdconfigManager.getCountryAreaGroupId(),
                UUID.randomUUID().toString() + "_" + data.adPositionId,
                data.adFrom)
    }

    /**
     * 开始光环动画效果
     *
     * 循环播放Lottie动画
     */
    private fun startLightFlowAnimation() {
        // Returns early while playing, so later update calls do not reload the asset or restart
        // the loop.
        if (isLightFlowPlaying) {
            return
        }

        isLightFlowPlaying = true

        // 先停止动画，确保动画状态被重置
        binding.animationView.cancelAnimation()

        // 清除所有动画监听器
        binding.animationView.removeAllAnimatorListeners()

        // 在停止后设置重复次数为无限循环
       binding.animationView.repeatCount = LottieDrawable.INFINITE

        // 从 assets 目录加载 Lottie 动画 JSON 数据，使用代码设置动画
        binding.animationView.setAnimation("immersive_light_flow_animation.json")

        // 开始播放动画
        binding.animationView.playAnimation()
        Logger.info(TAG, "startLightFlowAnimation - animation started with infinite repeat")
    }

    /**
     * 停止光环动画效果
     *
     * 停止Lottie动画并释放监听器
     */
    private fun stopLightFlowAnimation() {
        // Works only when a start was recorded, so of the detach and onClear calls only the first
        // does anything.
        if (isLightFlowPlaying) {
            binding.animationView.cancelAnimation()
            binding.animationView.removeAllAnimatorListeners()
            isLightFlowPlaying = false
            Logger.info(TAG, "stopLightFlowAnimation - animation stopped")
        }
    }
}
