/*
 * Renders a Google native ad as a banner card. `update()` first registers the card's child views
 * with the native ad view. It then binds the ad and fills in the headline, body, button label and
 * an optional rating, and it can report exposure and load success. The background is a blurred
 * copy of the ad's first image, or its icon, loaded through Glide. After layout, posted callbacks
 * round the card, clip the button container and rescale the button animation, which `onClear()`
 * pauses.
 */
package com.hihonor.android.thememanager.ads.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.applyRoundClip
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.analytics.helper.NativeAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.NativeOpReportHelper
import com.hihonor.android.thememanager.databinding.AppGoogleNativeAdBannerViewBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import jp.wasabeef.glide.transformations.BlurTransformation
import unnamed.LogUtil
import java.util.UUID
import kotlin.math.min

@NBSInstrumented
class OverseaBannerAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AppGoogleNativeAdBannerViewBinding

    init {
        binding = AppGoogleNativeAdBannerViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        LogUtil.info(TAG, "init -----")

        // A tap anywhere on the ad view is forwarded to the title text, which `update()` registers
        // as the call-to-action view, so the whole card acts as that button.
        binding.adView.setOnClickListener { v: View? ->
            NBSActionInstrumentation.onClickEventEnter(v)
            binding.titleText.performClick()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Holds the last card passed to `update()`, even one whose ad data is null.
     */
    private var detailAdCardInfo: DetailOverseaAdCardInfo? = null

    private var taskId = UUID.randomUUID().toString()

    private var alertDialog: AlertDialog? = null

    /**
     * 使用Drawable应用虚化背景
     */
    private fun applyBlurredBackground(drawable: Drawable) {
        // Blurs with radius 20 and sampling 2 at an 800x600 override size; any exception is only
        // logged.
        try {
            Glide.with(context).load(drawable).apply(RequestOptions().transform(BlurTransformation(20, 2)).override(800, 600))
                .into(binding.mainImage)
        } catch (e: Exception) {
            LogUtil.error(TAG, "Error applying blurred background from drawable: " + e.message)
        }
    }

    private fun setupBlurredBackground(nativeAd: NativeAd): Unit {
        // Cancels the previous ad's background load, so a recycled view does not keep an old image
        // when the new ad has neither a usable image nor an icon.
        Glide.with(context).clear(binding.mainImage)
        val images: List<NativeAd.Image?>? = nativeAd.images
        if (images?.isNotEmpty() == true) {
            // Only the first image is tried; if it or its drawable is null, control falls through
            // to the icon.
            images.first()?.drawable?.let {
                applyBlurredBackground(it)
                return
            }
        }
        // 没有可用的大图时使用图标
        nativeAd.icon?.drawable?.let { applyBlurredBackground(it) }

    }

    fun onClear() {
        binding.animationView.pauseAnimation()
        LogUtil.info(TAG, "onClear--------")
    }

    companion object {
        private const val TAG = "OverseaBannerAdView"
        private fun updateAdButtonLayout(view: OverseaBannerAdView, radiusDp: Int) {
            val contentLayout = view.binding.adBtnContainer

            // The radius passed in is the pixel value read in `updateAdViewClip`, so the card and
            // the button container share the same corner.
            contentLayout.applyRoundClip(radiusDp)
            updateAnimationViewScale(view)

        }

        private fun updateAnimationViewScale(view: OverseaBannerAdView) {
            // Returns until the animation composition has been loaded.
            val composition = view.binding.animationView.composition ?: return

            val containerWidth = view.binding.adBtnContainer.width.toFloat()
            val containerHeight = view.binding.adBtnContainer.height.toFloat()

            val animW = composition.bounds.width().toFloat()
            val animH = composition.bounds.height().toFloat()

            // Before layout the sizes are zero, and this guard keeps them out of the divisions
            // below.
            if (containerWidth <= 0 || containerHeight <= 0 || animW <= 0 || animH <= 0) return

            val scaleByHeight = containerHeight / animH
            val scaleByWidth = containerWidth / animW

            val scale = min(scaleByWidth, scaleByHeight)
            if (scale <= 0f) return

            // The result is 1 when height is the limiting side. For a 100x200 container and a
            // 100x100 animation, scaleByHeight is 2, scaleByWidth is 1, the scale is 1, and both
            // axes are set to 2.
            val relativeScaleY = scaleByHeight / scale

            view.binding.animationView.scaleX = relativeScaleY
            view.binding.animationView.scaleY = relativeScaleY

        }

        private fun updateAdViewClip(view: OverseaBannerAdView) {
            // This is a pixel size from a dimension resource, applied to both the ad view and the
            // button container.
            val radius = view.resources.getDimensionPixelSize(R.dimen.mt_list_radius)
            view.binding.adView.applyRoundClip(radius)
            // Posting to the container defers the work until after its layout pass, so the scaling
            // reads measured widths and heights.
            view.binding.adBtnContainer.post {
                // 更新动画缩放以适应新尺寸
                updateAdButtonLayout(view, radius)
            }
        }
    }


    /**
     * When `reportExposure` is false, only the analytics reporting is skipped. When the ad data is
     * null, the view is still made visible and the card is stored before returning.
     */
    fun update(detailAdCardInfo: DetailOverseaAdCardInfo, reportExposure: Boolean = true) {
        visibility = VISIBLE
        this.detailAdCardInfo = detailAdCardInfo
        val nativeAd = detailAdCardInfo.adData ?: return

        // Assets are registered before `setNativeAd`, so the ads SDK associates these views with
        // the ad.
        binding.adView.mediaView = binding.mediaView
        binding.adView.iconView = binding.iconImage
        binding.adView.headlineView = binding.advertiserText
        binding.adView.bodyView = binding.bodyText
        binding.adView.callToActionView = binding.titleText


        setupBlurredBackground(nativeAd)

        // 仅加载图标
        nativeAd.icon?.drawable?.let { drawable ->
            Glide.with(context).load(drawable).apply(RequestOptions().transform(RoundedCorners(8)))
                .into(binding.iconImage)
        }

        binding.adView.setNativeAd(nativeAd)

        // Set text content
        binding.advertiserText.text = nativeAd.headline
        binding.bodyText.text = nativeAd.body

        // 设置按钮显示为商店或访问站点
        val callToAction: String? = nativeAd.store
        // A non-empty store name gives "INSTALL"; a null or empty one gives "VISIT SITE".
        val buttonText = if (callToAction?.isNotEmpty() == true) "INSTALL" else "VISIT SITE"

        binding.titleText.text = buttonText
        binding.titleText.isClickable = true
        binding.titleText.isEnabled = true

        // 设置评分 - 仅在有评分时显示
        val rating = nativeAd.starRating
        // A rating is shown as its number to one decimal beside a single full star. For example,
        // 4.5 appears as "4.5" with one filled star.
        if (rating != null) {
            binding.callToActionText.visibility = VISIBLE
            binding.callToActionText.text = String.format("%.1f", rating)
            binding.ratingBar.visibility = VISIBLE
            binding.ratingBar.rating = 1f
            binding.ratingBar.numStars = 1
            binding.ratingBar.max = 1
            binding.spacerView.visibility = VISIBLE
        } else {
            binding.callToActionText.visibility = GONE
            binding.ratingBar.visibility = GONE
            binding.spacerView.visibility = GONE
        }

        if (reportExposure) {
            // Both reports use slot "4" and the country banner group id.
            NativeAdEventHelper.reportDetailNativeExposure(
                "4",
                NativeAdconfigManager.countryAreaBannerGroupId,
                detailAdCardInfo.adFrom,
                null,
                null,
                detailAdCardInfo.bannerAdvertisingRatioType,
                true
            )
            // 上报原生广告加载成功
            NativeOpReportHelper.reportOmSuccessNativeLoading(
                "4", NativeAdconfigManager.countryAreaBannerGroupId, "" + UUID.randomUUID() + "_"
                    + (detailAdCardInfo.adPositionId ?: ""), detailAdCardInfo.adFrom
            )
        }

        // Started on every update and paused by `onClear()`.
        binding.animationView.playAnimation()

        // Posted so the clip radius and animation scale are computed from measured sizes.
        binding.adView.post { updateAdViewClip(this) }

        // Check if video content is available
        val hasVideoContent: Boolean =
            nativeAd.mediaContent?.hasVideoContent() ?: false
        // Video presence and ad choices info are only logged.
        LogUtil.debug(TAG, "hasVideoContent = $hasVideoContent")
        val adChoicesInfo = nativeAd.adChoicesInfo
        LogUtil.debug(TAG, "adChoicesInfo: $adChoicesInfo")
    }
}
