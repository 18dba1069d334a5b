/*
 * Shows magazine channels as sub-tabs over a view pager, one MagazineTabFragment per channel.
 * onCreate reads the intent extras, which may open the detail screen or close this screen outside
 * China. It then wires the blur callbacks and toolbar, starts collecting the view model's tab-list
 * state flow, and only then asks the view model to fetch. Each non-null list from the flow
 * rebuilds the adapter and every tab through initTab and addSubTab. The remoteType read from the
 * intent is passed on to every tab fragment's arguments.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.utils.MagzineStringUtils
import com.hihonor.android.thememanager.databinding.ActivityMagazineTabListBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.magazine.display.fragment.MagazineTabFragment
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineChannelBean
import com.hihonor.android.thememanager.magazine.util.MagazineUtil
import com.hihonor.android.thememanager.magazine.viewmodel.MagazineTabListActivityViewModel
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer
import com.hihonor.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter
import com.hihonor.uikit.hwviewpager.widget.HwViewPager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.launch

import unnamed.LogUtil
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils
import unnamed.StatusBarUtil

/**
 * 杂志二级界面
 *
 */
@Route(path = "/theme/MagazineTabListActivity")
@NBSInstrumented
class MagazineTabListActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "MagazineTabListActivity"
    }

    /**
     * Viewmodel
     */
    private val mViewModel: MagazineTabListActivityViewModel by lazy {
        // Created lazily on first access, which is in initDataObserver, so the view model already
        // exists when initData calls it.
        Box.viewModelX(
            this@MagazineTabListActivity,
            MagazineTabListActivityViewModel::class.java
        )
    }

    /**
     * Assigned by setContentView in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityMagazineTabListBinding

    private var subTabPagerAdapter: HwSubTabFragmentPagerAdapter? =
        null //page导航栏的Adapter

    /**
     * Filled in onIntent; a missing extra leaves the text "null" here, not an empty string.
     */
    private var imageID = ""

    /**
     * Besides the detail-screen check in onIntent, this value is put into every tab fragment's
     * arguments under "remote_type".
     */
    private var remoteType = ""

    private var imageTitle = ""

    /**
     * 模糊效果图层
     */
    protected var blurPattern: HnBlurBasePattern? = null

    /**
     * Blur top container
     */
    protected var hnBlurTopPattern: HnBlurTopContainer? = null
        /**
         * Assigned only inside setBlur; other code can only read it.
         */
        private set

    /**
     * Magic toolbar
     */
    protected var mToolbar: Toolbar? = null

    /**
     * On create
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end instrumentation calls bracket the whole creation sequence.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        ScreenUtils.setRequestedOrientation(this, true)
        super.onCreate(savedInstanceState)
        // A window feature must be requested before content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_magazine_tab_list)
        //透传intent数据解析
        onIntent()
        setBlur()
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun setBlur() {
        // findViewById returns null when an id is absent from the layout; the safe calls below
        // then do nothing.
        blurPattern = mBinding.root.findViewById(R.id.hn_blur_bottom_container)
        hnBlurTopPattern = mBinding.root.findViewById(R.id.hn_blur_top_container)
        mToolbar = mBinding.root.findViewById(R.id.toolbar)
        // The original background is captured once so that topBlurDisabled can restore it later.
        val toolbarDrawable = hnBlurTopPattern?.background
        blurPattern?.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                if (hnBlurTopPattern != null) {
                    // ColorDrawable(0) is fully transparent, so the blurred content shows through
                    // the top container.
                    hnBlurTopPattern!!.background = ColorDrawable(0)
                }
            }

            override fun topBlurDisabled() {
                if (hnBlurTopPattern != null) {
                    hnBlurTopPattern!!.background = toolbarDrawable
                }
            }

            // Only the top container reacts to blur changes; the bottom callbacks do nothing.
            override fun bottomBlurEnabled() {}
            override fun bottomBlurDisabled() {}
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        // Instrumentation sees every key press first; the result is always the default handling's.
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Change Configuration.
     *
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        ScreenUtils.setRequestedOrientation(this, true)
        super.onConfigurationChanged(newConfig)
        // Posted so the relayout runs on a later message-loop pass, after the current
        // configuration change has been handled.
        mBinding.subTabWidget.post {
            mBinding.subTabWidget.requestLayout()
            mBinding.subTabWidget.forceLayout()
        }
    }

    private fun onIntent() {
        // getStringExtra gives null for a missing key, and null + "" is the text "null", so a
        // missing id becomes "null".
        imageID = intent.getStringExtra("magazine_link_id") + ""
        remoteType = intent.getStringExtra("magazine_link_remote_type") + ""
        imageTitle = intent.getStringExtra("magazine_link_title") + ""
        // Outside this branch the user sees a toast and the screen finishes; the exposure report
        // below runs in both cases.
        if (GrsHelper.isChinaByAsk) {
            // On a remote type of "59", opens the detail screen with the same three values and a
            // from-page of "third_page"; this activity stays open and keeps loading.
            if (remoteType == "59") {
                ARouter.getInstance()
                    .build("/theme/MagazineDetailActivity")
                    .withString("magazine_link_id", imageID)
                    .withString("magazine_link_remote_type", remoteType)
                    .withString("magazine_link_title", imageTitle)
                    .withString("magazine_link_from_page", "third_page")
                    .navigation()
            }
        } else {
            ToastUtils.showLong(R.string.theme_not_friendly_open_tips)
            LogUtil.error(TAG, "Grs ----> Not China!")
            finish()
        }
        ExposureReporter.getInstance().magazinePageExposure(
            "magazine_list",
            "",
            "magazine_detail"
        )
    }

    private fun initData() {
        // Results come back through magazineTabListStateFlow, which initDataObserver is already
        // collecting.
        mViewModel.fetchMagazineTabListInfo()
    }

    /**
     * 沉浸式状态栏
     *
     */
    private fun fullScreen() {
        StatusBarUtil.transparentStatusBar(window)
        // Dark status-bar icons (light mode) are used only when the UI is not in night mode.
        StatusBarUtil.setStatusBarLightMode(window, !isDarkMode(this))
        StatusBarUtil.setNavBarColor(
            window,
            getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        )
    }

    private fun initToolbar() {
        fullScreen()
        val toolbar = mBinding.toolBar
        setSupportActionBar(toolbar)
        // The third component of the returned value is used as a string resource id for the title.
        val titleRes = MagzineStringUtils.getMagzineStringInfo(ThemeManagerApp.app).component3()
        supportActionBar?.title = getString(titleRes)
        // The first matching UI version decides the back icon; older versions fall through to the
        // default.
        if (ThemeConstants.IS_MAGIC_11_0) {
            toolbar.setNavigationIcon(R.drawable.magic_ic_ab_back_auto_material_light)
        } else if (DeviceBox.isMagicUi9()) {
            toolbar.setNavigationIcon(R.drawable.magic_indep_ic_ab_back_auto_material_light)
        } else {
            toolbar.setNavigationIcon(R.drawable.magic_ab_back)
        }
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        })
    }

    private fun isDarkMode(context: Context): Boolean {
        // Masks uiMode to its night bits, so for example UI_MODE_NIGHT_UNDEFINED or
        // UI_MODE_NIGHT_NO both give false.
        return context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initView() {
        // The toolbar is set up before the observer starts, so tabs never appear under an unstyled
        // bar.
        initToolbar()
        initDataObserver()
    }

    private fun initDataObserver() {
        val stateFlow = mViewModel.magazineTabListStateFlow

        lifecycleScope.launch {
            // CREATED lasts until the activity is destroyed, so collection keeps running while the
            // screen is stopped and tabs can be rebuilt in the background.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                stateFlow.collect {
                    LogUtil.info(TAG, "magazineTabListStateFlow collect --- size=${it?.size}")
                    LogUtil.debug(TAG, "magazineTabListStateFlow collect --- data=$it")

                    // Null emissions are skipped; an empty list still clears the old tabs and
                    // builds none.
                    it?.let { tabList ->
                        // 初始化子Tab列表
                        initTab(tabList)
                    }
                }
            }
        }
    }

    /**
     * 重新设定子tab
     */
    private fun initTab(tabList: List<MagazineChannelBean>) {
        // 注销当前注册的子tab
        subTabPagerAdapter?.removeAllSubTabs()

        // 清除viewpager的OnPageChangeListener，直接addOnPageChangeListener会累加，导致PageChangeListener的onPageSelected被执行多次
        mBinding.viewPager.clearOnPageChangeListeners()

        // A fresh adapter is made for each list so that no tabs from the previous list are left
        // over.
        subTabPagerAdapter = HwSubTabFragmentPagerAdapter(
            this@MagazineTabListActivity, // 关联的activity
            mBinding.viewPager, // viewPager
            mBinding.subTabWidget // 与viewpager关联的subtab
        )

        // Keeps every page alive; with 5 channels the limit is 4. Channels skipped later still
        // count here.
        mBinding.viewPager.offscreenPageLimit = tabList.size - 1

        // 添加子tab
        var position = 0
        for (channel in tabList) {
            // position is the number of tabs added so far, so skipped channels leave no gaps and
            // the first added tab is passed as selected.
            if (addSubTab(position, channel)) {
                position++
            }
        }
        // Added after clearOnPageChangeListeners above, so there is exactly one listener per
        // rebuild; its handler does nothing.
        mBinding.viewPager.addOnPageChangeListener(object : HwViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

    private fun makeFragmentTag(viewId: Int, position: Int): String {
        // Uses the same tag pattern as the AndroidX FragmentPagerAdapter, e.g. view id 123 and
        // position 2 give "android:switcher:123:2".
        return "android:switcher:$viewId:$position"
    }

    /**
     * 根据channelType得到channelName，addSubTab
     *
     * @param position Int 位置
     * @param channelBean MagazineChannelBean 数据
     */
    /** Returns false when the channel has no title and gets no tab. */
    private fun addSubTab(position: Int, channelBean: MagazineChannelBean): Boolean {
        val channelName = MagazineUtil.getChannelTitleByType(channelBean.channelType)
        // Channels whose type maps to "unknown" get no tab and do not advance the position in
        // initTab.
        if (channelName == "unknown") {
            LogUtil.info(TAG, "addSubTab --- channelType invalid")
            return false
        }

        val tab = mBinding.subTabWidget.newSubTab(channelName)
        val fragmentTag = makeFragmentTag(mBinding.viewPager.id, position)
        // A fragment the fragment manager already holds at this position, for example after
        // recreation, is reused instead of creating a duplicate.
        var fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            LogUtil.info(TAG, "addSubTab --- create new tab at position $position")
            fragment = MagazineTabFragment.newInstance(position)
        }

        // 向子tab页传递参数
        val arguments = Bundle()
        // The position is passed under the key "type", next to the channel bean and remote type.
        arguments.putInt("type", position)
        arguments.putParcelable("channel_bean_key", channelBean)
        arguments.putString("remote_type", remoteType)

        // Only the first added tab, at position 0, is passed as selected.
        subTabPagerAdapter?.addSubTab(tab, fragment, arguments, position == 0)
        return true
    }

    override fun onResume() {
        // Each lifecycle override brackets the super call with instrumentation begin and end
        // calls.
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Stop is reported once, before the default handling.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
}
