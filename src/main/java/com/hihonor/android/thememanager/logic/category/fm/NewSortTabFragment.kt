/*
 * Shows a two-pane category browser for one resource type. The left list holds first-level tags,
 * and the right grid holds each first-level tag as a header followed by its second-level tiles.
 * initData builds both RecyclerViews, reads the "resType" argument, maps it to a resource kind and
 * page code, and requests the tags; initViewObservable turns the result into the two lists. The
 * panes stay in step through sortRootViewModel.currentSelection, keyed by type: tapping a left
 * entry scrolls the grid to that tag, and scrolling the grid moves the left selection. Tapping a
 * tile opens LabelTabActivity, and lifecycle hooks send exposure and click reports.
 */
package com.hihonor.android.thememanager.logic.category.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ResourceKind
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.NewSortFragmentLayoutBinding
import com.hihonor.android.thememanager.hitop.entity.GetSortTagReqBean
import com.hihonor.android.thememanager.logic.category.adapter.NewSortAdapter
import com.hihonor.android.thememanager.logic.category.adapter.SortLeftAdapter
import com.hihonor.android.thememanager.logic.category.mate.SortListBean
import com.hihonor.android.thememanager.logic.category.model.SortRootViewModel
import com.hihonor.android.thememanager.logic.category.ui.SortItemDecoration
import com.hihonor.android.thememanager.logic.label.LabelTabActivity
import com.hihonor.android.thememanager.logic.label.entity.Label
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.search.SynthesisTitleHelper
import com.hihonor.android.thememanager.stats.SortRankFromBean
import com.hihonor.android.thememanager.utils.singleClick
import com.hihonor.uikit.hwtextview.widget.HwTextView
import java.util.Locale
import unnamed.CollectionUtils
import unnamed.ErrorLogger
import android.text.TextUtils
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.SpacingItemDecoration

class NewSortTabFragment : LoadSirFragment<NewSortFragmentLayoutBinding, SortRootViewModel>() {
    /**
     * Scoped to the activity, so the per-type selection and the second-level tag lists stored
     * during loading are read back here on clicks, scrolls and resume.
     */
    private val sortRootViewModel: SortRootViewModel by activityViewModels()

    /**
     * Activity-scoped model that supplies the bottom navigation height and the VIP reminder check.
     */
    private val acModel: HwThemeManagerModel by activityViewModels()

    /**
     * Holds -1 until initData reads the argument; it is the key into currentSelection and the type
     * passed to every report.
     */
    private var type = -1
    private var gridLayoutManager: GridLayoutManager? = null
    private var sortAdapter: NewSortAdapter? = null
    private var leftAdapter: SortLeftAdapter? = null
    private var tabName = ""
    /**
     * Becomes true only after a non-empty result is turned into lists, and every loading,
     * no-network or empty state resets it, so the VIP reminder check runs only while content is
     * loaded.
     */
    private var loadSuccess = false

