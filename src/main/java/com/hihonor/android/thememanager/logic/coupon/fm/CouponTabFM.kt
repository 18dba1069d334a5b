/*
 * Hosts the coupon tab page, where a sub-tab strip and a ViewPager2 stay in step over the tab list
 * in the activity-shared CouponModel. Picking a sub tab moves the pager, and swiping the pager
 * selects the sub tab and stores the tab in model.currentTab. While a swipe runs, the pager
 * callback works out its direction and asks the CouponFM about to appear to refresh its blur.
 * setBlur swaps the toolbar and container backgrounds as top blur turns on and off, and keeps the
 * content below the toolbar by setting a top margin. When couponFlow emits true, a search box
 * becomes a coupon-code field whose button sends the code to model.exChangeCouponTask after
 * debounce, empty-input and network checks.
 */
package com.hihonor.android.thememanager.logic.coupon.fm

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.FmCouponTabBinding
import com.hihonor.android.thememanager.logic.coupon.model.CouponModel
import com.hihonor.android.thememanager.logic.coupon.ui.adapter.CouponTabAdapter
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.ScreenUtils

@Suppress("TooManyFunctions")
class CouponTabFM : BaseFM<FmCouponTabBinding>(R.layout.fm_coupon_tab), HwSubTabListener {
    private val TAG = "CouponTabFM"
    /**
     * Time of the last exchange click that passed the debounce; with debounceInterval, a click
     * accepted at 5000 ms blocks one at 5800 ms and lets one at 6000 ms through.
     */
    private var lastClickTime = 0L
    private val debounceInterval = 1000L

    /**
     * Scoped to the activity, so the tab list and currentTab are shared with the host activity and
     * survive this fragment's view being rebuilt.
     */
    private val model by activityViewModels<CouponModel>()
    /**
     * Built once from the tabs value at first access; if tabs is null at that moment, the adapter
     * stays null for this instance and every adapter?. call becomes a no-op.
     */
    private val adapter by lazy {
        model.tabs.value?.let { CouponTabAdapter(this, it) }
    }
    /**
     * Lazy, so the first read captures the container's original background; setBlur reads it
     * before any callback can replace it.
     */
    private val drawablehnBlur by lazy {
        binding.blurTopContainer.background
    }

    /**
     * scrollState is the pager's last scroll state, prePositionOffset of -1 means no baseline
     * offset yet, and currentState true means no direction has been reported for the current
     * swipe.
     */
    private var scrollState = 0
    private var prePositionOffset = -1f
    private var currentState = true

