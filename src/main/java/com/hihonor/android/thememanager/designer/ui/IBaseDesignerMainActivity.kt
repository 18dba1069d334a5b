/*
 * Base screen for a designer page that swaps a shared container between loading, no-network and
 * missing-resource views, or clears it when content is ready. It also resizes a header background
 * as an app bar scrolls. Subclasses supply onRetryEvent, which runs when an error view is clicked
 * or a network becomes available after registerNetWorkChange. The status bar icon style follows
 * whichever state is shown. mBinding must be set before any of these methods run.
 */
package com.hihonor.android.thememanager.designer.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.util.Util
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityDesignerMainBinding
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.utils.setViewRTLSupport
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.ScreenUtils
import unnamed.StatusBarUtil
import unnamed.LogHelper

/**
 * Base Class of Designer Main Page
 */
open abstract class IBaseDesignerMainActivity : CountActivity() {

    protected lateinit var mBinding: ActivityDesignerMainBinding
    private var actionBarHeight: Int = 0
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallBack: ConnectivityManager.NetworkCallback? = null
    /**
     * Header top edge is 16dp below the status bar inset; it is computed once on first use.
     */
    private val topHeight: Int by lazy {
        val appbarTopPadding = 16f
        dp2px(this, appbarTopPadding) + statusBarHeight
    }
    protected val statusBarHeight: Int by lazy {
        // No top inset in floating window mode, unless on Magic 8.0
        if (ScreenUtils.isFloatWindowMode(this) && !ThemeConstants.IS_MAGIC_8_0) {
            0
        } else {
            ThemeHelper.getNotchInfos(this)
        }
    }
    private val isLightMode: Boolean by lazy {
        !PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())
    }

    abstract fun onRetryEvent()

    /**
     * The toolbar height is read once it is nonzero, so this should run after layout. A zero
     * height is retried on the next call. Content and info layouts are pushed below toolbar plus
     * status bar. The background height then shrinks as the offset grows. For example, with
     * scrollRange 300, toolbar 150 and topHeight 80, an offset of 0 gives 530 and an offset of 300
     * gives 230.
     */
    protected fun getActionBarHeight(scrollRange: Int, vOffset: Int) {
        if (actionBarHeight == 0) {
            actionBarHeight = mBinding.toolBar.height
            val realActionBarHeight = actionBarHeight + statusBarHeight
            mBinding.containerLayout.setMarginTop(realActionBarHeight)
            mBinding.infoLayout.setMarginTop(realActionBarHeight)
        }

        // The offset is clamped to scrollRange so the background never gets shorter than toolbar
        // plus topHeight, even if the offset overshoots.
        var curVOffset = vOffset
        if (curVOffset > scrollRange) {
            curVOffset = scrollRange
        }

        val layoutParams = mBinding.designerBg.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = scrollRange + actionBarHeight + topHeight - curVOffset
        mBinding.designerBg.layoutParams = layoutParams
    }

    /**
     * Unregisters only if registerNetWorkChange stored both objects. Nulling the manager lets a
     * later registration pass its guard, and any unregister error is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (connectivityManager != null && networkCallBack != null) {
                connectivityManager!!.unregisterNetworkCallback(networkCallBack!!)
                connectivityManager = null
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * A non-null connectivityManager marks an existing registration, so repeated calls register
     * one callback at most.
     */
    protected fun registerNetWorkChange() {
        val manager = ThemeManagerApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager != null || manager !is ConnectivityManager) {
            // 之前有注册,或者检测对象不正确,不再重复注册
            return
        }
        connectivityManager = manager
        networkCallBack = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // The callback fires for any network matching a default request. Retry runs only
                // if the app-level check also reports connectivity, and it is posted to the UI
                // thread because ConnectivityManager callbacks do not arrive on the main thread.
                if (NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                    Util.postOnUiThread { onRetryEvent() }
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
            }
        }
        try {
            connectivityManager!!.requestNetwork( // 监听NetWork的返回
                NetworkRequest.Builder().build(),
                networkCallBack!!
            )
        } catch (throwable: Throwable) {
            LogHelper.error("registerNetWorkChange() error = ", LogUtil.printException(throwable),
                "LoadSirFragment")
        }
    }

    /**
     * Picks the header artwork by device type: fold and portrait pads share one image, landscape
     * pads use another, and all other devices use the bar image.
     */
    protected fun setBgByDevice() {
        when (DeviceBox.getDeviceType()) {
            DeviceType.FoldPort, DeviceType.PadPort, DeviceType.FoldLand -> {
                mBinding.designerBg.setImageResource(R.drawable.materials_header_board)
            }
            DeviceType.PadLand -> {
                mBinding.designerBg.setImageResource(R.drawable.materials_header_board4)
            }
            else -> {
                mBinding.designerBg.setImageResource(R.drawable.materials_header_bar)
            }
        }
        mBinding.designerBg.setViewRTLSupport()
        mBinding.markLeft.setViewRTLSupport()
        mBinding.markRight.setViewRTLSupport()
    }

    /**
     * Leaves the error/loading state: the container is emptied and hidden, the image layout shown,
     * and the status bar set to non-light mode. A white back arrow matching the UI version is then
     * applied over the header.
     */
    protected open fun showContent() {
        StatusBarUtil.setStatusBarLightMode(window, false)
        Box.visible(mBinding.imgLayout)
        mBinding.containerLayout.removeAllViews()
        Box.gone(mBinding.containerLayout)
        if (ThemeConstants.IS_MAGIC_11_0) {
            mBinding.toolBar.setNavigationIcon(R.drawable.ic_magic_title_arrow_back)
        } else if (DeviceBox.isMagicUi9()) {
            mBinding.toolBar.setNavigationIcon(R.drawable.ic_actionbar_back)
        } else {
            mBinding.toolBar.setNavigationIcon(R.drawable.ic_magic_actionbar_back)
        }
        mBinding.toolBar.navigationIcon?.let {
            it.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        } ?: run {
            LogUtil.warn("CountActivity_TAG", "initToolbar: navigationIcon is null, skip setting color filter")
        }
    }

    /**
     * Loading clears the container and blocks retry clicks, then inflates the progress layout into
     * the container.
     */
    protected fun showLoading() {
        StatusBarUtil.setStatusBarLightMode(window, isLightMode)
        // 禁止点击
        setContainerTouch(true)
        LayoutInflater.from(this).inflate(R.layout.layout_progress_404, mBinding.containerLayout)
    }

    /**
     * The settings button opens wireless settings with an extra flag. A missing settings activity
     * is logged instead of crashing.
     */
    protected fun showNoNetwork() {
        StatusBarUtil.setStatusBarLightMode(window, isLightMode)
        // 点击重新联网
        setContainerTouch(false)
        val noNetworkView = LayoutInflater.from(this).inflate(R.layout.layout_common_no_network, mBinding.containerLayout)
        noNetworkView.findViewById<View>(R.id.ll_setting).setOnClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_WIRELESS_SETTINGS
            intent.putExtra("use_magic_ui", true)
            try {
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    LogUtil.error("IBaseDesignerMainActivity", LogUtil.printException(e))
                }
            } catch (e: Exception) {
                LogHelper.error("packError Exception : ", LogUtil.printException(e), "Box")
            }
        }
    }

    /**
     * Reuses the file-code progress layout but replaces its text and top icon with the
     * resource-missing message.
     */
    protected fun showNoResources() {
        StatusBarUtil.setStatusBarLightMode(window, isLightMode)
        // 点击重新联网
        setContainerTouch(false)
        val resourceView = LayoutInflater.from(this).inflate(R.layout.layout_progress_file_code, mBinding.containerLayout)
        val tip = resourceView.findViewById<TextView>(R.id.error_info)
        tip.text = getString(R.string.resource_not_exist)
        tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.product_error_resource, 0, 0)
    }

    /**
     * Every state view starts from an empty container. The touch listener returns false so clicks
     * still reach the click listener. isLoading is captured per call, so only non-loading states
     * trigger onRetryEvent.
     */
    private fun setContainerTouch(isLoading: Boolean) {
        mBinding.containerLayout.removeAllViews()
        mBinding.containerLayout.setOnTouchListener { _, _ -> false }
        mBinding.containerLayout.setOnClickListener {
            if (!isLoading) {
                onRetryEvent()
            }
        }
    }
}
