/*
 * Shows the VIP about screen: the app version and two rows that open the VIP member service
 * agreement and the automatic renewal agreement in the web activity, reached through ARouter.
 * onCreate runs initView, initData and initListener in that order, because they share a lateinit
 * binding that only initView assigns. Lifecycle, touch and key callbacks are wrapped in NBS
 * instrumentation calls and otherwise defer to CountActivity.
 */
package com.hihonor.android.thememanager.vip.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.databinding.VipAboutLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.MobileInfo
import unnamed.NavigationBarUtils
import com.alibaba.android.arouter.launcher.ARouter

@NBSInstrumented
@Route(path = "/theme/VipAboutActivity")
class VipAboutActivity : CountActivity() {
    private val TAG = "VipAboutActivity_TAG"

    /**
     * Assigned only in initView, so initData and initListener must run after it or the access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: VipAboutLayoutBinding

    private fun initData() {
        mBinding.contentText.text = MobileInfo.getVersion()
    }

    private fun initListener() {
        mBinding.firstLayout.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Both rows build the same route and differ only in the agreement code that AmsManager
            // turns into a URL; web_intent_mode is 1 for both.
            ARouter.getInstance().build("/theme/WebAC")
                .withString("web_intent_url", AmsManager.onUrl(Const.AGREE.VipMemberServiceAgreement.code))
                .withInt("web_intent_mode", 1)
                .navigation()
            NBSActionInstrumentation.onClickEventExit()
        }
        mBinding.secondLayout.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            ARouter.getInstance().build("/theme/WebAC")
                .withString("web_intent_url",
                    AmsManager.onUrl(Const.AGREE.VipAutomaticRenewalServiceAgreement.code))
                .withInt("web_intent_mode", 1)
                .navigation()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun initView() {
        // Inflates the layout, sets it as the content view and returns the binding that every
        // later call reads.
        mBinding = DataBindingUtil.setContentView(this, R.layout.vip_about_layout)
        val window = this.window
        // One card background colour goes to both the navigation bar and the status bar, so the
        // two system bars match.
        val color = getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        NavigationBarUtils.setNavigationBarColor(window, color)
        window.statusBarColor = color
        setActionBar(mBinding.toolBar)
        // actionBar can be null, so the title is set through a safe call, and setHomeAsUp receives
        // whatever actionBar returned.
        actionBar?.title = getString(R.string.vip_about_activity_id)
        setHomeAsUp(actionBar)
        mBinding.toolBar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // The toolbar's navigation icon ends this activity directly instead of building an up
            // navigation.
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }
        bindScrollView(mBinding.scrollView, mBinding.transparentPattern, mBinding.blurTopContainer)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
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
        // Unlike the other lifecycle hooks, stop is reported with one call before delegating and
        // has no end call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
