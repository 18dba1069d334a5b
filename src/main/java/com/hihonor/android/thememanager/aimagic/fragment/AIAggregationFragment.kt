/*
 * Shows a paged grid of AI templates from AITemplateListViewModel, with load-more, state pages for
 * loading, no network and no results, a blurred top bar and exposure reporting. initData builds
 * the grid and requests the first page from cursor 0, and the adapter's load-more requests the
 * next page from mCursor. The templateList observer stores each returned cursor and passes the
 * items to addData, which replaces or appends them depending on isFirst. Errors from
 * serverResponseError show the empty page before any page has loaded and otherwise mark load-more
 * as failed. onResume binds the list to the activity's blur pattern and re-runs the exposure
 * check.
 */
package com.hihonor.android.thememanager.aimagic.fragment

import unnamed.AIMagicClickInfo
import com.hihonor.android.thememanager.analytics.utils.OnExposureCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.aimagic.adapter.AIAggregationAdapter
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.utils.GridSpacingItemDecoration
import com.hihonor.android.thememanager.aimagic.vm.AITemplateListViewModel
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.RecyclerViewExposureHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.AiAggregationFragmentBinding
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.BlurViewHelper
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.ScreenUtils

class AIAggregationFragment : LoadSirFragment<AiAggregationFragmentBinding, AITemplateListViewModel>() {
    private lateinit var aiAggregationAdapter: AIAggregationAdapter
    /**
     * Set after the first templateList response is handled, so that onResume can call showContent
     * when the fragment comes back.
     */
    private var loadDateComplete = false
    /**
     * Cursor for the next request: it starts at 0 and is replaced by each response's cursor, and
     * -1 stops load-more.
     */
    private var mCursor = 0
    private var mHnBlurBasePattern: HnBlurBasePattern? = null
    private var showHeadView = false
    /**
     * Stays true until a non-empty page is shown or load-more starts; it chooses between
     * setNewData and addData, and between the empty page and load-more failure.
     */
    private var isFirst = true
    private var exposureHelper: RecyclerViewExposureHelper? = null
    /**
     * Fixed when the fragment is constructed; a page shorter than this size ends pagination in
     * handlePagination.
     */
    private var pageSize = if (ScreenUtils.isExpandState()) {
        12
    } else {
        8
    }

