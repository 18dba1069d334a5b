/*
 * Shows AI-recommended resources as a paged list with one page per tab. onCreate reads an
 * AiRecommendInfo parcelable and some flags from the launching intent, and finishes when the info
 * is missing. It then wires a ViewPager2 adapter to a sub-tab strip. initData sets the toolbar
 * title, derives the tab list from the info's scene code, adds one sub-tab per entry and hands the
 * same list to the adapter, so tab index, pager position and list index all match. Page selection
 * and onResume both report an exposure for the visible tab, and a blur callback switches the top
 * bar backgrounds between transparent and their originals.
 */
package com.hihonor.android.thememanager.logic.recommend.ac

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityAiRecommendResTabListBinding
import com.hihonor.android.thememanager.hitop.mate.AiRecommendInfo
import com.hihonor.android.thememanager.logic.recommend.adapter.AiRecommendTabPagerAdapter
import com.hihonor.android.thememanager.logic.recommend.adapter.AiRecommendTabPagerAdapter.AIRecommendTab
import com.hihonor.android.thememanager.ui.widget.ImmersiveGradientRepoCreator
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget
import com.hihonor.uikit.transparency.data.repo.creators.GradientRepoCreator
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.PageTracker
import unnamed.MathUtils3

@NBSInstrumented
@Route(path = "/theme/AiRecommendResTabListActivity")
class AiRecommendResTabListActivity : CountActivity() {

    companion object {

        /**
         * Intent extra keys read in parsingIntentData; KEY_AI_RECOMMEND_INFO is the only one whose
         * absence stops the activity.
         */
        const val KEY_REAL_RES_TYPE = "key_real_res_type"
        const val KEY_TITLE = "key_title"
        const val KEY_PERSONAL_RECOMMEND_OPEN = "key_personal_recommend_switch_open"
        const val KEY_CLOUD_AI_RECOMMEND_SUPPORT = "key_cloud_ai_recommend_support"
        const val KEY_AI_RECOMMEND_INFO = "key_ai_recommend_info"
        /**
         * Tab type added ahead of the per-type tabs for scenes "1005" and "1008", but only when
         * both recommendation flags are true.
         */
        const val TYPE_ALL_TAB = -1
        private const val TAG = "AiRecommendResTabListActivity_TAG"
    }

    private var aiRecommendInfo: AiRecommendInfo? = null
    private var mTitle: String? = null
    /**
     * Stays -1 until parsingIntentData runs, and is then used as the single tab type for scenes
     * "1006", "1009", "1017" and "1018".
     */
    private var realResType = -1
    private var personalRecommendSwitchOpen = false
    private var cloudSupportAIMulRecommend = false
    /**
     * Empty until initAIRecommendTabs runs; readers use getOrNull because a scene with no tabs
     * leaves it empty.
     */
    private var aiRecommendTabList = listOf<AIRecommendTab>()

    /**
     * Both ratios stay null unless the intent carries deepLinkFromSystemSetting; they are passed
     * unchanged to the adapter.
     */
    private var mVerticalRatio: String? = null
    private var mHorizontalRatio: String? = null

    /**
     * Assigned in onCreate before initView, so the listeners and callbacks below can rely on it
     * being set.
     */
    lateinit var mBinding: ActivityAiRecommendResTabListBinding

    private var mPageAdapter: AiRecommendTabPagerAdapter? = null

    private val mOnSubTabChangeListener: HwSubTabWidget.OnSubTabChangeListener =
        object : HwSubTabWidget.OnSubTabChangeListener {
            override fun onSubTabReselected(tab: HwSubTab?) {
                LogUtil.info(TAG, "onSubTabReselected tab: $tab")
            }

            override fun onSubTabSelected(tab: HwSubTab?) {
                LogUtil.info(TAG, "onSubTabSelected tab: $tab")
                tab?.let {
                    // Jumps to the tapped tab's page without animation, so the pager does not
                    // scroll through the pages in between.
                    mBinding.resDetailViewPager.setCurrentItem(it.position, false)
                }
            }

            override fun onSubTabUnselected(tab: HwSubTab?) {
                LogUtil.info(TAG, "onSubTabUnselected tab: $tab")
            }

        }

