/*
 * Runs the screen for managing automatic VIP renewal. It shows a list built from the view model's
 * tabs, with a tab item and a close-renewal item. A click on the close item opens a confirm
 * dialog, and confirming while online shows a progress dialog and calls closeRenewal. The outcome
 * is read from the shared closeRenewalResult flow on VipCenterModel. On success the isCloseRenewal
 * flag is set and the list drops the close item, and back navigation always returns that flag to
 * the caller. The lifecycle, key and touch overrides wrap their super calls in NBS instrumentation
 * hooks.
 */
package com.hihonor.android.thememanager.vip.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.VipRenewalManagementLayoutBinding
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.vip.adapter.VipRenewalAdapter
import com.hihonor.android.thememanager.vip.data.VipCenterData
import com.hihonor.android.thememanager.vip.model.VipCenterModel
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.ArrayList

import kotlinx.coroutines.launch

import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.NavigationBarUtils
import unnamed.UiHelper

/**
 * 续费管理Activity
 */
@NBSInstrumented
@Route(path = "/theme/RenewalManagementActivity")
class RenewalManagementActivity : CountActivity(), View.OnClickListener {
    /**
     * Log tag used by onBackPressed and onConfigurationChanged.
     */
    private val TAG = "RenewalManagementActivity_TAG"
    /**
     * Built lazily on first access, which happens in initData, so it is never touched before the
     * content view exists.
     */
    private val mViewModel by lazy { Box.viewModelX(this, VipCenterModel::class.java) }
    /**
     * Assigned in initData; onConfigurationChanged and dimissCloseRenewalView rely on it being set
     * by then.
     */
    private lateinit var mVipRenewalAdapter: VipRenewalAdapter
    /**
     * Built on the first close click and reused for every later click.
     */
    private var mCancelRenewalDialog: AlertDialog? = null
    /**
     * Replaced on each confirmed cancel and dismissed when a close result arrives.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Set in initView; initData and setBlur both read it, so initView must run first.
     */
    private lateinit var mBinding: VipRenewalManagementLayoutBinding
    // 已经关闭了自动续费标志，用于cancel或返回时通知上一页面刷新
    private var isCloseRenewal = false