    /**
     * Assigned only by initPage, and only for the seven type values it handles.
     */
    private lateinit var resourceKind: ResourceKind
    private lateinit var page: String
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.new_sort_fragment_layout
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initData() {
        registerNetWorkChange()
        binding?.apply {
            leftAdapter = SortLeftAdapter()
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            leftAdapter?.let { adapter ->
                adapter.bindToRecyclerView(recyclerView)
                // Left-list tap: moves the highlight, records the choice and jumps the grid to the
                // tapped tag.
                adapter.setOnItemClickListener { _, _, position ->
                    adapter.getItem(position)?.let { sortListBean ->
                        adapter.currentPosition = position
                        // Storing the index in the shared map lets resetPosition and onResume
                        // restore the same tag later.
                        sortRootViewModel.currentSelection[type] = position
                        setLeftDivider(position)
                        // Halting any fling first keeps the grid's onScrolled from recomputing the
                        // selection and overwriting the one just made.
                        secondRecyclerView.stopScroll()
                        // Posted so the jump runs after the current layout pass; offset 0 puts the
                        // tag's header at the top of the grid.
                        recyclerView.post {
                            val manager = secondRecyclerView.layoutManager as GridLayoutManager
                            manager.scrollToPositionWithOffset(sortListBean.secondPosition, 0)
                        }
                        sortFirstLabelExposure(sortListBean)
                    }
                }
            }

            secondRecyclerView.addOnScrollListener(onScrollListener)
            var deviceType = DeviceBox.deviceType
            // An expanded foldable in multi-window mode is laid out like a portrait phone, so it
            // gets 3 columns.
            if (ScreenUtils.isFoldExpandMulti(context)) {
                deviceType = DeviceType.PhonePort
            }
            val rootContext = root.context
            val spanGap = Box.dimen(rootContext, R.dimen.dp4)
            secondRecyclerView.addItemDecoration(SpacingItemDecoration(spanGap, 0, 0, 0))
            // Phones get 3 columns, foldables and portrait pads get 4, and landscape pads get 6
            // only in window landscape mode, otherwise 4.
            val spanCount = when (deviceType) {
                DeviceType.PhonePort,  // 竖屏手机
                DeviceType.PhoneLand -> 3 // 横屏手机

                DeviceType.FoldPort,
                DeviceType.FoldLand,
                DeviceType.PadPort -> 4 // 竖屏pad

                DeviceType.PadLand -> {
                    if (ScreenUtils.isWindowLandMode(requireActivity())) {
                        6
                    } else {
                        4
                    }
                }
            }

            gridLayoutManager = GridLayoutManager(context, spanCount)
            secondRecyclerView.layoutManager = gridLayoutManager
            // The adapter receives the same span count as the layout manager.
            sortAdapter = NewSortAdapter(ArrayList(), spanCount)
            secondRecyclerView.addItemDecoration(SortItemDecoration())
            sortAdapter?.bindToRecyclerView(secondRecyclerView)
            // Grid tap: opens the label page for a second-level tile. The whole handler is wrapped
            // so a failure is logged, not thrown.
            sortAdapter?.setOnItemClickListener { _, _, position ->
                try {
                    sortAdapter?.getItem(position)?.let { sortListBean ->
                        if (sortListBean.type != 1) return@let
                        val list = ArrayList<Label>()
                        // Builds the label list from every second-level tag stored for the parent
                        // tag, so the opened page lists all siblings. If nothing is stored, the
                        // list stays empty.
                        sortRootViewModel.getTagList(sortListBean.firstLevelTagId, type)?.let { secondList ->
                            for (secondTagList in secondList) {
                                list.add(
                                    Label(
                                        secondTagList.secondLevelTagId,
                                        secondTagList.secondLevelTagName
                                    )
                                )
                            }
                        }
                        // listPosition is used both as the reported click position and as the
                        // index passed to the label page.
                        sortLabelClick(sortListBean, sortListBean.listPosition)

                        val param = SortRankFromBean(
                            sortListBean.firstLevelTagName,
                            sortListBean.firstLevelTagId,
                            sortListBean.secondLevelTagName,
                            sortListBean.secondLevelTagId,
                            sourcePage = page
                        )
                        // A null id or name becomes an empty string before the parent Label is
                        // built.
                        val tagId = sortListBean.firstLevelTagId ?: ""
                        val tagName = sortListBean.firstLevelTagName ?: ""
                        val label = Label(tagId, tagName, list)
                        LabelTabActivity.startThisActivity(
                            requireContext(),
                            page,
                            resourceKind,
                            label,
                            sortListBean.listPosition,
                            param
                        )
                    }
                } catch (t: Throwable) {
                    ErrorLogger.logError("onItemClickListener ", LogUtil.printException(t), TAG)
                }
            }

            // Empty text footer whose bottom padding equals the navigation height, so the last
            // grid row can scroll clear of the bottom bar.
            val footView = HwTextView(requireContext())
            // Removing footers first keeps a repeated initData from stacking several footers.
            sortAdapter?.removeAllFooterView()
            sortAdapter?.addFooterView(footView)
            // Re-runs on every change of the bottom navigation height; a null value is skipped,
            // and any error is swallowed.
            acModel.bottomNavigationHeight.observe(viewLifecycleOwner) { bottomOffset ->
                try {
                    if (bottomOffset == null) {
                        return@observe
                    }
                    // no notch offset in float window mode before Magic 8.0
                    val navigationHeight = if (ScreenUtils.isFloatWindowMode(activity) && !ThemeConstants.IS_MAGIC_8_0) {
                        0
                    } else {
                        ThemeHelper.getNotchInfos(activity)
                    }
                    // Example: if dp34 resolves to 102 px and the notch offset is 0,
                    // realNavigationHeight is 102 and the frame gets 204 plus bottomOffset of
                    // bottom padding.
                    val realNavigationHeight = resources.getDimensionPixelSize(R.dimen.dp34) - navigationHeight
                    footView.setPadding(0, 0, 0, bottomOffset)
                    frameLayout.setPadding(0, 0, 0, realNavigationHeight * 2 + bottomOffset)
                } catch (ignored: Throwable) {
                }
            }
        }
        // Without arguments the method stops here, so type stays -1 and no request is made.
        val arguments = arguments ?: return
        type = arguments.getInt("resType", -1)
        sortAdapter?.resType = type
        initPage()
        // The load-state pages are attached before startLoadData, so the loading and error states
        // have a host.
        setLoadSir(binding.constraintLayout, type)
        setStatePagePadding(R.id.sorComposeView)
        startLoadData()
    }

