/*
 * Renders the VIP package-selection card inside a multi-type list: a subheader with a redeem
 * button, then either a horizontal strip of VipMeal cards or an empty-state image. The provider's
 * convert builds a fresh inner adapter each bind, and the inner adapter reads and writes the
 * provider's currentPosition, so the two share one selection index. A caller can preset
 * vipMealOrderSelect so the next bind re-selects that meal by productNo. Exposure events are sent
 * for visible cards after the strip settles: once right after setup and again 100 ms after each
 * scroll comes to rest.
 */
package com.hihonor.android.thememanager.vip.provider

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.vip.data.VipCenterData
import com.hihonor.android.thememanager.vip.data.VipMeal
import com.hihonor.android.thememanager.vip.ui.VipMemberCenterActivity
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.CommonHelper
import unnamed.ScreenUtils
import unnamed.ThemeConfigDao
import com.hihonor.android.support.R as SupportR
import com.hihonor.uikit.hwsubheader.R as SubheaderR

/**
 * Item provider for view type 3; onListener receives (this view type, the outer list position, the
 * selected card index) whenever a card is clicked.
 */
@NBSInstrumented
class VipPackagesItemProvider(val onListener: (adapterType: Int, index: Int, position: Int) -> Unit) :
    BaseItemProvider<VipCenterData, BaseViewHolder>() {
        /**
         * Index of the selected card in the current records list, shared with the inner adapter;
         * it is not reset when a new list is bound, only by a click, a productNo match or
         * resetCurrentPosition.
         */
        private var currentPosition = 0
        /**
         * Assigned in convert before the inner adapter is created, so showPackageHint can write to
         * it during card binding.
         */
        lateinit var packageHint: HwTextView
        /**
         * Meal to re-select on the next bind; matched against records by productNo, ignoring case.
         */
        private var vipMealOrderSelect: VipMeal? = null
        /**
         * Resolved on every bind from the host activity; it stays null when the host is not a
         * VipMemberCenterActivity, and then the redeem button only reports its click.
         */
        private var redeemClickListener: OnRedeemClickListener? =
            null

        override fun layout(): Int {
            return R.layout.vip_packages_item_provider
        }

        override fun viewType(): Int {
            return 3
        }

        /**
         * Order matters here: packageHint must be set before initRecycleView, because card binding
         * may call showPackageHint.
         */
        override fun convert(holder: BaseViewHolder, data: VipCenterData?, position: Int) {
            Box.clickable(holder.itemView)

            // Ties the title's end to the button's start so a long title stops at the redeem
            // button instead of running under it.
            val showConstraintSet = ConstraintSet()
            showConstraintSet.clone(holder.itemView.findViewById<ConstraintLayout>(R.id.hwsubheader_card))
            showConstraintSet.connect(
                SubheaderR.id.hwsubheader_title_left,
                ConstraintSet.END,
                R.id.hwsubheader_btn,
                ConstraintSet.START
            )
            showConstraintSet.applyTo(holder.itemView.findViewById(R.id.hwsubheader_card))

            redeemClickListener = ActivityUtils.getActivityByContext(mContext) as? VipMemberCenterActivity

            val titleLeftView = holder.itemView.findViewById<HwTextView>(SubheaderR.id.hwsubheader_title_left)
            val packageLayout = holder.itemView.findViewById<ConstraintLayout>(R.id.package_layout)
            val noPackageLayout = holder.itemView.findViewById<View>(R.id.nopackage_layout)
            val noPackageImage = holder.itemView.findViewById<HwImageView>(R.id.no_package_image)
            val moreBtn = holder.itemView.findViewById<HwTextView>(R.id.hwsubheader_btn)
            packageHint = holder.itemView.findViewById<HwTextView>(R.id.package_hint)
            titleLeftView.text = mContext.resources.getString(R.string.package_selection)
            moreBtn.visibility = View.VISIBLE
            moreBtn.setOnClickListener {
                ClickReportHelper.getInstance().vipRedeemClickEvent("1")
                redeemClickListener?.redeemClick()
            }
            val packageRecycleView = holder.itemView.findViewById<RecyclerView>(R.id.package_recycleview)
            val packagesRecords = data?.vipMealListData?.data?.records
            // A null list (any missing link in data, vipMealListData, data or records) and an
            // empty list both fall through to the empty-state branch.
            if (!packagesRecords.isNullOrEmpty()) {
                packageLayout.visibility = View.VISIBLE
                noPackageLayout.visibility = View.GONE
                initRecycleView(packageRecycleView,packagesRecords!!,position)
                //重新选中，刷新UI
                vipMealOrderSelect?.run {
                    for ((idx, item) in packagesRecords.withIndex()) {
                        if (item.productNo.equals(productNo, true)) {
                            currentPosition = idx
                            packageRecycleView.scrollToPosition(idx)
                            // The adapter was just built with the old currentPosition, so it is
                            // refreshed to move the selected state onto the matched card.
                            packageRecycleView.adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                }
            } else {
                noPackageImage.setImageResource(R.drawable.empty_icon)
                noPackageLayout.visibility = View.VISIBLE
                packageLayout.visibility = View.GONE
            }
        }

        /**
         * Walks the layout manager's visible range and reports every attached, VISIBLE card; for
         * example, if cards 1 to 3 are on screen, three exposure events go out. The same card is
         * reported again each time scrolling stops with it in view.
         */
        fun handleScrollStop(recyclerView: RecyclerView) {
            // Hard cast: this holds because initRecycleView always installs a LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
            val startPosition = layoutManager.findFirstVisibleItemPosition()
            val endPosition = layoutManager.findLastVisibleItemPosition()
            val adapter = recyclerView.adapter as? VipPackagesItemAdapter
            for (i in startPosition..endPosition) {
                val view = layoutManager.findViewByPosition(i)
                if (view != null && view.visibility == View.VISIBLE && adapter != null) {
                    val data = adapter.getItem(i)
                    if (data != null) {
                        itemExposureEvent(data)
                    }
                }
            }
        }

        /**
         * Rebuilds the adapter, layout manager and scroll listener for the strip on every bind of
         * the outer item.
         */
        private fun initRecycleView(
            packageRecycleView: RecyclerView, packageList: List<VipMeal>, position: Int) {
            val mAdapter = VipPackagesItemAdapter(R.layout.vip_package_meal_item, packageList,position)
            val space = SpacesItemDecoration(mContext, packageList.size)
            // The spacing decoration is added only once per RecyclerView and only for two or more
            // cards, so rebinding does not stack offsets.
            if (packageRecycleView.itemDecorationCount == 0) {
                if (packageList.size > 1) {
                    packageRecycleView.addItemDecoration(space)
                }
            }
            packageRecycleView.adapter = mAdapter
            packageRecycleView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            (packageRecycleView.getTag(R.id.package_recycleview) as? RecyclerView.OnScrollListener)?.let {
                packageRecycleView.removeOnScrollListener(it)
            }
            // Debounces exposure reporting: every state change cancels the pending run, and only
            // reaching IDLE schedules a new one 100 ms later, so a fling that stops and restarts
            // reports only after the final stop.
            val scrollListener = object : RecyclerView.OnScrollListener() {
                private val handler = android.os.Handler(android.os.Looper.getMainLooper())
                private val scrollStopRunnable = Runnable {
                    handleScrollStop(packageRecycleView)
                }
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滑动停止
                        handler.removeCallbacks(scrollStopRunnable)
                        handler.postDelayed(scrollStopRunnable, 100)
                    } else {
                        // 滑动进行时移除回调
                        handler.removeCallbacks(scrollStopRunnable)
                    }
                }
            }
            packageRecycleView.addOnScrollListener(scrollListener)
            packageRecycleView.setTag(R.id.package_recycleview, scrollListener)
            // 首次加载时触发一次
            packageRecycleView.post {
                handleScrollStop(packageRecycleView)
            }
        }

        /**
         * Horizontal gaps between cards. In RTL the first card gets 16 dp on its right, the last
         * 16 dp on its left and 4 dp on its right, and middle cards 4 dp on their right; in LTR
         * every card gets only a 12 dp left gap. itemCount is the list size when the decoration
         * was created.
         */
        private inner class SpacesItemDecoration(private val context: Context, private val itemCount: Int) :
            RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adapter position of the card being measured, compared with 0 and itemCount - 1
                // to pick the first and last cases.
                val position: Int = parent.getChildAdapterPosition(view)
                val dp12 = getDimens(context, SupportR.dimen.dp_12)
                if (ThemeConfigDao.isRtlLayout()) {
                    // 设置右边间距
                    val dp16 = getDimens(context, R.dimen.dp_16)
                    val dp4 = getDimens(context, SupportR.dimen.dp_4)
                    if (position == 0) {
                        outRect.set(0, 0, dp16, 0)
                    } else if (position == itemCount - 1) {
                        outRect.set(dp16, 0, dp4, 0)
                    } else {
                        outRect.set(0, 0, dp4, 0)
                    }
                } else {
                    // 设置左边间距
                    outRect.left = dp12
                }
            }

            /**
             * Converts a dimension resource to whole pixels by truncating the float value.
             */
            fun getDimens(context: Context, id: Int): Int {
                return context.resources.getDimension(id).toInt()
            }
        }

        /**
         * Card adapter for one outer item; viewHolderPosition is that item's position in the outer
         * list and is passed back through onListener.
         */
        private inner class VipPackagesItemAdapter(
            layoutResId: Int, data: List<VipMeal>?,
            private val viewHolderPosition: Int
        ) : BaseQuickAdapter<VipMeal, BaseViewHolder>(
            layoutResId,
            data
    ) {
        /**
         * Holder that was selected by the last click; its selected flag is cleared when another
         * card is clicked.
         */
        var beforeSelectViewHolder: BaseViewHolder? = null

        override fun convert(holder: BaseViewHolder, item: VipMeal?) {
            // A null meal leaves the recycled view as it was.
            item ?: return
            initCardSize(holder)
            val labelView = holder.itemView.findViewById<HwTextView>(R.id.label_background)
            val packageNameView = holder.itemView.findViewById<HwTextView>(R.id.package_name)
            val symbolView = holder.itemView.findViewById<HwTextView>(R.id.package_symbol)
            val packagePriceView = holder.itemView.findViewById<HwTextView>(R.id.package_price)
            val originPriceView = holder.itemView.findViewById<HwTextView>(R.id.origin_price)
            val packageTipsView = holder.itemView.findViewById<HwTextView>(R.id.package_tips)

            // The tag label stays INVISIBLE rather than GONE when empty, so it still takes up its
            // space.
            if (TextUtils.isEmpty(item.productTag)) {
                labelView.visibility = View.INVISIBLE
            } else {
                labelView.visibility = View.VISIBLE
                labelView.text = item.productTag
                labelView.setBackgroundResource(item.labelBackgroundResource)
                // Only this label background gets the asymmetric 6 dp start / 11 dp end padding;
                // other backgrounds keep the layout's padding.
                if (item.labelBackgroundResource == R.drawable.vip_card_label_shape) {
                    labelView.setPaddingRelative(
                        ScreenUtils.dp2px(6.toFloat()),
                        0,
                        ScreenUtils.dp2px(11.toFloat()),
                        0
                    )
                }
            }
            packageNameView.text = item.productName
            symbolView.text = item.symbol
            packagePriceView.text = ThemeHelper.getVIPShowPrice(item.packagePrice)
            val originPrice =
                CommonHelper.concat(item.symbol, ThemeHelper
                    .getVIPShowPrice(item.originPrice))
            // The struck-through original price appears only when there is a real discount:
            // packagePrice 15 with originPrice 25 shows it, while 25 against 25 hides it.
            if (item.packagePrice >= item.originPrice) {
                originPriceView.visibility = View.INVISIBLE
            } else {
                originPriceView.visibility = View.VISIBLE
                val spannableString = SpannableString(originPrice)
                spannableString.setSpan(
                    StrikethroughSpan(),
                    0,
                    originPrice.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                originPriceView.text = spannableString
            }

            // The renewal-price tip is used only when all of these hold: firstMonthPrice is set
            // and differs from price, productType is 2, and productTips is empty; in every other
            // case productTips is shown as given.
            var tipsTv =
                if (item.firstMonthPrice != null && item.firstMonthPrice != item.price) {
                    if (item.productType != null && item.productType == 2) {
                        if (TextUtils.isEmpty(item.productTips)) {
                            // Fills the string resource with the symbol joined to the formatted
                            // regular price.
                            String.format(
                                mContext
                                    .resources
                                    .getString(R.string.package_tips_member_card_next_update),
                                CommonHelper.concat(item.symbol, ThemeHelper
                                    .getVIPShowPrice(item.price))
                            )
                        } else {
                            item.productTips
                        }
                    } else {
                        item.productTips
                    }
                } else {
                    item.productTips
                }

            packageTipsView.text = tipsTv


            val text = packageTipsView.text
            // The tip's background shape is dropped when there is no text, so an empty tip shows
            // no bubble.
            if (text == null || text.isEmpty()) {
                packageTipsView.background = null
            } else {
                packageTipsView.setBackgroundResource(R.drawable.vip_card_tips_shape)
            }
            // Selection is computed from the shared currentPosition on each bind, which is why a
            // click only needs to update the index and refresh.
            holder.itemView.isSelected = currentPosition == holder.bindingAdapterPosition
            if (holder.itemView.isSelected) {
                // The hint below the strip follows the selected card's product type.
                showPackageHint(item)
            }
            itemClickEvent(holder)
        }

        private fun getCardWidth(): Int {
            if (mData.size <= 2) {
                return getListWidth()
            }
            return ThemeHelper.getDimens(mContext, R.dimen.card_width)
        }

        private fun getListWidth(): Int {
            val sHwColumnSystem = HwColumnSystem(ThemeManagerApp.getApp())
            sHwColumnSystem.setColumnType(15)
            val maxContentWidth = sHwColumnSystem.suggestWidth
            val leftRightMargin = ThemeHelper.getDimens(mContext, SupportR.dimen.dp_12) * 2
            val leftRightPadding = ThemeHelper.getDimens(mContext, R.dimen.dp_16) * 2
            val itemSpace = (ThemeHelper.getDimens(mContext, SupportR.dimen.dp_4).toInt()) * (mData.size - 1)
            val itemWidth = (maxContentWidth - leftRightMargin - leftRightPadding - itemSpace) / mData.size
            return itemWidth
        }

        private fun getMoreItemWidth(): Int {
            val sHwColumnSystem = HwColumnSystem(ThemeManagerApp.getApp())
            sHwColumnSystem.setColumnType(15)
            val maxContentWidth = sHwColumnSystem.suggestWidth
            val leftRightMargin = ThemeHelper.getDimens(mContext, SupportR.dimen.dp_12)
            val leftRightPadding = ThemeHelper.getDimens(mContext, R.dimen.dp_16)
            val itemSpace = ThemeHelper.getDimens(mContext, SupportR.dimen.dp_4) * 2
            val itemWidth =
                (maxContentWidth - leftRightMargin - leftRightPadding - itemSpace) / 2.5
            return itemWidth.toInt()
        }

            private fun initCardSize(viewHolder: BaseViewHolder) {
                if (!mData.isNullOrEmpty()) {
                    val cardLayout = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.layout_package)
                    val params = cardLayout.layoutParams
                    cardLayout.layoutParams = params
                }
            }

            private fun itemClickEvent(holder: BaseViewHolder) {
                // A click on the already-selected card still calls onListener and refreshes the
                // list, and only a click on a different card updates the index and clears the
                // previous holder.
                holder.itemView.setOnClickListener { v ->

                    val cardPosition = holder.bindingAdapterPosition
                    if (currentPosition != cardPosition) {
                        currentPosition = cardPosition
                        beforeSelectViewHolder?.itemView?.isSelected = false
                        beforeSelectViewHolder = holder
                    }
                    // 更新选中适配器item
                    onListener.invoke(this@VipPackagesItemProvider.viewType(),
                        viewHolderPosition,
                        currentPosition)
                    // Rebinds every card so the selected flag and the package hint match the new
                    // currentPosition.
                    notifyDataSetChanged()
                }
            }

            private fun showPackageHint(item: VipMeal?) {
                // productType 2 selects the member-card hint, and any other value, including a
                // null item or null type, selects the VIP member hint.
                if (item?.productType == 2) {
                    packageHint.text =
                        mContext.resources.getString(R.string.package_hint_member_card)
                } else {
                    packageHint.text =
                        mContext.resources.getString(R.string.package_hint_vip_member)
                }
            }
        }

        /**
         * Sends one point-exposure event per card, carrying the meal's productNo and useCoupon as
         * parameters.
         */
        private fun itemExposureEvent(item: VipMeal) {
            ExposureReporter.getInstance().pointExposure(
                "884004004002",
                "meal_id", item.productNo,
                "use_coupon", item.useCoupon
            )
        }
        /**
         * Sets the selected index directly; it shows on the next bind or refresh of the cards.
         */
        fun resetCurrentPosition(current:Int){
            currentPosition = current
        }

        fun getSelectVipMealOrder(): VipMeal? {
            return vipMealOrderSelect
        }

        /**
         * Stores the meal that convert should re-select; it takes effect only when the outer item
         * is bound again.
         */
        fun setSelectVipMealOrder(vipMealOrderSelect: VipMeal?) {
            this.vipMealOrderSelect = vipMealOrderSelect
        }

        companion object {
            private const val TAG = "VipPackagesItemProvider_TAG"
        }
    }
