/*
 * Shows a list of records that OpenVipViewModel fetches, in a data-bound screen with a toolbar, a
 * recycler view and blur overlays. On create it builds the views, shows a loading state, and then
 * either shows a no-network state or asks the view model for the list. A lifecycle-bound collector
 * on the view model's dataListFlow decides on each emission between the no-network, empty and
 * content states, and hands a non-empty list to the shared adapter. The base class's loadData hook
 * reruns the same fetch, and the no-network callback's button opens the system wireless settings.
 * The lifecycle and input overrides wrap their super calls in instrumentation hooks.
 */
package com.hihonor.android.thememanager.vip.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.databinding.FmNetBinding
import com.hihonor.android.thememanager.databinding.OpenVipRecordLayoutBinding
import com.hihonor.android.thememanager.detail.BasePreviewActivity
import com.hihonor.android.thememanager.loadsir.NoNetworkCallback
import com.hihonor.android.thememanager.vip.OpenVipViewModel
import com.hihonor.android.thememanager.vip.adapter.OpenVipAdapter
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.NavigationBarUtils
import unnamed.NetWorkUtil

@NBSInstrumented
@Route(path = "/theme/OpenVipRecordActivity")
class OpenVipRecordActivity : BasePreviewActivity() {

    private val TAG = "OpenVipRecordActivity_TAG"
    private lateinit var mBinding: OpenVipRecordLayoutBinding

    /**
     * Created on first access through the companion factory, so the view model is only requested
     * once the activity exists; the first access is in initData during onCreate.
     */
    private val mViewModel: OpenVipViewModel by lazy {
        createViewModel(this)
    }

    /**
     * First touched in initView when it is set on the recycler view, so the collector later fills
     * that same instance.
     */
    private val mOpenVipAdapter: OpenVipAdapter by lazy {
        createOpenVipAdapter()
    }

    private fun initData() {
        LogUtil.info(TAG, "initData...")

        // Loading is shown before the network check so both branches start from it; with no
        // network, getListData is never called.
        showLoading(mBinding.recyclerView, 0)
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            showNoNetwork()
        } else {
            mViewModel.getListData()
        }
    }

    private fun initListener() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED: it is cancelled in
            // onStop and launched again on the next onStart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.dataListFlow.collect{
                    // Null emissions are ignored. The network is checked again when a list
                    // arrives, so a non-null list delivered after the connection dropped still
                    // shows the no-network state. An empty list with network shows no resources,
                    // and a list of three items shows content and replaces the adapter's data.
                    it?.let {
                        when {
                            !NetWorkUtil.isNetworkAvailable(this@OpenVipRecordActivity) -> {
                                showNoNetwork()
                            }
                            it.isEmpty() -> {
                                showNoResources()
                            }
                            else -> {
                                showContent()
                                mOpenVipAdapter.setNewData(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads requested by the base class go through initData, so they repeat the loading state
     * and the network check.
     */
    override fun loadData() {
        initData()
    }

    private fun initView() {
        // mBinding is lateinit, so this must run before initData, initListener's content branch or
        // setBlur reads it.
        mBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.open_vip_record_layout) as OpenVipRecordLayoutBinding
        val window = window
        // The status bar and navigation bar both take the card background colour so they blend
        // with the toolbar.
        val backgroundColor = getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        NavigationBarUtils.setNavigationBarColor(window, backgroundColor)
        window.statusBarColor = backgroundColor
        setActionBar(mBinding.toolBar)
        actionBar?.setTitle(getString(R.string.open_vip_record_title))
        setHomeAsUp(actionBar)
        // The toolbar's navigation button closes the screen, and the finish call is wrapped in the
        // click instrumentation enter and exit calls.
        mBinding.toolBar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }
        mBinding.recyclerView.adapter = mOpenVipAdapter
    }

    /**
     * The original backgrounds are captured before the callback is registered, so the disabled
     * callbacks can restore them after the enabled ones made them transparent. This needs
     * mBinding, so it runs after initView.
     */
    private fun setBlur() {
        val toolBarBg = mBinding.toolBar.background
        val gradientBlurTopContainerBg = mBinding.gradientBlurTopContainer.background
        val blurBottomContainerBg = mBinding.blurBottomContainer.bottomBlurView.background
        HnPatternHelper.bindRecyclerView(mBinding.recyclerView, mBinding.transparentPattern)
        mBinding.transparentPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                //如果需要更改其他背景颜色，进行相应修改
                mBinding.toolBar.setBackgroundColor(Color.TRANSPARENT)
                mBinding.gradientBlurTopContainer.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun topBlurDisabled() {
                mBinding.toolBar.background = toolBarBg
                mBinding.gradientBlurTopContainer.background = gradientBlurTopContainerBg
            }

            override fun bottomBlurEnabled() {
                mBinding.blurBottomContainer.bottomBlurView.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {
                mBinding.blurBottomContainer.bottomBlurView.background = blurBottomContainerBg
            }
        })
    }

    private fun openWirelessSettings() {
        try {
            val i = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            i.putExtra("use_magic_ui", true)
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            LogUtil.error(TAG, LogUtil.printException(e))
        }
    }

    override fun setLoadSir(rootView: View?, resource: Int) {
        super.setLoadSir(rootView, resource)
        // The base setup runs first so mLoadService exists. When the no-network callback's view is
        // attached, it is bound with data binding; view!! assumes the view is never null.
        mLoadService?.setCallBack(NoNetworkCallback::class.java){
                _: Context?, view: View? ->
            // bind the no-network layout and open the wireless settings from its button
            val binding = DataBindingUtil.bind<FmNetBinding>(view!!)
            binding?.button?.setOnClickListener { clickedView ->
                NBSActionInstrumentation.onClickEventEnter(clickedView)
                openWirelessSettings()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }

    companion object {

        private fun createOpenVipAdapter() = OpenVipAdapter()

        private fun createViewModel(activity: OpenVipRecordActivity): OpenVipViewModel =
            Box.viewModelX(activity, OpenVipViewModel::class.java)
    }

    /**
     * initView runs first because the later calls read mBinding. The flow is only collected once
     * the activity reaches STARTED, after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
        registerNetWorkChange()
        setBlur()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Each lifecycle override brackets its super call with begin and end instrumentation calls and
     * adds no other behaviour.
     */
    public override fun onRestart() {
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

    /**
     * The key press is reported before normal handling, and super's result is returned unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Every touch event is reported before normal dispatch, and super's result is returned
     * unchanged.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent)
        return super.dispatchTouchEvent(motionEvent)
    }
}
