/*
 * Shows category tabs as a ViewPager2 of child pages, keeps an HwSubTabWidget in step with the
 * pager, and runs a search box whose hint cycles through hot texts fetched for the current tab. In
 * onView, the fragment inflates a top or bottom stub depending on the device layout and sets up
 * blur backgrounds. It then calls model.onTabTask(), builds the pager and sub-tabs from
 * model.tabs, wires search, observes category jump requests and registers a network callback. The
 * tabSelected field is written by page selection and read by the search click and by tab
 * restoration. Teardown is split: onDestroyView releases callbacks, onDestroy cancels the hint
 * loop, and onDetach resets the model task.
 */
package com.hihonor.android.thememanager.logic.category.fm

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.VSubtabLayoutBinding
import com.hihonor.android.thememanager.logic.category.adapter.SortRootAdapter
import com.hihonor.android.thememanager.logic.category.model.CategoryModel
import com.hihonor.android.thememanager.logic.category.model.NetworkStateVM
import com.hihonor.android.thememanager.logic.category.model.SortRootViewModel
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.utils.hotTextLoopUtil
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.search.view.CustomSearchView
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Job
import unnamed.LogHelper2
import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.NetWorkUtil
import unnamed.ScreenUtils2
import unnamed.SearchHelper

/**
 * Acts as its own sub-tab listener, so a tap on a sub-tab moves the pager, while pager swipes move
 * the sub-tab through the page callback.
 */
