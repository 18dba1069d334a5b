/*
 * Shows one overseas picture-text feed ad inside a card that must be built from an Activity
 * context. The caller passes ad info to update. It stores the info, attaches a listener and binds
 * the icon, title and brand views to the native ad root view. It then posts a task that sets the
 * size, the rounded clipping and the layout variant, and finally hands the ad to the root view. A
 * looping light-flow animation starts on update and stops on onClear or on detach, and
 * isLightFlowPlaying keeps start and stop from repeating. onClear also dismisses any dialog,
 * clears the loaded flag and releases the ad.
 */
package com.hihonor.android.thememanager.ads.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.databinding.AppOverseaCpAdCardWallpaperviewBinding

import unnamed.LogUtil2
import android.text.TextUtils

/**
 * 海外版CP广告卡片View
 * 用于展示推广信息流广告（PictureTextExpressAd）
 */
class OverseaCpAdCardWallpaperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(requireActivity(context), attrs, defStyleAttr) {

    companion object {
        private const val TAG: String = "OverseaCpAdCardWallpaperView"

        /**
         * 确保 Context 是 Activity 类型
         */
        private fun requireActivity(context: Context): Activity {
            // This runs inside the superclass constructor argument, so it executes before any
            // instance state exists. Any non-Activity context, such as an application context,
            // makes construction fail with IllegalArgumentException.
            if (context is Activity) {
                return context
            }
            throw IllegalArgumentException("Context must be Activity")
        }
    }

    /**
     * Set once in init. Inflation attaches the layout to this view, so every child view used below
     * is reached through this binding.
     */
    private val binding: AppOverseaCpAdCardWallpaperviewBinding

    // 数据绑定
    private var detailAdCardInfo: OverSeaDetailAdCardInfo? = null
    
    // 对话框
    private var alertDialog: AlertDialog? = null

    // 广告加载状态
    private var isAdLoaded = false
    
    // 光效动画播放状态
    private var isLightFlowPlaying = false

    // 卡片原始高度（固定高度前的值）
    private var originalRootHeight: Int? = null

    /**
     * Inflation must come first, since both listeners set up below reach their views through
     * binding.
     */
    init {
        binding = AppOverseaCpAdCardWallpaperviewBinding.inflate(LayoutInflater.from(context), this, true)
        LogUtil2.info(TAG, "init -----")
        // 输出实际的Context类型
        LogUtil2.info(TAG, "Context2 class: ${context.javaClass.name}")


        // 关闭按钮监听
        binding.closeButton.setOnClickListener {
            // Hiding the card reports a close event with the current ad info, which is still null
            // if update has not run yet.
            visibility = View.GONE
            LogUtil2.info(TAG, "wallpaper close button clicked")
            AdOverseaETHelper.onAdClickReport("884012003003", "4", "2", "2", detailAdCardInfo)
        }
        // 触摸监听不消费事件
        binding.closeButton.setOnTouchListener { _, _ -> false }
        // 广告点击监听，转交给引导按钮处理
        binding.adRootView.setOnClickListener {
            LogUtil2.info(TAG, "adview click.")
            // A tap anywhere on the root is forwarded as a click on titleText, the view registered
            // as the call-to-action, so the whole card behaves like the action button.
            binding.titleText.performClick()
        }
    }

