/*
 * A font screen built on SubTabBaseActivity and reachable through the "/theme/FontManagerActivity"
 * route. initParams first checks whether the launch came from another app. If it did and the
 * device lacks online theme support, it redirects to the local font list and finishes. Otherwise
 * buildMoreSubTabs may add a "latest" tab and start one theme scan per intent. onCreate reports
 * the startup and extra analytics for the FONT_STYLE action, and each lifecycle override wraps the
 * base call in network instrumentation begin and end calls.
 */
package com.hihonor.android.thememanager.font

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.SubTabBaseActivity
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivityTransition
import unnamed.AnalyticsUtils
import unnamed.ExceptionLogger2
import unnamed.LogUtil2
import unnamed.MobileInfo
import com.alibaba.android.arouter.launcher.ARouter

@NBSInstrumented
@Route(path = "/theme/FontManagerActivity")
class FontManagerActivity : SubTabBaseActivity() {
    /**
     * The extra tab is added only for launches from another app, or for deep links whose
     * deeplinkFrom is "cube" or "shortcut". In every other case the list passed in is left
     * unchanged.
     */
    override fun buildMoreSubTabs(subTabList: MutableList<HwSubTab>) {
        if (isFromOtherApp || (isFromDeepLink && ("cube" == deeplinkFrom || "shortcut" == deeplinkFrom))) {
            val mBaseTabOnlineRes = subTabLayout.newSubTab(getString(R.string.latest))
            subTabList.add(mBaseTabOnlineRes)
            // A missing extra or a null safeIntent counts as true, so the scan starts. The intent
            // then gets false, so a second build from the same intent skips the scan.
            if (safeIntent?.getBooleanExtra(FIRST_FLAG, true) ?: true) {
                ThemeHelper.startScanThemeTask()
                intent?.putExtra(FIRST_FLAG, false)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The transition with value 2 is applied after super.finish, and only when isFromOtherApp is
     * set.
     */
    public override fun finish() {
        super.finish()
        if (isFromOtherApp) {
            ActivityTransition(this).overrideTransition(2)
        }
    }

    override fun initParams() {
        super.initParams()
        // isFromOtherApp is true only when getIntentFrom returns 3. finish and buildMoreSubTabs
        // both read this flag.
        isFromOtherApp = ThemeHelper.getIntentFrom(safeIntent, "online_font") == 3
        ExceptionLogger2.p("Font ", "SubTabBaseActivity", isFromOtherApp)
        // Without online support the screen cannot serve the request. It starts a scan, opens the
        // local list with "listToWallpaper" set to "fonts", and finishes itself. rankResType is
        // still set to 4 below, because that line runs unconditionally.
        if (isFromOtherApp && !MobileInfo.deviceSupportOnlineTheme()) {
            ThemeHelper.startScanThemeTask()
            val postcard = ARouter.getInstance().build("/theme/BaseLocalResListActivity")
            postcard.withString("listToWallpaper", "fonts")
            postcard.navigation()
            finish()
        } else if (isFromOtherApp) {
            fromRankType = "6"
            val mApp = ThemeManagerApp.app
            // Loading is shown only on the app's first start. The flag is cleared here, so later
            // launches in the same app process skip it.
            if (mApp.isFirstStart) {
                isShowLoading = true
                mApp.setIsFirstStart(false)
            } else {
                isShowLoading = false
            }
        }
        rankResType = 4
    }

    override fun onBackPressed() {
        // A deep-link launch closes the screen directly and bypasses the base class's back
        // handling.
        if (isFromDeepLink) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Instrumentation begins before anything else and ends last, so super.onCreate and all
        // reporting fall inside the measured span.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        LogUtil2.info("SubTabBaseActivity", "FontManagerActivity Start")
        super.onCreate(savedInstanceState)
        // The action is checked twice. The open origin is set before reportColdStartup, and the
        // app-open event is sent after it.
        if ("hihonor.intent.action.FONT_STYLE" == safeIntent.action) {
            AnalyticsUtils.getInstance().openOrigin = "setting"
        }
        AppStartupStatics.reportColdStartup(this, safeIntent.action)
        if ("hihonor.intent.action.FONT_STYLE" == safeIntent.action) {
            AnalyticsEventReporter.getInstance().appOpenEvent("rank_font_latest_page", "11")
        }

        LogUtil2.info("SubTabBaseActivity", "FontManagerActivity End")
        setPadLandSearchViewCenterVertical()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {
        /**
         * ACTION matches the literal compared in onCreate. FIRST_FLAG is the intent extra key used
         * in buildMoreSubTabs.
         */
        const val ACTION = "hihonor.intent.action.FONT_STYLE"

        const val FIRST_FLAG = "first"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // As in onResume and onStart, the begin call comes before super and the end call after it,
        // so each measurement brackets the base work. onStop makes a single call, before super.
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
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
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