    private val mOnPageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Passes the fractional scroll offset so the strip indicator follows a drag, e.g.
            // position 1 at offset 0.5 sits halfway between tabs 1 and 2.
            mBinding.tabLayout.setSubTabScrollingOffsets(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            LogHelper.info(position.toLong(), "onPageSelected position: ", TAG)
            // Keeps the strip in step when the page changes by swipe; together with
            // onSubTabSelected this syncs both directions.
            mBinding.tabLayout.setSubTabSelected(position)
            // Reports the tab at the new position, or null when the position has no entry in the
            // list.
            ExposureReporter.getInstance().multiResTabPageExposure(PageTracker.getInstance().click,
                aiRecommendTabList.getOrNull(position))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        mBinding = ActivityAiRecommendResTabListBinding.inflate(this.layoutInflater)
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initToolbar() {
        setActionBar(mBinding.themeTitle)
        getActionBar()?.setTitle(mTitle)
        ThemeHelper.sendTalkBack(applicationContext, mTitle)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        getActionBar()?.setDisplayShowHomeEnabled(true)
    }

    private fun initView() {
        LogUtil.info(TAG, "initView --- ")
        // A missing AiRecommendInfo makes parsing fail; the activity finishes before the content
        // view or the pager is set up.
        if (!parsingIntentData()) {
            LogUtil.error(TAG, "initView parsingIntent failed, finish")
            finish()
            return
        }
        setContentView(mBinding.root)
        initViewPager()
        initBlurEffect()
    }

    private fun initViewPager() {
        mPageAdapter = AiRecommendTabPagerAdapter(
            supportFragmentManager,
            lifecycle
        )
        mBinding.resDetailViewPager.apply {
            adapter = mPageAdapter
            // Keeps one page on each side of the current one alive.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(mOnPageChangeCallback)
        }
        mBinding.tabLayout.setOnSubTabChangeListener(mOnSubTabChangeListener)
    }

    private fun parsingIntentData(): Boolean {
        val intent = SafeIntent(intent)
        aiRecommendInfo = intent.getParcelableExtra(KEY_AI_RECOMMEND_INFO, AiRecommendInfo::class.java)
        // Stops here when the parcelable is absent, so the other fields keep their defaults.
        aiRecommendInfo ?: return false
        // accessResType is parsed with -1 passed as the fallback, the same value the field starts
        // with.
        realResType = MathUtils3.parseInt(aiRecommendInfo?.accessResType, -1)
        mTitle = intent.getStringExtra(KEY_TITLE)
        personalRecommendSwitchOpen = intent.getBooleanExtra(KEY_PERSONAL_RECOMMEND_OPEN, false)
        cloudSupportAIMulRecommend = intent.getBooleanExtra(KEY_CLOUD_AI_RECOMMEND_SUPPORT, false)

        // Launches flagged with deepLinkFromSystemSetting get fixed ratios; other launches leave
        // both ratios null.
        val deepLinkFromSystemSetting = intent.getBooleanExtra("deepLinkFromSystemSetting", false)
        if (deepLinkFromSystemSetting) {
            mVerticalRatio = "9:18"
            mHorizontalRatio = "w,18:9"
        }
        return true
    }

    private fun initData() {
        initToolbar()
        initAIRecommendTabs()
    }

    private fun initAIRecommendTabs() {
        aiRecommendTabList = buildDefaultAIRecommendTabs()
        aiRecommendTabList.forEachIndexed { index, aiRecommendTab ->
            val newTab = mBinding.tabLayout.newSubTab(
                ThemeManagerApp.getApp().resources.getString(aiRecommendTab.tabNameId)
            )
            // Only the first tab is added as selected, which matches the pager's starting position
            // 0.
            mBinding.tabLayout.addSubTab(newTab, index == 0)
        }

        val intent = SafeIntent(intent)
        val deepLinkFromSystemSetting = intent.getBooleanExtra("deepLinkFromSystemSetting", false)
        // With zero or one tab the strip is hidden; for example, scene "1006" builds one tab, so
        // only the gradient repos are registered. A deep link registers a top gradient only, and
        // other launches register both top and bottom.
        if (aiRecommendTabList.size <= 1) {
            if (deepLinkFromSystemSetting) {
                mBinding.themePattern.registerTopGradientColorRepo(GradientRepoCreator(this))
            } else {
                mBinding.themePattern.apply {
                    registerTopGradientColorRepo(ImmersiveGradientRepoCreator(this@AiRecommendResTabListActivity))
                    registerBottomGradientColorRepo(ImmersiveGradientRepoCreator(this@AiRecommendResTabListActivity))
                }
            }

            mBinding.tabLayout.beGone()
        } else {
            // With several tabs the visible strip stays, and only non-deep-link launches get a
            // bottom gradient.
            if (deepLinkFromSystemSetting) {
                // do nothing
            } else {
                mBinding.themePattern.apply {
                    registerBottomGradientColorRepo(ImmersiveGradientRepoCreator(this@AiRecommendResTabListActivity))
                }
            }
        }

        // mPageAdapter is null only when initView returned early, and in that case the tab list is
        // not passed on.
        mPageAdapter?.setNewTabList(
            aiRecommendTabList,
            personalRecommendSwitchOpen,
            mVerticalRatio,
            mHorizontalRatio
        )
    }

    private fun buildDefaultAIRecommendTabs(): List<AIRecommendTab> {
        val tabList = mutableListOf<AIRecommendTab>()
        // Without the info, an empty list is returned and the strip is hidden later.
        val aiRecommendInfo = aiRecommendInfo ?: run {
            LogUtil.error(TAG, "buildDefaultAIRecommendTabs error")
            return tabList
        }

        // The scene code picks the tab set. "1008" with both flags true gives five tabs in order:
        // TYPE_ALL_TAB, 1, 4, 2, 91. With either flag false it gives four tabs.
        when (aiRecommendInfo.aiRecommendScene) {
            "1005" -> {
                // The all-types tab needs both the personal recommendation switch and cloud
                // support; otherwise "1005" yields tabs 1, 4 and 2.
                if (personalRecommendSwitchOpen && cloudSupportAIMulRecommend) {
                    tabList.add(AIRecommendTab.buildTabInfo(TYPE_ALL_TAB, aiRecommendInfo))
                }

                tabList.add(AIRecommendTab.buildTabInfo(1, aiRecommendInfo))
                tabList.add(AIRecommendTab.buildTabInfo(4, aiRecommendInfo))
                tabList.add(AIRecommendTab.buildTabInfo(2, aiRecommendInfo))
            }

            "1006" -> {
                // Single-type scenes use the parsed realResType, which may be -1 when
                // accessResType could not be parsed.
                tabList.add(AIRecommendTab.buildTabInfo(realResType, aiRecommendInfo))
            }

            "1008" -> {
                LogHelper.logTwoBooleans(
                    "buildDefaultAIRecommendTabs recommendSwitchOpen: ",
                    ", cloudSupportAi: ",
                    TAG,
                    personalRecommendSwitchOpen,
                    cloudSupportAIMulRecommend
                )
                if (personalRecommendSwitchOpen && cloudSupportAIMulRecommend) {
                    tabList.add(AIRecommendTab.buildTabInfo(TYPE_ALL_TAB, aiRecommendInfo))
                }
                tabList.add(AIRecommendTab.buildTabInfo(1, aiRecommendInfo))
                tabList.add(AIRecommendTab.buildTabInfo(4, aiRecommendInfo))
                tabList.add(AIRecommendTab.buildTabInfo(2, aiRecommendInfo))
                tabList.add(AIRecommendTab.buildTabInfo(91, aiRecommendInfo))
            }

            "1009" -> {
                tabList.add(AIRecommendTab.buildTabInfo(realResType, aiRecommendInfo))
            }

            "1017" -> {
                tabList.add(AIRecommendTab.buildTabInfo(realResType, aiRecommendInfo))
            }
            "1018" -> {
                tabList.add(AIRecommendTab.buildTabInfo(realResType, aiRecommendInfo))
            }
            else -> {
                // Unknown scene codes are only logged, so the list stays empty and the adapter
                // receives no tabs.
                LogUtil.error(TAG, "buildDefaultAIRecommendTabs errorType: ${aiRecommendInfo.aiRecommendScene}")
            }
        }
        return tabList
    }

    private fun initBlurEffect() {
        // Original backgrounds are captured before any blur change so that topBlurDisabled can
        // restore them.
        val toolbarBg = mBinding.themeTitle.background
        val hnTabBg = mBinding.tabLayout.background
        val hnTopBg = mBinding.topBarSection.background
        var topBlurEnabled = false
        mBinding.themePattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                LogUtil.debug(TAG, "topBlurEnabled")
                topBlurEnabled = true
                mBinding.themeTitle.setBackgroundColor(Color.TRANSPARENT)
                mBinding.tabLayout.setBackgroundColor(Color.TRANSPARENT)
                // The top bar is cleared 50 ms later, and only if blur is still on; a disable
                // within that window restores the background and skips the delayed clear.
                mBinding.topBarSection.postDelayed({
                    if (topBlurEnabled) {
                        mBinding.topBarSection.setBackgroundColor(Color.TRANSPARENT)
                    }
                }, 50)
            }

            override fun topBlurDisabled() {
                LogUtil.debug(TAG, "topBlurDisabled")
                topBlurEnabled = false
                mBinding.themeTitle.setBackground(toolbarBg)
                mBinding.tabLayout.setBackground(hnTabBg)
                mBinding.topBarSection.setBackground(hnTopBg)
            }

            // Bottom blur changes need no background swap here.
            override fun bottomBlurEnabled() {}

            override fun bottomBlurDisabled() {}
        })
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Re-reports exposure for the current page each time the activity resumes; it is skipped
        // when no tab exists at that index.
        aiRecommendTabList.getOrNull(mBinding.resDetailViewPager.currentItem)?.let {
            ExposureReporter.getInstance().multiResTabPageExposure(PageTracker.getInstance().click, it)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onKeyDown(i: Int, keyEvent: KeyEvent): Boolean {
        // Instrumentation hook runs before the normal key handling, and the result of super is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(i)
        return super.onKeyDown(i, keyEvent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