    /**
     * Maps type to the resource kind and page code used for the label page. Any other value is
     * only logged and leaves both unset.
     */
    private fun initPage() {
        when (type) {
            1 -> {
                resourceKind = ResourceKind.THEME
                page = "20.10"
            }

            2 -> {
                resourceKind = ResourceKind.WALLPAPER
                page = "20.14"
            }

            3 -> {
                resourceKind = ResourceKind.AOD
                page = "20.18"
            }

            4 -> {
                resourceKind = ResourceKind.FONT
                page = "20.12"
            }

            5 -> {
                resourceKind = ResourceKind.LIVE_WALLPAPER
                page = "20.16"
            }

            90 -> {
                resourceKind = ResourceKind.WIDGET
                page = "20.20"
            }

            91 -> {
                resourceKind = ResourceKind.ICON
                page = "20.22"
            }

            else -> LogHelper.logValue(type, "unsupported resType: ", "Box")
        }
    }

    /**
     * Sends one request for the first page: cursor "0" and page size "50", with the fragment's
     * type as a string.
     */
    private fun startLoadData() {
        viewModel?.startLoadData(GetSortTagReqBean().apply {
            this.resType = type.toString()
            this.pageSize = "50"
            this.cursor = "0"
        })
    }

    /**
     * Reports exposure of a first-level tag with the saved index for this type, or 0 if none is
     * saved. A null bean sends nothing.
     */
    private fun sortFirstLabelExposure(sortListBean: SortListBean?) {
        val mainPage = ExposureReporter.buildMainPage(type, 2)
        if (sortListBean != null) {
            ExposureReporter.getInstance().sortFirstPageExposure(type,
                    sortRootViewModel.currentSelection[type] ?: 0, mainPage, sortListBean.firstLevelTagId,
                    sortListBean.firstLevelTagName)
        }
    }


    private fun sortLabelClick(sortBean: SortListBean, position: Int) {
        val mainPage = ExposureReporter.buildMainPage(type, 2)
        ClickReportHelper.getInstance().sortClick(sortBean, mainPage, type, position)
    }

