/*
 * Shows one ranking list for the tab index in target and keeps it in step with the activity-scoped
 * RankModel and HwThemeManagerModel. The mate, clean and scrollNext signals carry a target, and
 * this fragment acts only when that value equals its own. Each onResume asks the model for data,
 * fills an empty adapter from cached mates, reports exposure and binds the blurred header. Layout,
 * scroll and overscroll callbacks all switch the bottom bar line through
 * acModel.onControlBottomBarLine.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.TabActivityBase
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.FmRankBinding
import com.hihonor.android.thememanager.logic.rank.model.RankModel
import com.hihonor.android.thememanager.logic.rank.ui.RankAdapter
import com.hihonor.android.thememanager.logic.rank.ui.RankItemDecoration
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.LogUtil

class RankFM : BaseFM<FmRankBinding>(R.layout.fm_rank) {
    companion object {
        private val TAG = RankFM::class.java.simpleName
    }

    /**
     * Read from the arguments under the TAG key, and -1 when that key is absent, so signals for
     * real tabs never match a fragment without one.
     */
    var target = -1
    /**
     * Built on first use in onView, because createRankAdapter reads the model's pools and
     * listener.
     */
    private val rankAdapter: RankAdapter by lazy {
        createRankAdapter()
    }
    private val model: RankModel by activityViewModels()
    private val acModel: HwThemeManagerModel by activityViewModels()

    /**
     * Set in onResume and compared in onPause, so list exposure is reported only after more than
     * 1000 ms on screen.
     */
    private var exposureTime = 0L //曝光时间戳
    private var parent: HnBlurBasePattern? = null

    override fun onModel(view: View, savedInstanceState: Bundle?) {
        arguments?.let { target = it.getInt(TAG, -1) }
        LogHelper.logValue(target, "onModel ", TAG)

        model.mate.observe(viewLifecycleOwner, ::onMateRequested)
        model.clean.observe(viewLifecycleOwner, ::onCleanRequested)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches CREATED and is cancelled when
            // the view is destroyed, so it never outlives the binding.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.scrollNext.collect {
                    if (it != null && it == target) {
                        setBlur()
                    }
                }
            }
        }
    }

    private fun onMateRequested(target: Int?) {
        if (null != target && target == this.target) {
            onMate()
        }
    }

    private fun onCleanRequested(target: Int?) {
        if (null != target && target == this.target) {
            onClean()
        }
    }

    private fun onClean() {
        LogUtil.error(TAG, "onClean")
        rankAdapter.setNewData(arrayListOf())
    }

    private fun onMate() {
        // Only an empty adapter is filled, so repeated resumes or mate signals never replace rows
        // already shown.
        val isEmpty = rankAdapter.data.isEmpty()
        LogUtil.error(TAG, "onMate $isEmpty")
        if (isEmpty) {
            val data = model.mates.get(target)
            val list = data?.list
            // A missing entry or an empty list leaves the adapter as it is.
            if (!list.isNullOrEmpty()) {
                rankAdapter.setNewData(list)
            }
        }
    }

    private fun countRecyclerHeight() {
        // One-shot listener that waits for a layout pass before measuring where the list ends on
        // screen.
        binding.rankList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Returns without touching binding once notDestroy is false.
                if (!notDestroy) return
                if (binding.rankList.height >= 0) {
                    val location = IntArray(2)
                    binding.rankList.getLocationOnScreen(location)
                    val top = location[1]
                    val bottom = top + binding.rankList.height
                    // The line is shown only when the list ends above the screen bottom, e.g.
                    // screen 2400, top 300, height 1800 gives bottom 2100 and 300 > 0, so true.
                    acModel.onControlBottomBarLine(Box.getScreenHeight() - bottom > 0)
                    // Removed after the first measured pass so later layouts don't keep changing
                    // the line.
                    binding.rankList.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Example: resumed at 10000 ms and paused at 10800 ms gives 800, so nothing is reported.
        if (System.currentTimeMillis() - exposureTime > 1000L) {
            ExposureReporter.getInstance().mainSortRankResShowExposure(
                ExposureReporter.buildMainPage(target, 3), binding.rankList
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Cached data is applied right away by onMate, and later arrivals come through the mate
        // signal.
        model.onModelTask(target)
        onMate()
        exposureTime = System.currentTimeMillis()
        // Main-page exposure needs a positive target, a visible fragment, and the main pager on
        // item 2.
        if (target > 0 && !isHidden) {
            val base = activity as? TabActivityBase
            if (base is HwThemeManagerActivity && base.mainPager != null && base.mainPager.currentItem == 2) {
                val mainPage = ExposureReporter.buildMainPage(target, 3)
                ExposureReporter.getInstance().mainPageExposure(mainPage)
            }
        }
        activity?.let {
            // Dark status bar text is used unless the power theme is on.
            ThemeHelper.statusBarDarkFont(
                it, !PowerThemeHelper.isPowerThemeOn(it.applicationContext)
            )
        }
        setBlur()
        // The line is shown first and may then be hidden by the measurement after layout.
        acModel.onControlBottomBarLine(true)
        countRecyclerHeight()
    }

    override fun onDestroyView() {
        // The adapter is detached while binding is still reachable, before super tears the view
        // down.
        binding.rankList.adapter = null
        super.onDestroyView()
    }

    override fun onView(view: View) {
        binding.rankList.apply {
            val flingVelocityValue = AgreeRepo.readFlingVelocityFactorValue()
            refreshFlingVelocityFactor(flingVelocityValue)
            // Views of type 0 are never pooled, and only one off-screen view is cached.
            recycledViewPool.setMaxRecycledViews(0, 0)
            setItemViewCacheSize(1)
            addItemDecoration(RankItemDecoration(acModel.bottomNavigationHeight.value))
            rankAdapter.openLoadAnimation()
            adapter = rankAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // Views without an adapter position, such as ones being removed, get no
                    // offset.
                    if (childAdapterPosition == -1) {
                        return
                    }
                    // The first row has no top gap and every other row gets the vertical middle
                    // spacing.
                    val top = if (childAdapterPosition == 0) 0 else
                        Box.dimen(this@apply, R.dimen.magic_dimens_element_vertical_middle_2)
                    outRect.set(0, top, 0, 0)
                }
            })
            setOverScrollListener(object : HnOnOverScrollListener {
                override fun onOverScrollEnd() {
                }

                override fun onOverScrollStart() {
                }

                override fun onOverScrolled(overScrolledDistance: Float) {
                    // A positive overscroll distance hides the line, and zero or negative shows
                    // it.
                    acModel.onControlBottomBarLine(overScrolledDistance <= 0F)
                }
            })
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any dragging or settling hides the line, and going idle does not restore it
                    // here.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        acModel.onControlBottomBarLine(false)
                    }
                }
            })

        }
    }

    private fun createRankAdapter(): RankAdapter {
        // The adapter gets the model's pools and listener, plus description text from
        // ThemeShowInfoUtils.
        val itemDescText = ThemeShowInfoUtils.getShowInfo("4")
        return RankAdapter(
            model.pools, model.listener, itemDescText
        )
    }

    fun setBlur() {
        if (!notDestroy) return
        // The pattern view is looked up once and cached, and a null result leads to a retry on the
        // next call.
        if (parent == null) {
            parent = requireActivity().findViewById(R.id.hnui_main_content_pattern)
        }
        // Binds the list to the shared blur pattern, and calls from scrollNext rebind it to this
        // tab's list.
        parent?.let { HnPatternHelper.bindRecyclerView(binding.rankList, it) }
    }

}

/**
 * Inside RankFM the companion TAG is resolved before this file-level one, so the class code uses
 * the class simple name.
 */
private const val TAG = "RankFM"
