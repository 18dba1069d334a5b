/*
 * Binds a slot list row as a looping image carousel with a header, a center title and price label,
 * timed auto scrolling and one-time exposure reports. convert sizes the row, sets the header
 * views, finds or creates a CarouselState for the inner CarouselRecyclerView, and passes the data
 * to onAdapter, which installs or updates a MateCarouselAdapter and starts auto scroll. Each state
 * is keyed by System.identityHashCode of its recycler view, and the scroll listener, the selection
 * listener and the auto-scroll runnable all look it up that way. Selecting an item refreshes the
 * center title and price, fades them back in and reports that item's exposure. onDestroy must be
 * called when the host goes away, so the shared main-looper handler stops posting runnables that
 * hold these views.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.ui.widget.CarouselLayoutManager
import com.hihonor.android.thememanager.ui.widget.CarouselRecyclerView
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import kotlin.math.roundToInt
import unnamed.AIMagicClickInfo
import unnamed.GlideImageUtils
import unnamed.LogFormatHelper
import unnamed.LogHelper
import unnamed.LogHelper2
import unnamed.LogUtil2
import unnamed.PageTracker
import unnamed.ScreenUtils2

/**
 * pool is installed as the recycled view pool of every inner carousel. onListener receives the
 * view type, the outer row's layout position and a target, which is -1 for the "more" entry and
 * the real data index for an image tap. deviceType is the device type the cached sizes were last
 * computed for.
 */
