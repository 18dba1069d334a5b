/*
 * Runs a preview screen with two stacked lists inside a consecutive scroller: a vertical list of
 * recommendation cards on top and a staggered, load-more feed below, with top and bottom blur that
 * follow the scroll position. initDetailSlotData sets things up in order: the hitop id from the
 * intent goes into the model, the model observers are registered, the views and adapters are
 * configured, and then the slot content is bound from model.mates under the current target. The
 * model talks back through LiveData. Intent events launch an activity, dismissing the keyguard
 * first if needed, while more and span events apply only when their first element equals target.
 */
package com.hihonor.android.thememanager.logic.onlinepreview

import android.app.KeyguardManager
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.magicui.box.dimen
import com.hihonor.android.magicui.box.dimens
import com.hihonor.android.magicui.box.dot
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.detail.BasePreviewActivity
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ItemDecorationHelper
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter
import com.hihonor.android.thememanager.mvvm.pay.CustomWithEndLoadMore
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.OnlineChildExposureListener
import unnamed.ThemeDataLoader
import unnamed.LogUtil2
import unnamed.LogConcatHelper

/**
 * An open base class; subclasses customise it by overriding the protected init hooks,
 * updateRecommend and setBlurState.
 */
open class OnlinePreviewSlotActivity : BasePreviewActivity() {
    protected val model by lazy { viewModelX(this, OnlinePreviewRecommendModel::class.java) }

    protected val topAdapter by lazy { RecommendTypeAdapter(model.recommendProviders, false) }

    protected val bottomAdapter by lazy { MateFlowAdapter(model.listener, -1) }

    /**
     * Stays -1 until initSlotData copies model.target. It is the key into model.mates and the
     * filter for more and span events.
     */
    protected var target = -1

    protected var mServiceId: String? = null

    protected var mtLinkTop: RecyclerView? = null
    private var mtLinkBottom: RecyclerView? = null
    private var mtBackground: HnConsecutiveScrollerLayout? = null
    private val mLoadMoreView by lazy { CustomWithEndLoadMore() }
    /**
     * These two flags record the blur the pattern currently shows, so setBlurState calls the
     * pattern only when the state flips, unless a refresh is forced.
     */
    private var mIsBottomBlur = false
    private var mIsTopBlur = false
    private var mBasePattern: HnBlurBasePattern? = null
    /**
     * Read lazily, so the device's blur ability is checked only once for the life of the activity.
     */
    private val isDeviceBlurAbilityOn by lazy { HnBlurSwitch.isDeviceBlurAbilityOn(this) }

    /**
     * Order matters: initSlotView registers the observers on the lists and starts loadTabTask
     * before initSlotData binds the adapters. The WeakReference lets the model ask for the parent
     * item info without holding the activity alive. The provider returns null once the activity
     * has been collected, or when this is not an OnlinePreviewBaseActivity.
     */
    protected open fun initDetailSlotData() {
        initIntentData()
        initModel()
        initSlotView()
        initSlotData()
        val supplier = WeakReference(this)
        model.parentItemInfoProvider = { (supplier.get() as? OnlinePreviewBaseActivity<*>)?.mItemInfo }
    }

    protected open fun initIntentData() {
        val themeDataLoader = ThemeDataLoader()
        model.hitopId = themeDataLoader.getServiceIdFromIntent(safeIntent)
    }

    protected open fun initModel() {
        model.setisShowAdDialog(fromPoster)
        // Each emitted intent is tagged as coming from the landing page and given the parent
        // resource info (null unless this is an OnlinePreviewBaseActivity). It is then launched,
        // and a missing is_need_keyguard extra counts as true.
        model.intent.observe(this) { nullable: Intent? ->
            if (nullable != null) {
                nullable.putExtra("key_enter_sources", "landing_page")
                LogHelper.logBoolean(
                    "IS_NEED_KEYGUARD ",
                    TAG,
                    nullable.getBooleanExtra("is_need_keyguard", true)
                )
                DetailResHelper.fillParentIntent(
                    nullable,
                    DetailResHelper.toParentResBean(
                        if (this is OnlinePreviewBaseActivity<*>) mItemInfo else null
                    )
                )
                doStartActivity(nullable, nullable.getBooleanExtra("is_need_keyguard", true))
            }
        }
        // Events carry [target, value]; ignore those meant for another slot target.
        model.more.observe(this) { nullable: IntArray? ->
            if (nullable != null && nullable[0] == target) {
                onMore(nullable[1])
            }
        }
        model.span.observe(this) { nullable: IntArray? ->
            if (nullable != null && nullable[0] == target) {
                onSpan(nullable[1])
            }
        }
    }

