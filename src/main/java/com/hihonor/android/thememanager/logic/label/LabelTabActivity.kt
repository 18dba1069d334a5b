/*
 * Shows the resources of one label in swipeable tabs, launched through `startThisActivity`, which
 * puts the kind, the label, the selected index and stats data into the intent. `onCreate` checks
 * those extras in `initParams` and finishes before inflating the layout when they are invalid.
 * `setupView` then builds the tabs in one of three styles. It makes one tab per supported kind
 * when no kind was given, one tab per sub label, or two tabs (top and latest) for a single kind
 * and a plain label. It also keeps the pager and the sub tab widget in step. The rank buttons
 * change the sort type of every tab through the page adapter. As the fragments' host, the activity
 * turns their exposures into PageStats reports that use the current sort type and page style.
 */
package com.hihonor.android.thememanager.logic.label

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.content.IntentExEx
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.Resource
import com.hihonor.android.thememanager.ResourceKind
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.AppActivityLabelTabBinding
import com.hihonor.android.thememanager.getResourceKindByOnlineType
import com.hihonor.android.thememanager.logic.label.entity.Label
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter
import com.hihonor.android.thememanager.stats.PageStats
import com.hihonor.android.thememanager.stats.SortRankFromBean
import com.hihonor.android.thememanager.stats.StatsUtils
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AIMagicClickInfo
import unnamed.LogUtil2
import unnamed.PageTracker

/**
 * Argument keys shared with LabelListFragment. The resource, label and select index keys have the
 * same values as the intent keys in the companion.
 */
const val KEY_SELECT_INDEX = "select_index"
const val KEY_SORT_TYPE = "sort_type"
const val KEY_RESOURCE = "resource"
const val KEY_LABEL = "label"

@Route(path = "/theme/LabelTabActivity")
@NBSInstrumented
class LabelTabActivity : CountActivity(), LabelListFragmentHost, ResListAdapter.ActivityInfoListener {
    private lateinit var mViewBinding: AppActivityLabelTabBinding
    private lateinit var mLabel: Label
    /**
     * Set by initParams: either only the requested kind, or the default kinds.
     */
    private lateinit var mResources: List<Resource>
    /**
     * Tab shown first; taken from the intent only when the label has sub labels, so otherwise it
     * stays 0.
     */
    private var mInitIndex = 0
    private lateinit var mPageAdapter: LabelTabPageAdapter
    /**
     * Filled by initSupportResources with one Resource for each default tab whose menu id maps to
     * a kind.
     */
    private val mSupportResources = ArrayList<Resource>()
    /**
     * Current sort chosen with the rank buttons; exposure reports read it too.
     */
    private var mSortType = SORT_TYPE_TOP

    /**
     * Works on a copy, so mSupportResources keeps widgets and icons for getResource.
     */
    private fun defaultResources(): List<Resource> {
        val defaultResources = ArrayList(mSupportResources)
        defaultResources.removeIf { resource ->
            resource.kind == ResourceKind.WIDGET || resource.kind == ResourceKind.ICON
        }
        return defaultResources
    }

    /**
     * Position of the sub label with this id, or -1 when nothing matches or the label has no sub
     * list. It is used as the reported position.
     */
    private fun getCurrentPosition(nextLabelId: String): Int {
        mLabel.subList?.forEachIndexed { index, label ->
            if (TextUtils.equals(label.id, nextLabelId)) {
                return index
            }
        }
        return -1
    }

    // 1: single tab, 2: one tab per resource kind, 3: one tab per sub label
    private fun getPageStyle(): Int {
        // Several resources are checked first. initParams rejects several resources combined with
        // sub labels, so styles 2 and 3 never overlap. One kind with no sub list gives style 1,
        // even though two sort tabs are shown.
        var pageStyle = 1
        if (mResources.size > 1) {
            pageStyle = 2
        } else if (mLabel.subList != null) {
            pageStyle = 3
        }
        return pageStyle
    }

    /**
     * Null when the kind has no entry in the default tab list.
     */
    private fun getResource(resourceKind: ResourceKind): Resource? = mSupportResources.find { resource ->
        resource.kind == resourceKind
    }

