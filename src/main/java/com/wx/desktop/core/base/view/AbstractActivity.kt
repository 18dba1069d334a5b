package com.wx.desktop.core.base.view

import android.os.Bundle
import android.util.Log

import com.misadex.LifecycleActivity
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.misc.ProcessInitProxy
import com.wx.desktop.core.util.ContextUtil

import unnamed.NavBarUtil2
import unnamed.ToastUtil

/**
 * Passed to reflectCallInitProcess; the log lines use the separate "Hd_AbstractActivity" tag.
 */
private const val TAG = "AbstractActivity"

abstract class AbstractActivity : LifecycleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Process init runs before any bar styling or super.onCreate. If it fails, super.onCreate
        // is called, then the activity finishes and returns straight away.
        val reflectCallInitProcess = ProcessInitProxy.reflectCallInitProcess(
            this.application, TAG
        )
        Log.i("Hd_AbstractActivity", "onCreate: reflectCallInitProcess:$reflectCallInitProcess")
        if (!reflectCallInitProcess) {
            Log.i("Hd_AbstractActivity", "initProcess failed. finish")
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        // Set the navigation bar and status bar as transparent first
        NavBarUtil2.setNavigationBarStatusBarTranslucent(this)
        // Light system bars are only applied when gesture navigation is not in use
        if (!NavBarUtil2.isGestureNavMode(this)) {
            NavBarUtil2.setLightSystemBars(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // 退出时取消当前的Toast
        ToastUtil.cancelToast()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cleared here and set again in onResume, so the app only records the activity now in the
        // foreground. When getApp() returns null, nothing is recorded.
        ContextUtil.getApp()?.apply {
            currentShowingActivity = null
        }

        // 暂停时刷新日志
        ModuleSharedComponents.logger.flush()
    }

    override fun onResume() {
        super.onResume()
        ContextUtil.getApp()?.apply {
            currentShowingActivity = this@AbstractActivity
        }
    }

}