class MateCarouselProvider(
    private val pool: RecyclerView.RecycledViewPool,
    private val onListener: (
        viewType: Int,
        layoutPosition: Int,
        targetPosition: Int
    ) -> Unit,
    private var deviceType: DeviceType
) : BaseItemProvider<SlotList, BaseViewHolder>(), ProviderRefresh {
    /**
     * Screen width the cached sizes were computed for. Zero makes the next onCount recompute them,
     * which is how refresh invalidates the cache.
     */
    private var screen = 0
    /**
     * Taken from Box.magicMargin each time the sizes are recomputed.
     */
    private var margin = 0
    /**
     * Carousel row height in pixels. It is applied to the inner recycler view's layout height and,
     * on non-pad devices, to each image's height.
     */
    private var itemHeight = 0
    /**
     * Image width in pixels. It is used for phone image sizing and as the base of the padding
     * calculation in getCarouselPaddingPx.
     */
    private var itemWidth = 0
    /**
     * Extra pixels added to each side's padding after centering the visible item strip.
     */
    private var extraClipPx = 0
    /**
     * Created lazily on the main looper by the first startAutoScroll and shared by every carousel.
     * onDestroy clears it after stopping all runnables.
     */
    private var autoScrollHandler: Handler? = null
    /**
     * One entry per inner recycler view, keyed by its identity hash. Entries are added in convert
     * and removed only by onDestroy.
     */
    private val carouselStates = mutableMapOf<Int, CarouselState>()
    /**
     * For each carousel, the real data indices whose exposure has already been reported, so each
     * index is reported at most once until onDestroy.
     */
    private val exposedPositionsMap = mutableMapOf<Int, MutableSet<Int>>()
    /**
     * Start times keyed by carouselId * 10000 + real index. getOrPut keeps the first time seen for
     * a key.
     */
    private val exposureStartTimeMap = mutableMapOf<Int, Long>()
    /**
     * When false, startAutoScroll returns at once, and the setter also stops any running
     * runnables.
     */
    private var isAutoScrollEnabled = true

    /**
     * appPage of the last bound row. It decides whether the settings-style side margins are
     * applied.
     */
    private var mAppPage: Int? = 0
    /**
     * Setting true restarts auto scroll for each known carousel with more than one item, but only
     * while auto scroll is enabled. Setting false stops all of them. startAutoScroll stops any
     * existing runnable first, so repeated true assignments do not stack runnables.
     */
    var isCarouselVisible: Boolean = true
        set(value) {
            field = value
            if (value) {
                carouselStates.values.forEach {
                    if (it.actualItemCount > 1 && isAutoScrollEnabled) {
                        startAutoScroll(it, it.actualItemCount)
                    }
                }
            } else {
                stopAllAutoScroll()
            }
        }
    /**
     * Delay in milliseconds between advances. The runnable reads it each time it reposts, so a
     * change applies from the next post.
     */
    var autoScrollInterval = DEFAULT_AUTO_SCROLL_INTERVAL

    override fun viewType(): Int = 23

    override fun layout(): Int = R.layout.item_mate_carousel

    /**
     * Recomputes sizes only when the screen width or device type differs from the cached values,
     * so calling it on every bind is cheap. Pads use the fixed dp sizes directly. Other devices
     * divide them by dpRate first.
     */
    override fun onCount(context: Context, checkDeviceType: DeviceType) {
        // Index 0 is the width, which is cached. Index 1, the height, is only logged.
        val screenWidth = ScreenUtils2.getScreenWidthHeight()[0]
        val screenHeight = ScreenUtils2.getScreenWidthHeight()[1]
        if (this.screen != screenWidth || this.deviceType != checkDeviceType) {
            this.deviceType = checkDeviceType
            this.screen = screenWidth
            this.margin = Box.magicMargin(context)

            if (DeviceBox.isPad()) {
                this.itemHeight = ScreenUtils2.dp2px(FIXED_ITEM_HEIGHT_DP)
                this.itemWidth = ScreenUtils2.dp2px(FIXED_ITEM_WIDTH_DP)
                this.extraClipPx = ScreenUtils2.dp2px(EXTRA_CLIP_DP)
                LogUtil2.info(
                    "MateCarouselProvider",
                    "onCount[PAD]: screen=${this.screen}, height=$screenHeight, " +
                        "margin=${this.margin}, itemWidth=${this.itemWidth}, itemHeight=${this.itemHeight}, " +
                        "extraClipPx=${this.extraClipPx}"
                )
            } else {
                // dpRate compares the current density with the stable device density. For example,
                // densityDpi 480 over a stable 420 gives about 1.143, so the height passed to
                // dp2px becomes 200 / 1.143 ≈ 175 dp and the width about 87.5 dp.
                val dpRate = context.resources.displayMetrics.densityDpi.toFloat() /
                    DisplayMetrics.DENSITY_DEVICE_STABLE
                this.itemHeight = ScreenUtils2.dp2px(FIXED_ITEM_HEIGHT_DP / dpRate)
                this.itemWidth = ScreenUtils2.dp2px(FIXED_ITEM_WIDTH_DP / dpRate)
                this.extraClipPx = ScreenUtils2.dp2px(EXTRA_CLIP_DP / dpRate)
                LogUtil2.info(
                    "MateCarouselProvider",
                    "onCount: screen=${this.screen}, height=$screenHeight, " +
                        "margin=${this.margin}, itemWidth=${this.itemWidth}, itemHeight=${this.itemHeight}, " +
                        "extraClipPx=${this.extraClipPx}, dpRate=$dpRate"
                )
            }
        }
    }

    /**
     * Zeroing screen guarantees the next onCount recomputes, even if the width and device type are
     * unchanged.
     */
    override fun refresh(context: Context, checkDeviceType: DeviceType) {
        this.deviceType = checkDeviceType
        this.screen = 0
    }

    /**
     * Disabling stops every running runnable. Enabling does not restart them by itself: they
     * restart on the next startAutoScroll call from onAdapter or when isCarouselVisible is set to
     * true.
     */
    fun setAutoScrollEnabled(enabled: Boolean) {
        isAutoScrollEnabled = enabled
        if (!enabled) {
            stopAllAutoScroll()
        }
    }

    /**
     * Returns localSubText when it is not blank, otherwise localText when it is not blank,
     * otherwise an empty string. A null context or slot also gives an empty string.
     */
    private fun getVipPriceText(context: Context?, info: Slot?): String {
        if (info != null && context != null) {
            val price = info.localText ?: ""
            val subText = info.localSubText
            // Computed but not used for the returned text
            val text = when {
                subText.isNullOrBlank() && AgreeRepo.isSupportVip() -> {
                    val data = info.localData as? ItemInfo
                    when {
                        data?.isVipResouce() == true -> context.getString(R.string.exclusive_all)
                        price == context.getString(R.string.free) -> ""
                        else -> context.getString(R.string.exclusive_temp_free)
                    }
                }
                else -> ""
            }
            return when {
                !subText.isNullOrBlank() -> subText
                price.isNotBlank() -> price
                else -> ""
            }
        }
        return ""
    }

    /**
     * Looks only at the first slot's resType against the fixed code. A null or empty list gives
     * false. The result decides the subtitle, whether "more" is hidden and whether the center
     * title and price are hidden.
     */
    private fun isPictorialCarousel(item: SlotList): Boolean {
        val resType = item.list?.firstOrNull()?.resType
        return resType == "1016"
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: BaseViewHolder, item: SlotList, position: Int) {
        this.mAppPage = item.appPage
        // Reads the current device type from DeviceBox rather than the stored field, so onCount
        // can notice a change.
        val deviceType = DeviceBox.deviceType
        val context = helper.itemView.context
        // Must run before the carousel height and padding are set below, since both read the
        // cached sizes.
        onCount(context, deviceType)
        // Swallows clicks on the item itself
        helper.itemView.setOnClickListener { }

        val mcTitleTextView = helper.getView<HwTextView>(R.id.mcTitleTextView)
        val truncateTextView = helper.getView<HwTextView>(R.id.truncateTextView)
        val scrollBottomTextView = helper.getView<HwTextView>(R.id.scrollBottomTextView)
        val scrollBottomArrowBtnTextView = helper.getView<HwImageView>(R.id.scrollBottomArrowBtnTextView)
        val scrollBottomBtnTextView = helper.getView<View>(R.id.scrollBottomBtnTextView)
        val carouselView = helper.getView<CarouselRecyclerView>(R.id.recyclerView)
        // On settings-like pages, except on pads, the title and subtitle start margins and the
        // "more" end margin are set to main_tab_margin.
        if (PageConstants.isSystemSettingLikePage(this.mAppPage) && !DeviceBox.isPad()) {
            val dimen = Box.dimen(helper.itemView, com.hihonor.dataupdate.R.dimen.main_tab_margin)
            val titleParams = mcTitleTextView.layoutParams as ViewGroup.MarginLayoutParams
            titleParams.marginStart = dimen
            val subTitleParams = truncateTextView.layoutParams as ViewGroup.MarginLayoutParams
            subTitleParams.marginStart = dimen
            val moreParams = scrollBottomBtnTextView.layoutParams as ViewGroup.MarginLayoutParams
            moreParams.marginEnd = dimen
        }
        val titlePriceContainer = helper.getView<View>(R.id.titlePriceContainer)
        val centerTitleTextView = helper.getView<HwTextView>(R.id.centerTitleTextView)
        val centerPriceTextView = helper.getView<HwTextView>(R.id.centerPriceTextView)
        // Only an explicit true shows the header. Null or false hides the title, the subtitle and
        // every "more" view.
        if (item.display == true) {
            mcTitleTextView.text = item.title
            mcTitleTextView.setTextColor(helper.itemView.context.getColor(R.color.magic_color_primary))
            LogUtil2.info("MateCarouselProvider", "convert title: ${item.title}")
            Box.visible(mcTitleTextView)
            if (isPictorialCarousel(item)) {
                truncateTextView.text = helper.itemView.context.getString(R.string.detail_effect)
                Box.visible(truncateTextView)
            } else {
                Box.gone(truncateTextView)
            }
            // The "more" text and button share one listener that calls onListener with target -1.
            // Pictorial carousels never show it.
            if (item.localMore == true && !isPictorialCarousel(item)) {
                scrollBottomTextView.text = helper.itemView.context.getString(R.string.more)
                val moreClickListener = View.OnClickListener {
                    onListener(viewType(), helper.layoutPosition, -1)
                }
                scrollBottomTextView.setOnClickListener(moreClickListener)
                scrollBottomBtnTextView.setOnClickListener(moreClickListener)
                Box.visible(scrollBottomBtnTextView)
                Box.visible(scrollBottomTextView)
                Box.visible(scrollBottomArrowBtnTextView)
            } else {
                Box.gone(scrollBottomArrowBtnTextView)
                Box.gone(scrollBottomTextView)
                Box.gone(scrollBottomBtnTextView)
            }
        } else {
            Box.gone(mcTitleTextView)
            Box.gone(truncateTextView)
            Box.gone(scrollBottomArrowBtnTextView)
            Box.gone(scrollBottomTextView)
            Box.gone(scrollBottomBtnTextView)
        }
        // The center title and price are hidden for pictorial carousels and when
        // onlyDisplayPreviewFlag is 1. A null flag counts as 0, so the label shows.
        val isPictorial = isPictorialCarousel(item)
        val previewOnlyFlag = item.onlyDisplayPreviewFlag ?: 0
        val showTitlePrice = !isPictorial && previewOnlyFlag != 1
        if (showTitlePrice) {
            Box.visible(titlePriceContainer)
        } else {
            Box.gone(titlePriceContainer)
        }
        val carouselParams = carouselView.layoutParams as ViewGroup.MarginLayoutParams
        carouselParams.height = this.itemHeight
        // The same padding is applied to both sides so the centered item sits in the middle of the
        // window width.
        val paddingH = getCarouselPaddingPx(helper.itemView.context, deviceType)
        carouselView.setPadding(paddingH, 0, paddingH, 0)
        // The view holder keeps its CarouselRecyclerView across rebinds, so the same instance
        // finds the same state here. A newly inflated carousel gets a new entry.
        val carouselId = System.identityHashCode(carouselView)
        val state = carouselStates.getOrPut(carouselId) {
            CarouselState(
                recyclerView = carouselView,
                titlePriceContainer = titlePriceContainer,
                centerTitleView = centerTitleTextView,
                centerPriceView = centerPriceTextView
            )
        }
        // getOrPut keeps the views from when the state was created, so they are reassigned to this
        // bind's views.
        state.apply {
            this.titlePriceContainer = titlePriceContainer
            this.centerTitleView = centerTitleTextView
            this.centerPriceView = centerPriceTextView
        }
        carouselView.isNestedScrollingEnabled = false
        carouselView.setHasFixedSize(true)
        // Sets the shared pool only when it differs, so rebinding does not reinstall it.
        if (carouselView.recycledViewPool != pool) {
            carouselView.setRecycledViewPool(pool)
        }
        // Clearing first means rebinding the same view leaves exactly one scroll listener.
        carouselView.clearOnScrollListeners()
        carouselView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any horizontal movement hides the center title and price at once and cancels a
                // running fade-in. onItemSelected fades them back when the carousel settles on an
                // item.
                val state = carouselStates[System.identityHashCode(recyclerView)] ?: return

                if (dx != 0 && state.isTitlePriceVisible) {
                    state.titlePriceContainer.animate()?.cancel()
                    state.titlePriceContainer.alpha = 0f
                    state.isTitlePriceVisible = false
                }
            }
        })
        // On selection, the label is refreshed, faded in over 300 ms if it was hidden and allowed,
        // and the selected item's exposure is reported. showTitlePrice is captured from this bind.
        carouselView.carouselLayoutManager.setOnSelectedListener(
            object : CarouselLayoutManager.OnSelected {
                override fun onItemSelected(i: Int) {
                    val carouselIdInternal = System.identityHashCode(carouselView)
                    val state = carouselStates[carouselIdInternal] ?: return
                    updateCenterTitlePrice(state, showTitlePrice)
                    if (state.isTitlePriceVisible == false && showTitlePrice) {
                        state.titlePriceContainer.animate()?.alpha(1f)?.setDuration(300)?.start()
                        state.isTitlePriceVisible = true
                    }
                    val mCarouselLayoutManager = carouselView.carouselLayoutManager
                    reportCenterItemExposure(state, mCarouselLayoutManager, i)
                }
            })
        // The position lambda reads layoutPosition at click time, so taps report the row's current
        // place even after the list shifts.
        onAdapter(carouselView, item, showTitlePrice, state, false) { helper.layoutPosition }
    }

    /**
     * Handles partial updates. Only the first payload is read, as a SparseArray whose keys pick
     * the work: 0 rebinds the title and subtitle, 1 rebinds the title, subtitle and "more", 2
     * rebinds the carousel data, and 3 rebinds the subtitle and "more" without the title. Any
     * other key is ignored.
     */
    override fun convertPayloads(
        helper: BaseViewHolder,
        item: SlotList,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val payloadBundle = payloads.first() as SparseArray<*>
            for (index in 0 until payloadBundle.size()) {
                val key = payloadBundle.keyAt(index)
                payloadBundle.valueAt(index)
                when (key) {
                    0 -> {
                        val mcTitleTextView = helper.getView<TextView>(R.id.mcTitleTextView)
                        val truncateTextView = helper.getView<TextView>(R.id.truncateTextView)
                        if (item.display == true) {
                            mcTitleTextView.text = item.title
                            mcTitleTextView.setTextColor(helper.itemView.context.getColor(R.color.magic_color_primary))
                            Box.visible(mcTitleTextView)
                            val setSubTitle = this.isPictorialCarousel(item)
                            if (setSubTitle) {
                                truncateTextView.text = helper.itemView.context.getString(R.string.detail_effect)
                                Box.visible(truncateTextView)
                            } else {
                                Box.gone(truncateTextView)
                            }
                        } else {
                            Box.gone(mcTitleTextView)
                            Box.gone(truncateTextView)
                        }
                    }
                    1 -> {
                        val mcTitleTextView = helper.getView<View>(R.id.mcTitleTextView)
                        val mcTitleSmallTextView = mcTitleTextView as HwTextView
                        val truncateTextView = helper.getView<View>(R.id.truncateTextView)
                        val truncateSmallTextView = truncateTextView as HwTextView
                        val scrollBottomTextView = helper.getView<View>(R.id.scrollBottomTextView)
                        val scrollBottomTextView2 = scrollBottomTextView as HwTextView
                        val scrollBottomArrowBtnTextView = helper.getView<View>(R.id.scrollBottomArrowBtnTextView)
                        val scrollBottomArrowImageView = scrollBottomArrowBtnTextView as HwImageView
                        val scrollBottomBtnTextView = helper.getView<View>(R.id.scrollBottomBtnTextView)
                        if (item.display == true) {
                            mcTitleSmallTextView.text = item.title
                            mcTitleSmallTextView.setTextColor(helper.itemView.context.getColor(R.color.magic_color_primary))
                            Box.visible(mcTitleSmallTextView)
                            val setSubTitle = this.isPictorialCarousel(item)
                            if (setSubTitle) {
                                truncateSmallTextView.text = helper.itemView.context.getString(R.string.detail_effect)
                                Box.visible(truncateSmallTextView)
                            } else {
                                Box.gone(truncateSmallTextView)
                            }
                            val showMore = item.localMore == true && !isPictorialCarousel(item)
                            if (showMore) {
                                helper.itemView.context.getString(R.string.more).let { more2: String ->
                                    scrollBottomTextView2.text = more2
                                    val moreClickListener = View.OnClickListener {
                                        onListener(viewType(), helper.layoutPosition, -1)
                                    }
                                    scrollBottomTextView2.setOnClickListener(moreClickListener)
                                    scrollBottomBtnTextView.setOnClickListener(moreClickListener)
                                    Box.visible(scrollBottomBtnTextView)
                                    Box.visible(scrollBottomTextView2)
                                    Box.visible(scrollBottomArrowBtnTextView)
                                }
                            } else {
                                Box.gone(scrollBottomArrowBtnTextView)
                                Box.gone(scrollBottomTextView2)
                                Box.gone(scrollBottomBtnTextView)
                            }
                        } else {
                            Box.gone(mcTitleSmallTextView)
                            Box.gone(truncateSmallTextView)
                            Box.gone(scrollBottomArrowImageView)
                            Box.gone(scrollBottomTextView2)
                            Box.gone(scrollBottomBtnTextView)
                        }
                    }
                    2 -> {
                        val recyclerView = helper.getView<View>(R.id.recyclerView)
                        val carouselView = recyclerView as CarouselRecyclerView
                        val carouselIdInner = System.identityHashCode(carouselView)
                        // Key 2 does nothing when no state exists for this carousel, i.e. when
                        // convert has never bound it.
                        val carouselState = carouselStates[carouselIdInner]
                        carouselState?.let {
                            val isPictorial = isPictorialCarousel(item)
                            val previewOnlyFlag = item.onlyDisplayPreviewFlag ?: 0
                            val showPreviewMode = !isPictorial && previewOnlyFlag != 1
                            onAdapter(carouselView, item, showPreviewMode, it, true) { helper.layoutPosition }
                        }
                    }
                    3 -> {
                        val scrollBottomTextView = helper.getView<View>(R.id.scrollBottomTextView)
                        val truncateSmallTextView = scrollBottomTextView as HwTextView
                        val truncateTextView = helper.getView<View>(R.id.truncateTextView)
                        val newTruncateSmallTextView = truncateTextView as HwTextView
                        val scrollBottomArrowBtnTextView = helper.getView<View>(R.id.scrollBottomArrowBtnTextView)
                        val scrollBottomArrowImageView = scrollBottomArrowBtnTextView as HwImageView
                        val scrollBottomBtnTextView = helper.getView<View>(R.id.scrollBottomBtnTextView)
                        if (item.display == true) {
                            val setSubTitle = this.isPictorialCarousel(item)
                            if (setSubTitle) {
                                newTruncateSmallTextView.text = helper.itemView.context.getString(R.string.detail_effect)
                                Box.visible(newTruncateSmallTextView)
                            } else {
                                Box.gone(newTruncateSmallTextView)
                            }
                            val showMore = item.localMore == true && !isPictorialCarousel(item)
                            if (showMore) {
                                helper.itemView.context.getString(R.string.more).let { more2: String ->
                                    truncateSmallTextView.text = more2
                                    val moreClickListener = View.OnClickListener {
                                        onListener(viewType(), helper.layoutPosition, -1)
                                    }
                                    truncateSmallTextView.setOnClickListener(moreClickListener)
                                    scrollBottomBtnTextView.setOnClickListener(moreClickListener)
                                    Box.visible(scrollBottomBtnTextView)
                                    Box.visible(truncateSmallTextView)
                                    Box.visible(scrollBottomArrowBtnTextView)
                                }
                            } else {
                                Box.gone(scrollBottomArrowBtnTextView)
                                Box.gone(truncateSmallTextView)
                                Box.gone(scrollBottomBtnTextView)
                            }
                        } else {
                            Box.gone(newTruncateSmallTextView)
                            Box.gone(scrollBottomArrowImageView)
                            Box.gone(truncateSmallTextView)
                            Box.gone(scrollBottomBtnTextView)
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for the fold portrait and fold landscape device types.
     */
    override fun needShowSpecialPre(deviceType: DeviceType): Boolean =
        deviceType == DeviceType.FoldPort || deviceType == DeviceType.FoldLand

    /**
     * Stopping must come before the handler is nulled, because stopAutoScroll removes pending
     * posts through that handler. Nulling it first would leave runnables queued on the main
     * looper.
     */
    fun onDestroy() {
        stopAllAutoScroll()
        autoScrollHandler = null
        carouselStates.clear()
        exposedPositionsMap.clear()
        exposureStartTimeMap.clear()
    }

    /**
     * On first bind this creates the adapter, sets the data and starts auto scroll. It then posts
     * the notify and the center label update to run after the view is attached, when the layout
     * manager can report a center. Later binds update the existing adapter in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onAdapter(
        carouselView: CarouselRecyclerView,
        item: SlotList,
        isTitlePriceVisible: Boolean,
        state: CarouselState,
        useDiff: Boolean = false,
        position: () -> Int
    ) {
        val originalList = item.list ?: emptyList()

        if (carouselView.adapter == null) {
            val adapter = MateCarouselAdapter(position, isTitlePriceVisible, item)
            carouselView.adapter = adapter
            adapter.setCarouselData(originalList)
            // With 0 or 1 items, startAutoScroll returns before recording actualItemCount, so it
            // stays at 0.
            startAutoScroll(state, originalList.size)
            carouselView.post {
                adapter.notifyDataSetChanged()
                updateCenterTitlePrice(state, isTitlePriceVisible)
            }
        } else {
            val adapter = carouselView.adapter as MateCarouselAdapter
            adapter.slotList = item
            adapter.showTitlePrice = isTitlePriceVisible
            adapter.setCarouselData(originalList)
            adapter.notifyDataSetChanged()
            // Restarts only when the item count changed. For example, going from 3 to 5 items
            // restarts the timer, while the same 3 keeps the running one. A 1-item list compares 0
            // with 1 each time, but startAutoScroll returns early again.
            if (state.actualItemCount != originalList.size) {
                startAutoScroll(state, originalList.size)
            }
        }
    }

    /**
     * Maps the virtual center position to a real index and reports it at most once per carousel.
     * The report bean is read from the center view's tag_carousel_item tag.
     */
    private fun reportCenterItemExposure(
        state: CarouselState,
        layoutManager: CarouselLayoutManager,
        centerPosition: Int
    ) {
        val adapter = state.recyclerView.adapter as? MateCarouselAdapter ?: return
        val originalList = adapter.slotList?.list ?: emptyList()
        val actualPos = adapter.getRealPosition(centerPosition)
        // An empty list or an out-of-range index reports nothing.
        if (actualPos !in originalList.indices) return

        val carouselId = System.identityHashCode(state.recyclerView)
        val exposedSet = exposedPositionsMap.getOrPut(carouselId) { mutableSetOf() }
        if (exposedSet.contains(actualPos)) {
            LogHelper.logValue(actualPos, "reportCenterItemExposure: exposed, escape actualPos=", "MateCarouselProvider")
            return
        }

        // If the center holder is not laid out yet, or its view has no bean, nothing is recorded,
        // so a later selection of the same index can still report it.
        val centerView = state.recyclerView.findViewHolderForAdapterPosition(centerPosition)?.itemView
        if (centerView == null) {
            LogHelper2.logValue(centerPosition, "reportCenterItemExposure: centerView is null centerPosition=", "MateCarouselProvider")
            return
        }

        val showReportBean = centerView.getTag(R.id.tag_carousel_item) as? AIMagicClickInfo
        if (showReportBean == null) {
            LogHelper2.logValue(centerPosition, "reportCenterItemExposure: ShowReportBean is null centerPosition=", "MateCarouselProvider")
            return
        }

        val currentTime = System.currentTimeMillis()
        // Combines carousel and index into one key. For example, carouselId 12345 and actualPos 2
        // give 123450002.
        val exposureKey = carouselId * 10000 + actualPos
        val startTime = exposureStartTimeMap.getOrPut(exposureKey) { currentTime }
        val exposureTime = currentTime - startTime

        showReportBean.apply {
            setExposureStart(startTime)
            setExposureTime(exposureTime)
        }

        val pageName = PageTracker.getInstance().page
        ExposureReporter.getInstance().normalResExposure(showReportBean, pageName)
        // The index is marked only after a successful report, so the early returns above leave it
        // reportable.
        exposedSet.add(actualPos)
        LogUtil2.debug("MateCarouselProvider", "reportCenterItemExposure: report success, page=$pageName, actualPos=$actualPos, exposureTime=$exposureTime")
    }

    /**
     * Posts a self-rescheduling runnable. Each run advances the carousel by one, then waits 400 ms
     * before clearing isScrolling and reposting after autoScrollInterval, so with the default
     * interval one advance happens about every 3400 ms. A runnable that is no longer
     * state.autoScrollRunnable exits on its next run, which is how stop and restart take effect.
     */
    private fun startAutoScroll(state: CarouselState, itemCount: Int) {
        // A disabled switch or fewer than two items returns before actualItemCount is recorded.
        if (!isAutoScrollEnabled || itemCount <= 1) return

        // Removing the previous runnable first keeps at most one live runnable per carousel.
        stopAutoScroll(state)
        state.actualItemCount = itemCount
        if (autoScrollHandler == null) {
            autoScrollHandler = Handler(Looper.getMainLooper())
        }
        val runnable = object : Runnable {
            override fun run() {
                if (state.autoScrollRunnable != this || !isCarouselVisible || state.actualItemCount <= 1) return
                // While a previous advance is still settling, the run is retried after 500 ms
                // instead of scrolling again.
                if (state.isScrolling) {
                    autoScrollHandler?.postDelayed(this, 500)
                    return
                }
                val layoutManager = state.recyclerView.layoutManager as? CarouselLayoutManager
                // Without a CarouselLayoutManager, the run waits a full interval and tries again.
                if (layoutManager == null) {
                    autoScrollHandler?.postDelayed(this, autoScrollInterval)
                    return
                }
                // Targets the index one past the current center. getRealPosition maps any virtual
                // index back onto the data when items are bound.
                val nextVirtualPos = layoutManager.centerPosition() + 1
                state.isScrolling = true
                state.recyclerView.smoothScrollToPosition(nextVirtualPos)
                // Clears the scrolling flag once the smooth scroll has had time to settle
                autoScrollHandler?.postDelayed({
                    state.isScrolling = false
                    if (state.autoScrollRunnable == this && isCarouselVisible && state.actualItemCount > 1) {
                        autoScrollHandler?.postDelayed(this, autoScrollInterval)
                    }
                }, 400)
            }
        }
        state.autoScrollRunnable = runnable
        autoScrollHandler?.postDelayed(runnable, autoScrollInterval)
    }

    /**
     * Stops the runnable of every known carousel.
     */
    private fun stopAllAutoScroll() = carouselStates.values.forEach(::stopAutoScroll)

    /**
     * Acts only when a runnable is set. The 400 ms settle callback is not removed, but it reposts
     * only while the same runnable is still current, so clearing the field here ends the loop.
     */
    private fun stopAutoScroll(state: CarouselState) {
        state.autoScrollRunnable?.let {
            autoScrollHandler?.removeCallbacks(it)
            state.isScrolling = false
            state.autoScrollRunnable = null
        }
    }

    /**
     * Does nothing when the label is hidden or the adapter or layout manager is missing. Otherwise
     * it shows the title and price of the real item at the current center, using empty strings
     * when that index has no data.
     */
    private fun updateCenterTitlePrice(state: CarouselState, isTitlePriceVisible: Boolean) {
        if (!isTitlePriceVisible) return
        val recyclerView = state.recyclerView
        val adapter = recyclerView.adapter as? MateCarouselAdapter ?: return
        val mCarouselLayoutManager = recyclerView.layoutManager as? CarouselLayoutManager ?: return
        val virtualCenterPos = mCarouselLayoutManager.centerPosition()
        val actualPos = adapter.getRealPosition(virtualCenterPos)
        val data = adapter.getDataAtPosition(actualPos)

        LogFormatHelper.logAppended(
            StringBuilder("updateCenterTitlePrice: centerVirtualPos=$virtualCenterPos, centerActualPos=$actualPos, title="),
            data?.title,
            "MateCarouselProvider"
        )

        state.centerTitleView.text = data?.title ?: ""
        state.centerTitleView.setTextColor(state.centerTitleView.context.getColor(R.color.magic_color_primary))
        state.centerPriceView.text = getVipPriceText(state.centerTitleView.context, data)
        state.centerPriceView.setTextColor(state.centerPriceView.context.getColor(R.color.magic_color_secondary))
    }

    /**
     * Per-carousel state. actualItemCount is the count auto scroll last started with,
     * autoScrollRunnable is the only runnable allowed to keep rescheduling, isScrolling is true
     * during the 400 ms settle window, and isTitlePriceVisible tracks the fade state of the center
     * label.
     */
    private class CarouselState(
        val recyclerView: CarouselRecyclerView,
        var titlePriceContainer: View,
        var centerTitleView: HwTextView,
        var centerPriceView: HwTextView,
        var actualItemCount: Int = 0,
        var isTitlePriceVisible: Boolean = true,
        var autoScrollRunnable: Runnable? = null,
        var isScrolling: Boolean = false
    )

    /**
     * Inner so it can read the provider's cached item sizes and onListener. position returns the
     * outer row's position, and slotList feeds the exposure data. originalData is the list all
     * positions are mapped onto.
     */
    private inner class MateCarouselAdapter(
        var position: () -> Int,
        var showTitlePrice: Boolean = true,
        var slotList: SlotList? = null
    ) : BaseQuickAdapter<Slot, BaseViewHolder>(R.layout.item_mate_carousel_simple) {

        private var originalData: List<Slot> = emptyList()

        /**
         * On non-pad devices the image is sized to itemWidth by itemHeight, while pads keep the
         * layout's size. The URL comes from originalData at the real position, or an empty string
         * when that index is out of range. A tap reports the outer row position and the real
         * index.
         */
        override fun convert(holder: BaseViewHolder, item: Slot) {
            holder.getView<View>(R.id.imageView).let { view ->
                val imageView = view as HwImageView
                if (!DeviceBox.isPad()) {
                    val layoutParams = imageView.layoutParams
                    layoutParams?.apply {
                        width = itemWidth
                        height = itemHeight
                    }
                }
                val realPosition = getRealPosition(holder.adapterPosition)
                val url = originalData.getOrNull(realPosition)?.getPreviewInDiffDeviceType() ?: ""
                GlideImageUtils.simple(imageView, url)
                imageView.setOnClickListener {
                    onListener(viewType(), this.position(), realPosition)
                    NBSActionInstrumentation.onClickEventExit()
                }
                val itemTextView = holder.getView<View>(R.id.itemTextView)
                val itemSubTextView = holder.getView<View>(R.id.itemSubTextView)
                Box.gone(itemTextView)
                Box.gone(itemSubTextView)
                // Stores this slot's report data on the item view with the layout position; the
                // exposure report later reads its bean from the view's tag.
                AIMagicClickInfo.saveReportDataToViewWithPosition(holder.itemView, item, slotList, 23, holder.layoutPosition)
            }
        }

        /**
         * Only payload key 1 is handled, and it reloads the image for the real position. Other
         * keys are skipped.
         */
        override fun convertPayloads(helper: BaseViewHolder, item: Slot, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                val index = getRealPosition(helper.adapterPosition)
                val data = originalData.getOrNull(index)
                val payloadBundle = payloads.first() as SparseArray<*>
                for (i in 0 until payloadBundle.size()) {
                    val key = payloadBundle.keyAt(i)
                    payloadBundle.valueAt(i)
                    if (key == 1) {
                        val imageView = helper.getView<View>(R.id.imageView) as HwImageView
                        val url = data?.getPreviewInDiffDeviceType() ?: ""
                        GlideImageUtils.simple(imageView, url)
                    }
                }
            }
        }

        /**
         * Inflates the same simple layout whatever the view type.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mate_carousel_simple, parent, false)
            return createBaseViewHolder(view)
        }

        /**
         * Keeps originalData and the base adapter's data pointing at the same list, so the
         * position mapping and the bound items agree.
         */
        fun setCarouselData(data: List<Slot>) {
            originalData = data
            setNewData(data)
        }

        /**
         * Counts exactly the data items, so every adapter position stays within the list.
         */
        override fun getItemCount(): Int = originalData.size
        /**
         * Returns null out of range. getRealPosition below wraps any virtual index with a double
         * modulo: with 3 items, -1 gives 2 and 7 gives 1. An empty list always maps to 0.
         */
        fun getDataAtPosition(index: Int): Slot? = originalData.getOrNull(index)

        // Wraps a virtual carousel position onto the data list
        fun getRealPosition(virtualPosition: Int): Int = if (originalData.isEmpty()) 0 else (virtualPosition % originalData.size + originalData.size) % originalData.size
    }

    /**
     * Reserves room for one full item plus four neighbours at 0.593 of its width each, then
     * centers that strip. For example, itemWidth 300 gives 178 * 4 + 300 = 1012; a 1080 px window
     * with extraClipPx 28 gives (1080 - 1012) / 2 + 28 = 62. A negative result is clamped to 0.
     */
    private fun getCarouselPaddingPx(context: Context, deviceType: DeviceType): Int {
        val totalWidth = itemWidth + (itemWidth * 0.593f).roundToInt() * 4
        // Uses the activity's window width when the context resolves to an activity, otherwise the
        // display width in pixels.
        val screenWidth = ScreenUtils2.getActivityByContext(context)?.let { ScreenUtils2.getWindowWidth(it) } ?: context.resources.displayMetrics.widthPixels
        val paddingPx = (screenWidth - totalWidth) / 2 + extraClipPx
        return if (paddingPx > 0) paddingPx else 0
    }

    /**
     * The interval is in milliseconds; the sizes are in dp, scaled in onCount before conversion to
     * pixels.
     */
    companion object {
        private const val TAG = "MateCarouselProvider"
        private const val DEFAULT_AUTO_SCROLL_INTERVAL = 3000L
        private const val FIXED_ITEM_HEIGHT_DP = 200f
        private const val FIXED_ITEM_WIDTH_DP = 100f
        private const val EXTRA_CLIP_DP = 9.5f
    }
}
