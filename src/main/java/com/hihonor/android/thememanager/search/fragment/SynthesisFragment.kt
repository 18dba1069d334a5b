/*
 * Shows the combined search results for one keyword in a single vertical list, loaded through an
 * activity-scoped view model and drawn by an adapter built from that model's providers. initData
 * sets up the list and then reloads, startLoadData sends the query, and the model's
 * synthesisEntity LiveData returns the result to be shown by setData. The fields synthesisInfo,
 * setDataComplete and loadDataComplete hold a result that arrives while the fragment is not
 * resumed, and onResume applies it later. A single listener handles every item click by its item
 * type, and scrolling, pausing and resuming drive exposure and result-count reporting. A shared
 * play-state flow and stopPlay keep a captured ringtone adapter in step with playback.
 */
package com.hihonor.android.thememanager.search.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.RingToneActivity
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper
import com.hihonor.android.thememanager.analytics.helper.SearchResultReporter
import com.hihonor.android.thememanager.analytics.helper.SynthesisCategoryHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.FragmentSynthesisBinding
import com.hihonor.android.thememanager.logic.label.LabelTabActivity
import com.hihonor.android.thememanager.logic.label.entity.Label
import com.hihonor.android.thememanager.logic.web.model.PlayStateModel
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.search.SearchResultActivity
import com.hihonor.android.thememanager.search.adapter.RingtoneAdapter
import com.hihonor.android.thememanager.search.adapter.SynthesisAdapter
import com.hihonor.android.thememanager.search.entity.ADEntity
import com.hihonor.android.thememanager.search.entity.BaseEntity
import com.hihonor.android.thememanager.search.entity.DesignerEntity
import com.hihonor.android.thememanager.search.entity.LabelListEntity
import com.hihonor.android.thememanager.search.entity.ResListEntity
import com.hihonor.android.thememanager.search.entity.RingToneListEntity
import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchEntity
import com.hihonor.android.thememanager.search.entity.SynthesisInfo
import com.hihonor.android.thememanager.search.impl.ProviderClickListener
import com.hihonor.android.thememanager.search.viewmodel.SynthesisViewModel
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.LogUtil
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ThreadUtil2

class SynthesisFragment : LoadSirFragment<FragmentSynthesisBinding, ListViewModel>() {
    /**
     * Both view models are scoped to the activity, so query results and play state are shared with
     * the host activity and with any other fragment that asks for the same types.
     */
    private val model by activityViewModels<SynthesisViewModel>()
    private val playStateModel by activityViewModels<PlayStateModel>()
    /**
     * Built lazily, so model.providers is first read in initRecyclerView, once the fragment is
     * attached.
     */
    private val synthesisAdapter by lazy {
        SynthesisAdapter(model.providers)
    }
    /**
     * Starts true, so a resume before any result arrives publishes "empty" to the
     * SynthesisViewModel companion field.
     */
    private var searchResultEmpty = true
    private var mHnBlurBasePattern: HnBlurBasePattern? = null
    /**
     * True once the current synthesisInfo has been put on screen; loadDataComplete is true once a
     * result has arrived since the last reLoaderData. onResume applies data only when it is loaded
     * but not yet set.
     */
    private var setDataComplete = false
    private var loadDataComplete = false
    private var synthesisInfo: SynthesisInfo? = null
    /**
     * Not reassigned in this class, so every query sends the type string "-1".
     */
    private var restype = -1
    /**
     * Captured from a clicked ringtone list entity; afterwards it receives play-state changes from
     * the flow and from stopPlay.
     */
    private var ringtoneAdapter: RingtoneAdapter<*>? = null

