/*
 * Shows a Google native ad inside a card and reports its exposure and close clicks. Each call to
 * update reports an exposure and starts a looping animation, even when the info carries no ad.
 * When an ad is present, it registers the layout's asset views with the NativeAdView, fills them
 * from the NativeAd, loads a blurred background through Glide, and binds the ad with setNativeAd
 * only after that. The info stored by update is read later by the close-click report and by
 * onClear. The isLightFlowPlaying flag keeps animation start and stop paired across update,
 * onClear and detach.
 */
package com.hihonor.android.thememanager.ads.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.applyRoundClip
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.NativeAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.NativeOpReportHelper
import com.hihonor.android.thememanager.databinding.AppGoogleNativeAdCardViewBinding
import com.hihonor.android.thememanager.databinding.AppLayoutNativeadContentBinding
import jp.wasabeef.glide.transformations.BlurTransformation
import unnamed.LogUtil
import java.util.UUID

/**
 * Card view showing a Google native ad over a blurred background,
 * with a looping lottie light-flow animation.
 */
class OverseaAdCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before setupListeners runs, so every later method can use it.
     */
    private lateinit var binding: AppGoogleNativeAdCardViewBinding
    private lateinit var adContentBinding: AppLayoutNativeadContentBinding

    /**
     * Generated once per view instance and sent with every click report from this card.
     */
    private var taskId: String = UUID.randomUUID().toString()
    /**
     * Stays null until update is called, so close clicks before that report nothing and onClear
     * destroys nothing.
     */
    private var detailAdCardInfo: DetailOverseaAdCardInfo? = null
    private var alertDialog: AlertDialog? = null

    // Track if light flow animation is playing
    private var isLightFlowPlaying: Boolean = false


    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as a child of this RelativeLayout.
        binding = AppGoogleNativeAdCardViewBinding.inflate(inflater, this, true)
        adContentBinding = binding.adContent
        LogUtil.info(TAG, "init -----")
        setupListeners()
    }

    private fun setupListeners() {
        adContentBinding.closeButton.setOnClickListener {
            // The close button only hides the card; the ad is not destroyed until onClear.
            visibility = GONE
            LogUtil.info(TAG, "close button clicked")
            onAdClickReport("4", "3", "2")
        }

        // Returning false leaves the touch unconsumed, so normal click handling still runs and the
        // close listener fires.
        adContentBinding.closeButton.setOnTouchListener { _, _ -> false }

        adContentBinding.titleText.setOnClickListener {
            LogUtil.info(TAG, "title clicked")
        }

        // Forwards a click anywhere on the card to titleText, which update registers as the
        // call-to-action view.
        adContentBinding.root.setOnClickListener {
            LogUtil.info(TAG, "root clicked")
            // Forward click to the call-to-action view
            adContentBinding.titleText.performClick()
        }
    }

    /**
     * Update ad data after AD is loaded.
     */
    fun update(detailAdCardInfo: DetailOverseaAdCardInfo) {
        // The exposure is reported before the null check on adData, so an info without an ad is
        // still counted.
        reportExpose(detailAdCardInfo)
        visibility = VISIBLE
        this.detailAdCardInfo = detailAdCardInfo
        // The flag makes repeated update calls keep the running animation instead of restarting
        // it.
        startLightFlowAnimation()
        val nativeAd = detailAdCardInfo.adData

        if (nativeAd != null) {
            // Register views with NativeAdView
            adContentBinding.adView.iconView = adContentBinding.iconImage
            // The headline goes into advertiserText and the call-to-action into titleText; this
            // mapping must match the texts assigned below.
            adContentBinding.adView.headlineView = adContentBinding.advertiserText
            adContentBinding.adView.bodyView = adContentBinding.bodyText
            adContentBinding.adView.callToActionView = adContentBinding.titleText
            adContentBinding.adView.mediaView = adContentBinding.mediaView

            // Load app icon
            val icon: Drawable? = nativeAd.icon?.drawable
            icon?.let {
                // RoundedCorners takes a radius in pixels, not dp.
                Glide.with(context).load(it).apply(
                    RequestOptions().transform(RoundedCorners(8))
                ).into(adContentBinding.iconImage)
            }

            // Bind ad content
            adContentBinding.advertiserText.text = nativeAd.headline
            adContentBinding.bodyText.text = nativeAd.body
            adContentBinding.titleText.isClickable = true
            adContentBinding.titleText.isEnabled = true

            // Set CTA button text based on ad store type
            val ctaText = if (!nativeAd.store.isNullOrEmpty()) "INSTALL" else "VISIT SITE"
            // A non-empty store string gives "INSTALL"; a null or empty store gives "VISIT SITE".
            adContentBinding.titleText.text = ctaText

            val closeBtn = findViewById<ImageButton>(R.id.close_button)
            if (closeBtn != null) {
                // Each update installs a new TouchDelegate that replaces the earlier one on the
                // button's parent.
                expandTouchArea(closeBtn, 15)
            }

            // Set blurred background from NativeAd image or icon drawable via Glide
            setupBlurredBackground(nativeAd)

            // Apply round clipping in post queue
            adContentBinding.adView.post { applyRoundClip() }

            // Get star rating from ad extras
            val starRating = nativeAd.extras?.getDouble("GET_STAR_RATING", 0.0) ?: 0.0

            // A missing extras bundle or missing key gives 0.0, which hides the rating row. For
            // example, 4.36 is shown as "4.4", formatted with the default locale.
            if (starRating > 0) {
                // Show rating data
                adContentBinding.callToActionText.visibility = VISIBLE
                adContentBinding.topDivider.visibility = VISIBLE
                adContentBinding.callToActionText.text = "%.1f".format(starRating)
                // RatingBar shows a single full star
                adContentBinding.ratingBar.visibility = VISIBLE
                // The bar always shows one full star; the formatted number carries the actual
                // rating.
                adContentBinding.ratingBar.rating = 1f
                adContentBinding.ratingBar.numStars = 1
                adContentBinding.ratingBar.max = 1
            } else {
                // Hide rating data instead
                adContentBinding.callToActionText.visibility = GONE
                adContentBinding.ratingBar.visibility = GONE
                adContentBinding.topDivider.visibility = GONE
            }

            // Apply outline clipping in post queue
            adContentBinding.adView.post { applyOutlineClip() }

            // Bind the native ad to the view after all asset views are set
            adContentBinding.adView.setNativeAd(nativeAd)

            // Log ad choices info
            val adChoicesInfo = nativeAd.adChoicesInfo
            LogUtil.debug(TAG, "adChoicesInfo: $adChoicesInfo")
        }
    }

    /**
     * The provider reads the view's current width and height each time an outline is requested, so
     * the rounded clip follows later size changes.
     */
    private fun applyOutlineClip() {
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.mk_card_radius)
        adContentBinding.adView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }
        adContentBinding.adView.clipToOutline = true
    }

    private fun applyRoundClip() {
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.mk_card_radius)
        adContentBinding.adView.applyRoundClip(cornerRadius)
        adContentBinding.adBtnContainer.applyRoundClip(cornerRadius)

        // Animation scale compensation
        var scale = 0f
        // Both values stay 0 when the composition is not loaded yet or any size is 0, and the
        // compensation below is then skipped.
        var scaleY = 0f
        val composition = adContentBinding.animationView.composition
        if (composition != null) {
            val cardWidth = adContentBinding.adBtnContainer.width.toFloat()
            val cardHeight = adContentBinding.adBtnContainer.height.toFloat()
            val animWidth = composition.bounds.width().toFloat()
            val animHeight = composition.bounds.height().toFloat()
            if (cardWidth > 0 && cardHeight > 0 && animWidth > 0 && animHeight > 0) {
                val scaleX = cardWidth / animWidth
                scaleY = cardHeight / animHeight
                scale = minOf(scaleX, scaleY)
            }
        }
        if (scale > 0f) {
            // The ratio is scaleY divided by the smaller scale. For a 300x200 container and a
            // 100x100 animation, scaleX is 3 and scaleY is 2, giving 2/2 = 1. For a 100x200
            // container, scaleX is 1 and scaleY is 2, giving 2/1 = 2.
            val compensationScale = scaleY / scale
            adContentBinding.animationView.scaleX = compensationScale
            adContentBinding.animationView.scaleY = compensationScale
        }
    }

    /**
     * Set background by applying Glide blur transformation to NativeAd image or icon drawable.
     */
    private fun setupBlurredBackground(nativeAd: NativeAd) {
        // Clear any previous Glide request
        Glide.with(context).clear(adContentBinding.logoImage)

        // The previous Glide request is cleared just above, so an ad with no usable drawable
        // leaves the background empty rather than showing the last ad's image.
        val images = nativeAd.images
        LogUtil.debug(TAG, "images: ${images.size}")

        // Try to get a drawable from images first
        var drawable: Drawable? = null
        if (images.isNotEmpty()) {
            // Only the first image is used.
            drawable = images[0].drawable
        }

        // Fallback to icon if no image drawable
        if (drawable == null) {
            // The icon is used when the image list is empty or the first image has no drawable.
            drawable = nativeAd.icon?.drawable
        }

        drawable?.let { applyBlurredBackground(it) }
    }

    /**
     * Apply Glide blur transformation to a drawable and set as background.
     */
    private fun applyBlurredBackground(drawable: Drawable) {
        // This only catches exceptions thrown while the request is being built. Glide reports load
        // failures later and asynchronously, outside this block.
        try {
            // The blur uses radius 20 with 2x downsampling, and the source is decoded at 800x600
            // before it is blurred.
            Glide.with(context)
                .load(drawable)
                .apply(
                    RequestOptions()
                        .transform(BlurTransformation(20, 2))
                        .override(800, 600)
                )
                .into(adContentBinding.logoImage)
        } catch (e: Exception) {
            LogUtil.error(TAG, "Error applying blurred background from drawable: ${e.message}")
        }
    }

    /**
     * Start light flow animation on animationView.
     * Loop playback until stopped.
     */
    private fun startLightFlowAnimation() {
        // The flag is set before playback starts, so a second call returns at once.
        if (isLightFlowPlaying) return
        isLightFlowPlaying = true

        // Setup animation view for repeated playback
        adContentBinding.animationView.cancelAnimation()
        // Cancelling the animation and removing listeners first clears any earlier playback state
        // before the infinite loop starts.
        adContentBinding.animationView.removeAllAnimatorListeners()

        // -1 repeats the animation forever
        adContentBinding.animationView.repeatCount = -1
        adContentBinding.animationView.playAnimation()

        LogUtil.info(TAG, "startLightFlowAnimation - animation started with infinite repeat")
    }

    /**
     * Stop light flow animation.
     */
    private fun stopLightFlowAnimation() {
        // The flag is reset so that the next update can start the animation again.
        if (isLightFlowPlaying) {
            adContentBinding.animationView.cancelAnimation()
            adContentBinding.animationView.removeAllAnimatorListeners()
            isLightFlowPlaying = false
            LogUtil.info(TAG, "stopLightFlowAnimation - animation stopped")
        }
    }

    /**
     * Clean up dialogs and ad resources.
     */
    fun onClear() {
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        alertDialog = null
        // Destroys the NativeAd from the last update; the info object itself stays referenced.
        detailAdCardInfo?.adData?.destroy()
        stopLightFlowAnimation()
        LogUtil.info(TAG, "onClear--------")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping on detach keeps the endless animation from running while the view is off
        // screen.
        stopLightFlowAnimation()
    }

    /**
     * Expand the touch area of [button] by [extraDp] in all directions.
     */
    fun expandTouchArea(button: ImageButton, extraDp: Int) {
        // The cast requires the button to have a View parent.
        val parentView = button.parent as View
        // The work is posted so that getHitRect reads the button's bounds after layout.
        parentView.post {
            val rect = Rect()
            button.getHitRect(rect)
            // At density 3, 15dp becomes 45px, so the hit rect grows by 45px on each side.
            val extraPx = (extraDp * button.resources.displayMetrics.density).toInt()
            rect.left -= extraPx
            rect.top -= extraPx
            rect.right += extraPx
            rect.bottom += extraPx
            parentView.touchDelegate = TouchDelegate(rect, button)
        }
    }

    private fun reportExpose(info: DetailOverseaAdCardInfo) {
        NativeAdEventHelper.reportDetailNativeExposure(
            "5",
            NativeAdconfigManager.getCountryAreaGroupId(),
            info.adFrom,
            info.serviceId,
            info.resType
        )

        // A fresh UUID for each exposure is joined with the position id as "uuid_positionId".
        val enterId = UUID.randomUUID().toString()
        NativeOpReportHelper.reportOmSuccessNativeLoading(
            "5",
            NativeAdconfigManager.getCountryAreaGroupId(),
            "${enterId}_${info.adPositionId}",
            info.adFrom
        )
    }

    private fun onAdClickReport(
        eventType: String,
        reportEventType: String,
        adCloseType: String? = null
    ) {
        // Without stored info from update, no click is reported.
        detailAdCardInfo?.let {
            ClickReportHelper.getInstance().resDetailOverseaAdClickEvent(
                taskId,
                it,
                eventType,
                reportEventType,
                "1",
                adCloseType
            )
        }
    }

    companion object {
        /**
         * The log tag names the class GoogleNativeAdCardView.
         */
        private const val TAG = "GoogleNativeAdCardView"
    }
}
