/*
 * Shows a data-bound bottom sheet that holds either a recycler list of ad tasks or a status view,
 * plus a reward-tips line. The constructor casts its context to GoldCoinAdH5Activity and takes
 * that activity's viewModel, which the lazily built adapter receives. initView then sets up the
 * grid, the status text and the inset padding. Callers push data in afterwards: onAdList switches
 * visibility between the list and the status view, and onGoldCoinAdConfigData fills the
 * remaining-count text.
 */
package com.hihonor.android.thememanager.theme.goldcoins.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.databinding.GoldCoinAdH5BottomSheetBinding
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Vm
import com.hihonor.android.thememanager.theme.goldcoins.State
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskH5Adapter
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTask
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData
import com.hihonor.android.thememanager.utils.setHeight
import unnamed.CountLogger
import unnamed.ScreenUtils

class GoldCoinAdH5SlideView(
    context: Context,
    attrs: AttributeSet?,
    def: Int
) : FrameLayout(context, attrs, def) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Built on first access, which happens in initView after vm is assigned in init. Touching it
     * any earlier would hand the adapter a null view model.
     */
    private val adapter: AdTaskH5Adapter by lazy { AdTaskH5Adapter(vm) }

    private var binding: GoldCoinAdH5BottomSheetBinding? = null

    /**
     * When true, onAdList shows the status view even for a non-empty list. initView also reads it,
     * but only once, during construction.
     */
    var allAdsCompletedTemp = false

    private var activity: GoldCoinAdH5Activity? = null

    private var vm: GoldCoinAdH5Vm? = null

    init {
        // Precondition: the context must itself be a GoldCoinAdH5Activity. Any other context, such
        // as a wrapper, makes this cast throw ClassCastException.
        activity = context as GoldCoinAdH5Activity
        vm = activity?.viewModel

        val view = View.inflate(context, R.layout.gold_coin_ad_h5_bottom_sheet, null)
        // The view is inflated without a root and then bound. Every later use of binding is
        // null-safe, so a failed bind leaves the sheet empty rather than crashing.
        binding = DataBindingUtil.bind(view)
        addView(view)
        val layoutInflater = LayoutInflater.from(context)
        initView(layoutInflater)
    }

    private fun initView(layoutInflater: LayoutInflater) {

        // Turns off item animations, so each full replacement from setNewData redraws the list
        // without change animations.
        binding?.recyclerView?.itemAnimator = null
        binding?.recyclerView?.adapter = adapter
        adapter.setFooterView(layoutInflater.inflate(R.layout.gold_coin_footer_view, null))

        // Two columns are used only on a landscape pad that is in neither split-window nor
        // floating mode. For example, a landscape pad in split-window mode gets one column. If the
        // layout manager is not a GridLayoutManager, the safe cast yields null and the span is
        // left unchanged.
        val isPadLandDevice = DeviceBox.getDeviceType() == DeviceType.PadLand
        val isSplitWindowMode = ScreenUtils.isSplitWindowMode(activity)
        val isFloatWindowMode = ScreenUtils.isFloatWindowMode(activity)
        val layoutManager = binding?.recyclerView?.layoutManager
        val gridLayoutManager = layoutManager as? GridLayoutManager
        if (isPadLandDevice && !isSplitWindowMode && !isFloatWindowMode) {
            gridLayoutManager?.spanCount = 2
        } else {
            gridLayoutManager?.spanCount = 1
        }
        // The status text is chosen only once, at construction, so a later change to
        // vm.allAdsCompleted does not update it.
        binding?.statusView?.emptyTextView?.text = if (vm?.allAdsCompleted == true || allAdsCompletedTemp) {
            binding?.statusView?.emptyTextView?.context?.getString(R.string.all_ad_complete)
        } else {
            binding?.statusView?.emptyTextView?.context?.getString(R.string.already_page_now)
        }
        activity?.let {
            binding?.statusView?.emptyTextView?.setTextColor(it.getColor(R.color.trans_font_45))
        }
        // In split-window mode the status view gets a fixed height of 200 dp, which Box.getDp
        // converts to pixels.
        if (ScreenUtils.isSplitWindowMode(activity)) {
            binding?.statusView?.setHeight(Box.getDp(200).toInt())
        }

        // Puts the status view into its no-data state so that it shows the text prepared above.
        binding?.statusView?.showState(State.NO_DATA)

        // Pad the right and bottom edges by the navigation bar insets
        binding?.scrollView?.setOnApplyWindowInsetsListener { v, insets ->
            val navigationBarHeight = insets
                .getInsets(WindowInsets.Type.navigationBars()).bottom
            val navigationBarWidth = insets
                .getInsets(WindowInsets.Type.navigationBars()).right

            // The padding is replaced, not added to, on each inset change, so repeated dispatches
            // do not stack up. Left and top padding are kept.
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                navigationBarWidth,
                navigationBarHeight
            )
            // Returns the insets unconsumed, so other views still receive them.
            insets
        }
    }

    /**
     * A null list clears the adapter and leaves visibility as it was. An empty list shows the
     * status view. A non-empty list shows the recycler unless allAdsCompletedTemp is set.
     */
    fun onAdList(adList: List<AdTask>?) {
        if (adList == null) {
            adapter.setNewData(null)
        } else {
            CountLogger.log(adList.size, "adTasksList update size = ", "GoldCoinAdH5Dialog")
            adapter.setNewData(adList)
            if (adList.isNotEmpty()) {
                if (allAdsCompletedTemp) {
                    binding?.statusView?.let { Box.visible(it) }
                    binding?.recyclerView?.let { Box.gone(it) }
                } else {
                    binding?.statusView?.let { Box.gone(it) }
                    binding?.recyclerView?.let { Box.visible(it) }
                }
            } else {
                binding?.statusView?.let { Box.visible(it) }
                binding?.recyclerView?.let { Box.gone(it) }
            }
        }
    }

    fun onGoldCoinAdConfigData(configData: GoldCoinAdConfigData?) {
        configData?.also {
            // `it` and configData are the same object. With a daily limit of 10 and 3 apps
            // displayed, the text gets "7" and "10". The difference is not clamped. A null config
            // leaves the text unchanged.
            val limitAdCount = configData.taskLimitPerDay - it.displayAppCount
            val taskTotalLimits = configData.taskLimitPerDay
            binding?.textView?.text =
                String.format(context.getString(R.string.reward_tips), limitAdCount.toString(), taskTotalLimits.toString())
        }
    }

}
