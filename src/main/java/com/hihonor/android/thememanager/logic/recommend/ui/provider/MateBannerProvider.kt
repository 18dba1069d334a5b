/*
 * Shows a paged banner of slots as one item in a multi-type RecyclerView list, and reports which
 * banner is showing and which one is clicked. convert and convertPayloads size the MateBannerView
 * from the first slot's ratio fields, then onAdapter builds a padded page list and either creates
 * the inner MateBannerAdapter or updates it with a diff. The inner adapter picks a normal image
 * page, a Google native ad page or a CP ad page for each slot and binds it. The provider-level
 * slotList is shared state: onAdapter writes it, and getColdStartDelay, mapToRealIndex and
 * bindNormalBanner read it later.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.request.ImageRequest
import coil.request.SuccessResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.android.gms.ads.nativead.NativeAd
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.banner.MateBannerItemView
import com.hihonor.android.magicui.view.banner.MateBannerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpBannerStrategy
import com.hihonor.android.thememanager.ads.view.OverseaBannerAdView
import com.hihonor.android.thememanager.ads.view.OverseaBannerAdViewHolder
import com.hihonor.android.thememanager.ads.view.OverseaBannerCpAdView
import com.hihonor.android.thememanager.ads.view.OverseaBannerCpAdViewHolder
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ImageErrorEvent
import com.hihonor.android.thememanager.analytics.helper.NativeAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.NativeOpReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.themes.imageloader.onImageLoadListener

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.BindResultReporter
import unnamed.GlideImageUtils
import unnamed.LogFormatHelper
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * onListener receives viewType(), the outer position and the slot index of a clicked normal page.
 * onBannerListener receives an ImmersiveBanner for each banner reported as shown. isWrapInCard is
 * passed to both the pager setup and each MateBannerItemView.
 */
