/*
 * Shows the wallpaper section as a sub-tab screen, reachable through the router path given on the
 * class. initParams reads intent extras: wall_paper_type chooses the rank resource type,
 * listToWallpaper becomes the module name, and the source code marks launches from another app.
 * buildMoreSubTabs then uses those values and the deep-link state to decide whether to add a
 * search tab. Back and finish rely on the deep-link and other-app flags to close directly and to
 * apply an exit transition. The lifecycle and input overrides wrap the base behaviour in
 * instrumentation calls.
 */
package com.hihonor.android.thememanager.wallpaper

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.SubTabBaseActivity
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.ActivityTransition
import unnamed.LogUtil
import unnamed.AnalyticsUtils

@NBSInstrumented
@Route(path = "/theme/WallPaperManagerActivity")
class WallPaperManagerActivity : SubTabBaseActivity() {
    /**
     * Copied from the wall_paper_type extra and defaulting to 0; in this class it only selects
     * rankResType.
     */
    private var pageTabPosition = 0

    override fun initParams() {
        super.initParams()
        // Compares the value from ThemeHelper.getIntentFrom with 3; the flag later decides whether
        // finish applies the exit transition.
        isFromOtherApp = ThemeHelper.getIntentFrom(safeIntent, "online_wallpaper") == 3
        LogUtil.info("SubTabBaseActivity", "Wall $isFromOtherApp")
        pageTabPosition = safeIntent.getIntExtra("wall_paper_type", 0)
        // Tab 0, which is also the default when the extra is missing, gives type 2; any other
        // value, such as 1, gives type 5.
        rankResType = if (pageTabPosition == 0) {
            2
        } else {
            5
        }
        mModuleName = safeIntent.getStringExtra("listToWallpaper")
    }

    override fun buildMoreSubTabs(subTabList: MutableList<HwSubTab>) {
        // A deep-link launch always gets the search tab; otherwise the tab is added only when
        // rankResType is 2 and deeplinkFrom is setting.
        if (isFromDeepLink) {
            val searchSubTab = subTabLayout.newSubTab(getString(R.string.advanced_search))
            subTabList.add(searchSubTab)
        } else if (2 == rankResType && "setting" == deeplinkFrom) {
            val searchSubTab = subTabLayout.newSubTab(getString(R.string.advanced_search))
            subTabList.add(searchSubTab)
        }
    }

    override fun onBackPressed() {
        // A deep-link launch closes the activity directly instead of running the base back
        // handling.
        if (isFromDeepLink) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun finish() {
        super.finish()
        // 处理应用外进入应用的退场动画
        if (isFromOtherApp) {
            ActivityTransition(this).overrideTransition(2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end instrumentation calls bracket all of creation, so the logging and
        // startup reporting fall inside the measured span.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        LogUtil.info("SubTabBaseActivity", "WallPaperManagerActivity Start")
        super.onCreate(savedInstanceState)
        // Launches through the system set-wallpaper action record the setting origin in analytics
        // after the base onCreate has run.
        if (safeIntent.action == Intent.ACTION_SET_WALLPAPER) {
            AnalyticsUtils.getInstance().openOrigin = "setting"
        }
        LogUtil.info("SubTabBaseActivity", "WallPaperManagerActivity End")
        AppStartupStatics.reportColdStartup(this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
}