    /**
     * 更新广告数据
     *
     * @param detailAdCardInfo 详情页广告信息
     * @param shouldShowAd 是否显示
     */
    fun update(detailAdCardInfo: OverSeaDetailAdCardInfo, shouldShowAd: Boolean) {
        // Visibility and isAdLoaded are both set before the null check on adData. A card whose
        // info carries no ad is therefore still shown or hidden and still counts as loaded.
        setVisibility(if (shouldShowAd) View.VISIBLE else View.GONE)
        this.detailAdCardInfo = detailAdCardInfo
        this.isAdLoaded = true

        // 从 OverSeaDetailAdCardInfo 获取广告数据
        val actualAd = detailAdCardInfo.adData ?: return

        // Each update installs a new listener bound to this info, so impressions and clicks report
        // against the latest card data.
        actualAd.setAdListener(OverseaCpAdListener(detailAdCardInfo))

        // 绑定广告组件到 NativeAdView
        binding.adRootView.setIconView(binding.iconImage)
        // The root view learns which children hold the icon, headline, body and call-to-action.
        // The headline slot receives the ad title and the body slot receives the brand text.
        binding.adRootView.setHeadlineView(binding.sponsorText)
        binding.adRootView.setBodyView(binding.descriptionText)
        binding.adRootView.setCallToActionView(binding.titleText)



        // 图标
        if (!TextUtils.isEmpty(actualAd.getLogo())) {
            // Glide loads the icon only when the logo string is non-empty; otherwise the icon view
            // is left untouched.
            val logo = actualAd.getLogo()
            if (logo != null) {
                // 使用 Glide 加载网络图片
                Glide.with(context)
                    .load(logo)
                    .apply(RequestOptions().transform(RoundedCorners(8)))
                    .into(binding.iconImage)
            }
        }
        // 标题
        binding.sponsorText.text = actualAd.getTitle()
        // 描述
        binding.descriptionText.text = actualAd.getBrand()

        // 关闭按钮扩大点击区域（向外扩大 15dp）
        val closeButton = findViewById<ImageButton>(R.id.close_button)
        // Extends the close button's hit area by 15dp on each side, measured once its parent has
        // laid out.
        expandTouchArea(closeButton, 15)

        // 注册广告视图并设置到 NativeAdView
        // 在 onLayout 之后注册，确保布局已完成
        binding.adRootView.post {
            val ad = actualAd as PictureTextExpressAd
            val radius = resources.getDimensionPixelSize(R.dimen.dp_12)
            binding.adRootView.outlineProvider = AdRootOutlineProvider(radius)
            binding.adRootView.clipToOutline = true
            // Network type "51" gets a fixed-height card with the network's own info row,
            // feedback, domain and ad-flag views, and a separate close button. Every other type
            // uses the default action layout.
            if (ad.getAdnType() == "51") {
                // 固定卡片高度为 110dp
                val height = (110 * binding.adRootView.resources.displayMetrics.density).toInt()
                val layoutParams = binding.adRootView.layoutParams
                // Saves the height from before the first fix so a later update with another type
                // can restore it. Later fixes don't overwrite the saved value with the fixed
                // height.
                if (originalRootHeight == null) {
                    originalRootHeight = layoutParams.height
                }
                layoutParams.height = height
                binding.adRootView.layoutParams = layoutParams
                binding.adRootView.setFeedBackView(binding.feedbackView)
                binding.adRootView.setDomainView(binding.domainText)
                binding.adRootView.setAdFlagView(binding.adFlagText)
                binding.domainText.text
                binding.adnInfoLayout.visibility = View.VISIBLE
                binding.closeButton.visibility = View.GONE
                binding.actionLayout.visibility = View.GONE
                // Mirrors the default close button: it hides the card and reports the same close
                // event.
                binding.adnCloseButton.setOnClickListener {
                    visibility = View.GONE
                    LogUtil2.info(TAG, "wallpaper close button clicked")
                    AdOverseaETHelper.onAdClickReport("884012003003", "4", "2", "2", detailAdCardInfo)
                }
                binding.adnCloseButton.setOnTouchListener { _, _ -> false }
                // The extra logo is shown only when the extras' native_ad_type is not APP_INSTALL.
                // A missing key returns null, which also counts as not matching.
                if ("APP_INSTALL" != ad.getExtras().getString("native_ad_type")) {
                    binding.adnLogoImage.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(2131234760)
                        .apply(RequestOptions().transform(RoundedCorners(8)))
                        .into(binding.adnLogoImage)
                }
                // Requests a new layout so the changed height and visibilities are applied.
                binding.adRootView.requestLayout()
            } else {
                binding.adnInfoLayout.visibility = View.GONE
                binding.closeButton.visibility = View.VISIBLE
                binding.actionLayout.visibility = View.VISIBLE
                // Restores the height saved before a fixed-height variant. If no fixed height was
                // ever applied, the layout's own height stays.
                originalRootHeight?.let {
                    val layoutParams = binding.adRootView.layoutParams
                    layoutParams.height = it
                    binding.adRootView.layoutParams = layoutParams
                }
                // Promotion purpose 0 labels the action INSTALL; any other value shows VISIT SITE.
                binding.titleText.text = if (ad.getPromotionPurpose() == 0) "INSTALL" else "VISIT SITE"
            }
            binding.adRootView.setAd(ad)
        }

        // 布局完成后设置光效视图的圆角裁剪
        binding.animationView.post {
            // Sets corner clipping for the light-flow view after its layout, with CENTER_CROP so
            // the animation fills the rounded bounds.
            val radius = resources.getDimensionPixelSize(2131165779)
            binding.animationView.outlineProvider = AnimationOutlineProvider(radius)
            binding.animationView.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.animationView.clipToOutline = true
        }
        // 启动光效动画
        startLightFlowAnimation()
    }