class MateBannerProvider(
    private val pool: RecyclerView.RecycledViewPool,
    val onListener: (type: Int, position: Int, index: Int) -> Unit,
    private val isWrapInCard: Boolean = false,
    private val onBannerListener: ((ImmersiveBanner) -> Unit)? = null,
) : BaseItemProvider<SlotList, BaseViewHolder>(), MoveProvider {
    /**
     * Holds the SlotList from the most recent onAdapter call, so the page timing and click mapping
     * follow the last bound banner.
     */
    private var slotList: SlotList? = null

    // 动态上下文：为空时使用 Application
    private var dynamicContext: Context? = null

    /**
     * The three TYPE_ values (0, 1, 2) are what getItemViewType returns and what
     * onCreateDefViewHolder matches on to pick a holder class.
     */
    private var TYPE_NORMAL = 0

    // Google 广告 View 类型
    private val TYPE_GOOGLE_AD = 1

    // CP 广告 View 类型
    private val TYPE_CP_AD = 2
    /**
     * Gets every NativeAd bound by bindGoogleAd, with no duplicates, so clearGoogleAds can destroy
     * them all in one pass.
     */
    private var googleAdList: MutableList<NativeAd> = ArrayList<NativeAd>()

    /**
     * 安全获取 Context：优先使用动态 Context（Activity），降级到 Application
     */
    private fun getContext(): Context {
        return dynamicContext ?: ThemeManagerApp.getApp()
    }

    /**
     * The type this provider answers to in the outer multi-type adapter, also sent as the first
     * argument of onListener on a click.
     */
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return 0
    }

    /**
     * Expects holder.itemView to be a MateBannerView; any other view makes the cast throw.
     */
    public override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        val banner = holder.itemView as MateBannerView
        val slot = mate.list?.firstOrNull()
        if (slot != null) {
            // The height is the screen width minus two middle-low margins, times a ratio. The
            // ratio field is bannerAdvertisingRatioType when resType is "1015" and materialSpecs
            // otherwise. Example with width 1080 and margin 16: 1048 × 0.74 = 775.52 for value 3,
            // 1048 × 9 / 21 ≈ 449.1 for value 0, and 1048 × 0.57 = 597.36 for any other value.
            val expectHeight = if (slot.resType == "1015") {
                when (slot.bannerAdvertisingRatioType) {
                    3 -> {
                        (Box.getScreenWidth() - Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low) * 2) * 0.74f
                    }

                    0 -> {
                        // 9:21，宽度为屏幕宽减去左右边距
                        val unit = Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low)
                        (Box.getScreenWidth() - unit * 2) * 9f / 21f
                    }

                    else -> {
                        (Box.getScreenWidth() - Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low) * 2) * 0.57f
                    }
                }
            } else {
                when (slot.materialSpecs) {
                    3 -> (Box.getScreenWidth() - Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low) * 2) * 0.74f

                    0 -> (Box.getScreenWidth() - Box.dimens(
                        banner.getContext(),
                        com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low
                    ) * 2) * 9.0f / 21.0f

                    else -> (Box.getScreenWidth() - Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low) * 2) * 0.57f
                }
            }
            // New params are made only when the view has none. The height is set again on the next
            // line because existing params keep their old height.
            val lp = banner.getLayoutParams() ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                expectHeight.toInt()
            )
            // toInt truncates, so the 775.52 in the example becomes 775 px.
            lp.height = expectHeight.toInt()
            banner.setLayoutParams(lp)
        }
        // The pager asks for each page's dwell time by page position, which is first mapped back
        // to a slot index.
        banner.durationProvider = { getColdStartDelay(mapToRealIndex(it)) }
        banner.lifecycleListener = lifecycleListener(banner)
        // The position is passed as a lambda so a click reads the holder's layout position at
        // click time, not at bind time.
        onAdapter(banner, mate, inputPosition = { holder.getLayoutPosition() })
    }

    /**
     * Partial rebind. Only the first payload is read, and it must be a SparseArray or the cast
     * throws.
     */
    override fun convertPayloads(
        holder: BaseViewHolder,
        mate: SlotList,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val payloadMap = payloads.first() as SparseArray<*>
            val size = payloadMap.size()
            for (i in 0..<size) {
                val key = payloadMap.keyAt(i)
                payloadMap.valueAt(i)
                // Key 2 is the only key acted on; the key alone decides this, not the value stored
                // with it. The height and listener steps repeat those in convert.
                if (key == 2) {
                    val banner = holder.itemView as MateBannerView
                    banner.durationProvider = { getColdStartDelay(mapToRealIndex(it)) }
                    banner.lifecycleListener = lifecycleListener(banner)
                    val slot = mate.list?.firstOrNull()
                    if (slot != null) {
                        val expectHeight = if (slot.resType == "1015") {
                            when (slot.bannerAdvertisingRatioType) {
                                3 -> {
                                    (Box.getScreenWidth() - Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low) * 2) * 0.74f
                                }

                                0 -> {
                                    val unit = Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low)
                                    (Box.getScreenWidth() - unit * 2) * 9f / 21f
                                }

                                else -> {
                                    (Box.getScreenWidth() - Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low) * 2) * 0.57f
                                }
                            }
                        } else {
                            when (slot.materialSpecs) {
                                3 -> (Box.getScreenWidth() - Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low) * 2) * 0.74f

                                0 -> (Box.getScreenWidth() - Box.dimens(
                                    banner.getContext(),
                                    com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low
                                ) * 2) * 9.0f / 21.0f

                                else -> (Box.getScreenWidth() - Box.dimens(banner.getContext(), com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low) * 2) * 0.57f
                            }
                        }

                        val lp = banner.getLayoutParams() ?: ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            expectHeight.toInt()
                        )
                        lp.height = expectHeight.toInt()
                        banner.setLayoutParams(lp)
                    }
                    // diff = true makes onAdapter always run the diff pass on the inner adapter,
                    // even when the page lists compare equal.
                    onAdapter(banner, mate, true) { holder.getLayoutPosition() }
                }
            }
        }
    }

    /**
     * 返回轮播停留时长：
     * - 非冷启动或非广告位：5 秒
     * - 冷启动广告位：使用后台下发的时长（秒），未下发时为 5 秒
     */
    private fun getColdStartDelay(realIndex: Int): Long {
        // 非冷启动：5 秒
        if (ThemeManagerApp.getApp().getAppStartMode() != "1") {
            return 5000L
        }

        // Reads the shared slotList, so the index refers to the most recently bound banner.
        val currentSlotList = slotList
        val list = currentSlotList?.list
        if (list == null || realIndex < 0 || realIndex >= list.size) {
            LogUtil2.info(
                "MateBannerProvider",
                "getColdStartDelay early return: list=${list?.size} realIndex=$realIndex"
            )
            return 5000L
        }

        // realIndex has already been checked against the list bounds, so this lookup cannot go out
        // of range.
        val slot = list[realIndex]

        if (slot.resType != "1015") {
            // 非广告位，按非冷启动处理
            LogFormatHelper.logIndexAndText(
                realIndex,
                "getColdStartDelay not ad: realIndex=",
                " resType=",
                slot.resType,
                "MateBannerProvider"
            )
            return 5000L
        }

        // 冷启动：使用后台下发的时长，默认 5 秒
        val duration = slot.advertisementEntityList?.firstOrNull()?.coldStartDuration ?: 0
        LogHelper.logInt(duration, "duration:", "MateBannerProvider")
        // The delay is read in seconds and returned in milliseconds, so 8 gives 8000. Zero, a
        // negative value or no advertisement entity all fall back to 5000.
        return if (duration > 0) {
            duration * 1000L
        } else {
            5000L
        }
    }

    /**
     * 将轮播页位置映射为原始数据下标
     */
    private fun mapToRealIndex(pos: Int): Int {
        // Maps a padded pager position back to a slot index. Positions 2..size+1 give pos - 2,
        // position 1 gives size - 1, and any other position gives 0. With 3 slots, pos 4 gives 2,
        // pos 5 gives 0 and pos 1 gives 2. With an empty list, pos 1 gives -1, which
        // getColdStartDelay rejects.
        val size = slotList?.list?.size ?: 0
        var index = 0
        if (pos < BANNER_START_POS) {
            if (pos == 1) {
                index = size - 1
            }
        } else if (pos < size + BANNER_START_POS) {
            index = pos - BANNER_START_POS
        }
        return index
    }

    /**
     * Binds a SlotList to a MateBannerView. It turns swiping on or off, builds the page list,
     * creates the pager adapter or diffs it, restores the page, and wires the shown-banner
     * reporting.
     */
    private fun onAdapter(
        banner: MateBannerView,
        mate: SlotList,
        diff: Boolean = false,
        inputPosition: () -> Int
    ) {
        // Must run before any page is bound, because getColdStartDelay, mapToRealIndex and
        // bindNormalBanner read this field.
        slotList = mate
        // The banner's tag holds the slotId it last showed. The old tag is read before it is
        // replaced so the check further down can tell whether a different SlotList is now in this
        // view.
        val tagSlotId = banner.getTag()
        banner.setTag(mate.slotId)
        val list = mate.list
        val size = list?.size ?: 0
        // Swiping is on only when there is more than one slot. Whether it is on then decides below
        // if the list is padded and if the start page is moved.
        if (size > 1) {
            banner.pager.setUserInputEnabled(true)
            // 预加载全部页面
            banner.pager.setOffscreenPageLimit(size)
        } else {
            banner.pager.setUserInputEnabled(false)
        }
        // Page 0 is a padding entry in the padded list, so a fresh pager starts at
        // BANNER_START_POS, the first real slot.
        var savedIndex = banner.pager.getCurrentItem()
        if (savedIndex == 0 && banner.pager.isUserInputEnabled()) {
            savedIndex = BANNER_START_POS
        }
        // Builds the padded list [first, last, all slots, first]. With slots A B C that is A C A B
        // C A, six pages. Page 1 is the copy of the last slot and page 5 is the copy of the first,
        // which mapToRealIndex maps to 2 and 0.
        val newList = if (banner.pager.isUserInputEnabled()) {
            val slotList = mate.list!!
            val firstSlot = slotList.first().copy()
            // The padding copies hold no ad object, so only real entries bind an ad. Because
            // getItemViewType still gives an ad slot's copy an ad type, that copy's ad view binds
            // with a null ad and is hidden.
            firstSlot.nativeAd = null
            firstSlot.pictureTextExpressAd = null
            val lastSlot = slotList.last().copy()
            lastSlot.nativeAd = null
            lastSlot.pictureTextExpressAd = null

            ArrayList<Slot>().apply {
                add(firstSlot)
                add(lastSlot)
                addAll(slotList)
                add(firstSlot)
            }
        } else {
            // With one slot or none the list is used as is, with no padding. An empty or null list
            // gives an empty adapter.
            mate.list ?: ArrayList<Slot>()
        }
        // The first bind for this pager sets it up with the shared pool and sets the data before
        // attaching the adapter.
        if (banner.pager.getAdapter() == null) {
            val adapter = MateBannerAdapter(banner, inputPosition)
            adapter.slotList = mate
            banner.onPager(pool, isWrapInCard)
            adapter.setNewData(newList)
            banner.pager.setAdapter(adapter)
        } else {
            val adapter = banner.pager.getAdapter() as MateBannerAdapter
            adapter.slotList = mate
            // Diffs only when forced or when the new page list differs from the adapter's data.
            // Matching is done by Slot.isSameObject and hasSameContent, and the payloads from
            // Slot.diff reach the inner convertPayloads.
            if (diff || adapter.getData() != newList) {
                adapter.setNewDiffData(object : BaseQuickDiffCallback<Slot>(newList) {
                    override fun areItemsTheSame(oldItem: Slot, newItem: Slot): Boolean {
                        return oldItem.isSameObject(newItem)
                    }

                    override fun areContentsTheSame(oldItem: Slot, newItem: Slot): Boolean {
                        return oldItem.hasSameContent(newItem)
                    }

                    override fun getChangePayload(oldItem: Slot, newItem: Slot): SparseArray<Any>? {
                        return oldItem.diff(newItem)
                    }
                })
            }
        }

        // The page is moved only when a different slotId is bound into this view, so the position
        // is kept when the same banner is rebound. post delays the move until after the adapter
        // update above.
        if (banner.pager.isUserInputEnabled() && tagSlotId != mate.slotId) {
            banner.post { banner.pager.setCurrentItem(savedIndex, false) }
        }
        banner.onPoints()
        // 上报首个广告出现
        if (size == 1) {
            // With one slot the banner is reported here as shown, at bind time. With more slots
            // the report comes only from pageListener.
            onBannerListener(mate, 0, banner.getLayoutParams().height)
        }
        // 设置监听
        banner.pageListener = { index ->
            onBannerListener(mate, index, banner.getLayoutParams().height)
        }
    }

    /**
     * Drops any index outside the real slot list. For each index in range it builds an
     * ImmersiveBanner and sends an exposure report.
     */
    private fun onBannerListener(mate: SlotList, index: Int, height: Int) {
        val size = mate.list?.size ?: 0
        if (index >= 0 && index < size) {
            val slot = mate.list!![index]
            onBannerListener?.invoke(
                ImmersiveBanner(
                    mate.appPage ?: 0,
                    slot.materialSpecs,
                    slot.bannerAdvertisingRatioType,
                    slot.resType,
                    height,
                    slot.headerBgUrl,
                    slot.headerBgUrlOfLand,
                    slot.headerBgColor,
                )
            )
            // This runs on every accepted call, so the same slot is reported again each time it is
            // reported as shown.
            ExposureReporter.getInstance().adExposure(slot, 1)
        }
    }

    /**
     * 清理 Google NativeAd 和 CP 协议广告缓存
     */
    fun clearGoogleAds() {
        // Destroys each NativeAd that bindGoogleAd kept. After this the list is empty, and it
        // fills again only when ads are bound.
        for (nativeAd in googleAdList) {
            nativeAd.destroy()
        }
        googleAdList.clear()
        // 清理 CP 广告缓存
        OverseaBannerCpAdView.clearCache()
    }

    /**
     * 解析 banner 广告策略，返回 Pair(策略, adId)。
     */
    private fun resolveBannerStrategy(slot: Slot): Pair<Any?, String?> {
        // Only the first advertisement entity is used. With none, both values are null, which
        // getItemViewType never reaches and which the bind methods treat as no ad.
        val adEntity = slot.advertisementEntityList?.firstOrNull()
        return if (adEntity != null) {
            AdStrategyFactory.createBannerStrategy(adEntity)
        } else {
            Pair(null, null)
        }
    }

    /**
     * 设置动态上下文
     *
     * @param context 当前页面的 Activity Context（带 Theme）
     */
    fun setContext(context: Context?) {
        this.dynamicContext = context
    }

    companion object {
        /** 轮播图起始位置索引 */
        const val BANNER_START_POS: Int = 2
    }

    // Adapter
    internal inner class MateBannerAdapter(
        val banner: MateBannerItemView.TouchEvent,
        var position: () -> Int,
    ) : BaseQuickAdapter<Slot, BaseViewHolder>(0) {
        /**
         * Set by onAdapter before each data change; bindNormalBanner reads its size to limit the
         * click index.
         */
        var slotList: SlotList? = null

        /**
         * An ad type is used only outside the AM group and outside China, and only for resType
         * "1015" with a non-empty advertisement entity list. A CpBannerStrategy gives the CP type
         * and any other strategy gives the Google type. Every other case is a normal page.
         */
        override fun getItemViewType(position: Int): Int {
            val slot = getItem(position) as Slot?
            // 仅在海外版本且广告数据有效时才使用广告类型
            if (!AgreeRepo.isAMGroup() && !GrsHelper.isChina() && slot?.resType == "1015") {
                // 检查广告数据是否有效
                val adEntityList = slot.advertisementEntityList
                if (adEntityList != null && !adEntityList.isEmpty()) {
                    // The strategy is resolved again for each type query, so the type follows the
                    // slot's current advertisement data.
                    val (strategy, _) = resolveBannerStrategy(slot)
                    return if (strategy is CpBannerStrategy) TYPE_CP_AD else TYPE_GOOGLE_AD
                }
            }
            return TYPE_NORMAL
        }

        /**
         * Each page fills the pager and is inset left and right by the middle-low margin. With a
         * margin of 16.6 px, toInt gives 16 px per side.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // 左右边距
            val margin =
                Box.dimens(parent.context, com.hihonor.android.magicx.magicui.R.dimen.magic_dimens_margin_middle_low)
                    .toInt()
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                leftMargin = margin
                rightMargin = margin
            }

            // 使用类型常量创建 ViewHolder
            return when (viewType) {
                TYPE_GOOGLE_AD -> {
                    // Ad views are built with the provider's context, which is the Activity set by
                    // setContext or else the Application. Normal pages use the parent's context.
                    val adView = OverseaBannerAdView(this@MateBannerProvider.getContext()).apply { layoutParams = lp }
                    OverseaBannerAdViewHolder(adView)
                }

                TYPE_CP_AD -> {
                    val cpAdView = OverseaBannerCpAdView(this@MateBannerProvider.getContext()).apply { layoutParams = lp }
                    OverseaBannerCpAdViewHolder(cpAdView)
                }

                else -> {
                    val itemView = MateBannerItemView(parent.context, isWrapInCard)
                    createBaseViewHolder(itemView)
                }
            }
        }

        /**
         * Ad views are cleared before their holders go back to the pool, so a reused holder starts
         * with no ad.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            when (holder) {
                is OverseaBannerCpAdViewHolder -> holder.adView.onClear()
                is OverseaBannerAdViewHolder -> holder.adView.onClear()
            }
            super.onViewRecycled(holder)
        }

        /**
         * The ad view's tag holds the ad object it currently shows. A different ad clears the view
         * first, and binding the same ad again skips the clear.
         */
        override fun convert(holder: BaseViewHolder, item: Slot) {
            when (holder) {
                is OverseaBannerAdViewHolder -> {
                    if (holder.adView.getTag() != item.nativeAd) {
                        holder.adView.onClear()
                        holder.adView.setTag(item.nativeAd)
                    }
                    bindGoogleAd(holder.adView, item)
                }

                is OverseaBannerCpAdViewHolder -> {
                    // Logs the layout position and the ad's hash for each CP bind. Nothing else
                    // reads these values.
                    val layoutPos = holder.getLayoutPosition()
                    val cpAd = item.pictureTextExpressAd
                    LogUtil2.info(
                        "MateBannerProvider",
                        "[AdDiag] convert CpAd: layoutPos=$layoutPos adHash=${cpAd?.hashCode()}"
                    )
                    if (holder.adView.getTag() != item.pictureTextExpressAd) {
                        holder.adView.onClear()
                        holder.adView.setTag(item.pictureTextExpressAd)
                    }
                    bindCpAd(holder.adView, item)
                }

                else -> bindNormalBanner(holder, item)
            }
        }

        /**
         * Ignores the payload contents and rebinds the whole page the same way convert does. A
         * null item does nothing.
         */
        override fun convertPayloads(holder: BaseViewHolder, item: Slot?, payloads: List<Any>) {
            if (item == null) return
            when (holder) {
                is OverseaBannerAdViewHolder -> {
                    if (holder.adView.getTag() != item.nativeAd) {
                        holder.adView.onClear()
                        holder.adView.setTag(item.nativeAd)
                    }
                    bindGoogleAd(holder.adView, item)
                }

                is OverseaBannerCpAdViewHolder -> {
                    if (holder.adView.getTag() != item.pictureTextExpressAd) {
                        holder.adView.onClear()
                        holder.adView.setTag(item.pictureTextExpressAd)
                    }
                    bindCpAd(holder.adView, item)
                }

                else -> bindNormalBanner(holder, item)
            }
        }

        /**
         * Shows the CP view only when both an ad position id and a pictureTextExpressAd exist;
         * otherwise the view is hidden. The tag check here repeats the one in convert, so this
         * method is also right when called on its own.
         */
        private fun bindCpAd(adView: OverseaBannerCpAdView, item: Slot) {
            val (_, adId) = resolveBannerStrategy(item)
            LogUtil2.info("MateBannerProvider", "adsdkadid:$adId")
            val cpAd = item.pictureTextExpressAd
            if (adId != null && cpAd != null) {
                if (adView.getTag() != cpAd) {
                    adView.onClear()
                    adView.setTag(cpAd)
                }
                adView.visibility = View.VISIBLE
                adView.update(
                    OverSeaDetailAdCardInfo(
                        adData = cpAd,
                        adPositionId = adId,
                        serviceId = null,
                        adFrom = item.adFrom,
                        bannerAdvertisingRatioType = item.bannerAdvertisingRatioType
                    )
                )
            } else {
                adView.visibility = View.GONE
            }
        }

        /**
         * Hidden in China or in the AM group even when the holder type is Google. Otherwise the
         * view is shown only when an ad id and a NativeAd both exist.
         */
        private fun bindGoogleAd(adView: OverseaBannerAdView, item: Slot) {
            // 仅在海外版本渲染 Google 广告
            if (GrsHelper.isChina() || AgreeRepo.isAMGroup()) {
                adView.visibility = View.GONE
                return
            }
            val (_, adId) = resolveBannerStrategy(item)
            val googleNativeAd = item.nativeAd
            LogHelper.logString("googleadid:", adId, "MateBannerProvider")
            if (adId != null && googleNativeAd != null) {
                // The ad is kept for clearGoogleAds. contains keeps one entry per ad when the same
                // page is bound more than once.
                if (!googleAdList.contains(googleNativeAd)) {
                    googleAdList.add(googleNativeAd)
                }
                adView.visibility = View.VISIBLE
                adView.update(
                    DetailOverseaAdCardInfo(
                        adData = googleNativeAd,
                        adPositionId = adId,
                        serviceId = null,
                        adFrom = item.adFrom,
                        bannerAdvertisingRatioType = item.bannerAdvertisingRatioType
                    )
                )
            } else {
                // With no id or no ad, the view is hidden and both a request-failure event and an
                // OM failure event are sent. This also happens for the padding copies, whose
                // NativeAd is null.
                adView.visibility = View.GONE
                NativeAdEventHelper.reportAdRequestFail(
                    NativeAdconfigManager.getCountryAreaBannerGroupId(),
                    null,
                    "4",
                    "200400",
                    "200400",
                    bannerAdvertisingRatioType = item.bannerAdvertisingRatioType
                )
                // OM 上报
                NativeOpReportHelper.reportOmFailNativeLoading(
                    "4",
                    NativeAdconfigManager.getCountryAreaBannerGroupId(),
                    "200400",
                    "200400"
                )
            }
        }

        /**
         * The page forwards touches to the pager view given to the adapter, uses the slot title
         * for accessibility, loads the image and sets the click handler.
         */
        private fun bindNormalBanner(holder: BaseViewHolder, item: Slot) {
            val itemView = holder.itemView as MateBannerItemView
            itemView.touchEventListener = banner

            itemView.setContentDescription(item.title ?: itemView.getContext()
                .getString(R.string.theme_penetratelayer_picture_title_tip))
            // A null preview URL is passed as an empty string. The listener reports only load
            // errors, together with that URL.
            val url = item.getPreviewInDiffDeviceType()
            GlideImageUtils.simpleWithSizeListener(
                itemView.getMatePic(), url ?: "", 0, 0,
                object : onImageLoadListener {
                    override fun onSuccess(
                        request: ImageRequest?,
                        result: SuccessResult?
                    ) {
                    }
                    override fun onStart() {
                    }
                    override fun onError(message: String?) {
                        ImageErrorEvent.reportImageErrorEvent(url, "banner", message)
                    }
                }
            )

            // The slot count is taken at bind time, so the click check below uses the count from
            // when this page was bound.
            val size = slotList?.list?.size ?: 0
            val adapter = this
            // When the pager has more than one item, the list is padded, so two is subtracted from
            // the layout position. With three slots, page 4 gives slot 2 and page 5 gives 5 − 2 =
            // 3, which is not below 3, so it becomes 0.
            itemView.clickListener = {
                val itemCount = holder.getBindingAdapter()?.getItemCount() ?: 0
                val i =
                    holder.getLayoutPosition() - (if (itemCount > 1) BANNER_START_POS else 0)
                onListener.invoke(
                    viewType(),
                    adapter.position(),
                    if (i < size) i else 0
                )
            }

            // The bind result is reported on GlobalScope, so the report is not tied to the page's
            // or the view's lifetime.
            GlobalScope.launch {
                BindResultReporter.reportBindResult(item, "MateBannerProvider")
            }
        }
    }
}
