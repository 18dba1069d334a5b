/*
 * Hosts a recommendation web page inside a nested scroll parent and drives a blurred top overlay
 * from the combined scroll state. onRecommendWebFM reads the honorBlur query flag, then sizes the
 * overlay, progress view and scroll ranges from the status bar, notch and header scroll range.
 * Scroll offsets flow both ways: while the fragment is not resumed, the activity-scoped
 * RecommendModel's top Y is replayed into the scroll parent, and while it is resumed, the parent's
 * scroll events are forwarded to the model. Web-side scroll arrives through onScrolled and is kept
 * in currentWebScroll, which setBlur and onResume combine with the parent's scrollY.
 */
package com.hihonor.android.thememanager.logic.web.fm

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.dimen
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.magicui.view.NestedScrollParent
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.FmWebBinding
import com.hihonor.android.thememanager.logic.recommend.mate.GoTop
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.logic.recommend.utils.RecommendScrollHelper
import com.hihonor.android.thememanager.logic.web.source.WebBlurSource
import com.hihonor.dataupdate.R
import com.hihonor.uikit.transparency.style.StyleType
import unnamed.BlurViewHelper
import unnamed.ErrorLogger
import org.greenrobot.eventbus.EventBus
import unnamed.ScreenUtils2

class RecommendWebFM : WebFM(), WebBlurSource.BlurListener {
    private val recommendModel: RecommendModel by activityViewModels()
    private val hwModel: HwThemeManagerModel by activityViewModels()
    /**
     * Exposed to page script under BLurJsTag by addJavascriptInterface, and removed again in
     * onDestroyView.
     */
    private val webBlurSource = WebBlurSource(this)
    /**
     * True until the first replayed scroll from recommendFmTopY has been applied, so only that
     * first call passes true to onScroll.
     */
    private var isInit: Boolean = true
    /**
     * Records whether BlurViewHelper was last switched on, so setBlur calls it only when the state
     * actually changes.
     */
    private var blurEnable: Boolean = false
    private var honorBlur = true
    private var menuId: Int = -1
    /**
     * Last dy reported by onScrolled; a value above zero counts as scrolled even when the scroll
     * parent sits at 0.
     */
    private var currentWebScroll = 0

    override fun onPause() {
        super.onPause()
    }

    override fun getBlurPaddingTop(): Int {
        // Status bar height in px; it is 0 when the fragment has no activity.
        var status: Int = activity?.dimen(R.dimen.magic_statusbar_height) ?: 0
        try {
            // The notch height is added on Magic 8.0 or when not in a floating window; if the
            // lookup throws, only the status bar height is kept.
            if (ThemeConstants.IS_MAGIC_8_0 || !ScreenUtils2.isFloatWindowMode(activity)) {
                status += ThemeHelper.getNotchInfos(context)
            }
        } catch (e: Exception) {
        }
        val height = RecommendScrollHelper.maxScrollRange(context) + status
        // Converted to dp; for example, 300 px at density 3.0 gives 100.
        return px2dp(activity, height).toInt()
    }
    override fun getBlurPaddingBottom(): Int {
        val context = context
        // Falls back to 0 while the bottom navigation height has not been published.
        val height: Int = hwModel.bottomNavigationHeight.value ?: 0
        return px2dp(context, height).toInt()
    }

    private fun setBlur(scroll: Int = 0) {
        // The overlay is hidden only when both the parent and the web content are at or above the
        // top; any positive offset shows it. The scroll argument is not read here.
        if (binding.scrollParent.scrollY <= 0 && currentWebScroll <= 0) {
            // Real blur is toggled only on pre-11.0 devices whose blur ability is on; on other
            // devices only the visibility changes.
            if (blurEnable && !ThemeConstants.IS_MAGIC_11_0 && hwModel.isDeviceBlurAbilityOn) {
                BlurViewHelper.setViewBlurEnable(binding.transFrameLayout, false, binding.root.context, R.color.magic_color_bg_cardview)
                blurEnable = false
            }
            binding.transFrameLayout.gone()
        } else {
            if (!blurEnable && !ThemeConstants.IS_MAGIC_11_0 && hwModel.isDeviceBlurAbilityOn) {
                BlurViewHelper.setViewBlurEnable(binding.transFrameLayout, true, binding.root.context, R.color.magic_color_bg_cardview)
                blurEnable = true
            }
            binding.transFrameLayout.visible()
        }
    }

