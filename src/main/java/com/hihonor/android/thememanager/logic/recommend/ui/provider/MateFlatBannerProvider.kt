/*
 * Shows a horizontally looping banner row for one SlotList, where each slot becomes an image
 * banner, a Google native ad card or a CP ad card. convert and convertPayloads size the row with
 * onCount and attach click, selection, auto-scroll duration and lifecycle callbacks to
 * MateFlatBannerView. They then pass the slots to the inner MateFlatBannerAdapter through
 * onAdapter. The fields screen, space, margin, mateWidth, mateHeight and currentSlotList are
 * written during the row bind and read later by the inner adapter's binders and by
 * getColdStartDelay, so a row must be converted before its items bind. Bound NativeAd objects
 * collect in googleAdList until clearGoogleAds destroys them.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.forEach
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.android.gms.ads.nativead.NativeAd
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.banner.BannerLooperLayoutManager
import com.hihonor.android.magicui.view.banner.MateFlatBannerItemView
import com.hihonor.android.magicui.view.banner.MateFlatBannerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpBannerStrategy
import com.hihonor.android.thememanager.ads.view.OverseaBannerAdView
import com.hihonor.android.thememanager.ads.view.OverseaBannerAdViewHolder
import com.hihonor.android.thememanager.ads.view.OverseaBannerCpAdView
import com.hihonor.android.thememanager.ads.view.OverseaBannerCpAdViewHolder
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.BindResultReporter
import unnamed.GlideImageUtils
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2

/**
 * pool is set on every inner banner RecyclerView so item views are reused across rows. onListener
 * receives (viewType, row layoutPosition, inner item index). type is returned as the view type and
 * also picks the two-column (type 2) or three-column item width in onCount.
 */