    /**
     * Dispatches on entity.itemType and casts to the class each type expects; safe casts skip an
     * entity of another class, while type 2 casts directly and so expects a ResListEntity.
     */
    private val listener: ProviderClickListener by lazy {
        object : ProviderClickListener {
            override fun onClickListener(entity: BaseEntity) {
                when (entity.itemType) {
                    0 ->
                        (entity as? DesignerEntity)?.let {
                            // Opens the designer page by router path, passing the designer id,
                            // then reports the click with source value "2".
                            ARouter.getInstance()
                                    .build("/theme/DesignerMainActivity")
                                    .withString("designer_id", it.designerId)
                                    .navigation()
                            ClickReportHelper.getInstance().gotoDesignerMainPageClick(it, "2")
                            LogUtil.debug(TAG, "CountActivity_TAG ProviderClickListener: DesignerEntity entity: $it")
                        }
                    1 ->
                        (entity as? LabelListEntity)?.let {
                            val list = it.list
                            // Only the first label in the list is opened; a null or empty list
                            // makes the click do nothing.
                            if (!list.isNullOrEmpty()) {
                                val listBean = list[0]
                                LabelTabActivity.startThisActivity(requireContext(), "211.22",
                                        label = Label(listBean.tagId, listBean.tagName))
                            }
                        }
                    2 ->
                        model.setResType((entity as ResListEntity).resType)
                    3 -> {
                        (entity as? SearchKeywordTouchEntity)?.let {
                            // A missing search type is still reported, as an empty string, so the
                            // click is counted either way before the model handles the card.
                            val searchType = it.searchKeywordTouchData?.searchType
                            if (searchType == null) {
                                LogUtil.error(TAG, "onClickListener: SearchKeywordTouchEntity searchType is null")
                                ClickReportHelper.getInstance().keywordTouchShowWelfareCenterClick("")
                            } else {
                                ClickReportHelper.getInstance().keywordTouchShowWelfareCenterClick(searchType.toString())
                            }
                            model.onSearchKeywordTouchCardClick(it)
                            LogUtil.debug(TAG, "onClickListener: SearchKeywordTouchEntity ${it.searchKeywordTouchData}")
                        }
                    }
                    4 -> {
                        // When the entity carries a RingtoneAdapter, the click only remembers it
                        // so later play-state changes reach it; otherwise the model switches to
                        // resource type 95.
                        if ((entity as? RingToneListEntity?)?.adapter is RingtoneAdapter<*>) {
                            ringtoneAdapter = (entity as? RingToneListEntity)?.adapter as RingtoneAdapter<*>
                        } else {
                            model.setResType(95)
                        }
                    }
                    5 ->
                        model.setResType(96)
                    6 -> {
                        (entity as? ADEntity)?.let {
                            // Same reporting pattern as type 3, but for the ad card and its
                            // ADData.
                            val searchType = it.ADData?.searchType
                            if (searchType == null) {
                                LogUtil.error(TAG, "onClickListener: SearchKeywordTouchEntity searchType is null")
                                ClickReportHelper.getInstance().keywordTouchADClick("")
                            } else {
                                ClickReportHelper.getInstance().keywordTouchADClick(searchType.toString())
                            }
                            model.onADTouchCardClick(it)
                            LogUtil.debug(TAG, "onClickListener: SearchKeywordTouchEntity ${it.ADData}")
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Once scrolling settles, page exposure is reported with the location status from
     * getShowInfo("1"); every scroll step also gathers the visible rows for reporting and updates
     * the top blur view.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val locationStatus = ThemeShowInfoUtils.getShowInfo("1")
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                SearchPageReportHelper.scrollExposure("search_synthesis_result", locationStatus)
                resListState()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            SearchPageReportHelper.executeOperation {
                SearchPageReportHelper.gatherMain(arrayOf(binding.recyclerView))
            }
            resListState()
        }
    }

    override fun initVariableId() = 4

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_synthesis

    /**
     * The click listener is set before the adapter is attached, and both prefetch count and view
     * cache size are 4.
     */
    private fun initRecyclerView() {
        synthesisAdapter.setItemClickListener(listener)
        val expColumnsDimen = Box.dimen(binding.recyclerView,
                com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_middle)
        val expColumns = LinearLayoutManager(requireContext()).apply {
            initialPrefetchItemCount = 4
        }
        binding.recyclerView.apply {
            // The fling speed factor is read from AgreeRepo each time the list is set up.
            refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
            adapter = synthesisAdapter
            layoutManager = expColumns
            setItemViewCacheSize(4)
            // The count check keeps the spacing decoration from being added twice to the same
            // RecyclerView.
            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Indexed assignment on Rect calls set(left, top, right, bottom), so only
                        // the bottom offset gets the dimension, spacing each row from the next.
                        outRect[0, 0, 0] = expColumnsDimen
                    }
                })
            }
        }
        // Removed again in onDestroyView, because this one listener instance is added for every
        // new view.
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun initData() {
        // Order matters: the load-state host is registered before reLoaderData calls showLoading,
        // and the list is ready before any result can reach setData.
        setLoadSir(binding.recyclerView, 93)
        initRecyclerView()
        setStatePagePadding(R.id.rl_main_loading)
        reLoaderData()
    }

    /**
     * Play-state values are collected only while the view is at least STARTED and are applied only
     * when resumed, so a started but paused fragment ignores them.
     */
    override fun initViewObservable() {
        val playState = playStateModel.playState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                playState.collect {
                    if (isResumed) {
                        ringtoneAdapter?.playStateChanged(it)
                    }
                }
            }
        }
        // Observed with the view as owner. Data that arrives while not resumed
        // is only flagged here and applied later by onResume.
        model.synthesisEntity.observe(viewLifecycleOwner) {
            // The result is stored in both branches, so onResume can show it later;
            // loadDataComplete is set either way.
            synthesisInfo = it
            if (isResumed) {
                setDataComplete = true
                loadDataComplete = true
                setData()
            } else {
                setDataComplete = false
                loadDataComplete = true
            }
        }
        // Null intents are ignored; each non-null one is started through onIntent.
        model.intentWc.observe(viewLifecycleOwner) {
            it?.let {
                onIntent(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it covers the whole fragment lifetime, not one view.
        registerNetWorkChange()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * A missing target activity is only logged, and any other failure from startActivity is logged
     * with its exception text and not rethrown.
     */
    private fun onIntent(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.error(TAG, "onIntent ActivityNotFoundException")
        } catch (e: Throwable) {
            LogHelper.logWithPrefix("onIntent e.msg: ", LogUtil.printException(e), TAG)
        }
    }

    override fun onPause() {
        // Playback stops first, then page exposure is reported with the same location status used
        // when scrolling.
        super.onPause()
        stopPlay()
        LogUtil.info(TAG, "onPause")
        val locationStatus = ThemeShowInfoUtils.getShowInfo("1")
        SearchPageReportHelper.viewExposure("search_synthesis_result", locationStatus)
    }

    override fun onResume() {
        super.onResume()
        // Applies a result held back while not resumed. The 50 ms wait runs on the IO dispatcher,
        // then setData runs on the main thread, with the flag set only after it, so a second
        // resume in between can start the same work again.
        if (loadDataComplete && !setDataComplete) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                delay(50)
                withContext(Dispatchers.Main) {
                    setData()
                    setDataComplete = true
                }
            }
        }
        setBlur()
        // The companion field is shared by every instance; each resume overwrites it with this
        // fragment's last known empty state.
        SynthesisViewModel.searchResultEmpty = searchResultEmpty
        val activity = activity
        if (activity is SearchResultActivity) {
            LogUtil.info(TAG, "onResume searchResultActivity.getSearchResType() = 93")
            activity.setSearchResType(93)
        }
        ExposureReporter.getInstance().commonPageExposure(true, "search_synthesis_result", "search_click")
        LogUtil.info(TAG, "onResume")
    }