    protected open fun initSlotData() {
        // Both the activity and the bottom adapter take the model's target, which overwrites any
        // target set earlier by the tab task.
        target = model.target
        bottomAdapter.targetId = model.target
        // When mates has no entry for target, nothing is bound and both adapters keep their
        // current differs.
        model.mates[target]?.showDefaultPlaceHolder = false
        model.mates[target]?.run {
            topAdapter.differ = mate
            bottomAdapter.differ = flow
            val slotList = flowSlotList
            // Only counts of 2 or more change the grid. A localColumn of 3 calls onSpan(3) and
            // gives three columns, while 0 or 1 leaves the default of two.
            if (slotList != null && slotList.localColumn >= 2) {
                onSpan(slotList.localColumn)
            }
        }
    }

    protected open fun initSlotView() {
        mtBackground = findViewById(R.id.preview_scroll)
        mBasePattern = findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern)
        // Scroll changes update the blur only when the top or bottom state flips, while every
        // layout change forces both blur calls again.
        mtBackground?.setOnVerticalScrollChangeListener { _, _, _, _ ->
            setBlurState(false)
        }
        mtBackground?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            setBlurState(true)
        }
        mtLinkTop = findViewById(R.id.rv_recommend_top)
        mtLinkBottom = findViewById(R.id.rv_recommend_bottom)
        mtLinkTop?.run {
            setRecycledViewPool(model.recommendPools)
            addOnChildAttachStateChangeListener(OnlineChildExposureListener())
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            // Exceptions thrown during layout are caught and reported through dot, so a layout
            // pass that fails leaves the list as it was instead of crashing.
            layoutManager = object : LinearLayoutManager(context) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (exception: Throwable) {
                        dot("LinkTop Exception! " + exception.message)
                    }
                }
            }
            adapter = topAdapter
            // The count check stops a second decoration from being added if initSlotView runs
            // again on the same list.
            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    val margin = dimen(
                        R.dimen.home_activity_detail_image_positioning_spacing_bottom_load_distribution_margin
                    )

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // getItemOffsets runs for each child on every layout pass, so
                        // updateRecommend is called again and again with whether the top adapter
                        // has any items.
                        val itemCount = parent.adapter?.itemCount
                        val adapterPosition = parent.getChildAdapterPosition(view)
                        if (itemCount != null) {
                            updateRecommend(itemCount > 0)
                        }
                        LogUtil2.info(TAG, "itemCount " + itemCount)
                        val isHideTitlePrice = ItemDecorationHelper.isHideTitlePrice(
                            topAdapter.getItem(
                                adapterPosition
                            )
                        )
                        // An item with its title and price hidden gets no offset. Any other item
                        // gets a top margin, except the first item, which gets one only on
                        // PadLand.
                        if (isHideTitlePrice) {
                            outRect.setEmpty()
                        } else if (adapterPosition != 0 || DeviceBox.getDeviceType() == DeviceType.PadLand) {
                            outRect.set(0, margin, 0, 0)
                        } else {
                            outRect.setEmpty()
                        }
                    }
                })
            }
        }
        mtLinkBottom?.run {
            val cardSpacingPre =
                dimens(R.dimen.home_activity_detail_image_positioning_spacing_bottom_load_distribution_margin)
            // The side margin is the page margin minus half the card spacing, because the
            // decoration below adds half the spacing on each side of each card. A 24 px margin
            // with 12 px spacing gives 18 px here plus a 6 px inset, so card edges sit 24 px in.
            // The cast needs the list's layout params to be
            // HnConsecutiveScrollerLayout.LayoutParams.
            val spaceMARGIN = (dimens(R.dimen.home_layout_max_margin_phone) - cardSpacingPre / 2f).toInt()
            val layoutParams = layoutParams as HnConsecutiveScrollerLayout.LayoutParams
            layoutParams.marginStart = spaceMARGIN
            layoutParams.marginEnd = spaceMARGIN
            isFocusable = false
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            // The grid starts with two vertical columns. onDetachedFromWindow is overridden with
            // no body, so the base detach handling does not run.
            layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun onDetachedFromWindow(
                    view: RecyclerView,
                    recycler: RecyclerView.Recycler
                ) {
                }

                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (exception: Throwable) {
                        dot("LinkBottom Exception! " + exception.message)
                    }
                }
            }
            setRecycledViewPool(model.recommendItemPools[5])
            addOnChildAttachStateChangeListener(OnlineChildExposureListener())
            bottomAdapter.setShowPalaceHolder(false)
            bottomAdapter.openLoadAnimation()
            bottomAdapter.setLoadMoreView(mLoadMoreView)
            mLoadMoreView.setLoadEndTips(R.string.home_recommend_should_there_be_a_thing_after_the_end_prompt, null)
            // Reaching the end of the feed asks the model for more with onMoreTask(target, 2). The
            // outcome comes back through model.more into onMore.
            bottomAdapter.setOnLoadMoreListener(
                { model.onMoreTask(target, 2) },
                mtLinkBottom
            )
            adapter = bottomAdapter

            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    val spaceMargin = cardSpacingPre.toInt()
                    val half = (cardSpacingPre / 2f).toInt()
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val itemPosition = parent.getChildAdapterPosition(view)
                        val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
                        val spanCount = layoutManager.spanCount
                        // Items at positions below spanCount get no top gap. With two columns,
                        // positions 0 and 1 get 0 and position 2 gets spaceMargin.
                        if (itemPosition < spanCount) {
                            outRect.top = 0
                        } else {
                            outRect.top = spaceMargin
                        }
                        outRect.bottom = 0
                        outRect.left = half
                        outRect.right = half
                    }
                })
            }
        }
        if (mtLinkBottom?.isNestedScrollingEnabled == true) {
            LogUtil.info(TAG, "mtLinkBottom.isNestedScrollingEnabled: true")
        }
        // The preload threshold of the feed is taken from the extra-data count through FlowHelper
        // each time that count changes.
        model.flowExtraDataNum.observe(this) {
            if (it != null) {
                bottomAdapter.setPreLoadNumber(FlowHelper.getPreLoadNumber(it))
            }
        }
        loadTabTask()
    }

    protected open fun loadTabTask() {
        // In audit mode no tab task runs, so target keeps the value initSlotData sets.
        if (isAudit) {
            return
        }

        // The coroutine is tied to the activity lifecycle. The callback sets target to the tab's
        // menu id, runs the model task with scene 2 for that target, and then rebinds through
        // initSlotData, which copies model.target back into target.
        lifecycleScope.launch {
            model.onTabTask {
                target = it.menuId
                model.onModelTask(target, context = this@OnlinePreviewSlotActivity, sceneId = 2)
                initSlotData()
            }
        }
    }

    private fun doStartActivity(intent: Intent, isNeedKeyguard: Boolean) {
        // A locked keyguard must be dismissed first. Only a successful dismissal launches the
        // intent, so a cancelled or failed dismissal starts nothing.
        if (isNeedKeyguard && keyguardManager.isKeyguardLocked()) {
            KeyguardManagerUtils.requestDismissKeyguard(
                this,
                keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        onIntent(intent)
                    }
                })
        } else {
            onIntent(intent)
        }
    }

    private fun onIntent(intent: Intent) {
        // Any throwable from the launch is dropped, so a failed start leaves the user on this
        // screen without notice.
        try {
            startActivity(intent)
        } catch (exception: Throwable) {
            // do nothing
        }
    }

    private fun onMore(event: Int) {
        LogConcatHelper.info("onMore ", target, " ", event, TAG)
        // Event 0 finishes the current load and keeps load-more on. Event 1 marks the end, turns
        // on the end tip and redraws every item. Event 3 turns load-more off, and any other value
        // does nothing.
        when (event) {
            0 -> {
                bottomAdapter.setEnableLoadMore(true)
                bottomAdapter.loadMoreComplete()
            }
            1 -> {
                bottomAdapter.loadMoreEnd()
                mLoadMoreView.setNeedShowEndTips(true)
                bottomAdapter.notifyDataSetChanged()
            }
            3 -> {
                bottomAdapter.setEnableLoadMore(false)
            }
            else -> {}
        }
    }

    /**
     * Returns the bottom layout manager after its span count is set, or null if the bottom list
     * was not found. The cast needs the manager to be the StaggeredGridLayoutManager set in
     * initSlotView.
     */
    private fun onSpan(spanCount: Int): RecyclerView.LayoutManager? {
        return mtLinkBottom?.layoutManager?.apply {
            (this as StaggeredGridLayoutManager).spanCount = spanCount
        }
    }

    /**
     * Empty by default. The top list's decoration calls it on each layout pass, passing whether
     * the top adapter has items.
     */
    protected open fun updateRecommend(isContainerRecommend: Boolean) {
    }

    /**
     * At the scroll top, the top blur is turned off; anywhere else it is turned on, and the bottom
     * edge works the same way against isScrollBottom. When IS_MAGIC_11_0 is set, the bottom flag
     * still becomes true but no bottom blur is applied.
     */
    protected open fun setBlurState(isForceRefresh: Boolean) {
        if (!isDeviceBlurAbilityOn) return

        if (mtBackground?.isScrollTop == true) {
            if (isForceRefresh || mIsTopBlur) {
                mBasePattern?.setTopBlurred(false)
                mIsTopBlur = false
            }
        } else {
            if (isForceRefresh || !mIsTopBlur) {
                mBasePattern?.setTopBlurred(true)
                mIsTopBlur = true
            }
        }

        if (mtBackground?.isScrollBottom == true) {
            if (isForceRefresh || mIsBottomBlur) {
                mBasePattern?.setBottomBlurred(false)
                mIsBottomBlur = false
            }
        } else {
            if (isForceRefresh || !mIsBottomBlur) {
                if (!ThemeConstants.IS_MAGIC_11_0) {
                    mBasePattern?.setBottomBlurred(true)
                }
                mIsBottomBlur = true
            }
        }
    }

    companion object {
        const val TAG = "OnlinePreviewSlotActivity"
    }
}