    override fun onView(view: View) {
        binding.subTabWidget.apply {
            // Existing sub tabs are cleared so a rebuilt view does not append a second set.
            if (subTabCount > 0) {
                removeAllSubTabs()
            }

            model.tabs.value?.forEachIndexed { index, tab ->
                val subTab = newSubTab(tab.name, this@CouponTabFM, index)
                // With no tab chosen yet (index -1), the first tab is selected.
                if (model.currentTab.index == -1) {
                    addSubTab(subTab, index == 0)
                    return@forEachIndexed
                }

                // Otherwise the tab whose index field equals currentTab.index is selected; the
                // list position is what newSubTab receives.
                addSubTab(subTab, model.currentTab.index == tab.index)
            }
        }

        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
                // Settling ends the drag, so direction tracking resets for the next swipe.
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    currentState = true
                    prePositionOffset = -1f
                }

            }

            // Tracks the swipe direction so the neighbouring page can prepare its blur in advance
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Keeps the sub-tab indicator following the pager's offset.
                binding.subTabWidget.setSubTabScrollingOffsets(position, positionOffset)
                if (scrollState == ViewPager2.SCROLL_STATE_SETTLING) {
                    // While settling, only a zero offset (the page has landed) refreshes the blur
                    // of the current page.
                    if (positionOffset == 0F) {
                        setDirection(2, binding.viewPager.currentItem)
                    }
                } else {
                    // The first scroll callback of a drag records the baseline offset.
                    if (prePositionOffset == -1F) {
                        prePositionOffset = positionOffset
                    }
                    // Reports direction once per swipe: baseline 0.1 then 0.3 calls
                    // setDirection(0) for currentItem + 1, while 0.9 then 0.7 calls
                    // setDirection(1) for currentItem - 1.
                    if (positionOffset != 0F && currentState) {
                        if (positionOffset > prePositionOffset) {
                            currentState = false
                            prePositionOffset = positionOffset
                            setDirection(0, binding.viewPager.currentItem)
                        } else if (positionOffset < prePositionOffset) {
                            currentState = false
                            prePositionOffset = positionOffset
                            setDirection(1, binding.viewPager.currentItem)
                        }
                    } else if (positionOffset == 0F) {
                        setDirection(2, binding.viewPager.currentItem)
                        currentState = true
                        prePositionOffset = -1f
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                try {
                    val list = model.tabs.value
                    // Out-of-range positions are ignored, and any exception is logged rather than
                    // thrown from the pager callback.
                    if (list?.isNotEmpty() == true && position in list.indices) {
                        binding.subTabWidget.setSubTabSelected(position)
                        model.currentTab = list[position]
                    }
                } catch (e: Exception) {
                    LogUtil.error(TAG, LogUtil.printException(e))
                }
            }
        })
        // Runs after the adapter is attached so setCurrentItem has pages to move to.
        onTabNavigate()
        setBlur()
    }

    // next: 0 = following page, 1 = previous page, otherwise the current page
    private fun setDirection(next: Int, current: Int) {
        val position = when(next) {
            0 -> {
               current + 1
            }

            1 -> {
                current - 1
            }

            else -> {
                current
            }
        }

        // Looks up the fragment by the pager's item id for the position and falls back to the
        // adapter. Positions outside the list give null, and nothing happens.
        val fragment = getFragment(position) ?: adapter?.getItem(position)
        (fragment as? CouponFM)?.run {
            // setBlur is called only on a page attached to its host.
            if(isAdded) {
                setBlur()
            }
        }
    }

    override fun onModel() {
        super.onModel()
        // This observer is bound to this fragment's view, so it ends with the view.
        model.tabs.observe(viewLifecycleOwner) {
            it?.let { tabList -> adapter?.refreshTabs(tabList) }
        }

        // Bound to the fragment's own lifecycle, unlike the tabs observer above, which is bound to
        // the view's.
        model.couponFlow.observe(this@CouponTabFM) {
            it?.let { isShow ->
                initExChangeView(isShow) }
        }
    }

    private fun onTabNavigate() {
        val list = model.tabs.value
        // With no tabs or no chosen tab, the pager stays on its first item.
        if (list?.isNotEmpty() != true || model.currentTab.index == -1 ) {
            return
        }

        val tab = list.firstOrNull {
            it.index == model.currentTab.index
        } ?: return

        // The position is found by matching the index field, not used directly: currentTab.index 7
        // held at list position 2 moves to item 2 without animation.
        binding.viewPager.setCurrentItem(list.indexOf(tab), false)
    }

    override fun onSubTabSelected(tab: HwSubTab, transaction: FragmentTransaction?) {
        binding.viewPager.apply {
            ((tab.tag as Int).run {
                LogUtil.info(
                    TAG,
                    "onSubTabSelected next = $this, currentItem = $currentItem",
                )
                if (currentItem + 1 == this || currentItem - 1 == this) {
                    setCurrentItem(this)
                } else {
                    if(this != currentItem) {
                        setCurrentItem(this, true)
                    }
                }
            })
        }
    }

    /**
     * Unselect and reselect need no handling; the bodies exist for HwSubTabListener.
     */
    override fun onSubTabUnselected(tab: HwSubTab, transaction: FragmentTransaction?) {
    }

    override fun onSubTabReselected(tab: HwSubTab, transaction: FragmentTransaction?) {
    }

    private fun setBlur() {
        // The toolbar and blur container belong to the activity; their backgrounds are saved
        // before being made transparent so topBlurDisabled can restore them.
        val acCouponBar = requireActivity().findViewById<Toolbar>(R.id.coupon_toolbar)
        val container = requireActivity().findViewById<HnBlurTopContainer>(R.id.blur_top_container)
        val background = acCouponBar.background
        val backgroundHnBlurTopContainer = container.background
        drawablehnBlur // cached here while the original background is still set
        binding.subTabWidget.background = ColorDrawable(Color.TRANSPARENT)
        container.background = ColorDrawable(Color.TRANSPARENT)
        binding.blurBasePattern.setBlurCallBack(object : HnBlurCallBack {
            // With top blur on, all three backgrounds are transparent so the blur shows through.
            override fun topBlurEnabled() {
                binding.blurTopContainer.background = ColorDrawable(Color.TRANSPARENT)
                acCouponBar.background = ColorDrawable(Color.TRANSPARENT)
                container.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun topBlurDisabled() {
                binding.blurTopContainer.background = drawablehnBlur
                acCouponBar.background = background
                container.background = backgroundHnBlurTopContainer
            }

            override fun bottomBlurEnabled() {}
            override fun bottomBlurDisabled() {}
        })

        // Recomputes the margin whenever insets change and passes the insets on unchanged.
        binding.linearLayout.setOnApplyWindowInsetsListener { _, insets ->
            setTopMargin(acCouponBar.height)
            insets
        }

        // Fires on every layout until linearLayout has a positive height, then sets the margin
        // once and removes itself.
        binding.linearLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Returns early when notDestroy is false.
                if (!notDestroy) {
                    return
                }
                if (binding.linearLayout.height > 0) {
                    setTopMargin(acCouponBar.height)
                    if (notDestroy) {
                        binding?.linearLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })
    }

    private fun setTopMargin(barHeight: Int) {
        if (!notDestroy) {
            return
        }
        val layoutParams = binding?.linearLayout?.layoutParams as FrameLayout.LayoutParams
        val keyboardBottomHeight = WindowManager.getWindowInsetsBar(requireActivity())
        // topMargin is barHeight plus the WindowManager.getWindowInsetsBar value only in a split,
        // portrait, non-expanded window (bar 144 and inset 96 give 240); otherwise it is barHeight
        // alone. IS_MAGIC_8_0 picks isSplitRightBottom over isSplitWindowMode as the split test.
        if (ThemeConstants.IS_MAGIC_8_0) {
            if (ScreenUtils.isSplitRightBottom(requireActivity()) &&
                !ScreenUtils.isWindowLandMode(requireContext()) && !ScreenUtils.isExpandState()
            ) {
                layoutParams.topMargin = barHeight + keyboardBottomHeight
            } else {
                layoutParams.topMargin = barHeight
            }
        } else {
            if (ScreenUtils.isSplitWindowMode(requireActivity()) &&
                !ScreenUtils.isWindowLandMode(requireContext()) && !ScreenUtils.isExpandState()
            ) {
                layoutParams.topMargin = barHeight + keyboardBottomHeight
            } else {
                layoutParams.topMargin = barHeight
            }
        }
        // Reassigning the params makes the new margin take effect in the next layout.
        binding.linearLayout.layoutParams = layoutParams
    }

    private fun getFragment(id: Int): Fragment? {
        adapter?.let {
            // Uses the tag "f" plus the item id, which ViewPager2's FragmentStateAdapter gives the
            // pages it adds to this fragment's child manager; an id outside 0 until itemCount, or
            // a null adapter, gives null.
            if (id in 0 until it.itemCount) {
                return childFragmentManager.findFragmentByTag("f${it.getItemId(id)}")
            }
            return null
        }
        return null
    }

    private fun initExChangeView(isCouponShow: Boolean) {
        LogUtil.info(
            "CountActivity_TAG",
            "initExChangeView isCouponShow --- $isCouponShow",
        )
        // Only a true value changes the view; false leaves the search box as it is.
        if (isCouponShow) {
            binding.searchView.visibility = View.VISIBLE
            val searchImgIcon = requireView().findViewById<ImageView>(R.id.hwsearchview_search_src_icon)
            val bt = requireView().findViewById<HwButton>(R.id.hwsearchview_search_text_button)
            // The search icon is hidden and the text button relabeled as the exchange action.
            searchImgIcon.visibility = View.GONE
            bt.text = resources.getString(R.string.vp_my_coupon_exchange)
            binding.searchView.queryHint = resources.getString(R.string.vp_coupon_input_hint)
            val bottom = binding.searchView.bottom
            bt.setOnClickListener{
                exchangeCoupon(binding.searchView.query)
            }
            val plate: View? =
                binding.searchView.findViewById(com.networkbench.R.id.search_plate)
            // A tap anywhere on the plate focuses the text field and forces the soft keyboard
            // open.
            plate?.setOnClickListener {
                plate.findViewById<View?>(com.networkbench.R.id.search_src_text)?.apply {
                    requestFocus()
                    isFocusableInTouchMode = true
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    if (imm is InputMethodManager) {
                        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
                    }
                }
            }
        }
    }

    private fun exchangeCoupon(query: CharSequence?) {
        val currentTime = System.currentTimeMillis()
        // Clicks inside the debounce interval are dropped before any other check.
        if (currentTime - lastClickTime < debounceInterval) {
            return
        }
        lastClickTime = currentTime
        binding.searchView.clearFocus()
        // Empty input shows the hint as a toast and stops; focus has already been cleared.
        if ((query.isNullOrEmpty())) {
            onToast(resources.getString(R.string.vp_coupon_input_hint))
            return
        }

        if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
            onToast(resources.getString(R.string.vp_network_unconnected))
            return
        }

        LogUtil.info("CountActivity_TAG", "exchangeCoupon query --- $query")
        // The progress dialog is shown before the exchange task is started.
        MashupDialogManager.getInstance().showProgressDialog(context, 55)
        model.exChangeCouponTask(query.toString())
    }

    private fun onToast(toast: Any?) {
        // An Int is resolved as a string resource, a String is shown unless Box.isNull says
        // otherwise, and any other type is ignored.
        when (toast) {
            is Int -> {
                ThemeHelper.showToastNow(getString(toast))
            }

            is String -> {
                if (!Box.isNull(toast)) {
                    ThemeHelper.showToastNow(toast)
                }
            }
        }
    }
}
