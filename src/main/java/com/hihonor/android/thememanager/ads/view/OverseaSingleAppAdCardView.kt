/*
 * Renders one overseas native ad card. Each update call rebuilds the inflated layout and registers
 * its child views with the SDK's ad root view. It then fills those views from a
 * PictureTextExpressAd and last hands the ad to the root view with setAd. Impressions, clicks and
 * the close button are reported through helper objects, and clicks routed through onAdClickReport
 * carry the taskId made in that update. A looping border animation is started by update and
 * stopped on the next update, on onClear and on detach, with isLightFlowPlaying keeping start and
 * stop paired. Work that needs measured sizes, such as the touch area, outline clipping and
 * animation scale, is posted to run after layout.
 */
package com.hihonor.android.thememanager.ads.view

import android.annotation.SuppressLint
import unnamed.ErrorLogger
import android.app.AlertDialog
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageButton
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.oversea.base.callback.AdListener
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdTimeManager
import com.hihonor.android.thememanager.ads.applyRoundClip
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.oversea.OverseaAdRenderHelper
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.databinding.AppLayoutCpadContentBinding
import com.hihonor.android.thememanager.databinding.AppOverseaSingleAdCardViewBinding

import java.util.UUID

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlin.math.min

import unnamed.CodeMessageLogger
import unnamed.LogUtil

class OverseaSingleAppAdCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "OverseaSingleAppAdCardView"

        /**
         * Multiplies a dp count by the display density and truncates toward zero; for example 15
         * at density 2.75 gives 41.
         */
        private fun Int.dpToPx(context: Context): Int =
            (this * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Reassigned on every update after removeAllViews, so any reference kept from an earlier
     * update points at views that are no longer attached.
     */
    private lateinit var binding: AppOverseaSingleAdCardViewBinding // 顶层View Binding
    /**
     * Taken from binding.adContent in update; every child-view access in this class goes through
     * it, so it must not be read before the first update.
     */
    private lateinit var adContentBinding: AppLayoutCpadContentBinding // 主要内容Binding

    /**
     * onClear dismisses it only while it is showing and then drops the reference.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set by update; onAdClickReport does nothing while it is null, and onClear releases its
     * adData.
     */
    private var detailAdCardInfo: OverSeaDetailAdCardInfo? = null
    /**
     * Starts with a random value and is replaced by a fresh random UUID in each update, so click
     * reports from different bindings of the card get different ids.
     */
    private var taskId: String = UUID.randomUUID().toString()

    // 添加一个标志位来跟踪动画状态
    private var isLightFlowPlaying = false

    init {
        LogUtil.info(TAG, "init -----")
    }

    /**
     * Enlarges the tappable area of button by extraDp on every side by installing a TouchDelegate
     * on its direct parent, which must be a View.
     */
    fun expandTouchArea(button: ImageButton, extraDp: Int) {
        val parent = button.parent as View
        // Posted so the hit rect is read after the parent has laid the button out; before layout
        // it would be empty.
        parent.post {
            val bounds = Rect()
            button.getHitRect(bounds)

            val density = button.resources.displayMetrics.density
            // For example 15 dp at density 3 gives 45 px, so a 48 px wide button becomes 138 px
            // wide for touches.
            val expandPx = (extraDp * density).toInt()

            bounds.left -= expandPx
            bounds.top -= expandPx
            bounds.right += expandPx
            bounds.bottom += expandPx

            // A view holds a single touch delegate, so this replaces any delegate set earlier on
            // the same parent.
            parent.touchDelegate = TouchDelegate(bounds, button)
        }
    }

    // 清理资源
    fun onClear() {
        // Tears down what an update set up: dismisses any showing dialog, releases the bound ad
        // data and stops the border animation.
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        alertDialog = null

        // Does nothing when no ad has been bound; detailAdCardInfo itself is kept.
        detailAdCardInfo?.adData?.release()

        // 停止流光动画
        stopLightFlowAnimation()

        LogUtil.info(TAG, "onClear--------")
    }

    /**
     * Stops the looping animation once the view leaves the window; stopLightFlowAnimation does
     * nothing when the animation was never started.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // View 从窗口分离时停止动画
        stopLightFlowAnimation()
    }

    /**
     * Loads the first cover image URL, or the ad logo when there is no image, as a plain Drawable,
     * then hands it to applyBlurredBackground, which draws a blurred copy into logoImage.
     */
    private fun setupBlurredBackground(nativeAd: PictureTextExpressAd) {

        val glideRequestManager: RequestManager = Glide.with(context)
        // Cancels any load still pending into logoImage from an earlier binding, so a late result
        // from an older ad does not land in this card.
        glideRequestManager.clear(adContentBinding.logoImage)

        // A null or empty image list, or an empty first URL, falls back to the logo; when both are
        // empty the method returns without touching logoImage.
        val imageUrl = nativeAd.getImages()?.firstOrNull()
        if (imageUrl.isNullOrEmpty()) {
            val logoUrl = nativeAd.getLogo()
            if (logoUrl.isNullOrEmpty()) {
                return
            }
            // A CustomTarget receives the decoded Drawable instead of an ImageView, because the
            // blur is applied in a second Glide request.
            Glide.with(context)
                .load(logoUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        applyBlurredBackground(resource)
                    }

                    // The Drawable is never stored, so there is nothing to release when Glide
                    // clears the load.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } else {
            Glide.with(context)
                .load(imageUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        applyBlurredBackground(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * Runs a second Glide request on the already loaded Drawable, blurring it with radius 20 after
     * downsampling by 2 and sizing to 800 by 600 before it goes into logoImage.
     */
    private fun applyBlurredBackground(imageDrawable: Drawable) {
        try {
            val blurRadius = 20
            val sampling = 2
            val transformation = BlurTransformation(blurRadius, sampling)
            // override fixes the decode size instead of the view size; the blur is computed on
            // that fixed size.
            val options = RequestOptions()
                .transform(transformation)
                .override(800, 600)
            Glide.with(context)
                .load(imageDrawable)
                .apply(options)
                .into(adContentBinding.logoImage)
        } catch (e: Exception) {
            // Errors thrown while building or starting the request are only logged, and logoImage
            // keeps whatever it showed before.
            ErrorLogger.logError("Error applying blurred background from drawable: ", e.message, TAG)
        }
    }

    // 启动边框流光动画
    private fun startLightFlowAnimation() {
        // 检查是否已经在播放，避免重复启动
        if (isLightFlowPlaying) {
            return
        }

        // 标记动画开始
        isLightFlowPlaying = true

        // 停止之前的动画并清理监听器
        adContentBinding.animationView.cancelAnimation()
        // Listeners are removed so that none registered for an earlier run fire again during this
        // one.
        adContentBinding.animationView.removeAllAnimatorListeners()

        // 设置无限循环:-1表示无限循环
        // 如果你只想播放固定次数，可以改为具体数字，如 2、3等
        // 如果想无限循环，设置为 -1
        adContentBinding.animationView.repeatCount = -1

        // With repeatCount -1 this loops until stopLightFlowAnimation or a later cancel stops it.
        adContentBinding.animationView.playAnimation()
        LogUtil.info(TAG, "startLightFlowAnimation - animation started with infinite repeat")
    }

    // 停止边框流光动画
    private fun stopLightFlowAnimation() {
        // The flag guard means adContentBinding is only touched after startLightFlowAnimation ran,
        // so this can be called from onClear or onDetachedFromWindow before any update has
        // inflated the layout.
        if (isLightFlowPlaying) {
            adContentBinding.animationView.cancelAnimation() // 停止动画
            adContentBinding.animationView.removeAllAnimatorListeners() // 清理所有监听器
            isLightFlowPlaying = false
            LogUtil.info(TAG, "stopLightFlowAnimation - animation stopped")
        }
    }

    /**
     * Binds a new ad: resets the layout, wires the close, root and action clicks, starts the
     * border animation, and when adData is present registers views, fills text and images, applies
     * the style branch for adnType "51", and last calls setAd.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun update(detailAdCardInfo: OverSeaDetailAdCardInfo) {
        this.visibility = View.VISIBLE

        // 初始化顶层Binding
        stopLightFlowAnimation()
        // The old animation is stopped first because stopLightFlowAnimation reads
        // adContentBinding, which is replaced right after the old views are removed.
        removeAllViews()
        // attachToParent is true, so the inflated tree is added to this card directly.
        binding = AppOverseaSingleAdCardViewBinding.inflate(LayoutInflater.from(context), this, true)

        // 通过独立的ID获取内容Binding
        adContentBinding = binding.adContent

        // 设置关闭按钮点击事件：隐藏卡片并上报
        adContentBinding.closeButton.setOnClickListener {
            // Only hides the card; the bound ad and the animation stay as they are until onClear
            // or the next update.
            visibility = View.GONE
            LogUtil.info(TAG, "close button clicked")
            AdOverseaETHelper.onAdClickReport("884012003003", "4", "2", "2", detailAdCardInfo)
        }
        // Returning false leaves the touch unconsumed, so the click listener above still receives
        // it.
        adContentBinding.closeButton.setOnTouchListener { _, _ -> false }

        // 根布局点击时转发给行动按钮
        adContentBinding.root.setOnClickListener {
            LogUtil.info(TAG, "root clicked")
            // Forwards to titleText so a tap on the card runs the same listener and report as the
            // action button.
            adContentBinding.titleText.performClick()
        }

        adContentBinding.titleText.setOnClickListener {
            LogUtil.info(TAG, "download button clicked")
            // Sends behaviorType "1" and interactive "2" with autoCloseType left null.
            onAdClickReport("1", "2")
        }

        this.detailAdCardInfo = detailAdCardInfo
        // Assigned before any click can happen, so clicks on this binding report the new id.
        this.taskId = UUID.randomUUID().toString()

        // 开始流光动画，支持重复播放
        startLightFlowAnimation()

        // native配置
        val fbNativeAd = detailAdCardInfo.adData
        // Without ad data the card keeps the fresh layout, click handlers and animation, but
        // nothing is registered or filled and setAd is not called.
        if (fbNativeAd != null) {
            // The listener captures this update's detailAdCardInfo, not the field, so its reports
            // stay tied to the ad bound here.
            fbNativeAd.setAdListener(object : AdListener() {
                override fun onAdSkip(skipType: Int) {
                    LogUtil.info(TAG, "loadOverseaNativeAd onAdSkip")
                }

                override fun onAdImpression() {
                    LogUtil.info(TAG, "loadOverseaNativeAd onAdImpression")
                    AdOverseaETHelper.onAdClickReport(
                        "884012000002", "0", "1",
                        detailAdCardInfo = detailAdCardInfo
                    )
                    // An impression sends both the event report and the OM exposure report.
                    OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("2")
                }

                override fun onAdImpressionFailed(errorCode: Int, errorMsg: String?) {
                    CodeMessageLogger.log(
                        errorCode,
                        "loadOverseaNativeAd onAdImpressionFailed:",
                        ":",
                        errorMsg,
                        TAG
                    )
                }

                override fun onAdClicked() {
                    LogUtil.info(TAG, "loadOverseaNativeAd onAdClicked")
                    // The click time is recorded only when the card has a position id; the click
                    // report below is sent either way.
                    detailAdCardInfo.adPositionId?.let {
                        AdTimeManager.recordClickTime(
                            it
                        )
                    }
                    AdOverseaETHelper.onAdClickReport(
                        "884012002001", "2", "2",
                        detailAdCardInfo = detailAdCardInfo
                    )
                }

                override fun onAdClosed() {
                    LogUtil.info(TAG, "loadOverseaNativeAd onAdClosed")
                }
            })

            //set view ,then the item will be rendered corresponding UI content which have been binding to view
            adContentBinding.adRootView.iconView = adContentBinding.iconImage
            adContentBinding.adRootView.headlineView = adContentBinding.advertiserText

            // bodyView is registered only when adnType is not "51" and native_ad_type is not
            // "APP_INSTALL"; in every other case bodyText is filled but not registered.
            if (fbNativeAd.adnType != "51"
                && "APP_INSTALL" != fbNativeAd.extras.getString(
                    "native_ad_type"
                )
            ) {
                adContentBinding.adRootView.bodyView = adContentBinding.bodyText
            }

            adContentBinding.adRootView.callToActionView = adContentBinding.titleText

            // The container is cleared first so each update holds exactly one fresh media view,
            // which getChildAt(0) then registers.
            adContentBinding.adMedia.removeAllViews()
            adContentBinding.adMedia.addView(OverseaAdRenderHelper.createMediaView(context))
            adContentBinding.adRootView.mediaView = adContentBinding.adMedia.getChildAt(0)

            // Starts the blurred background load; the rounded cover load below also targets
            // logoImage.
            setupBlurredBackground(fbNativeAd)

            // load the ad logo image
            val adIconUrl = fbNativeAd.logo
            // An empty or null logo URL leaves iconImage as inflated.
            if (!TextUtils.isEmpty(adIconUrl)) {
                val radius = 8
                Glide.with(context)
                    .load(adIconUrl)
                    .apply(RequestOptions().transform(RoundedCorners(radius)))
                    .into(adContentBinding.iconImage)
            }

            // show Star rating
            val rating = OverseaAdRenderHelper.getStarRating(fbNativeAd)
            // A positive rating shows the number with one decimal, e.g. 4.26 becomes "4.3"; zero
            // or a negative value hides the number, the bar and the divider.
            if (rating > 0) {
                adContentBinding.callToActionText.visibility = View.VISIBLE
                adContentBinding.topDivider.visibility = View.VISIBLE
                adContentBinding.callToActionText.text = String.format("%.1f", rating)
                adContentBinding.ratingBar.visibility = View.VISIBLE
                // One star, fully filled, acts as an icon next to the number rather than a scale.
                adContentBinding.ratingBar.rating = 1f
                adContentBinding.ratingBar.setNumStars(1)
                adContentBinding.ratingBar.max = 1
            } else {
                adContentBinding.callToActionText.visibility = View.GONE
                adContentBinding.ratingBar.visibility = View.GONE
                adContentBinding.topDivider.visibility = View.GONE
            }

            // show Cover image
            LogUtil.info(TAG, "images: ${fbNativeAd.images.size}")

            // Only the first image is shown; no image leaves logoImage to the blurred background.
            fbNativeAd.images?.firstOrNull()?.let { imageUrl ->
                val radius = 8
                Glide.with(context)
                    .load(imageUrl)
                    .apply(RequestOptions().transform(RoundedCorners(radius)))
                    .into(adContentBinding.logoImage)
            }

            // show Install button text
            val promotionPurpose = fbNativeAd.promotionPurpose
            // A promotionPurpose of 0 shows "INSTALL"; any other value shows "VISIT SITE".
            adContentBinding.titleText.text = if (0 == promotionPurpose) "INSTALL" else "VISIT SITE"

            adContentBinding.advertiserText.text = fbNativeAd.title

            adContentBinding.bodyText.text = fbNativeAd.brand

            // 扩大关闭按钮的点击区域
            expandTouchArea(adContentBinding.closeButton, 15)
            // 布局完成后设置圆角裁剪，并按按钮容器缩放流光动画
            adContentBinding.adRootView.post {
                // Runs after layout so the root and button container have real sizes for the
                // outline and for the animation scale.
                val cornerRadius = resources.getDimensionPixelSize(
                    R.dimen.oversea_room_decoration_corner_radius
                )
                adContentBinding.adRootView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
                    }
                }
                // clipToOutline makes the rounded outline above actually clip the children.
                adContentBinding.adRootView.clipToOutline = true
                adContentBinding.adBtnContainer.applyRoundClip(cornerRadius)
                // If the animation has no composition loaded yet, its scale is left unchanged.
                val composition = adContentBinding.animationView.composition
                if (composition != null) {
                    val containerWidth = adContentBinding.adBtnContainer.width.toFloat()
                    val containerHeight = adContentBinding.adBtnContainer.height.toFloat()
                    val compositionWidth = composition.bounds.width().toFloat()
                    val compositionHeight = composition.bounds.height().toFloat()
                    if (containerWidth > 0f && containerHeight > 0f
                        && compositionWidth > 0f && compositionHeight > 0f
                    ) {
                        // When the container is relatively wider than the composition, the result
                        // is the height scale divided by the width scale; e.g. container 200 by
                        // 100 and composition 200 by 50 give 2 divided by 1, so 2. Otherwise the
                        // height scale is the minimum and the result is 1.
                        val heightScale = containerHeight / compositionHeight
                        val minScale = min(containerWidth / compositionWidth, heightScale)
                        if (minScale > 0f) {
                            val scale = heightScale / minScale
                            adContentBinding.animationView.scaleX = scale
                            adContentBinding.animationView.scaleY = scale
                        }
                    }
                }
            }

            // Style branch for adnType "51": fixed 320 dp root, padded body, margins on the media,
            // footer and feedback views registered, then separate layouts for app install ads and
            // others.
            if (fbNativeAd.adnType == "51") {
                // 边框样式更改
                val pixelsPerDp =
                    adContentBinding.adRootView.resources.displayMetrics.density
                val bodyPaddingPx = (8 * pixelsPerDp).toInt()
                val layoutHeight = (320 * pixelsPerDp).toInt()
                val mediaMarginsPx = (12 * pixelsPerDp).toInt() // 12dp
                val bodyMarginsPx = (4 * pixelsPerDp).toInt() // 4dp

                // 1. 设置 ad_root_view 高度为 320dp
                val rootViewParams = adContentBinding.adRootView.layoutParams
                // Setting the layout params again is what makes the new height take effect;
                // requestLayout asks for a new pass.
                rootViewParams.height = layoutHeight
                adContentBinding.adRootView.layoutParams = rootViewParams
                adContentBinding.adRootView.requestLayout()

                // 2. 设置 body_layout 高度为 WRAP_CONTENT，底部边距为 12dp
                val bodyLayoutParams =
                    adContentBinding.bodyLayout.layoutParams as? ConstraintLayout.LayoutParams
                // The cast is safe-called, so a body layout not inside a ConstraintLayout keeps
                // its params.
                bodyLayoutParams?.apply {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度改为 wrap_content
                    bottomMargin = mediaMarginsPx // 底部距离 12dp
                    adContentBinding.bodyLayout.layoutParams = this
                }

                // 3. 设置 body_layout 内边距和 logoImage 背景
                adContentBinding.bodyLayout
                    .setPadding(bodyPaddingPx, 0, bodyPaddingPx, 0) // 左右内边距 8dp
                // logoImage gets the media container background drawn behind the image loaded into
                // it.
                adContentBinding.logoImage.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.app_oversea_media_container_background
                )

                // 4. 设置 media_container 边距
                val mediaContainerParams =
                    adContentBinding.adMedia.layoutParams as? ConstraintLayout.LayoutParams
                mediaContainerParams?.apply {
                    topMargin = bodyMarginsPx // 顶部 4dp
                    marginStart = mediaMarginsPx // 左侧 12dp
                    marginEnd = mediaMarginsPx // 右侧 12dp
                    bottomMargin = mediaMarginsPx // 底部 12dp
                    adContentBinding.adMedia.layoutParams = this
                }

                // 5. 设置 media_container 圆角裁剪
                val cornerRadius = resources.getDimensionPixelSize(
                    R.dimen.oversea_room_decoration_corner_radius
                ) // 使用dimension而不是硬编码
                // Clips the media container to the same corner radius as the root view.
                adContentBinding.adMedia.applyRoundClip(cornerRadius)
                val layoutParams =
                    adContentBinding.logoImage.layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.apply {
                    topMargin = bodyMarginsPx // 顶部 4dp
                    marginStart = mediaMarginsPx // 左侧 12dp
                    marginEnd = mediaMarginsPx // 右侧 12dp
                    bottomMargin = mediaMarginsPx // 底部 12dp
                    adContentBinding.logoImage.layoutParams = this
                }

                // 展示域名和广告标记
                adContentBinding.adRootView.domainView = adContentBinding.footerLayout
                // These registrations happen only in this branch, so other ads never get domain,
                // flag, feedback or warning views.
                adContentBinding.adRootView.adFlagView = adContentBinding.tagText
                // The footer is shown and installText hidden here; both branches below leave
                // installText hidden.
                adContentBinding.footerContainer.visibility = View.VISIBLE
                adContentBinding.installText.visibility = View.GONE
                // The secondary close button is handed to the root view as its feedback view and
                // made visible.
                adContentBinding.adRootView.feedBackView = adContentBinding.secondaryCloseButton
                adContentBinding.secondaryCloseButton.visibility = View.VISIBLE
                adContentBinding.bodyText.setTextColor(
                    context.getColor(com.hihonor.dataupdate.R.color.magic_color_text_primary)
                )
                // subHeadlineText is handed to the root view as its warning view.
                adContentBinding.adRootView.warningView = adContentBinding.subHeadlineText

                //根据类型分别处理
                if ("APP_INSTALL"
                    != fbNativeAd.extras.getString("native_ad_type")
                ) {
                    // Expert 广告设置样式
                    adContentBinding.ratingBar.visibility = View.GONE
                    // Non app install ads in this branch hide the rating views that may have been
                    // shown above and show the cover mask image instead.
                    adContentBinding.callToActionText.visibility = View.GONE
                    adContentBinding.quoteLine.visibility = View.GONE
                    adContentBinding.topDivider.visibility = View.GONE
                    adContentBinding.coverImage.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(R.drawable.app_ic_oversea_template_cover_mask)
                        .apply(RequestOptions().transform(RoundedCorners(8)))
                        .into(adContentBinding.coverImage)
                } else {
                    // App 广告设置样式
                    adContentBinding.bodyText.visibility = View.GONE // 不用副文案 隐藏掉
                    // installText was already hidden above; this branch hides it again along with
                    // the quote line.
                    adContentBinding.installText.visibility = View.GONE
                    adContentBinding.quoteLine.visibility = View.GONE
                    // INVISIBLE, unlike GONE, keeps the cover image's space in the layout while
                    // hiding it.
                    adContentBinding.coverImage.visibility = View.INVISIBLE
                    // Shown without checking the rating; the rating check further down hides them
                    // again when the rating is zero or below.
                    adContentBinding.ratingBar.visibility = View.VISIBLE
                    adContentBinding.callToActionText.visibility = View.VISIBLE
                    adContentBinding.topDivider.visibility = View.VISIBLE

                    //配置price显示
                    val price = fbNativeAd.extras.getString("price") ?: ""
                    // A missing price key becomes an empty string, which hides priceText.
                    if (price.isNotEmpty()) {
                        adContentBinding.priceText.visibility = View.VISIBLE
                        adContentBinding.priceText.text = price
                    } else {
                        adContentBinding.priceText.visibility = View.GONE
                    }
                    // Cloned from the current bottom layout so only the constraints changed below
                    // differ; the result is a row where the name sits top-aligned right of the
                    // logo, the icon bottom-aligned right of it, then rating bar, rating number
                    // and price follow the icon in turn.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(adContentBinding.bottomLayout)
                    val ratingMarginsPx = (6 * pixelsPerDp).toInt() // 6dp

                    // 配置 app名称 位于 logo 右侧并与其顶部对齐
                    constraintSet.connect(
                        com.hihonor.adsdk.oversea.lite.R.id.ad_app_name,
                        ConstraintSet.START,
                        R.id.ad_logo_view,
                        ConstraintSet.END,
                        bodyPaddingPx
                    )
                    constraintSet.connect(
                        com.hihonor.adsdk.oversea.lite.R.id.ad_app_name,
                        ConstraintSet.TOP,
                        R.id.ad_logo_view,
                        ConstraintSet.TOP
                    )
                    // END and BOTTOM are cleared so the name is held only by START and TOP and
                    // wraps to its content.
                    constraintSet.clear(com.hihonor.adsdk.oversea.lite.R.id.ad_app_name, ConstraintSet.END)
                    constraintSet.clear(com.hihonor.adsdk.oversea.lite.R.id.ad_app_name, ConstraintSet.BOTTOM)
                    // 配置 app图标 (ad_app_icon) 位于 logo 右侧并与其底部对齐
                    constraintSet.connect(
                        R.id.ad_app_icon,
                        ConstraintSet.START,
                        R.id.ad_logo_view,
                        ConstraintSet.END,
                        bodyPaddingPx
                    )
                    // Bottom-aligned with the logo while the name is top-aligned, so the two stack
                    // within the logo's height.
                    constraintSet.connect(
                        R.id.ad_app_icon,
                        ConstraintSet.BOTTOM,
                        R.id.ad_logo_view,
                        ConstraintSet.BOTTOM
                    )
                    constraintSet.clear(R.id.ad_app_icon, ConstraintSet.END)
                    constraintSet.clear(R.id.ad_app_icon, ConstraintSet.TOP)
                    // 配置 评分条(ad_rating_bar) 水平居左并且跟在icon 后面
                    constraintSet.connect(
                        R.id.ad_rating_bar,
                        ConstraintSet.START,
                        R.id.ad_app_icon,
                        ConstraintSet.END,
                        (2 * pixelsPerDp).toInt()
                    )
                    // Top and bottom both bound to the icon, which centers the bar vertically on
                    // it.
                    constraintSet.connect(
                        R.id.ad_rating_bar,
                        ConstraintSet.TOP,
                        R.id.ad_app_icon,
                        ConstraintSet.TOP
                    )
                    constraintSet.connect(
                        R.id.ad_rating_bar,
                        ConstraintSet.BOTTOM,
                        R.id.ad_app_icon,
                        ConstraintSet.BOTTOM
                    )
                    // 清除 评分条(ad_rating_bar) 的 END 约束
                    constraintSet.clear(R.id.ad_rating_bar, ConstraintSet.END)

                    // 配置 评分数字 (ad_call_to_action) 水平跟在ad_rating_bar 之后
                    constraintSet.connect(
                        R.id.ad_call_to_action,
                        ConstraintSet.START,
                        R.id.ad_rating_bar,
                        ConstraintSet.END,
                        ratingMarginsPx
                    )
                    constraintSet.connect(
                        R.id.ad_call_to_action,
                        ConstraintSet.TOP,
                        R.id.ad_app_icon,
                        ConstraintSet.TOP
                    )
                    constraintSet.connect(
                        R.id.ad_call_to_action,
                        ConstraintSet.BOTTOM,
                        R.id.ad_app_icon,
                        ConstraintSet.BOTTOM
                    )
                    // 清除 评分数字(ad_call_to_action) 的 END 约束
                    constraintSet.clear(R.id.ad_call_to_action, ConstraintSet.END)
                    // 配置 价格(price_text) 水平跟在ad_call_to_action 之后
                    constraintSet.connect(
                        R.id.price_text,
                        ConstraintSet.START,
                        R.id.ad_call_to_action,
                        ConstraintSet.END,
                        ratingMarginsPx
                    )
                    constraintSet.connect(
                        R.id.price_text,
                        ConstraintSet.TOP,
                        R.id.ad_app_icon,
                        ConstraintSet.TOP
                    )
                    constraintSet.connect(
                        R.id.price_text,
                        ConstraintSet.BOTTOM,
                        R.id.ad_app_icon,
                        ConstraintSet.BOTTOM
                    )
                    constraintSet.clear(R.id.price_text, ConstraintSet.END)

                    // Applying here means the price row exists even when the rating check below
                    // then hides the rating views.
                    constraintSet.applyTo(adContentBinding.bottomLayout)
                    // With no positive rating there is nothing for the price to follow, so it is
                    // re-anchored to the logo instead.
                    if (rating <= 0) {
                        adContentBinding.ratingBar.visibility = View.GONE
                        adContentBinding.callToActionText.visibility = View.GONE
                        adContentBinding.topDivider.visibility = View.GONE
                        val constraintSet2 = ConstraintSet()
                        // Cloned after the first set was applied, so it keeps that layout and only
                        // moves price_text.
                        constraintSet2.clone(adContentBinding.bottomLayout)
                        constraintSet2.connect(
                            R.id.price_text,
                            ConstraintSet.START,
                            R.id.ad_logo_view,
                            ConstraintSet.END,
                            bodyPaddingPx
                        )
                        constraintSet2.connect(
                            R.id.price_text,
                            ConstraintSet.BOTTOM,
                            R.id.ad_logo_view,
                            ConstraintSet.BOTTOM
                        )
                        constraintSet2.clear(
                            R.id.price_text,
                            ConstraintSet.TOP
                        )
                        constraintSet2.clear(R.id.price_text, ConstraintSet.END)

                        // With TOP and END cleared, price_text sits right of the logo and is held
                        // only by START and BOTTOM, bottom-aligned with it.
                        constraintSet2.applyTo(adContentBinding.bottomLayout)
                    }
                }
            }
            // set nativeAd to view
            adContentBinding.adRootView.setAd(fbNativeAd)
        }
    }

    /**
     * Sends a detail ad click event with this binding's taskId, the given behaviour and
     * interaction types, and the ad's adFrom; does nothing before update has set detailAdCardInfo.
     */
    private fun onAdClickReport(
        behaviorType: String,
        interactive: String,
        autoCloseType: String? = null,
    ) {
        detailAdCardInfo?.let {
            // The fifth argument is always "0" in the calls made here.
            ClickReportHelper.getInstance().resDetailAdClickEventOversea(
                this.taskId, it, behaviorType, interactive, "0",
                autoCloseType, it.adFrom
            )
        }
    }
}
