/*
 * Shows one banner ad card for a PictureTextExpressAd bound through the ad SDK's view, and lets
 * several cards show the same ad object at once. The first card to fully render an ad becomes its
 * primary and is stored in the shared activeBindings map under the ad's identity hash. Later cards
 * given the same object render a snapshot instead: they copy the primary's media, texts and
 * drawables and forward clicks to it. Each snapshot card registers a PromotionEntry, and when the
 * primary is cleared or switches ads, releasePrimary runs the first eligible entry, which
 * re-enters update and makes that card the new primary. clearCache empties both shared maps before
 * clearing every primary, so no promotion follows.
 */
package com.hihonor.android.thememanager.ads.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.applyRoundClip
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.oversea.OverseaAdRenderHelper
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.databinding.AppOverseaCpadBannerViewBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import jp.wasabeef.glide.transformations.BlurTransformation
import unnamed.LogUtil
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * The Russia area group from GrsHelper decides which elements are shown, how the button text is
 * filled, which view is the SDK media view and whether feedback, flag and warning views are bound.
 */
@NBSInstrumented
@Suppress("ExplicitThis", "Unused", "LongMethod", "MagicNumber", "MagicNumber", "MagicNumber", "MagicNumber", "MagicNumber")
class OverseaBannerCpAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding = AppOverseaCpadBannerViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Card data from the latest update; onClear nulls it, which is why the duplicate path assigns
     * it again after calling onClear.
     */
    private var detailAdCardInfo: OverSeaDetailAdCardInfo? = null
    /**
     * Ad object last shown, by either path. Its identity hash is the key into both shared maps,
     * and releasePrimary only promotes a duplicate whose value is still the departing ad.
     */
    private var lastBoundAd: PictureTextExpressAd? = null
    /**
     * hashCode of lastBoundAd, with 0 meaning nothing is bound; update skips rendering when a new
     * ad has the same non-zero hash.
     */
    private var lastBoundAdHash = 0
    /**
     * Media view set only by the full render path. Duplicates draw it into a bitmap, and its
     * absence together with a dupMediaImageView marks a card whose last render was a snapshot.
     */
    private var sdkMediaView: View? = null
    /**
     * ImageView added by the snapshot path, holding either a Glide-loaded ad image or a bitmap
     * drawn from the primary's media.
     */
    private var dupMediaImageView: ImageView? = null
    /**
     * Pending background load, kept so the next setupBlurredBackground can cancel it before
     * starting another.
     */
    private var backgroundTarget: CustomTarget<Drawable>? = null

    init {
        LogUtil.info(TAG, "init -----")
        // In the Russia group the feedback, flag and warning views show and the tag and intro line
        // are hidden; other groups get the reverse. Domain and price start hidden here.
        val isRussiaGroup = GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA
        binding.adTag.visibility = if (isRussiaGroup) View.GONE else View.VISIBLE
        binding.adFeedback.visibility = if (isRussiaGroup) View.VISIBLE else View.GONE
        binding.adFlag.visibility = if (isRussiaGroup) View.VISIBLE else View.GONE
        binding.adWarning.visibility = if (isRussiaGroup) View.VISIBLE else View.GONE
        binding.adAppIntro.visibility = if (isRussiaGroup) View.GONE else View.VISIBLE
        binding.adDomain.visibility = View.GONE
        binding.adPrice.visibility = View.GONE
        var onCpAdClickListener = OnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)

            // The key is the ad object's identity hash, the same key update registers primaries
            // under, so two equal but distinct ad objects never share a primary.
            val id = lastBoundAd?.let { System.identityHashCode(it) }
            val primary = id?.let { activeBindings[it] }
            // A card is a duplicate when its ad has a registered primary other than itself;
            // primaryAttached and hasContent only feed the log line.
            val isDup = primary != null && primary != this
            val primaryAttached = primary?.isAttachedToWindow
            val hasContent = lastBoundAd != null
            val currentText = binding.adBtn.text?.toString().orEmpty()

            LogUtil.info(
                TAG,
                "[AdDiag] onClick: adKey=" + id +
                    " isDuplicate=" + isDup +
                    " primaryAttached=" + primaryAttached +
                    " lastBoundAd!=null=" + hasContent +
                    " btnText='" + currentText + "'"
            )

            // 副品的点击委托给主品的按钮
            if (isDup) {
                // primary is non-null whenever isDup is true. The primary's adBtn is its SDK
                // call-to-action view, so the real click handling happens there.
                primary!!.triggerClick()
            } else {
                // A primary, or a card with no registered primary, clicks its own button.
                binding.adBtn.performClick()
            }

            NBSActionInstrumentation.onClickEventExit()
        }
        binding.adView.setOnClickListener(onCpAdClickListener)
    }

    /**
     * Reloads an already loaded drawable through Glide so it is blurred at a fixed 800x600 size
     * into adBackground. An exception from starting the request is logged, and the background is
     * left unchanged.
     */
    private fun applyBlurredBackground(drawable: Drawable) {
        try {
            // Apply blur transformation for the background
            Glide.with(context)
                .load(drawable)
                .apply(
                    RequestOptions()
                        .transform(BlurTransformation(20, 2))
                        .override(800, 600)
                )
                .into(binding.adBackground)
        } catch (e: Exception) {
            LogUtil.error(TAG, "Error applying blurred background from drawable: " + e.message)
        }
    }

    @Suppress("ReturnCount")
    private fun applyIconAndTitleConstraint(useIconConstraint: Boolean) {
        // With the icon shown, the title sits at the icon's end with a 12dp margin, aligned to its
        // top. Without it, the title is pinned to the parent's start and top with a 4dp margin.
        // Here -1 is ConstraintLayout's UNSET and 0 its PARENT_ID, so each branch first drops the
        // opposing anchor.
        binding.adAppIcon.visibility = if (useIconConstraint) View.VISIBLE else View.GONE
        val titleParams = binding.adTitle.layoutParams as ConstraintLayout.LayoutParams
        if (useIconConstraint) {
            titleParams.startToStart = -1
            titleParams.startToEnd = binding.adAppIcon.id
            titleParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.dp_12))
            titleParams.topToBottom = -1
            titleParams.topToTop = binding.adAppIcon.id
        } else {
            titleParams.startToEnd = -1
            titleParams.startToStart = 0
            titleParams.setMarginStart(
                resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_4)
            )
            titleParams.topToBottom = -1
            titleParams.topToTop = 0
        }
        // Assigning the params back makes the layout pick up the changed constraints.
        binding.adTitle.layoutParams = titleParams
    }

    @Suppress("ReturnCount")
    private fun applyShimmerScale() {
        // Returns without scaling until the animation has a composition and both the container and
        // the composition have positive size, which is why callers run it from posts after layout.
        val composition = binding.adShimmer.composition ?: return
        val viewWidth = binding.adBtnContainer.width.toFloat()
        val viewHeight = binding.adBtnContainer.height.toFloat()
        val contentWidth = composition.bounds.width().toFloat()
        val contentHeight = composition.bounds.height().toFloat()
        if (viewWidth <= 0f || viewHeight <= 0f || contentWidth <= 0f || contentHeight <= 0f) {
            return
        }
        val fitScale = min(viewWidth / contentWidth, viewHeight / contentHeight)
        if (fitScale <= 0f) return
        // For a 200x100 container and a 100x20 composition, the width ratio is 2 and the height
        // ratio is 5, so fitScale is 2 and finalScale is 2.5. When height is the limiting ratio,
        // the result is 1.
        val finalScale = (viewHeight / contentHeight) / fitScale
        binding.adShimmer.scaleX = finalScale
        binding.adShimmer.scaleY = finalScale
    }

    /**
     * Used by the snapshot path when the ad has neither an image nor a cover URL, so the only
     * media source is the primary's rendered view.
     */
    private fun captureMediaFromPrimary(adKey: Int) {
        val imageView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_XY
        }
        // Inserted at index 0 so it is drawn beneath the layout's other media children.
        binding.adMedia.addView(imageView, 0)
        dupMediaImageView = imageView

        // post 后再从主品 sdkMediaView 抓快照，未就绪时 300ms 后重试一次
        val selfRef = WeakReference(this)
        // The primary's media view may not be measured yet, so the first attempt waits for a post.
        // Each runnable holds this card weakly and stops if it is gone or detached.
        binding.adMedia.post {
            val self = selfRef.get() ?: return@post
            if (!self.isAttachedToWindow) return@post
            // A false result means the primary, its media view or its size is missing; only then
            // is one retry scheduled after 300ms.
            if (self.trySnapshot(adKey)) return@post
            LogUtil.debug(TAG, "[AdDiag][Dup] media snapshot: primary sdkMediaView not ready, retry")
            self.binding.adMedia.postDelayed({
                val retrySelf = selfRef.get() ?: return@postDelayed
                if (!retrySelf.isAttachedToWindow) return@postDelayed
                if (!retrySelf.trySnapshot(adKey)) {
                    LogUtil.info(TAG, "[AdDiag][Dup] media snapshot: primary sdkMediaView still not ready")
                }
            }, 300L)
        }
    }

    /**
     * Removes both kinds of media child and forgets them, so the next render starts from an empty
     * media area apart from the layout's own children.
     */
    private fun clearMediaChildren() {
        sdkMediaView?.let {
            binding.adMedia.removeView(it)
        }
        sdkMediaView = null
        dupMediaImageView?.let {
            binding.adMedia.removeView(it)
        }
        dupMediaImageView = null
    }

    @Suppress("ReturnCount")
    private fun copyDrawableFromPrimary(primaryView: ImageView, dupView: ImageView, label: String) {
        // The same Drawable instance is shown in both views. If the primary has not loaded it yet,
        // one posted retry is made and nothing more.
        val drawable = primaryView.drawable
        if (drawable != null) {
            dupView.setImageDrawable(drawable)
            LogUtil.debug(TAG, "[AdDiag][Dup] $label drawable copied from primary")
            return
        }
        val selfRef = WeakReference(this)
        dupView.post {
            val self = selfRef.get() ?: return@post
            if (!self.isAttachedToWindow) return@post
            val postedDrawable = primaryView.drawable
            if (postedDrawable != null) {
                dupView.setImageDrawable(postedDrawable)
                LogUtil.debug(TAG, "[AdDiag][Dup] " + label + " drawable copied from primary (post)")
            }
        }
    }

    @Suppress("ReturnCount")
    private fun renderSnapshot(ad: PictureTextExpressAd, adKey: Int, primary: OverseaBannerCpAdView) {
        // The snapshot shows the ad's own image when it has one and copies everything else it can
        // from the primary card, so it looks the same without a second SDK binding.
        val isAppInstall = OverseaAdRenderHelper.isYandexAppInstallAd(ad)
        val primaryBtnTextBefore = primary.binding.adBtn.text?.toString().orEmpty()
        val primaryDomainTextBefore = primary.binding.adDomain.text?.toString().orEmpty()
        val primaryPriceTextBefore = primary.binding.adPrice.text?.toString().orEmpty()
        LogUtil.info(
            TAG,
            "[AdDiag][Dup] enter: isAppInstall=" + isAppInstall +
                " primary.btn='" + primaryBtnTextBefore + "'" +
                " primary.domain='" + primaryDomainTextBefore + "'" +
                " primary.price='" + primaryPriceTextBefore + "'"
        )

        // Drops any media from an earlier render before adding the snapshot's image.
        clearMediaChildren()
        // Prefers the first entry of images, then coverUrl. An empty string counts as missing,
        // just like null.
        val imageUrl = ad.images?.firstOrNull() ?: ad.coverUrl
        if (!imageUrl.isNullOrEmpty()) {
            val imageView = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_XY
            }
            binding.adMedia.addView(imageView, 0)
            dupMediaImageView = imageView

            val imagesEmpty = ad.images.isNullOrEmpty()
            val coverEmpty = ad.coverUrl.isNullOrEmpty()
            LogUtil.debug(
                TAG,
                "[AdDiag][Dup] media load: imgEmpty=" + imagesEmpty +
                    " coverEmpty=" + coverEmpty +
                    " urlLen=" + imageUrl.length
            )
            // Both listener methods return false, so Glide still sets the result or the error
            // state on imageView; they only log.
            Glide.with(context)
                .load(imageUrl)
                .listener(
                    object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            LogUtil.debug(
                                TAG,
                                "[AdDiag][Dup] media load ok " +
                                    imageView.width + "x" + imageView.height
                            )
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            LogUtil.warn(
                                TAG,
                                "[AdDiag][Dup] media load fail: " + e?.message
                            )
                            return false
                        }
                    }
                )
                .into(imageView)
        } else {
            LogUtil.info(TAG, "[AdDiag][Dup] media load skip: no image and no coverUrl")
            // Without a URL, the primary's media view is drawn into dupMediaImageView.
            captureMediaFromPrimary(adKey)
        }

        // In the Russia group, the icon and its constraint are used only for app-install ads;
        // elsewhere always.
        val isImageThenTitle = GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA
        if (isImageThenTitle) {
            applyIconAndTitleConstraint(OverseaAdRenderHelper.isYandexAppInstallAd(ad))
        } else {
            applyIconAndTitleConstraint(true)
        }
        setupBlurredBackground(ad)
        // A non-empty logo URL is loaded with 8px rounded corners; otherwise the primary's icon
        // drawable is reused.
        if (ad.logo != null && ad.logo!!.isNotEmpty()) {
            Glide.with(context)
                .load(ad.logo)
                .apply(RequestOptions().transform(RoundedCorners(8)))
                .into(binding.adAppIcon)
        } else {
            LogUtil.debug(TAG, "[AdDiag][Dup] icon: logo null/empty, skip Glide")
            copyDrawableFromPrimary(primary.binding.adAppIcon, binding.adAppIcon, "icon")
        }
        binding.adTitle.text = ad.title
        binding.adAppIntro.text = ad.brand
        // In this group the full render path leaves the button text to the SDK, so the snapshot
        // copies whatever the primary shows, or retries once after a post.
        if (GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA) {
            val btnText = primary.binding.adBtn.text
            if (!btnText.isNullOrEmpty()) {
                binding.adBtn.text = btnText
            } else {
                val selfRef = WeakReference(this)
                binding.adBtn.post {
                    val self = selfRef.get() ?: return@post
                    if (!self.isAttachedToWindow) return@post
                    // The primary is looked up again when the runnable runs, because it may have
                    // changed. If this card has meanwhile become the primary, the copy is skipped.
                    val primaryView = activeBindings[adKey] ?: return@post
                    if (primaryView === self) return@post
                    val text = primaryView.binding.adBtn.text
                    if (!text.isNullOrEmpty()) {
                        self.binding.adBtn.text = text
                    }
                }
            }
        } else {
            // promotionPurpose 0 gives "INSTALL"; any other value gives "VISIT SITE", the same
            // rule as the full render path.
            binding.adBtn.text = if (ad.promotionPurpose == 0) "INSTALL" else "VISIT SITE"
        }
        OverseaAdRenderHelper.applyRatingOrPrice(
            ad,
            binding.adRatingText,
            binding.adRating,
            binding.divider,
            binding.adPrice
        )
        val useIconLayout = GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA
        // Matches the full path, where non-app-install ads in this group use adPrice as the SDK
        // body view, so its text comes from the primary.
        if (useIconLayout && !OverseaAdRenderHelper.isYandexAppInstallAd(ad)) {
            val priceText = primary.binding.adPrice.text
            if (!priceText.isNullOrEmpty()) {
                binding.adPrice.text = priceText
            } else {
                val selfRef = WeakReference(this)
                binding.adPrice.post {
                    val self = selfRef.get() ?: return@post
                    if (!self.isAttachedToWindow) return@post
                    val primaryView = activeBindings[adKey] ?: return@post
                    if (primaryView === self) return@post
                    val text = primaryView.binding.adPrice.text
                    if (!text.isNullOrEmpty()) {
                        self.binding.adPrice.text = text
                    }
                }
            }
        }
        // Domain text is copied and, only when non-empty, the view that init hid is made visible.
        if (useIconLayout) {
            val domainText = primary.binding.adDomain.text
            if (!domainText.isNullOrEmpty()) {
                binding.adDomain.text = domainText
                binding.adDomain.visibility = View.VISIBLE
            } else {
                val selfRef = WeakReference(this)
                binding.adDomain.post {
                    val self = selfRef.get() ?: return@post
                    if (!self.isAttachedToWindow) return@post
                    val primaryView = activeBindings[adKey] ?: return@post
                    if (primaryView === self) return@post
                    val text = primaryView.binding.adDomain.text
                    if (!text.isNullOrEmpty()) {
                        self.binding.adDomain.text = text
                        self.binding.adDomain.visibility = View.VISIBLE
                    }
                }
            }
            val flagText = primary.binding.adFlag.text
            if (!flagText.isNullOrEmpty()) {
                binding.adFlag.text = flagText
            } else {
                val selfRef = WeakReference(this)
                binding.adFlag.post {
                    val self = selfRef.get() ?: return@post
                    if (!self.isAttachedToWindow) return@post
                    val primaryView = activeBindings[adKey] ?: return@post
                    if (primaryView === self) return@post
                    val text = primaryView.binding.adFlag.text
                    if (!text.isNullOrEmpty()) {
                        self.binding.adFlag.text = text
                    }
                }
            }
            // The feedback icon is only a copy, so its click is forwarded.
            copyDrawableFromPrimary(primary.binding.adFeedback, binding.adFeedback, "feedback")
            binding.adFeedback.setOnClickListener(OnClickListener { v ->
                NBSActionInstrumentation.onClickEventEnter(v)

                // 快照只是图片副本，委托给主品执行真实的 feedback 点击
                val primarySnap = activeBindings[adKey]
                if (primarySnap == null) {
                    LogUtil.info(TAG, "[AdDiag] feedback click but primary gone: adKey=" + adKey)
                } else {
                    LogUtil.debug(TAG, "[AdDiag] feedback click -> primary: adKey=" + adKey)
                    primarySnap.binding.adFeedback.performClick()
                }
                NBSActionInstrumentation.onClickEventExit()
            })
        }
        binding.adShimmer.playAnimation()

        // Posted so the button container has its size when the shimmer is scaled.
        binding.adBtnContainer.post { applyShimmerScale() }
    }

    /**
     * Loads the ad's first image, or else its logo, as the source for the blurred background. With
     * neither, the background stays cleared.
     */
    private fun setupBlurredBackground(nativeAd: PictureTextExpressAd) {
        // Clear any existing images
        Glide.with(context).clear(binding.adBackground)
        backgroundTarget?.let { Glide.with(context).clear(it) }
        backgroundTarget = null

        // Try the first image of the ad
        val imageUrl = nativeAd.images?.firstOrNull()
        if (!imageUrl.isNullOrEmpty()) {
            // Load the image using Glide
            backgroundTarget = Glide.with(context)
                .load(imageUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Apply blur effect to the loaded image
                        applyBlurredBackground(resource)
                    }

                    // Nothing to release here, since the blurred result is owned by adBackground's
                    // own Glide request.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } else {
            // If no image is available, try using the logo
            val logoUrl = nativeAd.logo
            if (!logoUrl.isNullOrEmpty()) {
                backgroundTarget = Glide.with(context)
                    .load(logoUrl)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Apply blur effect to the loaded logo
                            applyBlurredBackground(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
        }
    }

    /**
     * Removing this card's entries means a detached card is never promoted; activeBindings is not
     * changed here.
     */
    override fun onDetachedFromWindow() {
        // 遍历所有 adKey，移除 viewRef 指向自己的 PromotionEntry
        for (entries in promotionCallbacks.values) {
            entries.removeAll { it.viewRef.get() === this }
        }
        // 清理空列表
        promotionCallbacks.entries.removeIf { it.value.isEmpty() }

        // Cancels any pending load into the snapshot image.
        dupMediaImageView?.let { Glide.with(context).clear(it) }
        super.onDetachedFromWindow()
    }

    /**
     * Draws the current primary's media view into a new ARGB_8888 bitmap of its measured size and
     * shows that bitmap in dupMediaImageView.
     */
    private fun trySnapshot(adKey: Int): Boolean {
        val primary = activeBindings[adKey] ?: return false
        val sdkView = primary.sdkMediaView ?: return false
        if (sdkView.width <= 0 || sdkView.height <= 0) return false
        try {
            val bitmap = Bitmap.createBitmap(sdkView.width, sdkView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            sdkView.draw(canvas)
            dupMediaImageView?.setImageBitmap(bitmap)
            LogUtil.debug(
                TAG,
                "[AdDiag][Dup] media snapshot ok ${sdkView.width}x${sdkView.height}"
            )
        } catch (e: Exception) {
            LogUtil.warn(TAG, "[AdDiag][Dup] media snapshot failed: ${e.message}")
        }
        // Returns true once a draw was attempted, even if it threw, so captureMediaFromPrimary
        // schedules no further retry.
        return true
    }

    /**
     * If this view is the primary for oldAd, it gives up that key and promotes the first waiting
     * duplicate that is still attached and still bound to oldAd; the other entries for the key are
     * dropped with the list.
     */
    private fun releasePrimary(oldAd: PictureTextExpressAd, logPrefix: String) {
        val oldKey = System.identityHashCode(oldAd)
        if (activeBindings[oldKey] === this) {
            activeBindings.remove(oldKey)
            val entries = promotionCallbacks.remove(oldKey)
            if (entries != null) {
                for (entry in entries) {
                    val view = entry.viewRef.get()
                    if (view != null && view.isAttachedToWindow && view.lastBoundAd === oldAd) {
                        LogUtil.info(TAG, logPrefix + oldKey)
                        // The action calls update on that card right away. Because oldKey was
                        // already removed, its update finds no primary, takes the full render path
                        // and registers itself under the key.
                        entry.action()
                        break
                    }
                }
            }
        }
    }

    fun onClear() {
        if (lastBoundAd != null) {
            // Only a card that had an ad unbinds the SDK view.
            binding.adView.setAd(null)
        }

        // 释放 ad 时通知第一个仍挂载的副品提升为主品
        lastBoundAd?.let { releasePrimary(it, "[AdDiag] promote triggered: adKey=") }

        Glide.with(context).clear(binding.adAppIcon)
        Glide.with(context).clear(binding.adBackground)
        dupMediaImageView?.let { Glide.with(context).clear(it) }
        binding.adShimmer.pauseAnimation()
        detailAdCardInfo = null
        // With lastBoundAd and its hash reset, the next update cannot take the reuse path.
        lastBoundAd = null
        lastBoundAdHash = 0
        LogUtil.info(TAG, "onClear--------")
    }

    /**
     * Called by a duplicate's click handler to run this primary's call-to-action click.
     */
    fun triggerClick() {
        binding.adBtn.performClick()
    }

    @Suppress("ReturnCount", "LongMethod")
    fun update(detailAdCardInfo: OverSeaDetailAdCardInfo, reportExposure: Boolean = true) {
        val ad = detailAdCardInfo.adData
        // A null ad gives hash 0, and 0 never counts as the same content. For example, a new
        // object with hash 42 after a bound hash of 42 is reused without rendering.
        val adHash = ad?.hashCode() ?: 0
        val isSameAd = lastBoundAd === ad
        val isSameContent = ad != null && adHash != 0 && adHash == lastBoundAdHash
        LogUtil.info(
            TAG,
            "[AdDiag] update enter: adHash=" + adHash +
                " isSameAd=" + isSameAd +
                " isSameContent=" + isSameContent +
                " reportExposure=" + reportExposure
        )
        visibility = View.VISIBLE
        this.detailAdCardInfo = detailAdCardInfo

        // sdk复用时广告内容没变跳过渲染
        if (isSameContent) {
            LogUtil.info(TAG, "[AdDiag] reuse same ad content, skip render")
            this.lastBoundAd = ad
            if (reportExposure) {
                AdOverseaETHelper.onAdClickReport(
                    "884011000001",
                    "0",
                    "1",
                    detailAdCardInfo = detailAdCardInfo,
                    adFrom = detailAdCardInfo.adFrom
                )
                OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("1")
            }
            binding.adShimmer.playAnimation()
            return
        }

        // 同一 PictureTextExpressAd 首次渲染后登记到 activeBindings，
        // 后续实例拿到同一 ad 对象时走快照路径
        val adKey = ad?.let { System.identityHashCode(it) }
        val primary = adKey?.let { activeBindings[it] }
        if (primary != null && primary !== this) {
            // 快照路径：复制主品的媒体与文本，并登记主品释放时的提升回调
            LogUtil.info(TAG, "[AdDiag] duplicate ad detected, showing snapshot: adKey=" + adKey)
            // If this card was the primary for its previous ad, clearing it first lets one of that
            // ad's duplicates take over.
            if (lastBoundAd != null && activeBindings[System.identityHashCode(lastBoundAd)] === this) {
                onClear()
                this.detailAdCardInfo = detailAdCardInfo
            }
            // Both are non-null here, because a primary was only found through a non-null adKey,
            // which needs a non-null ad.
            renderSnapshot(ad!!, adKey!!, primary)
            lastBoundAd = ad
            lastBoundAdHash = adHash
            val selfRef = WeakReference<OverseaBannerCpAdView>(this)
            // getOrPut lets several duplicates wait on the same key in order of registration;
            // releasePrimary tries them in that order.
            promotionCallbacks.getOrPut(adKey) { mutableListOf() }.add(
                PromotionEntry(selfRef) {
                    // Clearing lastBoundAd and its hash keeps the re-entered update off both the
                    // reuse and the duplicate path. Passing false avoids a second exposure report
                    // for an ad already shown.
                    if (isAttachedToWindow) {
                        // 重置 lastBoundAd 让 update 重新完整渲染
                        lastBoundAd = null
                        lastBoundAdHash = 0
                        update(detailAdCardInfo, false)
                    }
                }
            )
            return
        }

        // 本 view 换到另一条广告时，若仍是旧广告的主品，则提升一个旧广告的副品
        val prevAd = lastBoundAd
        if (prevAd != null && prevAd !== ad) {
            // releasePrimary acts only if this card is still the registered primary for prevAd.
            releasePrimary(prevAd, "[AdDiag] promote on ad switch: oldKey=")
        }

        // 清理上一轮状态；由副品提升而来时保留 dup 内容
        val isPromoted = sdkMediaView == null && dupMediaImageView != null
        // A card not coming from a snapshot unbinds the SDK view and drops all media before
        // rendering again.
        if (!isPromoted || ad == null) {
            binding.adView.setAd(null)
            clearMediaChildren()
        } else if (isPromoted && ad != null) {
            LogUtil.info(TAG, "[AdDiag] promote from duplicate: keep dup content as fallback")
        }

        lastBoundAd = ad
        lastBoundAdHash = adHash

        // Set up the native ad view with content if ad is not null
        if (ad != null) {
            val sdkMediaView = OverseaAdRenderHelper.createMediaView(context)
            // At index 0 the new media view is drawn beneath a kept snapshot image, so after
            // promotion the old picture covers it until the delayed removal.
            binding.adMedia.addView(sdkMediaView, 0)
            this.sdkMediaView = sdkMediaView

            // 俄罗斯：mediaView 用 sdkMediaView；其他地区：mediaView 用 adMedia
            val isUseIconLayout = GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA
            // In the Russia group the SDK gets only the created media view; elsewhere it gets the
            // whole adMedia container.
            binding.adView.setMediaView(if (isUseIconLayout) sdkMediaView else binding.adMedia)
            binding.adView.setIconView(binding.adAppIcon)
            binding.adView.setHeadlineView(binding.adTitle)
            OverseaAdRenderHelper.bindSecondaryText(binding.adView, binding.adAppIntro, binding.adDomain)
            binding.adView.setCallToActionView(binding.adBtn)

            // 俄罗斯：绑定反馈、广告标识与警示视图
            val isRussia = GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA
            if (isRussia) {
                // Removes the forwarding listener a snapshot render may have set, leaving feedback
                // handling to the SDK once the view is bound.
                binding.adFeedback.setOnClickListener(null)
                binding.adView.setFeedBackView(binding.adFeedback)
                binding.adView.setAdFlagView(binding.adFlag)
                binding.adView.setWarningView(binding.adWarning)
                OverseaAdRenderHelper.applyWarning(ad, binding.adWarning)

                // Yandex 广告：记录字段与 extras
                val isApp = OverseaAdRenderHelper.isYandexAppInstallAd(ad)
                val extras = ad.extras
                val nativeAdType = extras?.get("native_ad_type")
                val extrasKeys = extras?.keySet()
                    ?.joinToString(", ") { key -> key + "=" + extras.get(key) }
                    ?: "null"
                LogUtil.debug(
                    TAG,
                    "[AdDiag][Yandex] title='" + ad.title +
                        "' brand='" + ad.brand +
                        "' logo='" + ad.logo +
                        "' native_ad_type='" + nativeAdType +
                        "' isAppInstall=" + isApp +
                        " extras=[" + extrasKeys + "]"
                )
                // 非 AppInstall 广告手动绑定 bodyView
                if (!isApp) {
                    binding.adView.setBodyView(binding.adPrice)
                }
                applyIconAndTitleConstraint(isApp)
            } else {
                applyIconAndTitleConstraint(true)
            }
            setupBlurredBackground(ad)
            // icon
            if (ad.logo != null && ad.logo!!.isNotEmpty()) {
                Glide.with(context)
                    .load(ad.logo)
                    .apply(RequestOptions().transform(RoundedCorners(8)))
                    .into(binding.adAppIcon)
            } else {
                LogUtil.debug(TAG, "[AdDiag] icon: logo null/empty, skip Glide, SDK fills iconView")
            }
            // title 和 brand
            binding.adTitle.text = ad.title
            binding.adAppIntro.text = ad.brand
            // 按钮文字
            if (GrsHelper.getAreaCountryGroup() != Const.AREA.RUSSIA) {
                binding.adBtn.text = if (ad.promotionPurpose == 0) "INSTALL" else "VISIT SITE"
            }

            OverseaAdRenderHelper.applyRatingOrPrice(
                ad,
                binding.adRatingText,
                binding.adRating,
                binding.divider,
                binding.adPrice
            )
            // 绑定广告数据
            binding.adView.setAd(ad)

            // 登记为该 adKey 的主品，后续同 adKey 实例走快照路径
            adKey?.let { activeBindings[it] = this }

            // 提升路径：延迟移除作为保底的 dup ImageView
            if (isPromoted) {
                // The snapshot image is removed after 500ms, leaving the SDK media view visible.
                // This runnable holds the card strongly.
                binding.adMedia.postDelayed({
                    val dup = dupMediaImageView
                    if (dup != null) {
                        LogUtil.debug(TAG, "[AdDiag] promote cleanup: remove dup ImageView")
                        binding.adMedia.removeView(dup)
                        dupMediaImageView = null
                    }
                }, 500L)
            }

            // 曝光上报
            if (reportExposure) {
                // The same exposure report as the reuse path, skipped when promotion re-renders
                // with reportExposure false.
                AdOverseaETHelper.onAdClickReport(
                    "884011000001",
                    "0",
                    "1",
                    detailAdCardInfo = detailAdCardInfo,
                    adFrom = detailAdCardInfo.adFrom
                )
                OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("1")
            }

            // 启动闪光动画
            binding.adShimmer.playAnimation()
            // Corner clipping needs laid-out sizes, so the ad view is clipped after a post and the
            // button container after a nested post, followed by scaling the shimmer.
            binding.adView.post {
                val radiusPx = resources.getDimensionPixelSize(R.dimen.dp_8)
                binding.adView.applyRoundClip(radiusPx)
                binding.adBtnContainer.post {
                    binding.adBtnContainer.applyRoundClip(radiusPx)
                    applyShimmerScale()
                }
            }
        }
    }

    companion object {
        private const val TAG = "OverseaBannerCpAdView"

        /** adKey(System.identityHashCode) → 该 ad 的主品 view（持有 sdkMediaView） */
        private val activeBindings = mutableMapOf<Int, OverseaBannerCpAdView>()

        /** adKey → (本 view WeakRef, 提升任务) 的注册表，支持多副品同时等待 */
        private val promotionCallbacks = mutableMapOf<Int, MutableList<PromotionEntry>>()

        /**
         * Copies the primaries before emptying both maps, so each onClear finds no registry entry
         * and promotes nobody.
         */
        fun clearCache() {
            val views = activeBindings.values.toList()
            activeBindings.clear()
            promotionCallbacks.clear()
            for (view in views) {
                view.onClear()
            }
        }

        /**
         * viewRef lets onDetachedFromWindow find this card's entries and lets releasePrimary check
         * the card's attachment and current ad before running action.
         */
        private class PromotionEntry(val viewRef: WeakReference<OverseaBannerCpAdView>, val action: () -> Unit)
    }
}