    private fun getSortRankBean(label: Label, sortType: Int, position: Int): SortRankFromBean? {
        // Turns the 0-based index into a 1-based string, so 2 becomes "3" and -1 becomes an empty
        // string.
        val position1 = if (position == -1) "" else "${position + 1}"
        // Null when there is no intent or no sort level tag in it; otherwise the tag is extended
        // with the label, sort type, position and level.
        return intent?.let { with(StatsUtils) { it.getSortLevelTag() } }?.withSecondLevelTagId(label.id)?.withSecondLevelTagName(label.name)?.withSortType("$sortType")?.withPosition(position1)?.withIsSecondLevel(label.isSecondLevel)
    }

    private fun initParams(safeIntent: SafeIntent): Boolean {
        // Must run first, because getResource and defaultResources read the list it fills.
        initSupportResources()
        val resourceKey =  safeIntent.getSerializableExtra(
                RESOURCE_KEY, ResourceKind::class.java)
        val labelKey = safeIntent.getSerializableExtra(
                LABEL_KEY, Label::class.java)
        val selectIndex = safeIntent.getIntExtra(SELECT_KIND_KEY, DEFAULT_SELECT_INDEX)
        LogUtil2.info(TAG, "initParams resource=${resourceKey}, label=${labelKey}")
        // A label is required; without one the activity cannot build any tab.
        if (labelKey == null) {
            LogUtil2.error(TAG, "initParams label is null")
            return false
        }
        mLabel = labelKey
        mResources = if (resourceKey == null) {
            defaultResources()
        } else {
            listOf(
                    getResource(resourceKey) ?: run {
                        LogUtil2.error(TAG, "resource not support")
                        return false
                    }
            )
        }
        val subList = mLabel.subList
        // One tab row can split by kind or by sub label, but not both.
        if (mResources.size > 1 && subList != null) {
            LogUtil2.error(TAG, "not support multi resource and multi label")
            return false
        }
        if (selectIndex < 0) {
            LogUtil2.error(TAG,"selectIndex error: ${selectIndex}")
            return false
        }
        // Index 0 is always accepted. With 3 sub labels, index 3 is rejected. Without a sub list,
        // any non-negative index passes but is not used.
        if (selectIndex > 0 && subList != null && selectIndex >= subList.size) {
            LogUtil2.error(TAG,"selectIndex overflow: ${selectIndex}")
            return false
        }
        if (subList != null) {
            mInitIndex = selectIndex
        }
        return true
    }

    private fun initSupportResources() {
        SecondTabBean.buildDefaultTab(this)?.forEach { tabBean ->
            getResourceKindByOnlineType(tabBean.menuId)?.let {
                mSupportResources.add(
                        Resource(it, tabBean.menuId, tabBean.menuEnName!!)
                )
            }
        }
    }

    private fun safeIntent(): SafeIntent = SafeIntent(intent)

    private fun setActionBarTitle(title: String?) {
        // A null name becomes an empty title, and that text is also passed to sendTalkBack.
        val actionBarTitle = title ?: ""
        actionBar?.title = actionBarTitle
        ThemeHelper.sendTalkBack(applicationContext, actionBarTitle)
    }

