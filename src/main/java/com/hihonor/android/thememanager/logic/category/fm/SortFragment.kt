/*
 * Shows a grid of second-level category tags for one first-level tag and resource type, and opens
 * a label tab screen when a tag is tapped. getInstance packs the type, tag id and tag name into
 * the arguments. initData reads them, fetches the tag list from the activity-scoped
 * SortRootViewModel, builds the grid and maps the type to a ResourceKind and page string for the
 * click handler. Activity-scoped models are shared: CategoryModel supplies a RecycledViewPool,
 * HwThemeManagerModel receives bottom-bar line flags from scroll, over-scroll and layout
 * measurement, and NetworkStateVM triggers a data refresh when the network returns. onResume and
 * onHiddenChanged rebind blur to the bottom navigation and report exposure, and onDestroyView
 * releases everything tied to the view so initData can rebuild it.
 */
package com.hihonor.android.thememanager.logic.category.fm

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.BR
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ResourceKind
import com.hihonor.android.thememanager.TabActivityBase
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.SortFragmentLayoutBinding
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean
import com.hihonor.android.thememanager.logic.category.model.CategoryModel
import com.hihonor.android.thememanager.logic.category.model.NetworkStateVM
import com.hihonor.android.thememanager.logic.category.model.SortRootViewModel
import com.hihonor.android.thememanager.logic.category.model.SortViewModel
import com.hihonor.android.thememanager.logic.category.ui.SortAdapter
import com.hihonor.android.thememanager.logic.category.ui.SortItemDecoration
import com.hihonor.android.thememanager.logic.label.LabelTabActivity
import com.hihonor.android.thememanager.logic.label.entity.Label
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.LogFormatHelper
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.SpacingItemDecoration

class SortFragment : LoadSirFragment<SortFragmentLayoutBinding, SortViewModel>() {

    // 分类类型
    var type = -1
        private set

    /**
     * Created only in initData when type is above zero, and set back to null in onDestroyView, so
     * every use goes through a safe call.
     */
    internal var sortAdapter: SortAdapter? = null
    /**
     * Fetched once per initData from SortRootViewModel; it also feeds the lazy label and the
     * network-restore refresh.
     */
    internal var secondLevelTagList: List<GetSortTagRspBean.TagList.SecondLevelTagList>? = null

    private var gridLayoutManager: GridLayoutManager? = null

    private var firstLevelTagId = ""
    private var firstLevelTagName = ""

    /**
     * Lets only the first padding emission after each view creation set the list's top padding;
     * onDestroyView resets it so the next view gets its padding too.
     */
    private var oncePadding = true

    /**
     * Assigned only for the type values handled in the when of initData; for any other type it
     * stays uninitialized, and reading it in the click handler throws inside runCatching.
     */
    private lateinit var resourceKind: ResourceKind

    private lateinit var page: String

    /**
     * Set to false only once the initial non-empty list has been shown; until then the network
     * collector does not push data.
     */
    internal var isFirstSetData = true // 标识网络变化时是否第一次进入表单

    private val model: CategoryModel by activityViewModels()

    private val acModel: HwThemeManagerModel by activityViewModels()

    private val sortRootViewModel: SortRootViewModel by activityViewModels()
    internal val networkStateVM: NetworkStateVM by activityViewModels()

    /**
     * Built on first access from the tag list at that moment and then cached for the life of this
     * fragment instance. With two second-level tags it becomes Label(firstLevelTagId,
     * firstLevelTagName, [Label(id1, name1), Label(id2, name2)]).
     */
    private val label: Label by lazy {
        val tagArrayList: ArrayList<Label> = ArrayList()
        secondLevelTagList?.forEach { secondLevelTagLis ->
            val labelId = secondLevelTagLis.secondLevelTagId
            val labelName = secondLevelTagLis.secondLevelTagName
            tagArrayList.add(Label(labelId, labelName))
        }
        Label(firstLevelTagId, firstLevelTagName, tagArrayList)
    }

