/*
 * Runs the official theme recommendation page as a subclass of BaseRecommendActivity. It hands the
 * base class its layout, page id, title, bound views and an OfficialRecommendThemeModel through
 * overridden properties and factory methods. Window insets give extraFrame a top padding equal to
 * the system bar height. A RecyclerView decoration then pushes the first list item down by
 * extraFrame's height, so the two steps work together. A configuration change resets the model's
 * tasks and recreates the activity. Lifecycle and input callbacks are wrapped in NBS
 * instrumentation calls, and every resume reports a page exposure.
 */
package com.hihonor.android.thememanager.settingspersonalization.activitys

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.databinding.ActivityOfficialThemeBinding
import com.hihonor.android.thememanager.settingspersonalization.models.OfficialRecommendThemeModel
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.ScreenUtils2

/**
* 官方推荐主题页
*/
@NBSInstrumented
@Route(path = "/theme/OfficialThemeRecommendActivity")
class OfficialThemeRecommendActivity : BaseRecommendActivity<ActivityOfficialThemeBinding>() {

    companion object {
        /**
         * 页面ID
         */
        const val PAGE_ID: Int = 2306

        /** 曝光埋点类型 */
        const val EXPOSURE_TYPE: Int = 1010

        /**
         * Runs once, when the class is initialized, so PAGE_ID is registered with PageConstants
         * before any instance exists. Reading the const PAGE_ID elsewhere is inlined at compile
         * time and does not trigger this block.
         */
        init {
            PageConstants.registerSystemSettingLikePage(PAGE_ID)
        }
    }

    override val pageId: Int = PAGE_ID
    override val layoutId: Int = R.layout.activity_official_theme
    override val needPrivacyCheck: Boolean = true
    /**
     * 工具栏标题资源 ID
     */
    override val titleResId: Int = R.string.official_theme_recommended

    /**
     * These getters read the view from binding on each access instead of caching it, so they
     * always return the view from the binding currently held.
     */
    override val linkLayout: LinkMaxHeightRVLayout
        get() = binding.fmRecommendLink

    override val swipeRefresh: HwSwipeRefreshLayout
        get() = binding.fmRecommendSwipe

    override val toolbar: ThemeToolBar
        get() = binding.hwtoolbar

    override val bottomButtonContainer: LinearLayout
        get() = binding.bottomFloating.floatingLayout

    override val bottomButtonStyle: BottomButtonStyle
        get() = BottomButtonStyle.SINGLE

    override fun getContentView(): View = binding.content

    /**
     * ViewModelProvider scoped to this activity returns the same OfficialRecommendThemeModel for
     * repeated calls against the same ViewModelStore. initBinding's cast depends on this exact
     * type.
     */
    override fun createModel(): BaseRecommendModel = ViewModelProvider(this)[OfficialRecommendThemeModel::class.java]

    /**
     * The event goes to the gesture instrumentation first, then through normal dispatch. The
     * result is whatever the standard dispatch returns.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun initViews() {
        super.initViews()
        clearNavigationColor()
        // The decoration is added only when the list has none, so calling initViews again does not
        // stack extra offsets. Only adapter position 0 gets an offset. For example, if extraFrame
        // is 120 px tall, the first item starts 120 px down and every other item gets zero.
        linkLayout.mtLinkTop.let {
            if (it.itemDecorationCount <= 0) {
                it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        val pos = parent.getChildAdapterPosition(view)
                        if (pos == 0) {
                            // The height is read each time items are laid out, not when the
                            // decoration is added. This lets it pick up the top inset padding that
                            // setBarAndViewPadding puts on extraFrame.
                            outRect.set(0, binding.extraFrame.height, 0, 0)
                        }
                    }
                })
            }
        }
    }

    /**
     * 初始化 DataBinding
     */
    override fun initBinding() {
        // The cast succeeds only because createModel builds an OfficialRecommendThemeModel. Any
        // other model type would throw ClassCastException here.
        binding.vm = model as OfficialRecommendThemeModel
    }
    /**
     * 设置底栏和顶部样式
     */
    override fun setBarAndViewPadding(insets: WindowInsetsCompat?) {
        // With null insets, no padding changes and setBottomNavAndTopStyle is not called.
        if (insets != null) {
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val bottomSys = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            binding.extraFrame.setPadding(0, top, 0, 0)
            // With a 40 px bottom inset, the padding is 40 / 2 + 40 = 60 px when IS_MAGIC_11_0 is
            // set, and 40 px otherwise. Integer division drops the remainder, so 41 also gives 20
            // + 41 = 61.
            if (ThemeConstants.IS_MAGIC_11_0) {
                binding.bottomViewNav.let {
                    it.setPadding(0, bottomSys / 2 + bottomSys, 0, 0)
                }
            } else {
                binding.bottomViewNav.let {
                    it.setPadding(0, bottomSys, 0, 0)
                }
            }
            // This call receives bottomViewNav while it still has the inset padding, before any
            // gesture-mode reset below.
            setBottomNavAndTopStyle(binding.transparencyContainer, binding.bottomViewNav)
            // Under gesture navigation, the bottom padding computed above is cleared to zero after
            // the style has been applied.
            if (ScreenUtils2.isBarGestureNavigation(this)) {
                binding.bottomViewNav.let {
                    it.setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * 配置改变处理
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogHelper.logInfo(pageId, "onConfigurationChanged: pageId=", "OfficialThemeRecommendActivity")
        // The model's running tasks are reset before recreate rebuilds the activity and
        // re-inflates the layout for the new configuration.
        model.onResetTask()
        recreate()
    }

    public override fun onCreate(bundle: Bundle?) {
        // The begin and end markers wrap the super call, so the measured span covers the base
        // class's creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 打开系统网络设置页
     */
    fun onNetSetingClick(view: View) {
        try {
            val intent = Intent("android.settings.WIRELESS_SETTINGS")
            intent.putExtra("use_magic_ui", true)
            startActivity(intent)
        } catch (e: Exception) {
            // Any exception from startActivity is caught here, for example when no activity
            // handles the wireless settings action. Its stack trace is logged instead of crashing
            // the page.
            ErrorLogger.logError("onNetSetingClick: ", Log.getStackTraceString(e), "OfficialThemeRecommendActivity")
        }
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // This is reported after super.onResume on every resume, including returns from other
        // screens, not only the first display.
        ExposureReporter.getInstance()
            .commonPageExposure(true, "official_theme_recommend_activity_page",
                "official_theme_recommend_activity_page_click")
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // The stop is recorded before the base class runs its own onStop.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

}
