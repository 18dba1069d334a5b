/*
 * Hosts the official preset content as a single fragment under a toolbar titled with a string
 * resource. onCreate first colours the navigation bar and status bar, then initView inflates the
 * bound layout, sets the action bar and adds the fragment. The remaining lifecycle, key and touch
 * overrides wrap their super calls in NBS instrumentation begin/end or event calls and add no
 * other behaviour.
 */
package com.hihonor.android.thememanager.logic.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivitySecondPubBinding
import com.hihonor.android.thememanager.logic.mine.fm.OfficialPresetFM
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.NavigationBarUtils

/**
 * 展示官方预置内容的二级页面
 */
@NBSInstrumented
class SecondPubActivity : CountActivity() {

    /**
     * Assigned in initView during onCreate; reading it before then throws.
     */
    private lateinit var mBinding: ActivitySecondPubBinding

    private fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_second_pub)
        val mFoldable = resources.getBoolean(R.bool.is_foldable)
        // Only foldable configurations push the content below the top inset returned by
        // getNotchInfos.
        if (mFoldable) {
            ThemeHelper.setAppBarMargTop(mBinding.contentLayout, ThemeHelper.getNotchInfos(this))
        }

        setActionBar(mBinding.toolBar)
        actionBar?.title = resources.getString(R.string.conmon_picture_file)

        setHomeAsUp(actionBar)
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so adding it again would stack a duplicate.
        if (supportFragmentManager.findFragmentByTag(TAG) != null) {
            return
        }

        supportFragmentManager.beginTransaction().add(R.id.content, OfficialPresetFM(), TAG).commit()
    }

    companion object {
        /**
         * Lookup key for the single content fragment.
         */
        const val TAG = "SecondPubActivity_TAG"
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The gesture is recorded before normal dispatch, and the super result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Both bars get the card background colour before the layout is inflated in initView.
        NavigationBarUtils.setNavigationBarColor(window, resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview))
        window.statusBarColor = resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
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
}
