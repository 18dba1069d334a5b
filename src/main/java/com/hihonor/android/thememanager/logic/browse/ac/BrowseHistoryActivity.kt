/*
 * Hosts the browse history list inside the BaseTransparentPatternActivity shell, which takes its
 * title from getActivityTitle and its content from getFragment. Each lifecycle callback wraps the
 * superclass call in NBSAppInstrumentation begin and end calls. Touch and key events go to the NBS
 * gesture and action hooks before normal dispatch. Every resume sends a page exposure and an
 * AnalyticsUtils report.
 */
package com.hihonor.android.thememanager.logic.browse.ac

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.hihonor.android.thememanager.BaseTransparentPatternActivity
import com.hihonor.adsdk.oversea.adapter.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.logic.browse.fragment.BrowseHistoryListFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AnalyticsUtils

@NBSInstrumented
class BrowseHistoryActivity : BaseTransparentPatternActivity() {

    companion object {
        const val KEY_TITLE = "key_title"
    }

    /**
     * Holds the fragment built by getFragment so the activity keeps a reference to it; onDestroy
     * clears it so the destroyed activity no longer points at the fragment.
     */
    private var mFragment: BrowseHistoryListFragment? = null

    override fun getActivityTitle(): String {
        return getString(R.string.browse_history)
    }

    /**
     * Builds a new list fragment on every call and overwrites the stored one, so only the most
     * recent instance is kept.
     */
    override fun getFragment(): Fragment? {
        mFragment = BrowseHistoryListFragment.newInstance()
        return mFragment
    }

    public override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        mFragment = null
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Runs on every resume, not just the first, so coming back to this screen from a preview
        // counts as another exposure of the page.
        ExposureReporter.getInstance().browsePageExposure(true, "browse_history_page", "main_me_click")
        AnalyticsUtils.getInstance().onReport(0)
        NBSAppInstrumentation.activityResumeEndIns()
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

    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent)
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, keyEvent)
    }
}