    /**
     * 扩大视图的触摸区域
     *
     * @param button 需要扩大触摸区域的ImageButton
     * @param extraDp 向外扩大的距离（单位：dp）
     */
    public fun expandTouchArea(button: ImageButton, extraDp: Int) {
        // 获取当前视图的父布局
        val view = button.parent as View

        // 当视图布局完成后再设置触摸区域
        view.post {
            // The hit rect is in the parent's coordinates, which is what TouchDelegate expects.
            // For 15dp at density 2.0, each edge moves outward by 30px.
            val rect = Rect()
            button.getHitRect(rect)
            val extra = (extraDp * button.resources.displayMetrics.density).toInt()
            rect.left -= extra
            rect.top -= extra
            rect.right += extra
            rect.bottom += extra
            // A parent holds a single delegate, so this replaces any delegate set earlier,
            // including one from a previous update.
            view.touchDelegate = TouchDelegate(rect, button)
        }
    }

    /**
     * 清理对话框、广告资源和光效动画
     */
    fun onClear() {
        // Dismisses the dialog only while it is showing; the reference is dropped afterwards
        // either way.
        if (alertDialog != null && alertDialog!!.isShowing()) {
            alertDialog?.dismiss()
        }
        // 重置广告加载状态
        resetAdLoadState()
        alertDialog = null
        // 释放原生广告资源
        detailAdCardInfo?.adData?.release()
        
        // 停止光效动画
        stopLightFlowAnimation()
        
        LogUtil2.info(TAG, "onClear--------")
    }

    /**
     * View从窗口分离时的回调
     */
    override fun onDetachedFromWindow() {
        // Detaching only stops the animation; the ad, the dialog and the loaded flag are handled
        // by onClear.
        super.onDetachedFromWindow()
        // 停止光效动画，释放资源
        stopLightFlowAnimation()
    }

    /**
     * 启动光效动画
     * 循环播放光效
     */
    private fun startLightFlowAnimation() {
        // The flag prevents restarting a loop that is already running from an earlier update.
        if (isLightFlowPlaying) {
            return // 已经在播放，避免重复启动
        }
        isLightFlowPlaying = true
        
        // 确保动画完全停止，清除所有监听器
        binding.animationView.cancelAnimation()
        // Cancelling the animation and removing its listeners first clears any leftover state from
        // an earlier run before the infinite loop starts.
        binding.animationView.removeAllAnimatorListeners()
        
        // 设置重复次数为无限循环
        binding.animationView.repeatCount = -1
        
        // 调用 playAnimation 播放动画
        binding.animationView.playAnimation()
        
        LogUtil2.info(TAG, "startLightFlowAnimation - animation started with infinite repeat")
    }

    /**
     * 停止光效动画
     */
    private fun stopLightFlowAnimation() {
        // Does nothing unless a loop was started, so onClear followed by detach stops the
        // animation only once.
        if (isLightFlowPlaying) {
            binding.animationView.cancelAnimation()
            binding.animationView.removeAllAnimatorListeners()
            isLightFlowPlaying = false
            LogUtil2.info(TAG, "stopLightFlowAnimation - animation stopped")
        }
    }

    /**
     * 重置广告加载状态，用于重新加载广告
     */
    fun resetAdLoadState() {
        // Only the flag changes; the stored info and the ad are left as they are.
        isAdLoaded = false
    }

    /**
     * 获取广告是否已加载
     */
    fun isAdLoaded(): Boolean {
        return isAdLoaded
    }
}