    /**
     * Keeps blurTopView hidden while the list is scrolled to the top. It is registered only when a
     * ThemeHnTransparentPattern is found, through setContainerMeasuredCallBack.
     */
    private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resListState()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            resListState()
        }
    }
    companion object {
        const val TAG = "AIAggregationFragment"
        const val COUNT_FOLD = 2
        const val COUNT_FOLD_EXPAND = 4

        fun newInstance(): AIAggregationFragment {
            return AIAggregationFragment()
        }
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.ai_aggregation_fragment
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initData() {
        super.initData()
        // parsingArguments must run before initRecycler, because the spacing decoration reads
        // showHeadView when it is built.
        parsingArguments()
        initRecycler()
        binding.resList.apply {
            itemAnimator = null
            layoutAnimation = null
            refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
            enableOverScroll(false)
        }
        setLoadSir(binding.resList, 98)
        // Without a network only the error page is shown and nothing is requested; onRetryEvent
        // makes the request later.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            showNoNetwork()
        } else {
            // This request is sent before the adapter is assigned below, but the templateList
            // observer calls addData, which uses the lateinit adapter, so the adapter must exist
            // before the first response is delivered.
            viewModel?.queryTemplateList(mCursor, pageSize, context)
        }
        aiAggregationAdapter = AIAggregationAdapter()
        aiAggregationAdapter.apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener({
                // A cursor of -1 means the server has no further pages
                val cursor = mCursor
                if (cursor != -1) {
                    // Clearing isFirst here sends an empty or failed load-more response to the
                    // no-more footer or to loadMoreFail, so the loaded items are not replaced by
                    // the empty page.
                    isFirst = false
                    viewModel?.queryTemplateList(cursor, pageSize, this@AIAggregationFragment.context)
                } else {
                    setLoadMoreNoDataView()
                }
            }, binding.resList)
            openLoadAnimation()
            setLoadMoreView(CustomLoadMore())
        }
        binding.resList.adapter = aiAggregationAdapter
        // Runs after the adapter is assigned because it adds the header to that adapter.
        showHeadview()

        // Each item the helper reports as exposed is forwarded to ExposureReporter.
        exposureHelper = RecyclerViewExposureHelper(binding.resList, 1)
        exposureHelper?.setExposureCallback(object : OnExposureCallback {
            override fun onExposure(yl: AIMagicClickInfo) {
                ExposureReporter.getInstance().aiMagicThemeItem(yl, 1)
            }
        })
    }

    private fun initRecycler() {
        // Four columns only in the expanded state outside multi-window and split mode; every other
        // case gets two.
        val count = if (ScreenUtils.isExpandState() && !ScreenUtils.isMultiWindowMode(context) && !ThemeHelper.isSplitMode(context)) {
            COUNT_FOLD_EXPAND
        } else {
            COUNT_FOLD
        }
        val gridLayoutManager = GridLayoutManager(context, count)
        binding.resList.layoutManager = gridLayoutManager
        binding.resList.addItemDecoration(createSpacingDecoration(count))
    }

    private fun createSpacingDecoration(spanCount: Int): RecyclerView.ItemDecoration {
        // The final argument passes showHeadView so the decoration can take the header row into
        // account.
        return GridSpacingItemDecoration(
            spanCount,
            binding.root.context.resources.getDimension(R.dimen.magic_dimens_element_horizontal_middle).toInt(),
            binding.root.context.resources.getDimension(R.dimen.magic_dimens_element_vertical_micro).toInt(),
            0,
            binding.root.context.resources.getDimension(R.dimen.magic_dimens_element_vertical_micro).toInt(),
            binding.root.context.resources.getDimension(R.dimen.magic_dimens_element_horizontal_middle).toInt() / 2,
            showHeadView
        )
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let {
            it.templateList?.observe(viewLifecycleOwner) { data ->
                LogUtil.info(TAG, "response success")
                // A null cursor becomes 0, so the next load-more requests from 0 again; only -1
                // stops paging.
                mCursor = data.cursor ?: 0
                addData(data.templateInfoVos)
                aiAggregationAdapter.setCursor(mCursor)
                loadDateComplete = true
            }
            it.serverResponseError?.let { errorFlow ->
                val owner = viewLifecycleOwner
                owner.lifecycleScope.launch {
                    // Collection runs while the view lifecycle is at least CREATED and is
                    // cancelled when the view is destroyed.
                    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                        errorFlow.collect { error ->
                            LogUtil.error(TAG, "server response error: $error")
                            // Null errors are logged but change no state.
                            error?.let {
                                if (isFirst) showNoResources() else aiAggregationAdapter.loadMoreFail()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showLoading() {
        super.showLoading()
        // Each state-page override shows the base state and then sets padding for that state's own
        // layout id.
        setStatePagePadding(R.id.ll_load)
    }

    override fun showNoNetwork() {
        super.showNoNetwork()
        setStatePagePadding(R.id.error_layout)
    }

    override fun showNoResources() {
        super.showNoResources()
        setStatePagePadding(R.id.empty_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerNetWorkChange()
    }

    /**
     * The first non-empty page replaces the adapter data and later pages are appended. An empty
     * result shows the empty state on the first page and otherwise ends load-more.
     */
    private fun addData(templateInfos: List<TemplateInfoDto>?) {
        if (!templateInfos.isNullOrEmpty()) {
            if (isFirst) {
                isFirst = false
                aiAggregationAdapter.setNewData(templateInfos)
                // The content is shown here only if the blur pattern is already bound; otherwise
                // onResume shows it through loadDateComplete.
                if (mHnBlurBasePattern != null) {
                    showContent()
                }
                handlePagination(templateInfos)
            } else {
                aiAggregationAdapter.addData(templateInfos)
                handlePagination(templateInfos)
            }
        } else if (isFirst) {
            showNoResources()
        } else {
            setLoadMoreNoDataView()
        }
    }

    private fun handlePagination(templateInfos: List<TemplateInfoDto>) {
        // With pageSize 8, a page of 5 items adds the no-more footer, while a full page of 8 calls
        // loadMoreComplete so the next scroll can trigger load-more.
        if (templateInfos.size < pageSize) {
            setLoadMoreNoDataView()
        } else {
            aiAggregationAdapter.loadMoreComplete()
        }
    }

    override fun onRetryEvent() {
        LogUtil.info(TAG, "onRetryEvent")
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            showNoNetwork()
            return
        }
        showLoading()
        // The retry reuses the stored cursor, so after earlier pages it asks for the next page
        // rather than the first.
        viewModel?.queryTemplateList(mCursor, pageSize, context)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Clearing the exposed set and posting the check until after layout makes items that
            // are visible again after unhiding report once more.
            exposureHelper?.clearExposedItems()
            binding.resList.post {
                exposureHelper?.checkAndReportExposure()
            }
        }
    }

    override fun onDestroyView() {
        exposureHelper?.destroy()
        exposureHelper = null
        // The listener is removed here and the pattern reference dropped so neither outlives the
        // view; the next setBlur looks up the pattern again.
        binding.resList.removeOnScrollListener(mOnScrollListener)
        mHnBlurBasePattern = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        exposureHelper?.clearExposedItems()
        binding.resList.post {
            exposureHelper?.checkAndReportExposure()
        }
        setBlur()
        if (loadDateComplete) {
            showContent()
        }
    }

    private fun setBlur() {
        // The pattern is looked up in the activity only until one is found for the current view;
        // later resumes just rebind the list to it.
        if (mHnBlurBasePattern == null) {
            // Exceptions from the lookup, such as requireActivity when the fragment is not
            // attached, are logged and leave the pattern unset, so the next resume tries again.
            try {
                val hnBlurBasePattern = requireActivity().findViewById<View>(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern)
                // ThemeHnTransparentPattern is assigned to an HnBlurBasePattern field, so it must
                // be tested first; checking the base type first would skip the height callback,
                // the scroll listener and the top blur.
                if (hnBlurBasePattern is ThemeHnTransparentPattern) {
                    mHnBlurBasePattern = hnBlurBasePattern
                    HnPatternHelper.bindRecyclerView(binding.resList, mHnBlurBasePattern)
                    setContainerMeasuredCallBack()
                    // The top view is blurred only when transparency mode is off and the device's
                    // blur ability is on.
                    if (!ThemeHelper.transparencyModeYES() && HnBlurSwitch.isDeviceBlurAbilityOn(requireActivity())) {
                        BlurViewHelper.setViewBlurEnable(
                            binding.blurTopView,
                            true,
                            binding.root.context, R.color.magic_color_bg_cardview
                        )
                    }
                } else if (hnBlurBasePattern is HnBlurBasePattern) {
                    mHnBlurBasePattern = hnBlurBasePattern
                    HnPatternHelper.bindRecyclerView(binding.resList, mHnBlurBasePattern)
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "setBlur CauseException : ${LogUtil.printException(e)}")
            }
        } else {
            HnPatternHelper.bindRecyclerView(binding.resList, mHnBlurBasePattern)
        }
    }

    private fun addOnScrollListener() {
        binding.resList.addOnScrollListener(mOnScrollListener)
    }

    private fun setContainerMeasuredCallBack() {
        mHnBlurBasePattern?.let { pattern ->
            pattern.setContainerMeasuredCallBack {
                // The top view takes the container height minus its extra height, for example 200
                // minus 40 gives 160 pixels.
                val availableHeight = pattern.topContainerHeight - pattern.topContainerExtraHeight
                binding.blurTopView.setHeight(availableHeight)
            }
            addOnScrollListener()
        }
    }

    fun showHeadview() {
        if (showHeadView) {
            context ?: return
            val headView = LayoutInflater.from(context).inflate(R.layout.banner_header, binding.resList, false)
            aiAggregationAdapter.addHeaderView(headView)
        }
    }

    fun parsingArguments() {
        showHeadView = arguments?.getBoolean("showHeadView") ?: false
    }

    private fun setLoadMoreNoDataView() {
        aiAggregationAdapter.setEnableLoadMore(false)
        aiAggregationAdapter.loadMoreEnd(true)
        // A footer count above zero means the footer was already added, which keeps repeated
        // end-of-data calls from stacking footers.
        if (aiAggregationAdapter.footerLayoutCount > 0) {
            return
        }
        val noMoreDataView = LayoutInflater.from(context)
            .inflate(R.layout.online_theme_lv_footer, binding.resList, false)
            ?: return
        val loadMoreTv = noMoreDataView.findViewById<TextView>(R.id.load_more_tv)
        val loadingView = noMoreDataView.findViewById<View>(R.id.loading_progressbar)
        loadMoreTv.text = getString(R.string.noMoreDataText)
        loadMoreTv.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        aiAggregationAdapter.addFooterView(noMoreDataView)
    }

    private fun resListState() {
        // canScrollVertically(-1) is false only when the list cannot scroll further up, that is
        // when it is at the top.
        if (!binding.resList.canScrollVertically(-1)) {
            Box.gone(binding.blurTopView)
        } else {
            Box.visible(binding.blurTopView)
        }
    }

    /**
     * Builds the bundle read by parsingArguments under the same key; when the key is missing the
     * header is not shown.
     */
    fun buildArgument(showHeadView: Boolean): Bundle {
        return Bundle().apply {
            putBoolean("showHeadView", showHeadView)
        }
    }
}