    /**
     * The order is required: initView inflates the binding, initData attaches the adapter to the
     * binding's recycler view, and setBlur reads the binding's backgrounds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this@RenewalManagementActivity)
        super.onCreate(savedInstanceState)
        initView()
        initData()
        clearCacheFragmnet()
        setBlur()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this@RenewalManagementActivity)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


    override fun onStop() {
        NBSAppInstrumentation.activityStop(this@RenewalManagementActivity)
        super.onStop()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this@RenewalManagementActivity)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this@RenewalManagementActivity)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    private fun clearCacheFragmnet() {
        // All matches are removed in one transaction, and it is committed even when no
        // ResourceDisplayFM is present.
        val beginTransaction = supportFragmentManager.beginTransaction()
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is ResourceDisplayFM) {
                beginTransaction.remove(fragment)
            }
        }
        beginTransaction.commit()
    }

    private fun initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.vip_renewal_management_layout)
        // One card background color is used for both the navigation bar and the status bar.
        val originBg = getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        NavigationBarUtils.setNavigationBarColor(window, originBg)
        window.statusBarColor = originBg
        setActionBar(mBinding.toolBar)
        if (actionBar != null) {
            actionBar!!.title = getString(R.string.vip_renewal_management)
        }
        setHomeAsUp(actionBar)
        // The toolbar's up arrow goes through onBackPressed, so the close flag is returned here
        // too.
        mBinding.toolBar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onBackPressed()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun initData() {
        val intent = intent
        // Defaults to 0 when the extra is missing; the safe call makes this a nullable Long, which
        // is handed to the adapter as is.
        val vipCenterRenewalTime = intent?.getLongExtra("vip_renewal_time", 0)
        // Starts with no data; items appear only when refreshTab fires.
        mVipRenewalAdapter = VipRenewalAdapter(null)
        mVipRenewalAdapter.setCloseRenewalClickListener(this)
        mVipRenewalAdapter.setVipRenewalTime(vipCenterRenewalTime)
        mBinding.recyclerView.adapter = mVipRenewalAdapter
        // Each emission rebuilds the two-item list from the current mViewModel.tabs, not from the
        // emitted value.
        mViewModel.refreshTab.observe(this) {
            mVipRenewalAdapter.setNewData(getListData(mViewModel.tabs))
        }
        // The observer is registered before the request, so the first refresh is caught.
        mViewModel.getTabList()
        lifecycleScope.launch {
            // Collection stays active while the lifecycle is at least CREATED, so results that
            // arrive while the screen is stopped are still applied; it is cancelled once the
            // activity is destroyed.
            VipCenterModel.closeRenewalResult.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                dealCloseRenewalResult(it)
            }
        }
    }

    /**
     * Does not call super; it always finishes with RESULT_OK and the flag, which is false unless
     * the latest close result succeeded.
     */
    override fun onBackPressed() {
        LogUtil.info(TAG, "onBackPressed..." + isCloseRenewal)
        val intent = Intent()
        intent.putExtra("is_renewal_close", isCloseRenewal)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Item type 4 carries the tabs and type 5 has no data; the adapter decides how each type
     * renders.
     */
    private fun getListData(tabs: List<SecondTabBean>?): List<VipCenterData> {
        val data = ArrayList<VipCenterData>().apply {
            add(VipCenterData(vipItemType = 4, tabData = tabs))
            add(VipCenterData(vipItemType = 5))
        }
        return data
    }

    /**
     * Only the type 4 item is kept, which removes the type 5 entry after a successful close.
     */
    private fun getPickListData(tabs: List<SecondTabBean>?): List<VipCenterData> {
        val data = ArrayList<VipCenterData>().apply {
            add(VipCenterData(vipItemType = 4, tabData = tabs))
        }
        return data
    }

    /**
     * 显示取消续费对话框
     */
    private fun showCancelRenewalDialog(context: Context) {
        // The context passed on the first call stays bound to the cached dialog.
        if (mCancelRenewalDialog == null) {
            mCancelRenewalDialog = createAlertDialog(context)
        }
        mCancelRenewalDialog?.myShow()
    }

    /**
     * 取消自动续费成功或失败，处理相关逻辑
     */
    private fun dealCloseRenewalResult(isCloseSuccess: Boolean) {
        // Taken from each result, so a failure after an earlier success resets the flag to false.
        isCloseRenewal = isCloseSuccess
        // Safe-call, so a result that arrives with no progress dialog shown only updates state.
        mProgressDialog?.dismiss()
        if (isCloseSuccess) {
            ThemeHelper.showLongToast(R.string.cancel_renewal_success)
            dimissCloseRenewalView()
            // Success reports codes "2"/"0"; failure reports "2"/"-1".
            ClickReportHelper.getInstance().closeAutoRenewEvent("2", "0", "success")
        } else {
            ThemeHelper.showToast(this, R.string.cancel_renewal_fail)
            ClickReportHelper.getInstance().closeAutoRenewEvent("2", "-1", "failed")
        }
    }

    private fun doCancelAutoRenewal(context: Context) {
        // A new progress dialog is created on each confirmation, and the previous reference is
        // overwritten.
        mProgressDialog = UiHelper.createProgressDialog(context, R.string.cancel_renewal_loading)
        mProgressDialog?.myShow()
        mViewModel.closeRenewal()
    }
    /**
     * 触发关闭自动续费后，移除“关闭自动续费”的UI展示
     */
    private fun dimissCloseRenewalView() {
        // Rebuilds from the tabs held at this moment, so any tab update that arrived in the
        // meantime is included.
        mVipRenewalAdapter.setNewData(getPickListData(mViewModel.tabs))
    }

    private fun createAlertDialog(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
        val view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_widget, null)
        view.findViewById<TextView>(R.id.alert_dialog_tv1).setText(ThemeHelper.getString(R.string.dialog_title_renewal_content))
        builder.setTitle(R.string.tm_notice_title)
        // The positive button, labelled as cancel, only reports event "3"; the negative button,
        // labelled as renewal, performs the close.
        builder.setView(view).setCancelable(true).setPositiveButton(R.string.game_btn_cancel) { _, _ ->
            ClickReportHelper.getInstance().closeAutoRenewEvent("3")
        }.setNegativeButton(R.string.dialog_title_renewal) { _, _ ->
            if (!NetWorkUtil.isNetworkAvailable(this@RenewalManagementActivity)) {
                // When offline, the user gets a toast and neither the progress dialog nor
                // closeRenewal runs.
                ThemeHelper.showShortToast(resources.getString(R.string.show_network_error))
                return@setNegativeButton
            }
            doCancelAutoRenewal(context)
        }
        return builder.create()
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Reached as the adapter's close-renewal listener; it reports event "1" before opening the
        // dialog.
        ClickReportHelper.getInstance().closeAutoRenewEvent("1")
        showCancelRenewalDialog(this@RenewalManagementActivity)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info(TAG, "onConfigurationChanged....")
        // Rebinds every item so its views pick up resources for the new configuration.
        mVipRenewalAdapter.notifyDataSetChanged()
    }

    private fun setBlur() {
        // The original drawables are captured before any callback runs so they can be restored
        // after the blur turns off.
        val toolBarDrawable = mBinding.toolBar.background
        val topDrawable = mBinding.blurTopContainer.background
        val bottomDrawable = mBinding.blurBottomContainer.blurBottomContainer.background
        val recyclerView = mBinding.recyclerView
        // Links the list's scrolling to the pattern view, which fires the blur callbacks below.
        HnPatternHelper.bindRecyclerView(recyclerView, mBinding.transparentPattern)
        mBinding.transparentPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                //透明background
                mBinding.toolBar.setBackgroundColor(Color.TRANSPARENT)
                mBinding.blurTopContainer.setBackgroundColor(Color.TRANSPARENT)
            }

            // Restores the exact drawables captured above rather than a fixed color.
            override fun topBlurDisabled() {
                // 恢复原先的backgrund
                mBinding.toolBar.background = toolBarDrawable
                mBinding.blurTopContainer.background = topDrawable
            }

            override fun bottomBlurEnabled() {
                //透明background
                mBinding.blurBottomContainer.blurBottomContainer.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {
                //恢复原先的backgrund
                mBinding.blurBottomContainer.blurBottomContainer.background = bottomDrawable
            }
        })
    }
}
