/*
 * Sets up a routed sub-tab theme screen from its launch intent. initParams reads the caller origin
 * and the is_aod, is_widget and is_icon extras into inherited fields such as rankResType and
 * hideSearchView. buildMoreSubTabs then uses rankResType and the deep-link source to decide
 * whether to append a desktop-icon tab. Back navigation finishes at once when the screen was
 * opened by deep link. The remaining lifecycle and input overrides only wrap the base calls with
 * instrumentation markers.
 */
package com.hihonor.android.thememanager.theme

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.SubTabBaseActivity
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ExceptionLogger2
import unnamed.LogUtil2

@NBSInstrumented
@Route(path = "/theme/AodManagerActivity")
class AodManagerActivity : SubTabBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end markers bracket super.onCreate, so the measured span includes all the
        // setup the base activity does.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        LogUtil2.info("SubTabBaseActivity", "AodManagerActivity Start")
        super.onCreate(savedInstanceState)
        LogUtil2.info("SubTabBaseActivity", "AodManagerActivity End")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun initParams() {
        super.initParams()
        isFromOtherApp = ThemeHelper.getIntentFrom(safeIntent, "online_aod") == 3
        ExceptionLogger2.logBoolean("AOD ", "SubTabBaseActivity", isFromOtherApp)
        val isAod: Boolean = safeIntent.getBooleanExtra("is_aod", false)
        val isWidget: Boolean = safeIntent.getBooleanExtra("is_widget", false)
        val isIcon: Boolean = safeIntent.getBooleanExtra("is_icon", false)
        // Only widget and icon launches hide search; the AOD and default cases leave
        // hideSearchView as the base class set it.
        if (isWidget || isIcon) {
            hideSearchView = true
        }
        // The flags are checked in a fixed order: widget, then AOD, then icon. For example,
        // is_widget and is_icon both true gives 90, not 91, and no flags gives 1.
        rankResType =
            if (isWidget) 90
            else if (isAod) 3
            else if (isIcon) 91
            else 1
    }

    override fun buildMoreSubTabs(subTabList: MutableList<HwSubTab>) {
        // Two cases add the same desktop-icon tab. Type 91 needs a deep link from cube or setting,
        // while type 1 only needs deeplinkFrom equal to setting. Any other combination adds
        // nothing.
        if (91 == rankResType && isFromDeepLink &&
            ("cube" == deeplinkFrom || "setting" == deeplinkFrom)
        ) {
            val tab = subTabLayout.newSubTab(getString(R.string.desktop_icon))
            subTabList.add(tab)
        } else if (1 == rankResType && "setting" == deeplinkFrom) {
            val tab = subTabLayout.newSubTab(getString(R.string.desktop_icon))
            subTabList.add(tab)
        }
    }

    override fun onBackPressed() {
        // A deep-linked screen closes itself directly instead of taking the base class's back
        // handling.
        if (isFromDeepLink) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The instrumentation sees each touch before normal dispatch, and the base result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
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