    override fun onRetryEvent() {
        reLoaderData()
    }

    /**
     * Clears the stored result and both flags before querying, so onResume cannot show an older
     * result while the new query runs.
     */
    fun reLoaderData() {
        stopPlay()
        synthesisInfo = null
        setDataComplete = false
        loadDataComplete = false
        startLoadData()
    }

    private fun resListState() {
        // canScrollVertically(-1) is false only at the very top, so the blur view shows only once
        // the list has scrolled.
        if (!binding.recyclerView.canScrollVertically(-1)) {
            Box.gone(binding.blurTopView)
        } else {
            Box.visible(binding.blurTopView)
        }
    }

    /**
     * On the first call the pattern is found by id in the activity. The transparent subclass is
     * checked first: it is bound, may get the measured callback and returns. A plain blur pattern
     * is only bound. Later calls bind the cached pattern to the current RecyclerView, and
     * exceptions are only logged.
     */
    private fun setBlur() {
        try {
            binding?.let { binding ->
                val hnBlurBasePattern = mHnBlurBasePattern
                if (hnBlurBasePattern == null) {
                    val view = requireActivity().findViewById<View>(R.id.topTransPattern)
                    if (view is ThemeHnTransparentPattern) {
                        mHnBlurBasePattern = view
                        HnPatternHelper.bindRecyclerView(binding.recyclerView, view)
                        if (ThemeHelper.isTransparencyStyle()) {
                            setContainerMeasuredCallBack()
                        }
                        return
                    }
                    if (view is HnBlurBasePattern) {
                        mHnBlurBasePattern = view
                        HnPatternHelper.bindRecyclerView(binding.recyclerView, view)
                    }
                } else {
                    HnPatternHelper.bindRecyclerView(binding.recyclerView, hnBlurBasePattern)
                }
            }
        } catch (e: Exception) {
            LogHelper.logWithPrefix("setBlur failE=", LogUtil.printException(e), TAG)
        }
    }

