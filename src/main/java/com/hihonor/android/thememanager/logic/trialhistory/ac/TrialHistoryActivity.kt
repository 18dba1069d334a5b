/*
 * Hosts the trial-history list screen by overriding the base activity's title and fragment hooks,
 * and reports a page exposure on every resume. The title comes from the KEY_TITLE intent extra,
 * else the trial_history string, and the fragment is a fresh TrialHistoryListFragment held until
 * the activity is destroyed.
 */
package com.hihonor.android.thememanager.logic.trialhistory.ac

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.BaseTransparentPatternActivity
import com.hihonor.adsdk.oversea.adapter.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.logic.trialhistory.fragment.TrialHistoryListFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.LogHelper

/**
 * 试用历史界面容器
 */
@Route(path = "/theme/TrialHistoryActivity")
@NBSInstrumented
class TrialHistoryActivity : BaseTransparentPatternActivity() {

    private var mTitle: String? = null
    private var mFragment: TrialHistoryListFragment? = null

    /** Called when the activity is about to start interacting with the user.  */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first start, so returning to this screen reports the
        // exposure again.
        ExposureReporter.getInstance().commonPageExposure(true, "TRY_HISTORY_PAGE", "main_me_click")
    }

    override fun getActivityTitle(): String {
        val intent = intent
        // mTitle is overwritten on each call, so a missing extra resets it to null and the string
        // resource is used.
        if (null != intent) {
            mTitle = intent.getStringExtra(KEY_TITLE)
        }
        LogHelper.n("parseIntent title=", mTitle, TAG)
        return mTitle ?: getString(R.string.trial_history)
    }

    override fun getFragment(): Fragment? {
        // Each call builds a new fragment and replaces the stored reference.
        mFragment = TrialHistoryListFragment.newInstance()
        return mFragment
    }

    override fun onDestroy() {
        super.onDestroy()
        mFragment = null
    }

    companion object {
        private const val TAG = "TrialHistoryActivity"
        /**
         * Callers put the screen title under this key; an absent or null value falls back to the
         * default title.
         */
        const val KEY_TITLE = "key_title"
    }

}