    private fun setupView() {
        setActionBar(mViewBinding.toolBar)
        setActionBarTitle(mLabel.name)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        // Captured before the blur callback is set, so turning the top blur off can restore the
        // original backgrounds.
        val defaultToolBarBg = mViewBinding.toolBar.background
        val defaultSubTabBg = mViewBinding.subTabWidget.background
        val defaultContainerBg = mViewBinding.gradientBlurContainer.background
        mViewBinding.transparentPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurDisabled() {
                LogUtil2.debug(TAG, "topBlurDisabled")
                mViewBinding.toolBar.background = defaultToolBarBg
                mViewBinding.subTabWidget.background = defaultSubTabBg
                mViewBinding.gradientBlurContainer.background = defaultContainerBg
            }

            override fun topBlurEnabled() {
                LogUtil2.debug(TAG, "topBlurEnabled")
                mViewBinding.toolBar.setBackgroundColor(Color.TRANSPARENT)
                mViewBinding.subTabWidget.setBackgroundColor(Color.TRANSPARENT)
                mViewBinding.gradientBlurContainer.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {}

            override fun bottomBlurEnabled() {}
        })
        val tabs = ArrayList<LabelTabPageAdapter.Tab>()
        // One tab per kind, each showing the whole label with the current sort type.
        if (mResources.size > 1) {
            mResources.forEach { resource ->
                tabs.add(
                    LabelTabPageAdapter.Tab(resource.name, resource.kind, mLabel, mSortType)
                )
            }
        } else {
            val resource = mResources[0]
            val subList = mLabel.subList
            if (subList != null) {
                subList.forEach { label ->
                    label.isSecondLevel = true
                    tabs.add(
                        LabelTabPageAdapter.Tab(label.name, resource.kind, label, mSortType))
                }
            } else {
                // Sort is split into two tabs here, so the rank buttons are hidden below.
                tabs.add(
                    LabelTabPageAdapter.Tab(getString(R.string.sort_top), resource.kind, mLabel, SORT_TYPE_TOP))
                tabs.add(
                    LabelTabPageAdapter.Tab(getString(R.string.card_desc_latest), resource.kind, mLabel, SORT_TYPE_LATEST))
                mViewBinding.llRank.visibility = View.GONE
            }
        }
        mPageAdapter = LabelTabPageAdapter(tabs, supportFragmentManager, lifecycle)
        mViewBinding.viewPager.adapter = mPageAdapter
        // Keeps one page on each side of the current page alive.
        mViewBinding.viewPager.offscreenPageLimit = OFF_SCREEN_PAGE_LIMIT
        mViewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Moves the tab indicator with the swipe.
                mViewBinding.subTabWidget.setSubTabScrollingOffsets(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                mViewBinding.subTabWidget.setSubTabSelected(position)
            }
        })
        // The pager moves to the start tab before the tabs are added, and addSubTab marks the same
        // index as selected, so the two start out matching.
        mViewBinding.viewPager.setCurrentItem(mInitIndex, false)
        tabs.forEachIndexed { index, tab ->
            mViewBinding.subTabWidget.addSubTab(mViewBinding.subTabWidget.newSubTab(tab.name), index ==  mInitIndex)
        }
        mViewBinding.subTabWidget.setOnSubTabChangeListener(object : HwSubTabWidget.OnSubTabChangeListener {
            override fun onSubTabReselected(tab: HwSubTab) {}

            override fun onSubTabUnselected(tab: HwSubTab) {}

            override fun onSubTabSelected(tab: HwSubTab) {
                // Tapping a tab jumps to its page without a smooth scroll.
                mViewBinding.viewPager.setCurrentItem(tab.position, false)
            }
        })
        // With exactly two tabs the widget wraps its content and is centred; the cast assumes a
        // LinearLayout parent.
        if (tabs.size == 2) {
            mViewBinding.subTabWidget.layoutParams?.let {
                val params = it as LinearLayout.LayoutParams
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER_HORIZONTAL
                mViewBinding.subTabWidget.requestLayout()
            }
        }
        // The buttons are wired only when they are still visible, which means the two sort tabs
        // were not used.
        if (mViewBinding.llRank.visibility == View.VISIBLE) {
            updateCheckBtn(mViewBinding.btnTop, mViewBinding.btnLatest)
            mViewBinding.btnTop.setOnCheckedChangeListener { buttonView, isChecked ->
                onTopSortChecked(this@LabelTabActivity, buttonView, isChecked)
            }
            mViewBinding.btnLatest.setOnCheckedChangeListener { buttonView, isChecked ->
                onLatestSortChecked(this@LabelTabActivity, buttonView, isChecked)
            }
        }
    }

    /**
     * Checks and locks `first`, and unchecks and unlocks `second`, so exactly one sort is active
     * and tapping it again does nothing. Unchecking `second` calls its listener with false, which
     * the handlers ignore.
     */
    private fun updateCheckBtn(first: CompoundButton, second: CompoundButton) {
        if (!first.isChecked) {
            first.isChecked = true
        }
        first.isClickable = false
        second.isClickable = true
        second.isChecked = false
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent)
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        IntentExEx.addHwFlags(
            intent,
            8
        )
        window.statusBarColor = getColor(R.color.mask_02)
        window.navigationBarColor = getColor(com.misadex.ipspace.ipc.R.color.transparent)
        // Window colours are set before super.onCreate.
        super.onCreate(savedInstanceState)
        // On invalid extras the activity finishes and returns before any layout is inflated, and
        // ends the create instrumentation on this path too.
        if (!initParams(safeIntent())) {
            LogUtil2.error(TAG, "initParams failed finish")
            finish()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        mViewBinding = AppActivityLabelTabBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        setupView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onPageExposure(resourceKind: ResourceKind, label: Label) {
        LogUtil2.debug(TAG, "onPageExposure: resource: $resourceKind, label:${label}")
        val sPage = intent?.let { intent -> with(StatsUtils) { intent.getSourcePage() } }
        LogUtil2.debug(TAG, "onPageExposure sPage: ${sPage}")
        // Reported sort value: 0 for top, 1 for latest.
        val sortType = if (mSortType == SORT_TYPE_TOP) { 0 } else { 1 }
        val pageStyle = getPageStyle()
        val sortRankBean = getSortRankBean(
            label, sortType, getCurrentPosition(label.id)
        )
        PageStats.labelTabPageExposure(sPage, resourceKind, label, sortType, pageStyle, sortRankBean)
    }

    override fun onPageSlotExposure(isSlide: Boolean, report: AIMagicClickInfo, label: Label) {
        LogUtil2.debug(TAG, "onPageSlotExposure: isSlide: $isSlide, report:${report.resId}")
        val sPage = intent?.let { intent -> with(StatsUtils) { intent.getSourcePage() } }
        val pageStyle = getPageStyle()
        val sortType = if (mSortType == SORT_TYPE_TOP) { 0 } else { 1 }
        val sortRankBean = getSortRankBean(
            label, sortType, report.position.toIntOrNull() ?: -1
        )
        PageStats.labelTabPageSlotExposure(sPage, pageStyle, isSlide, report, sortRankBean)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Sets the tracked page name on every resume, including a return from another screen.
        PageTracker.getInstance().setPage("label_tab")
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun supportShowAodTag() = true

    companion object {

        private const val TAG = "LabelTabActivity"
        /**
         *  主题，壁纸
         */
        private const val RESOURCE_KEY = "resource"

        /**
         * Label  每个页面主题，壁纸
         * */
        private const val LABEL_KEY = "label"

        /**
         * 选中的label index
         * */
        private const val SELECT_KIND_KEY = "select_index"
        /**
         * 首页index
         * */
        private const val DEFAULT_SELECT_INDEX = 0
        private const val OFF_SCREEN_PAGE_LIMIT = 1
        private const val SORT_TYPE_TOP = 0
        private const val SORT_TYPE_LATEST = 1
        /**
         * The kind extra is left out when it is null, so initParams falls back to the default
         * kinds.
         */
        private fun getStartIntent(
            context: Context, resourceKind: ResourceKind? = null, label: Label?, selectIndex: Int = DEFAULT_SELECT_INDEX
        ): Intent {
            return Intent(context, LabelTabActivity::class.java).also { intent ->
                if (resourceKind != null) {
                    intent.putExtra(RESOURCE_KEY, resourceKind)
                }
                intent.putExtra(LABEL_KEY, label)
                intent.putExtra(SELECT_KIND_KEY, selectIndex)
            }
        }

        /**
         * Adds the source page, and the sort tag when one is given, through StatsUtils; a failed
         * launch is only logged.
         */
        fun startThisActivity(context: Context, sPage: String, resourceKind: ResourceKind? = null,
                              label: Label, selectIndex: Int = 0, userInfo: SortRankFromBean? = null) {
            getStartIntent(context, resourceKind, label, selectIndex).let {
                with(StatsUtils) {
                    it.putSourcePage(sPage)
                    userInfo?.let { sortRankInfo ->
                        it.putSortLevelTag(sortRankInfo)
                    }
                }
                try {
                    context.startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    LogUtil2.error(TAG, "startThisActivity failed ")
                }
            }
        }

        /**
         * Acts only on the checked transition. It stores the new sort, passes it to every tab, and
         * then locks this button and frees the other one.
         */
        private fun onTopSortChecked(compound: LabelTabActivity, buttonView: CompoundButton, isChecked: Boolean) {
            LogUtil2.debug(TAG, "onCheckChanged isChecked: $isChecked")
            if (isChecked) {
                compound.mSortType = SORT_TYPE_TOP
                compound.mPageAdapter.onSortTypeChanged(compound.mSortType)
                compound.updateCheckBtn(buttonView, compound.mViewBinding.btnLatest)
            }
        }

        private fun onLatestSortChecked(compound: LabelTabActivity, buttonView: CompoundButton, isChecked: Boolean) {
            LogUtil2.debug(TAG, "onCheckChanged isChecked: $isChecked")
            if (isChecked) {
                compound.mSortType = SORT_TYPE_LATEST
                compound.mPageAdapter.onSortTypeChanged(compound.mSortType)
                compound.updateCheckBtn(buttonView, compound.mViewBinding.btnTop)
            }
        }
    }
}