    override fun initData() {
        // 网络恢复后重新设置二级标签数据
        val owner = viewLifecycleOwner
        // Collection starts each time the view reaches RESUMED and is cancelled when it drops
        // below that; distinctUntilChanged skips consecutive equal states, so a change such as
        // false to true is what triggers a refresh.
        owner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                networkStateVM.networkStateFlow.distinctUntilChanged().collect { netState ->
                    netState?.let {
                        if (it) {
                            // Null states and false are ignored, and nothing is pushed before the
                            // initial data or when the list is null or empty.
                            if (!isFirstSetData) {
                                secondLevelTagList?.takeIf { list ->
                                    list.isNotEmpty()
                                }?.let { nonEmptyData ->
                                    sortAdapter?.setNewData(nonEmptyData)
                                }
                            }
                        }
                    }
                }
            }
        }
        val bundleArgs = arguments
        if (bundleArgs != null) {
            // getInt yields 0 when the key is missing, and the tag id and name fall back to empty
            // strings.
            type = bundleArgs.getInt(PARAM_TYPE)
            firstLevelTagId = bundleArgs.getString(PARAM_TAG_ID) ?: ""
            firstLevelTagName = bundleArgs.getString(PARAM_TAG_NAME) ?: ""
        }
        // The lookup is keyed by the first-level tag id and the type.
        secondLevelTagList = sortRootViewModel.getTagList(firstLevelTagId, type)
        // With init true, setBlur only caches the bottom navigation view; binding happens later
        // through setBlur() in onResume or onHiddenChanged.
        setBlur(true)
        if (type > 0) {
            binding?.let { layoutBinding ->
                val recyclerView = layoutBinding.recyclerView
                recyclerView.setHasFixedSize(true)
                var deviceType = DeviceBox.deviceType
                // 折叠屏展开时，当成竖屏处理
                if (ScreenUtils.isFoldExpandMulti(context)) {
                    deviceType = DeviceType.PhonePort
                }
                recyclerView.addItemDecoration(
                    SpacingItemDecoration(
                        Box.dimen(layoutBinding.root.context, R.dimen.grid_vertical_spacing_normal),
                        0,
                        0,
                        0
                    )
                )
                // The when has no else, so its branches cover every DeviceType. For example,
                // PadLand gives 6 columns in window landscape mode and 4 otherwise.
                val columnCount = when (deviceType) {
                    DeviceType.PhonePort, DeviceType.PhoneLand -> 3
                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadPort -> 4
                    DeviceType.PadLand -> {
                        if (ScreenUtils.isWindowLandMode(requireActivity())) 6 else 4
                    }
                }
                gridLayoutManager = GridLayoutManager(
                    context,
                    columnCount
                )
                // The pool lives in the activity-scoped CategoryModel, so views can be reused by
                // any fragment of the same activity that uses that model; it is set only when the
                // list doesn't already hold it.
                if (recyclerView.recycledViewPool != model.pool) {
                    recyclerView.setRecycledViewPool(model.pool)
                }
                recyclerView.layoutManager = gridLayoutManager
                sortAdapter = SortAdapter(
                    R.layout.sort_single_item,
                    columnCount
                )
                recyclerView.adapter = sortAdapter
                recyclerView.addItemDecoration(
                    SortItemDecoration()
                )
                // The item view cache holds one row's worth of views.
                recyclerView.setItemViewCacheSize(columnCount)
                setLoadSir(recyclerView, type)

                // Sends true while overScroll is zero or negative and false while it is positive.
                recyclerView.setOverScrollListener(object : HnOnOverScrollListener {
                    override fun onOverScrolled(overScroll: Float) {
                        acModel.onControlBottomBarLine(overScroll <= 0)
                    }

                    override fun onOverScrollStart() {
                    }

                    override fun onOverScrollEnd() {
                    }
                })
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Every non-idle state sends false; going idle sends nothing, so the flag
                        // stays until an over-scroll, resume or layout measurement sends another.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                            acModel.onControlBottomBarLine(false)
                        }
                    }
                })
                // The loading and content states anchor to R.id.appbar, while showNoResources
                // anchors to R.id.app_bar_layout.
                setStatePagePadding(R.id.appbar)
                sortRootViewModel.padding.observe(
                    viewLifecycleOwner,
                    Observer { padding ->
                        // 首次收到padding时设置列表的顶部padding
                        padding?.let {
                            if (oncePadding) {
                                oncePadding = false
                                layoutBinding.recyclerView.setPaddingRelative(
                                    layoutBinding.recyclerView.paddingStart,
                                    it,
                                    layoutBinding.recyclerView.paddingEnd,
                                    layoutBinding.recyclerView.paddingBottom
                                )
                            }
                        }
                    }
                )
            }
        }
        // The mapped kind and page string travel to LabelTabActivity on click; any other type is
        // only logged.
        when (type) {
            1 -> {
                resourceKind = ResourceKind.THEME
                page = "20.10"
            }

            2 -> {
                resourceKind = ResourceKind.WALLPAPER
                page = "20.14"
            }

            5 -> {
                resourceKind = ResourceKind.LIVE_WALLPAPER
                page = "20.16"
            }

            3 -> {
                resourceKind = ResourceKind.AOD
                page = "20.18"
            }

            4 -> {
                resourceKind = ResourceKind.FONT
                page = "20.12"
            }

            91 -> {
                resourceKind = ResourceKind.ICON
                page = "20.22"
            }

            90 -> {
                resourceKind = ResourceKind.WIDGET
                page = "20.20"
            }

            else -> {
                LogFormatHelper.logError(type, "unsupported resType: ", "Box")
            }
        }
        // The clicked position is passed to the label screen as is; runCatching swallows any
        // failure, including requireContext when the fragment is detached.
        sortAdapter?.setOnItemClickListener { _, _, position ->
            runCatching {
                LabelTabActivity.startThisActivity(requireContext(), page, resourceKind, label, position)
            }
        }
        // A non-empty list shows the content and fills the adapter; a null or empty list shows the
        // no-resources page.
        secondLevelTagList?.takeIf { it.isNotEmpty() }?.apply {
            showContent()
            sortAdapter?.setNewData(this)
            isFirstSetData = false
        } ?: kotlin.run {
            showNoResources()
        }
    }

    /**
     * Detaches the adapter, layout manager and listeners, and drops the cached adapter, layout
     * manager and navigation view, so a recreated view starts from initData again; oncePadding is
     * reset so the new list also gets its top padding.
     */
    override fun onDestroyView() {
        binding?.recyclerView?.apply {
            adapter = null
            layoutManager = null
            setOverScrollListener(null)
            clearOnScrollListeners()
        }
        sortAdapter = null
        gridLayoutManager = null
        oncePadding = true
        parent = null
        super.onDestroyView()
    }

    /**
     * When hidden, reports the resources shown in the list; when shown again, rebinds blur,
     * re-measures through the layout listener and reports a page exposure.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (type > 0) {
            val pageTitle = ExposureReporter.buildMainPage(type, 2)
            if (hidden) {
                ExposureReporter.getInstance().mainSortRankResShowExposure(pageTitle, binding.recyclerView)
            } else {
                setBlur()
                addOnGlobalLayoutListener()
                ExposureReporter.getInstance().mainPageExposure(pageTitle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Exposure is reported only when the fragment is visible, the host is
        // HwThemeManagerActivity and its main pager is on item 1.
        if (type > 0 && !isHidden && activity is HwThemeManagerActivity) {
            val tabActivityBase: TabActivityBase? = activity as? HwThemeManagerActivity
            if (tabActivityBase?.mainPager != null && tabActivityBase.mainPager.currentItem == 1) {
                val pageTitle = ExposureReporter.buildMainPage(type, 2)
                ExposureReporter.getInstance().mainPageExposure(pageTitle)
                ExposureReporter.getInstance().mainSortRankResShowExposure(pageTitle, binding.recyclerView)
            }
        }
        // Resets the bottom-bar line flag to true on every resume; the layout listener may then
        // replace it once the list is measured.
        acModel.onControlBottomBarLine(true)
        // 设置状态栏字体颜色
        activity?.let { activity ->
            ThemeHelper.statusBarDarkFont(
                activity,
                !PowerThemeHelper.isPowerThemeOn(activity.applicationContext)
            )
        }
        setBlur()
        // add GlobalLayoutListener for judge the height of RecyclerView
        addOnGlobalLayoutListener()
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.sort_fragment_layout
    }

    override fun showLoading() {
        super.showLoading()
        setStatePagePadding(R.id.appbar)
    }

    override fun showNoResources() {
        super.showNoResources()
        setStatePagePadding(R.id.app_bar_layout)
    }

    override fun showNoNetwork() {
        super.showNoNetwork()
        // The tip's bottom margin becomes WindowManager.getBottomHeight() plus 60 dp converted to
        // pixels.
        binding?.root?.findViewById<View>(R.id.no_network_tip_layout)?.let {
            val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.bottomMargin =
                WindowManager.getBottomHeight() + dp2px(requireContext(), 60f)
        }
    }

    /**
     * The bottom navigation view, looked up from the activity on demand and cleared in
     * onDestroyView.
     */
    private var parent: HnBlurBasePattern? = null

    /**
     * Holds the most recently added layout listener so the next call can remove it before adding a
     * new one.
     */
    private var pendingLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Returns early without an activity; the blur is bound only when init is false, the navigation
     * view was found and the fragment is visible.
     */
    fun setBlur(init: Boolean = false) {
        val act: Activity = activity ?: return
        parent ?: let { parent = act.findViewById(R.id.bottom_navigation) }
        if (!init && parent != null && !isHidden) {
            binding?.let {
                HnPatternHelper.bindRecyclerView(it.recyclerView, parent)
            }
        }
    }

    /**
     * add GlobalLayoutListener for judge the height of RecyclerView
     */
    private fun addOnGlobalLayoutListener() {
        // Each call replaces the previous listener; it stays registered until a layout gives a
        // positive scroll range.
        binding.recyclerView.viewTreeObserver?.apply {
            pendingLayoutListener?.let { removeOnGlobalLayoutListener(it) }
            val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        binding?.let {
                            // computeVerticalScrollRange gives the total content height, which
                            // stays zero until items have been laid out.
                            val recyclerViewHeight =
                                it.recyclerView.computeVerticalScrollRange()
                            if (recyclerViewHeight > 0) { // when load view layout height greater than 0
                                val position = IntArray(2)
                                it.recyclerView.getLocationOnScreen(position)
                                // Example: list top at 300 px with a range of 1500 gives a bottom
                                // of 1800; with a screen height of 2400 and a bottom height of
                                // 200, the result is 400, which is above zero, so true is sent.
                                val recyclerViewBottom = position[1] + recyclerViewHeight
                                val dp =
                                    Box.getScreenHeight() - recyclerViewBottom - WindowManager.onMainTotalBottomHeight(
                                        it.root.context
                                    )
                                acModel.onControlBottomBarLine(dp > 0)
                                // Removed only after a positive range, so passes with zero height
                                // keep the listener waiting for the next layout.
                                it.recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(
                                    this
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions thrown during measurement are logged and not rethrown.
                        LogUtil.error("Box", LogUtil.printException(e))
                    }
                }
            }
            addOnGlobalLayoutListener(globalLayoutListener)
            pendingLayoutListener = globalLayoutListener
        }
    }

    companion object {

        private const val PARAM_TYPE = "type"
        private const val PARAM_TAG_ID = "tagId"
        private const val PARAM_TAG_NAME = "tagName"

        /**
         * Packs the three values into the arguments that initData reads; a type above zero is
         * needed for the grid to be built.
         */
        fun getInstance(type: Int, firstLevelTagId: String, firstLevelTagName: String): SortFragment {
            val args = Bundle()
            args.putInt(PARAM_TYPE, type)
            args.putString(PARAM_TAG_ID, firstLevelTagId)
            args.putString(PARAM_TAG_NAME, firstLevelTagName)
            val fragment = SortFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