class MateFlatBannerProvider(
    private val pool: RecyclerView.RecycledViewPool,
    val onListener: (Int, Int, Int) -> Unit,
    private val type: Int,
    private val isWrapInCard: Boolean = false,
    private val needColumnGrid: Boolean = false,
    var fromSearch: Boolean = false,
    private val onBannerListener: ((ImmersiveBanner) -> Unit)? = null,
) : BaseItemProvider<SlotList, BaseViewHolder>(), MoveProvider {
    /**
     * Usable row width in pixels after the grid, search-landscape and card-wrap deductions. It is
     * 0 until the first onCount. Whenever a deduction applies, it differs from the raw screen
     * width, so onCount then recomputes on every call.
     */
    private var screen = 0
    /**
     * Twice Box.magicSpace. A value of 0 also marks "not yet measured" for onCount.
     */
    private var space = 0
    private var margin = 0
    /**
     * Item width shared with the inner adapter's binders and with the layout manager's onInit.
     */
    private var mateWidth: Int = 0
    /**
     * Reset to mateWidth * 9 / 21 on every onCount, then possibly overridden by convert from the
     * first slot's ratio fields.
     */
    private var mateHeight: Int = 0
    /**
     * Last SlotList bound through this provider, read by getColdStartDelay. When several rows use
     * this provider, it holds whichever row was bound last.
     */
    private var currentSlotList: SlotList? = null
    /**
     * Context for new ad views. When null, getContext falls back to the application.
     */
    private var dynamicContext: Context? = null

    /**
     * View type ids returned by getItemViewType and matched in onCreateDefViewHolder.
     */
    private var TYPE_NORMAL = 0
    private val TYPE_GOOGLE_AD = 1
    private val TYPE_CP_AD = 2

    /**
     * Native ads handed to ad views. bindGoogleAd adds each ad only once, so clearGoogleAds
     * destroys each one once.
     */
    private var googleAdList = mutableListOf<NativeAd>()

    /**
     * True when searching in landscape outside expanded, multi-window and split modes. It narrows
     * the row and forces two columns.
     */
    private var fromSearchPadLand: Boolean = false

    /**
     * No layout resource is given. convert casts holder.itemView to MateFlatBannerView, so the row
     * view must already be of that type.
     */
    override fun layout(): Int {
        return 0
    }

    fun setContext(context: Context?) {
        dynamicContext = context
    }

    override fun viewType(): Int {
        return type
    }

    /**
     * The size is recomputed first because the height choice below and the layout manager's onInit
     * both read mateWidth, mateHeight, space and margin.
     */
    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        val context = holder.itemView.context
        onCount(context)
        currentSlotList = mate


        val mateView = holder.itemView as MateFlatBannerView
        val firstSlot = mate.list?.firstOrNull()
        if ((firstSlot != null)) {
            // With mateWidth 1000 the default mateHeight is 428. A resType "1015" slot with ratio
            // type 3, or another slot with materialSpecs 3, gives 740. Any other non-zero value
            // gives 560. Ratio or specs of 0 keeps 428.
            mateHeight = if (firstSlot.resType == "1015" && firstSlot.bannerAdvertisingRatioType == 0
                || firstSlot.resType != "1015" && firstSlot.materialSpecs == 0
            ) {
                mateHeight
            } else {
                when {
                    firstSlot.resType == "1015" && firstSlot.bannerAdvertisingRatioType == 3 -> (mateWidth * 0.74f).toInt()
                    else -> {
                        if (firstSlot.resType == "1015") {
                            (mateWidth * 0.56f).toInt()
                        } else {
                            if (firstSlot.materialSpecs == 3) (mateWidth * 0.74f).toInt() else (mateWidth * 0.56f).toInt()
                        }
                    }
                }
            }
            // The height is only changed when the list has a first slot. An empty or null list
            // leaves the previous layout height.
            mateView.layoutParams.height = mateHeight // 设置高度
        }


        // Only set when different, so rebinding a row does not make the RecyclerView swap pools
        // again.
        if (mateView.recycler.recycledViewPool != pool) {
            mateView.recycler.setRecycledViewPool(pool)
        }

        mateView.recycler.setNestedScrollingEnabled(false)

        // One scroll step is an item plus its gap. For example, 1000 + 24 gives 1024.
        mateView.scrollWidth = mateWidth + space
        (mateView.recycler.layoutManager as BannerLooperLayoutManager)
            .onInit(screen, space, margin, mateWidth, mateHeight)

        mateView.itemListener = {
            onListener(viewType(), holder.layoutPosition, it)
        }

        // The selected item's banner data is reported with the row's current height, so a listener
        // can match its header to that banner.
        mateView.itemSelectListener = {
            onBannerListener(it, mate, mateView.layoutParams.height) // banner代码宽高
        }

        // The auto-scroll delay for each position comes from getColdStartDelay.
        mateView.durationProvider = { getColdStartDelay(it) }

        mateView.lifecycleListener = lifecycleListener(mateView)


        // The tag remembers the slotId last bound to this view. A different slotId counts as new
        // data, so onAdapter resets the looper position.
        val isDataSame = (holder.itemView.tag == mate.slotId)
        holder.itemView.tag = mate.slotId

        onAdapter(mateView, mate, isDataSame.not())
    }

    /**
     * Only the first payload is read, and it must be a SparseArray. Only key 2 is handled: it
     * rebinds callbacks and forces a reset and diff. Row size and height are not recomputed here.
     */
    override fun convertPayloads(
        holder: BaseViewHolder,
        mate: SlotList,
        position: Int,
        payloads: List<Any>,
    ) {
        if (payloads.isNotEmpty()) {
            val pair = payloads.first() as SparseArray<*>
            pair.forEach { key, _ ->
                when (key) {
                    2 -> {
                        currentSlotList = mate

                        val mateView = holder.itemView as MateFlatBannerView

                        mateView.itemListener = {
                            onListener(viewType(), holder.layoutPosition, it)
                        }

                        mateView.itemSelectListener = {
                            onBannerListener(
                                it,
                                mate,
                                mateView.layoutParams.height
                            ) // banner代码宽高
                        }

                        mateView.durationProvider = { getColdStartDelay(it) }
                        mateView.lifecycleListener = lifecycleListener(mateView)
                        (mateView.recycler.layoutManager as BannerLooperLayoutManager)
                            .onInit(screen, space, margin, mateWidth, mateHeight)

                        onAdapter(mateView, mate, true)
                    }
                }
            }
        }
    }

    /**
     * Returns milliseconds. Unless appStartMode is "1", every item waits 5000. In that mode, a
     * resType "1015" slot uses its first ad entity's coldStartDuration in seconds: 3 gives 3000,
     * while 0, a missing value or an out-of-range position gives 5000. Other resTypes give 5000.
     */
    private fun getColdStartDelay(adapterPos: Int): Long {
        if(ThemeManagerApp.app.appStartMode != "1"){
            return 5 * 1000L
        }

        var duration = 0
        val slotList = currentSlotList?.list
        val actualPos = adapterPos

        if (slotList != null && actualPos >= 0 && actualPos < slotList.size) {
            val slot = slotList[actualPos]
            if (slot?.resType != "1015") {
                return 5 * 1000L
            }
            val adEntity =
                slot.advertisementEntityList?.firstOrNull()

            duration = adEntity?.coldStartDuration?:0

            LogHelper.logInt(duration, "duration:", "MateFlatBannerProvider")
        }

        if (duration <= 0) {
            duration = 5
        }

        return duration * 1000L
    }

    /**
     * Prefers the context set through setContext over the application instance.
     */
    private fun getContext(): Context = dynamicContext ?: ThemeManagerApp.app

    /**
     * When the adapter is first created, it is built with the list and the looper reset. Later,
     * new data (isClear) or a changed list goes through a diff. An unchanged list still resets the
     * looper and rebinds every item.
     */
    private fun onAdapter(mateView: MateFlatBannerView, mate: SlotList, isClear: Boolean) {
        val manager = (mateView.recycler.layoutManager as BannerLooperLayoutManager)

        // Item 0 is reported before the data reaches the adapter, so the banner listener sees the
        // first banner at once.
        onBannerListener(0, mate, mateView.layoutParams.height) // banner代码宽高

        if (mateView.recycler.adapter == null) {
            manager.onResetInit()
            val flatAdapter = MateFlatBannerAdapter()
            flatAdapter.setNewData(mate.list)
            mateView.recycler.adapter = flatAdapter
        } else {
            val flatAdapter = mateView.recycler.adapter as MateFlatBannerAdapter
            if (isClear) {
                manager.onResetInit()
            }
            if (isClear || flatAdapter.data != mate.list) {
                // Slot's isSameObject, hasSameContent and diff drive the diff. diff's result
                // becomes the payload that reaches the inner convertPayloads.
                flatAdapter.setNewDiffData(object :
                    BaseQuickDiffCallback<Slot>(mate.list) {
                    override fun areItemsTheSame(old: Slot, new: Slot): Boolean =
                        old.isSameObject(new)

                    override fun areContentsTheSame(old: Slot, new: Slot): Boolean =
                        old.hasSameContent(new)

                    override fun getChangePayload(old: Slot, new: Slot): Any? =
                        old.diff(new)
                })
            } else {
                manager.onResetInit()
                flatAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A null list does nothing, and a null element is skipped. An out-of-range index makes get
     * throw, which the catch logs instead of passing on.
     */
    private fun onBannerListener(cur: Int, mate: SlotList, height: Int) {
        try {
            mate.list?.get(cur)?.run {
                onBannerListener?.invoke(
                    ImmersiveBanner(
                        target = mate.appPage ?: 0,
                        materialSpecs = materialSpecs,
                        bannerAdvertisingRatioType = bannerAdvertisingRatioType,
                        resType = resType,
                        height = height,
                        headerBgUrl = headerBgUrl,
                        headerBgUrlOfLand = headerBgUrlOfLand,
                        headerBgColor = headerBgColor,
                    )
                )
            }
        } catch (e: Throwable) {
            LogHelper.logError("onBannerListener error: ", e.message, "Box")
        }
    }

    /**
     * Example: a 2400 px PadLand screen with column grid gives 1600. Search landscape then removes
     * 2 × 24dp, and card wrapping removes 2 × the wrap margin. The width is a two- or three-column
     * share of what remains. mateHeight is always recomputed, so mateWidth 1050 gives 450.
     */
    private fun onCount(context: Context) {
        val max = Box.getScreenWidth()
        if (space == 0 || screen != max) {
            val marginRatio = Box.dimens(context, R.dimen.eight_dp)
            screen = if (needColumnGrid && DeviceBox.getDeviceType() == DeviceType.PadLand) {
                max * 8 / 12
            } else {
                max
            }
            fromSearchPadLand = fromSearch && ScreenUtils2.isLandMode() && !ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(ActivityMgr.getTopActivity()) && !ThemeHelper.isSplitMode(ActivityMgr.getTopActivity())
            if (fromSearchPadLand) {
                screen -= 2 * context.resources.getDimensionPixelSize(R.dimen.mn_twenty_four_dp)
            }
            if (isWrapInCard) {
                screen -= 2 * Box.magicWrapMargin(context).toInt()
            }
            space = 2 * Box.magicSpace(context).toInt()
            margin = marginRatio.toInt()
            mateWidth = if (type == 2) {
                Box.magicScrollItemRentWith(context, screen, 2)
            } else {
                Box.magicScrollItemRentWith(context, screen, 3)
            }
            if (fromSearchPadLand) {
                mateWidth = Box.magicScrollItemRentWith(context, screen, 2)
            }
        }
        mateHeight = (mateWidth * 9f / 21f).toInt()
    }

    /**
     * Returns the strategy and ad id made from the slot's first ad entity. If the slot has no
     * entity, both are null.
     */
    private fun resolveBannerStrategy(slot: Slot): Pair<Any?, String?> {
        return slot.advertisementEntityList?.firstOrNull()?.let {
            AdStrategyFactory.createBannerStrategy(it)
        } ?: Pair(null, null)
    }

    /**
     * Destroys every collected native ad, empties the list and clears the CP ad view cache.
     */
    fun clearGoogleAds() {
        googleAdList.forEach { it.destroy() }
        googleAdList.clear()
        OverseaBannerCpAdView.clearCache()
        LogUtil2.info("Box", "MateFlatBannerProvider cleared google ads")
    }

    /**
     * Passes 0 as the layout because views are built in onCreateDefViewHolder. As an inner class,
     * it reads the provider's current mateWidth and mateHeight at bind time.
     */
    inner class MateFlatBannerAdapter :
        BaseQuickAdapter<Slot, BaseViewHolder>(0) {

        /**
         * Picks the binder by holder class, which getItemViewType and onCreateDefViewHolder
         * decided.
         */
        override fun convert(h: BaseViewHolder, slot: Slot) {
            when (h) {
                is OverseaBannerAdViewHolder -> {
                    // A view whose tag is not equal to this slot's NativeAd is cleared first, so
                    // old ad content is not left showing.
                    if (h.adView.tag != slot.nativeAd) {
                        h.adView.onClear()
                        h.adView.tag = slot.nativeAd
                    }
                    bindGoogleAd(h.adView, slot)
                }
                is OverseaBannerCpAdViewHolder -> {
                    // 从 slot 中取新广告
                    val ad = slot.pictureTextExpressAd
                    // Only call onClear if the ad object actually changed.
                    if (h.adView.tag != ad) {
                        if (h.adView.tag?.hashCode() != ad?.hashCode()) {
                            h.adView.onClear()
                        }
                    }
                    // 更新 tag 为新广告
                    h.adView.tag = ad
                    
                    // bindCpAd 会调用 h.adView.update 绑定新数据
                    bindCpAd(h.adView, slot)
                }
                else -> {
                    bindNormalBanner(h, slot)
                }
            }
        }

        /**
         * The payloads themselves are ignored, and each holder gets the same full rebind as
         * convert. A null slot is skipped.
         */
        override fun convertPayloads(h: BaseViewHolder, slot: Slot?, payloads: List<Any>) {
            if (slot == null) return
            when (h) {
                is OverseaBannerAdViewHolder -> {
                    if (h.adView.tag != slot.nativeAd) {
                        h.adView.onClear()
                        h.adView.tag = slot.nativeAd
                    }
                    bindGoogleAd(h.adView, slot)
                }
                is OverseaBannerCpAdViewHolder -> {
                    // 从 slot 中取新广告
                    val ad = slot.pictureTextExpressAd
                    // Only call onClear if the ad object actually changed.
                    if (h.adView.tag != ad) {
                        if (h.adView.tag?.hashCode() != ad?.hashCode()) {
                            h.adView.onClear()
                        }
                    }
                    // 更新 tag 为新广告
                    h.adView.tag = ad
                    
                    // bindCpAd 会调用 h.adView.update 绑定新数据
                    bindCpAd(h.adView, slot)
                }
                else -> {
                    bindNormalBanner(h, slot)
                }
            }
        }
        
        /**
         * Google ad views are cleared when recycled. CP ad views are left as they are.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            when(holder) {
                is OverseaBannerCpAdViewHolder -> {
                }
                is OverseaBannerAdViewHolder -> {
                    holder.adView.onClear()
                }
            }
            super.onViewRecycled(holder)
        }

        /**
         * The size comes from calcAdHeight. The card shows only when both an ad id and a
         * pictureTextExpressAd exist. In convert the tag is already set to this ad, so the tag
         * check here does not clear again on that path.
         */
        private fun bindCpAd(adView: OverseaBannerCpAdView, slot: Slot) {
            val adHeight = calcAdHeight(slot)
            if (adView.layoutParams == null) {
                adView.layoutParams = ViewGroup.LayoutParams(mateWidth, adHeight)
            } else {
                adView.layoutParams.apply {
                    width = mateWidth
                    height = adHeight
                }
            }

            val (_, adId) = resolveBannerStrategy(slot)
            LogUtil2.info("MateFlatBannerProvider", "adsdkadid:$adId")
            val ad = slot.pictureTextExpressAd
            if (adId != null && ad != null) {
                if (adView.tag !== ad) {
                    if (adView.tag?.hashCode() != ad.hashCode()) {
                        adView.onClear()
                    }
                }
                adView.tag = ad
                adView.visibility = View.VISIBLE
                adView.update(
                    OverSeaDetailAdCardInfo(
                        ad,
                        adId,
                        null,
                        slot.adFrom,
                        bannerAdvertisingRatioType = slot.bannerAdvertisingRatioType
                    )
                )
            } else {
                // 无广告 → 隐藏整个广告布局
                adView.visibility = View.GONE
            }
        }

        /**
         * Hidden in China or for the AM group. getItemViewType returns the normal type under the
         * same conditions.
         */
        private fun bindGoogleAd(adView: OverseaBannerAdView, slot: Slot) {
            if (GrsHelper.isChina() || AgreeRepo.isAMGroup()) {
                adView.visibility = View.GONE
                return
            }

            val adHeight = calcAdHeight(slot)
            if (adView.layoutParams == null) {
                adView.layoutParams = ViewGroup.LayoutParams(mateWidth, adHeight)
            } else {
                adView.layoutParams.apply {
                    width = mateWidth
                    height = adHeight
                }
            }

            val (_, adId) = resolveBannerStrategy(slot)
            LogUtil2.info("MateFlatBannerProvider", "googleadid:$adId")
            val ad = slot.nativeAd
            if (adId != null && ad != null) {
                // contains ensures each ad enters the list once, so clearGoogleAds destroys each
                // ad once.
                if (!googleAdList.contains(ad)) {
                    googleAdList.add(ad)
                }
                adView.visibility = View.VISIBLE
                adView.update(
                    DetailOverseaAdCardInfo(
                        ad,
                        adId,
                        null,
                        slot.adFrom,
                        bannerAdvertisingRatioType = slot.bannerAdvertisingRatioType
                    )
                )
            } else {
                // 无广告 → 隐藏整个广告布局
                adView.visibility = View.GONE
            }
        }

        /**
         * With mateWidth 1000 and mateHeight 428: "1015" with ratio 3 gives 740, ratio 0 gives
         * 428, and any other ratio gives 560. Every other resType gives 428. Unlike the row height
         * in convert, materialSpecs is not consulted here.
         */
        private fun calcAdHeight(slot: Slot): Int {
            return if (slot.resType == "1015" && slot.bannerAdvertisingRatioType == 3) {
                (mateWidth * 0.74f).toInt()
            } else if (slot.resType == "1015") {
                if (slot.bannerAdvertisingRatioType == 0) {
                    mateHeight
                } else {
                    (mateWidth * 0.56f).toInt()
                }
            } else {
                mateHeight
            }
        }

        /**
         * Every normal item is resized to mateWidth × mateHeight before the image loads. The
         * preview is loaded at exactly that size.
         */
        private fun bindNormalBanner(h: BaseViewHolder, slot: Slot) {
            val bannerItemView = h.itemView as MateFlatBannerItemView
            if (bannerItemView.layoutParams == null) {
                bannerItemView.layoutParams = ViewGroup.LayoutParams(mateWidth, mateHeight)
            } else {
                bannerItemView.layoutParams.apply {
                    width = mateWidth
                    height = mateHeight
                }
            }

            LogUtil2.debug(
                TAG,
                slot.getPreviewInDiffDeviceType()
            )
            GlideImageUtils.simpleWithSize(
                bannerItemView,
                slot.getPreviewInDiffDeviceType(),
                mateWidth,
                mateHeight
            )
            // The bind result is reported in a coroutine on GlobalScope, so binding does not wait
            // for the report.
            GlobalScope.launch {
                BindResultReporter.reportBindResult(slot, "MateFlatBannerProvider")
            }
        }

        /**
         * Ad views are built with getContext() but take their background from parent.context. They
         * start at mateWidth × mateHeight, which their bind methods adjust per slot.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            when (viewType) {
                TYPE_GOOGLE_AD -> {
                    val context = getContext()
                    val adView = OverseaBannerAdView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(mateWidth, mateHeight)
                        background =
                            ContextCompat.getDrawable(parent.context, R.drawable.preview_bg)
                        clipToOutline = true
                    }
                    return OverseaBannerAdViewHolder(adView)
                }
                TYPE_CP_AD -> {
                    val adView =
                        OverseaBannerCpAdView(getContext()).apply {
                            layoutParams = ViewGroup.LayoutParams(mateWidth, mateHeight)
                            background =
                                ContextCompat.getDrawable(parent.context, R.drawable.preview_bg)
                            clipToOutline = true
                        }
                    return OverseaBannerCpAdViewHolder(adView)
                }
                else -> {
                    return createBaseViewHolder(MateFlatBannerItemView(parent.context))
                }
            }
        }

        /**
         * Order matters: for the AM group or China, every item is normal. Otherwise a resType
         * "1015" item is a CP ad when its strategy is CpBannerStrategy and a Google ad otherwise.
         * Any other resType is normal.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            if (AgreeRepo.isAMGroup() || GrsHelper.isChina()) return TYPE_NORMAL
            if (item?.resType == "1015") {
                val (strategy, _) = resolveBannerStrategy(item)
                if (strategy is CpBannerStrategy) {
                    return TYPE_CP_AD
                }
                return TYPE_GOOGLE_AD
            }
            return TYPE_NORMAL
        }
    }
}