@NBSInstrumented
class SortRootFragment : BaseFM<VSubtabLayoutBinding>(R.layout.v_subtab_layout),
    HwSubTabWidget.OnSubTabChangeListener {
    /**
     * Assigned in onView from whichever stub was inflated; reading it or searchClickView before
     * onView throws.
     */
    private lateinit var searchEntry: CustomSearchView
    private lateinit var searchClickView: View
    private var searchLayout: View? = null
    private var rootView: View? = null
    private lateinit var tabName: HwTextView
    /**
     * All four view models are activity-scoped, so their state is shared with the host activity
     * and its other fragments.
     */
    private val networkStateVM: NetworkStateVM by activityViewModels()
    private val model: CategoryModel by activityViewModels()
    private val acModel: HwThemeManagerModel by activityViewModels()
    private val sortRootViewModel: SortRootViewModel by activityViewModels()
    private lateinit var adapter: SortRootAdapter
    private var tabFrameLayout: FrameLayout? = null

    /**
     * Set together with networkCallBack in registerNetWorkChange; a non-null value means a
     * callback is registered, and onDestroyView clears it so the next view can register again.
     */
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallBack: ConnectivityManager.NetworkCallback? = null

    private lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback
    /**
     * Index into model.tabs; onPageSelected overwrites it, and setSelectedSubPosition only ever
     * raises it.
     */
    private var tabSelected: Int = 0
    /**
     * The hint currently shown, passed as the query when search is tapped; null when there are no
     * hot texts.
     */
    private var hotText: String? = null
    /**
     * Cancelled before a new loop starts and again in onDestroy, so at most one loop updates the
     * hint.
     */
    private var hotTextLoopJob: Job? = null

    /**
     * Original container backgrounds, saved so the blur-disabled callbacks can put them back.
     */
    private var mDrawableSubTab: Drawable? = null

    private var mDrawableNavi: Drawable? = null

    companion object {
        private const val TAG = "SortRootFragment"
    }

    private fun initSearchView() {
        searchEntry.setHotText(getString(R.string.search_text_hint))
        acModel.hotTexts.observe(viewLifecycleOwner) { hotTextList: HotTextList ->
            if (hotTextList.state) {
                // A successful result with a null list is treated as empty, which restores the
                // default hint.
                setHotTextLoop(hotTextList.list ?: emptyList())
            }
        }
        searchClickView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Guards against tabs being empty or shorter than tabSelected before indexing.
            if (model.tabs.size > tabSelected) {
                SearchHelper.doSearch(
                    context,
                    hotText,
                    model.tabs[tabSelected].menuId,
                    acModel.useType
                )
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun observe() {
        acModel.category.observe(viewLifecycleOwner) { index: Int? ->
            if (index != null) {
                onCategoryIndex(index)
            }
        }
    }

    /**
     * Clears the request with acModel.onCategoryIndex(null) (the observer skips nulls), then jumps
     * to the first tab whose menuId matches; e.g. menuIds [3, 5, 9] with resType 5 selects page 1
     * without animation. Exceptions are logged, not rethrown.
     */
    private fun onCategoryIndex(resType: Int) {
        try {
            acModel.onCategoryIndex(null)
            for (i in model.tabs.indices) {
                val tab = model.tabs[i] as SecondTabBean
                if (tab.menuId == resType) {
                    binding?.viewPager?.setCurrentItem(i, false)
                    break
                }
            }
        } catch (e: Exception) {
            LogUtil2.info(TAG, LogUtil2.printException(e))
        }
    }

    private fun onTab() {
        // The adapter uses childFragmentManager and this fragment's lifecycle; offscreenPageLimit
        // 1 keeps one neighbouring page on each side alive.
        adapter = SortRootAdapter(model.tabs, childFragmentManager, this.lifecycle)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = adapter
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Feeds swipe progress to the sub-tab indicator so it tracks the finger.
                binding.subTabWidget.setSubTabScrollingOffsets(
                    position,
                    positionOffset
                )
            }

            override fun onPageSelected(position: Int) {
                tabSelected = position
                binding.subTabWidget.setSubTabSelected(position)
                // Each selection requests hot texts for that tab; the results arrive through the
                // acModel.hotTexts observer set in initSearchView.
                acModel.getSearchHotTextData(model.tabs[position].menuId)
            }
        }
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        val subTabWidget = binding.subTabWidget
        // Clears old sub-tabs so rebuilding on a new view does not duplicate them.
        if (subTabWidget.subTabCount > 0) {
            subTabWidget.removeAllSubTabs()
        }
        for (secondTabBean in model.tabs) {
            val subTab = subTabWidget.newSubTab(
                if (MobileInfo.isChinaLanguage() && !Box.isNull(secondTabBean.menuCnName)) {
                    secondTabBean.menuCnName
                } else {
                    secondTabBean.menuEnName
                }
            )
            // Added unselected; setSelectedSubPosition chooses the selection afterwards.
            subTabWidget.addSubTab(subTab, false)
        }
        subTabWidget.setOnSubTabChangeListener(this)
        setSelectedSubPosition()
    }

    private fun registerNetWorkChange() {
        val manager = ThemeManagerApp.app.getSystemService(Context.CONNECTIVITY_SERVICE)
        // Registers only once while connectivityManager is null. onAvailable rechecks NetWorkUtil
        // before reporting true, and onLost reports false directly. Failures from requestNetwork
        // are logged.
        if (connectivityManager == null && manager is ConnectivityManager) {
            connectivityManager = manager
            networkCallBack = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    if (NetWorkUtil.isNetworkAvailable(ThemeManagerApp.app)) {
                        networkStateVM.refreshNetworkState(true)
                    }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    networkStateVM.refreshNetworkState(false)
                }
            }
            try {
                connectivityManager?.requestNetwork(
                    NetworkRequest.Builder().build(),
                    networkCallBack as ConnectivityManager.NetworkCallback
                )
            } catch (e: Throwable) {
                LogHelper2.log("registerNetWorkChange() error = ", LogUtil2.printException(e), TAG)
            }
        }
    }

    override fun onView() {
        if (binding != null) {
            // Pad landscape uses the top stub and sizes the search layout; other layouts use the
            // bottom stub and set the tab title margin.
            if (DeviceBox.isPadLand()) {
                binding.topStub.viewStub?.inflate()
                searchEntry = binding.topStub.root.findViewById(R.id.tab_custom_search_view)
                searchClickView = binding.topStub.root
                    .findViewById(R.id.search_click_view)
                tabName = binding.topStub.root.findViewById(R.id.tab_name)
                rootView = binding.topStub.root
                searchLayout = binding.topStub.root.findViewById(R.id.tab_custom_search_layout)
                setSearchWidth()
            } else {
                binding.bottomStub.viewStub?.inflate()
                searchEntry = binding.bottomStub.root.findViewById(R.id.tab_custom_search_view)
                searchClickView = binding.bottomStub.root
                    .findViewById(R.id.search_click_view)
                tabName = binding.bottomStub.root.findViewById(R.id.tab_name)
                tabFrameLayout = binding.bottomStub.root.findViewById(R.id.tab_name_frame_layout)
                setTabFrameLayoutParam()
                rootView = binding.bottomStub.root
            }
            val marginLayoutParams = searchEntry.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.marginStart = Box.dimen(binding.root.context, R.dimen.dp24)
            marginLayoutParams.marginEnd = Box.dimen(binding.root.context, R.dimen.dp24)
            searchEntry.setImmerseMod(ImmersiveBannerEvent(false, false))
            // Not focusable, so taps reach searchClickView and no keyboard opens in place.
            searchEntry.isFocusable = false
            searchEntry.isFocusableInTouchMode = false
            tabName.text = resources.getString(R.string.my_theme_title)

            // In float window mode on Magic 8.0, or in landscape, the content is padded by the
            // notch height once. Otherwise the tab margin is recomputed whenever insets change.
            if ((ScreenUtils2.isFloatWindowMode(requireActivity())
                        && ThemeConstants.IS_MAGIC_8_0) || ScreenUtils2.isLandMode()
            ) {
                binding.contentLayout?.setPadding(0, ThemeHelper.getNotchInfos(requireContext()), 0, 0)
            } else {
                // Re-apply the tab top margin whenever window insets change
                tabName.setOnApplyWindowInsetsListener { _, insets ->
                    setTabFrameLayoutParam()
                    insets
                }
            }
        }
        // Order matters: onTab reads model.tabs after onTabTask, and initSearchView needs the
        // searchEntry assigned above.
        setBlur()
        model.onTabTask()
        onTab()
        initSearchView()
        observe()
        registerNetWorkChange()
    }

    /**
     * While blur is enabled, each container is made transparent so the blur shows through;
     * disabling blur restores the saved drawable. Once the containers are measured, the top
     * container height is handed to sortRootViewModel.
     */
    private fun setBlur() {
        mDrawableSubTab = binding.topContainer?.background
        mDrawableNavi = binding.bottomContainer?.background
        if (null != binding.basePattern) binding.basePattern?.setBlurCallBack(object :
            HnBlurCallBack {
            override fun topBlurEnabled() {
                binding.topContainer?.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun topBlurDisabled() {
                binding.topContainer?.background = mDrawableSubTab
            }

            override fun bottomBlurEnabled() {
                binding.bottomContainer?.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {
                binding.bottomContainer?.background = mDrawableNavi
            }
        })
        binding.basePattern?.setContainerMeasuredCallBack {
            sortRootViewModel.setPadding(binding.basePattern?.topContainerHeight)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Reports an exposure for model.currentTab each time the fragment becomes visible to
            // the user.
            ExposureReporter.getInstance().mainPageExposure(
                ExposureReporter.buildMainPage(
                    model.currentTab.menuId,
                    2
                )
            )
        }
    }

    /**
     * Empty list: default hint and hotText null. One item, e.g. ["a"]: a fixed hint "a". Two or
     * more: the hint rotates every 3000 ms while resumed, and hotText follows each shown text so a
     * tap searches what is displayed.
     */
    private fun setHotTextLoop(hotTextList: List<String>) {
        hotTextLoopJob?.cancel()
        hotTextLoopJob = null
        if (hotTextList.isEmpty()) {
            hotText = null
            searchEntry.setHotText(getString(R.string.search_text_hint))
        } else if (hotTextList.size >= 2) {
            hotTextLoopJob = hotTextLoopUtil.startLoopOnResumed(
                viewLifecycleOwner, hotTextList,
                3000L
            ) { text: String ->
                hotText = text
                searchEntry.setHotText(text)
            }
        } else {
            searchEntry.setHotText(hotTextList[0])
            hotText = hotTextList[0]
        }
    }

    private fun setSearchWidth() {
        val searchWidth =
            if (ScreenUtils2.isMultiWindowMode(activity)) (Box.getScreenWidth() * 0.45f).toInt() else Box.dimen(
                binding.root.context,
                R.dimen.category_tab_search_view_width
            )
        val layoutParams = searchLayout?.layoutParams
        layoutParams?.apply {
            this.width = searchWidth
            searchLayout?.layoutParams = this
        }
    }

    /**
     * Restores the selection using combinedSortTab: with tabSelected 0 and the saved tab at index
     * 2, page 2 is selected; a higher tabSelected is kept. When the tab is not found, indexOf
     * gives -1, so tabSelected is unchanged.
     */
    private fun setSelectedSubPosition() {
        try {
            val sortTab = acModel.combinedSortTab
            val sortTabIndex = if (sortTab != null) model.tabs.indexOf(sortTab) else 0
            tabSelected = tabSelected.coerceAtLeast(sortTabIndex)
            binding.subTabWidget.selectSubTab(binding.subTabWidget.getSubTabAt(tabSelected))
            binding.viewPager.setCurrentItem(tabSelected, false)
        } catch (ignore: Throwable) {
            // 如果前面崩溃，保证页面正常显示。
        }
    }

    private fun setTabFrameLayoutParam() {
        // Only the bottom-stub layout sets tabFrameLayout. Fold landscape, float window and phone
        // landscape get no top margin; other layouts get the notch height.
        if (tabFrameLayout != null) {
            val layoutParams = tabFrameLayout?.layoutParams
            val tabLayoutParams = layoutParams as LinearLayout.LayoutParams
            if (DeviceBox.isFoldLand() || ScreenUtils2.isFloatWindowMode(context)
                        || DeviceBox.deviceType == DeviceType.PhoneLand
            ) {
                tabLayoutParams.topMargin = 0
            } else {
                tabLayoutParams.topMargin = ThemeHelper.getNotchInfos(requireContext())
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In landscape, the inflated stub root is padded down by the notch height; otherwise its
        // padding is cleared.
        if (ScreenUtils2.isLandMode()) {
            rootView?.setPadding(0, ThemeHelper.getNotchInfos(requireContext()), 0, 0)
        } else {
            rootView?.setPadding(0, 0, 0, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The hint loop is tied to viewLifecycleOwner but is also cancelled here for completeness.
        hotTextLoopJob?.cancel()
        hotTextLoopJob = null
    }

    override fun onDestroyView() {
        try {
            // Unregisters and clears connectivityManager so registerNetWorkChange can register
            // again for a new view; errors are logged. All callbacks are released before
            // super.onDestroyView while the binding is still reachable.
            if (connectivityManager != null && networkCallBack != null) {
                connectivityManager!!.unregisterNetworkCallback(networkCallBack as ConnectivityManager.NetworkCallback)
                connectivityManager = null
            }
        } catch (e: Throwable) {
            LogHelper2.log("onDestroy unregisterNetworkCallback e = ", LogUtil2.printException(e), TAG)
        }
        binding?.basePattern?.setBlurCallBack(null)
        binding?.basePattern?.setContainerMeasuredCallBack(null)
        if (::pageChangeCallback.isInitialized) {
            binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        // Resets the tab task in the shared CategoryModel when the fragment leaves its activity.
        model.onResetTask()
        super.onDetach()
    }

    override fun onSubTabSelected(subTab: HwSubTab?) {
        // A null sub-tab falls back to page 0. The widget's selected position is then saved as
        // combinedSortTab, which setSelectedSubPosition uses to restore the tab.
        binding.viewPager.setCurrentItem(subTab?.position ?: 0, false)
        val pos = binding.subTabWidget.selectedSubTabPostion
        if (pos >= 0 && pos < model.tabs.size) {
            acModel.combinedSortTab = model.tabs[pos]
        }
    }

    override fun onSubTabUnselected(subTab: HwSubTab?) {}
    override fun onSubTabReselected(subTab: HwSubTab?) {}

}