    private fun px2dp(context: Context?, pxValue: Int): Float {
        // A detached fragment yields 0 rather than throwing.
        context ?: return 0f
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale)
    }

    private fun setWebContentPadding(top: Int, bottom: Int) {
        binding.viewPagerHost.setPadding(0, top, 0, bottom)
    }

    override fun onDestroyView() {
        // Listeners and the script bridge are released before super, while the binding is still
        // reachable.
        recommendModel.recommendFmTopY.removeObservers(viewLifecycleOwner)
        binding.scrollParent.scrollListener = null
        binding.webView.removeJavascriptInterface(BLurJsTag)
        binding.webView.setLayerType(View.LAYER_TYPE_NONE, null)
        super.onDestroyView()
    }

    override fun onRecommendWebFM() {
        // 考虑到 FM 可能没有挂载到 Activity，提前返回
        val activity = this.activity ?: return
        val context = this.context ?: return
        // The flag is true only when the honorBlur query value is exactly "1"; a parse failure is
        // logged and treated as false.
        honorBlur = try {
            val uri = Uri.parse(inputUrl)
            uri.getQueryParameter("honorBlur") == "1"
        } catch (e: Exception) {
            ErrorLogger.log("Failed to parse URL parameter: ", e.message, "WebFM")
            false
        }
        arguments?.let {
            menuId = it.getInt("index", -1)
        }

        val status = activity.dimen(R.dimen.magic_statusbar_height) +
            try {
                // Same rule as in getBlurPaddingTop: no notch offset in floating-window mode
                // before 8.0, and 0 if the lookup throws.
                if (!ThemeConstants.IS_MAGIC_8_0 && ScreenUtils2.isFloatWindowMode(activity))
                    0
                else
                    ThemeHelper.getNotchInfos(context)
            } catch (e: Exception) { 0 }
        // With page-side blur, only the progress view is pushed below the header; otherwise the
        // whole page host is shifted down by the same offset each time the bottom height changes,
        // and the height value itself is ignored.
        if (honorBlur) {
            val lp = (binding.progressView.layoutParams as ConstraintLayout.LayoutParams)
            val originTop: Int = 0 + status + RecommendScrollHelper.maxScrollRange(context)
            lp.topMargin = originTop
            binding.progressView.layoutParams = lp
        } else {
            hwModel.bottomNavigationHeight.observe(this) { height ->
                binding.viewPagerHost.translationY = RecommendScrollHelper.maxScrollRange(context) + status + 0f
            }
        }


        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        recommendModel.onBlurEnable(false)

        val bottomHeight: Int = hwModel.bottomNavigationHeight.value ?: 0

        if (honorBlur) {
            // With page-side blur the parent gets no top scroll range; otherwise its range covers
            // the status bar and header, plus the bottom bar when device blur is on.
            binding.scrollParent.topMaxScrollRange = 0
        } else {
            if (hwModel.isDeviceBlurAbilityOn) {
                binding.scrollParent.topMaxScrollRange = (status + bottomHeight + RecommendScrollHelper.maxScrollRange(context)).toInt()
            }
            binding.scrollParent.scrollRange = (status + RecommendScrollHelper.maxScrollRange(context)).toInt()
        }
        // The overlay is sized to cover the status bar plus the full header range.
        binding.transFrameLayout.layoutParams.height = (status + RecommendScrollHelper.maxScrollRange(context)).toInt()

        if (isAdded) {
            recommendModel.recommendFmTopY.observe(viewLifecycleOwner) { scroll ->
                if (!isResumed) {
                    binding.scrollParent.onScroll(scroll!!, isInit)
                    if (isInit) {
                        isInit = false
                    }
                }
            }
            binding.scrollParent.scrollListener = (object : NestedScrollParent.OnScrollChangeListener {
                override fun onScroll(scroll: Scroll) {
                    if (isResumed) {
                        setBlur(scroll.scrollY)
                        // Once the web content has scrolled, its dy replaces the parent's, so the
                        // model tracks the page scroll.
                        if(currentWebScroll > 0) {
                            scroll.dy = currentWebScroll
                        }
                        hwModel.onControlBottomBarLine(false)
                        recommendModel.onScrollY(scroll)
                    }
                }
            })
        }
        // On 11.0 the overlay uses a transparency style and starts hidden; onScrolled then
        // controls its visibility.
        if (ThemeConstants.IS_MAGIC_11_0 ) {
            binding.transFrameLayout.setViewStyleType(StyleType.TRANSPARENCY)
            binding.transFrameLayout.gone()

        }
    }

    override fun onResume() {
        super.onResume()
        // Blur is reported as enabled when either the parent or the web content has scrolled away
        // from the top.
        recommendModel.onBlurEnable(binding.scrollParent.scrollY > 0 || currentWebScroll > 0)
        recommendModel.setImmersiveBanner(ImmersiveBannerEvent(false, false))
        setBlur()

        // A failure while posting the GoTop event is swallowed so that it cannot break resuming.
        runCatching {
            EventBus.getDefault().post(GoTop(false))
        }
        // Exposure is reported only when an index argument was supplied, since menuId stays -1
        // otherwise.
        if (menuId != -1) {
            val resourceId = ExposureReporter.buildMainPage(menuId, 1)
            ExposureReporter.getInstance().recommendMainPageExposure(resourceId, menuId)
        }
    }

    override fun onScrolled(dy: Int) {
        // Posted to the overlay's queue; visibility changes only on 11.0, shown for positive dy
        // and hidden otherwise.
        binding.transFrameLayout.post {
            if (ThemeConstants.IS_MAGIC_11_0 && dy > 0)
                binding.transFrameLayout.visible()
            else if (ThemeConstants.IS_MAGIC_11_0)
                binding.transFrameLayout.gone()
        }
        currentWebScroll = dy
    }
    override fun onView(view: View) {
        super.onView(view)
    }

    /**
     * Follows the honorBlur query flag, which stays true until onRecommendWebFM parses the URL.
     */
    override fun supportBlur(): Boolean = honorBlur

    override fun addJavascriptInterface(webView: WebView) {
        webView.addJavascriptInterface(webBlurSource, BLurJsTag)
    }

    companion object {
        private const val BLurJsTag = "AndroidBlur"
        /**
         * The bundle keys must match those read elsewhere; "index" becomes menuId in
         * onRecommendWebFM, for example.
         */
        fun buildFragment(
            index: Int = 0,
            inputTitle: String? = null,
            inputUrl: String? = null,
            inputMode: Int = 0,
            type: String? = null,
            mIsFromRecommendFM: Boolean = false
        ): RecommendWebFM {
            val bundle = Bundle().apply {
                putInt("index", index)
                putString("inputTitle", inputTitle)
                putString("inputUrl", inputUrl)
                putInt("inputMode", inputMode)
                putString("type", type)
                putBoolean("is_from_recommend_fm", mIsFromRecommendFM)
            }
            return RecommendWebFM().apply {
                arguments = bundle
            }
        }
    }

}