    /**
     * Builds the tab title, then observes the tag result and rebuilds both lists on every
     * emission.
     */
    override fun initViewObservable() {
        activity?.let { fragmentActivity ->
            tabName = "${SynthesisTitleHelper.getTitle(fragmentActivity, type)}${
                getString(R.string.local_ranking_text)}"
        }
        viewModel?.let { model ->
            model.resultHolder.result.observe(viewLifecycleOwner) { bean ->
                if (bean == null) {
                    // A null result or an empty tag list shows the empty state without touching
                    // the adapters.
                    showNoResources()
                    return@observe
                }
                // The response's own resType is the key used to store second-level lists and to
                // apply the font-specific check below.
                val resType = bean.resType
                val tagList = bean.tagList
                val isShoeEmpty = CollectionUtils.isEmpty(tagList)
                if (isShoeEmpty) {
                    showNoResources()
                    return@observe
                }
                val listLeft = ArrayList<SortListBean>()
                val listRight = ArrayList<SortListBean>()
                // Counts every first-level tag, including ones skipped for having no children, so
                // firstIndex reflects the position in the response.
                var firstIndex = 0
                for (first in tagList) {
                    // The index this tag's header will take in the right list. For example, if the
                    // first tag has four children, it fills indexes 0 to 4, so the second tag gets
                    // 5.
                    val indexTag = if (listRight.isEmpty()) {
                        0
                    } else {
                        listRight.size
                    }
                    // Tags without second-level entries appear in neither list.
                    if (first.secondLevelTagList.isNotEmpty()) {
                        sortRootViewModel.setTagList(first.firstLevelTagId, resType, first.secondLevelTagList)
                        // The left entry and the right header share indexTag, which is what links
                        // the two panes.
                        listLeft.add(SortListBean(0, first.firstLevelTagName,
                                indexTag, first.firstLevelTagId))
                        listRight.add(SortListBean(0, first.firstLevelTagName,
                                indexTag, first.firstLevelTagId, null, firstIndex))
                        var secondIndex = 0

                        // False only for fonts (resType 4) whose first-level name matches the
                        // ringtone or message tag strings; every child of that tag receives the
                        // same flag.
                        val showHide = !(resType == 4
                                && (first.firstLevelTagName == getString(R.string.font_type_ringtone_tag_name)
                                || (first.firstLevelTagName == getString(R.string.font_type_message_tag_name))))
                        for (second in first.secondLevelTagList) {
                            // Each tile carries its parent's index data plus its own running index
                            // within the parent, starting at 0.
                            val item = SortListBean(1, first.firstLevelTagName, indexTag,
                                    first.firstLevelTagId, second.secondLevelTagName, firstIndex,
                                    second.secondLevelTagId,
                                    second.coverFileUrl, secondIndex++, showHide)
                            listRight.add(item)
                        }
                    }
                    firstIndex++
                }
                sortAdapter?.setNewData(listRight)
                leftAdapter?.setNewData(listLeft)
                // The saved selection drives the divider, highlight and scroll, so a reload keeps
                // the user's place.
                setLeftDivider(sortRootViewModel.currentSelection[type] ?: 0)
                resetPosition()
                if (listRight.isEmpty()) {
                    showNoResources()
                } else {
                    // Content is revealed after a 100 ms delay, and only if the fragment is still
                    // added and not detached.
                    binding.secondRecyclerView.postDelayed(Runnable {
                        if (isAdded && !isDetached) {
                            showContent()
                        }
                    }, 100L)
                }
                loadSuccess = true
                // Same condition as onResume, so the VIP reminder can appear when the data arrives
                // while the page is already showing.
                if (isAdded && isVisible && isDetached.not() && loadSuccess && isResumed) {
                    acModel.checkShowVipReminderDialog()
                }
            }
        }
    }

    /**
     * Restores the saved tag: highlights and scrolls the left list, then after layout scrolls the
     * grid to that tag's header. Any failure is swallowed.
     */
    private fun resetPosition() {
        try {
            leftAdapter?.currentPosition = sortRootViewModel.currentSelection[type] ?: 0
            binding.recyclerView.scrollToPosition(sortRootViewModel.currentSelection[type] ?: 0)
            binding.secondRecyclerView.post(Runnable {
                // Stops quietly when no left item exists at the saved index.
                val model = leftAdapter?.getItem(sortRootViewModel.currentSelection[type] ?: 0) ?: return@Runnable
                if (binding.secondRecyclerView.layoutManager is GridLayoutManager) {
                    (binding.secondRecyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                        model.secondPosition, 0)
                }
            })
        } catch (ignored: Throwable) {

        }
    }

    /**
     * Only the last left entry gets a shaped background, picked by layout direction; every other
     * index, including 0 on an empty list, gets the plain divider colour.
     */
    private fun setLeftDivider(position: Int) {
        if (position == (leftAdapter?.data?.size ?: 0) - 1) {
            // 1: right-to-left layout
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                binding.stubView.setBackgroundResource(R.drawable.bg_logic_sort_rtl)
            } else {
                binding.stubView.setBackgroundResource(R.drawable.bg_logic_sort_left)
            }
        } else {
            binding.stubView.setBackgroundColor(resources.getColor(R.color.Divider_color_line, null))
        }
    }

    /**
     * Keeps the left selection in sync with whichever tag is at the top of the grid while the user
     * scrolls.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Callbacks with no vertical movement are ignored, including the one RecyclerView
            // sends after a layout.
            if (dy == 0) {
                return
            }
            try {
                val firstPosition = findFirstVisiblePosition()
                val adapter = sortAdapter ?: return
                val model = adapter.data[firstPosition] ?: return
                val position = sortRootViewModel.currentSelection[type]
                // Headers and tiles of one tag share the same index value, so any of them at the
                // top selects their parent's left entry.
                val positionItem = leftAdapter?.data?.indexOfFirst { it.secondPosition == model.secondPosition } ?: return
                // Acts only when the tag changes, so the left list scroll and exposure report
                // happen once per tag, not on every scroll frame.
                if (position == null || position != positionItem) {
                    sortRootViewModel.currentSelection[type] = positionItem
                    leftAdapter?.currentPosition = positionItem
                    binding.recyclerView.smoothScrollToPosition(positionItem)
                    setLeftDivider(positionItem)
                    val targetView = leftAdapter?.data?.get(positionItem)
                    sortFirstLabelExposure(targetView)
                }
            } catch (t: Exception) {
                // Any exception from the lookup or update is logged, and the scroll itself carries
                // on.
                ErrorLogger.logError("onScrolled: ", LogUtil.printException(t), TAG)
            }
        }
    }


    /**
     * Returns 0 when the grid has no GridLayoutManager, for example after onDestroyView clears it.
     */
    private fun findFirstVisiblePosition(): Int {
        val layoutManager = binding.secondRecyclerView.layoutManager
        return when (layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> 0
        }
    }

    /**
     * Skipped until a positive type is read. On hide, it reports the grid's visible resources; on
     * show, it reports a page exposure.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (type > 0) {
            val mainPage = ExposureReporter.buildMainPage(type, 2)
            if (hidden) {
                ExposureReporter.getInstance().mainSortRankResShowExposure(mainPage, binding.secondRecyclerView)
            } else {
                ExposureReporter.getInstance().mainPageExposure(mainPage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The VIP reminder is checked only once data has loaded and the fragment is fully visible
        // and resumed.
        if (isAdded && isVisible && isDetached.not() && loadSuccess && isResumed) {
            acModel.checkShowVipReminderDialog()
        }
        val mainPage = ExposureReporter.buildMainPage(type, 2)
        ExposureReporter.getInstance().mainPageExposure(mainPage)
        // getOrNull makes a missing or out-of-range saved index give null, so no tag exposure is
        // sent.
        val item = leftAdapter?.data?.getOrNull(sortRootViewModel.currentSelection[type] ?: 0)
        sortFirstLabelExposure(item)
    }

    companion object {
        private const val TAG = "SortTabFragment"
        /**
         * The only argument this file reads back is "resType"; the side-tab position is always
         * stored as 0.
         */
        fun createFragment(resType: Int): NewSortTabFragment {
            val bundle = Bundle().apply {
                this.putInt("resType", resType)
                this.putInt(SIDE_TAB_POSITION, 0)
            }
            val fragment = NewSortTabFragment()
            fragment.arguments = bundle
            return fragment
        }

        private const val SIDE_TAB_POSITION = "side_tab_position"
    }

    /**
     * Unhooks the scroll listener and detaches the adapter and layout manager from the grid before
     * the view goes away, then drops the fragment's references to them.
     */
    override fun onDestroyView() {
        binding.secondRecyclerView.removeOnScrollListener(onScrollListener)
        binding?.secondRecyclerView?.let { recyclerView ->
            recyclerView.adapter = null
            recyclerView.layoutManager = null
            recyclerView.clearOnScrollListeners()
        }
        sortAdapter = null
        gridLayoutManager = null
        binding.secondRecyclerView.removeCallbacks(null)
        super.onDestroyView()
    }

    /**
     * Shows the loading state and repeats the same first-page request.
     */
    override fun onRetryEvent() {
        showLoading()
        startLoadData()
    }

    /**
     * Clears loadSuccess and reapplies the state-page padding for the compose view.
     */
    override fun showLoading() {
        super.showLoading()
        loadSuccess = false
        setStatePagePadding(R.id.sorComposeView)
    }


    /**
     * Lifts the fault icon above the bottom bar: bottom height plus 80 dp of bottom margin.
     */
    override fun showNoNetwork() {
        super.showNoNetwork()
        loadSuccess = false
        val faultIv = binding?.root?.findViewById<View>(R.id.fault_iv)
        if (faultIv != null) {
            val layoutParams = faultIv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = WindowManager.getBottomHeight() + dp2px(requireContext(), 80f)
        }
    }

    /**
     * Besides clearing loadSuccess, it makes a tap on the empty view retry the load; any failure
     * while wiring this is swallowed.
     */
    override fun showNoResources() {
        super.showNoResources()
        loadSuccess = false
        setStatePagePadding(R.id.emptyView)
        try {
            binding.root.findViewById<View>(R.id.emptyView)?.singleClick {
                onRetryEvent()
            }
        } catch (ignored: Throwable) {
        }
    }
}