    private fun setContainerMeasuredCallBack() {
        mHnBlurBasePattern?.let {
            it.setContainerMeasuredCallBack {
                // The blur view covers the top container minus its extra height; for example, a
                // height of 200 with 40 extra gives 160.
                var top = it.topContainerHeight - it.topContainerExtraHeight
                binding.blurTopView.setHeight(top)
            }
        }
    }

    /**
     * Null info shows the missing state without reporting, an empty list marks the result empty,
     * shows the missing state and reports, and a full list scrolls to the top, fills the adapter,
     * shows content and reports.
     */
    private fun setData() = synthesisInfo.let {
        if (it == null) {
            showNoResources()
        } else if (it.list.isNullOrEmpty()) {
            searchResultEmpty = true
            // The companion flag is updated here only while visible; otherwise onResume publishes
            // it.
            if (isVisible) {
                SynthesisViewModel.searchResultEmpty = searchResultEmpty
            }
            showNoResources()
            reportSearchResultCount()
        } else {
            binding.recyclerView.scrollToPosition(0)
            searchResultEmpty = false
            if (isVisible) {
                SynthesisViewModel.searchResultEmpty = searchResultEmpty
            }
            synthesisAdapter.setNewData(synthesisInfo?.list)
            showContent()
            reportSearchResultCount()
        }
    }

    private fun startLoadData() {
        // Without arguments nothing happens and no loading state is shown; a missing keyword is
        // sent as an empty string.
        arguments?.let { args ->
            showLoading()
            val keyWord: String = args.getString("keyWord") ?: ""
            val type = restype.toString()
            model.queryMultipleRes(keyWord, type)
        }
    }

    /**
     * 停止播放
     */
    private fun stopPlay() {
        // Runs in the play-state model's scope on the main thread; playback stops only when the
        // host is a RingToneActivity, and the adapter is then told state 4.
        playStateModel.viewModelScope.launch(Dispatchers.Main) {
            val activity = activity
            if (activity is RingToneActivity) {
                activity.stop()
                ringtoneAdapter?.playStateChanged(4)
            }
        }
    }

    /**
     * Skipped when there is no keyword; otherwise the total and per-category counts come from
     * synthesisInfo, with hasMore always false.
     */
    private fun reportSearchResultCount() {
        val keyWord = arguments?.getString("keyWord")
        if (keyWord.isNullOrEmpty()) {
            return
        }
        SearchResultReporter.update(93)
                .accumulateCount(SynthesisCategoryHelper.buildTotalCount(synthesisInfo))
                .setHasMore(false)
                .setCategoryReports(SynthesisCategoryHelper.buildAllReports(synthesisInfo))
                .setSynTotal()
                .report()
    }

    override fun showNoNetwork() {
        super.showNoNetwork()
        // After the base view is shown, the bottom margin becomes the bottom bar height plus 60
        // dp; for example, 100 px plus 60 dp at density 3 gives 280 px.
        binding?.root?.findViewById<View>(2131363138)?.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                bottomMargin = WindowManager.getBottomHeight() + dp2px(
                        requireContext(),
                        60f
                )
            }
        }
    }

    override fun showNoResources() {
        super.showNoResources()
        // The padding is applied to the missing-resources layout after the base class shows it.
        setStatePagePadding(R.id.rl_main_missing)
    }

    override fun showLoading() {
        super.showLoading()
        // Views must be touched on the main thread, so from another thread the padding update is
        // posted through the activity, and is dropped when the fragment has no activity.
        if (!ThreadUtil2.isMainThread()) {
            activity?.runOnUiThread {
                setStatePagePadding(R.id.rl_main_loading)
            }
        } else {
            setStatePagePadding(R.id.rl_main_loading)
        }
    }

    companion object {
        private const val TAG = "SynthesisFragment SearchResultFragment"
    }
}
