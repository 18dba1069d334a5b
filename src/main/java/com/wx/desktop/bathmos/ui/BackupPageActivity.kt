/*
 * An Android activity that explains why the main page is blocked and lets the user leave. It reads
 * three boolean intent extras and checks them in a fixed order (device type, OS version, app
 * version). The first one that is true picks both the trigger_type sent with a page-view event and
 * the message shown. Tapping the home text finishes the activity. On a configuration change the
 * views are recoloured in fixed light colours. The lifecycle and input overrides wrap the
 * superclass calls with NBS instrumentation hooks.
 */
package com.wx.desktop.bathmos.ui

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.base.view.BaseActivity
import unnamed.NetworkUtils
import unnamed.ToastUtil

@NBSInstrumented
class BackupPageActivity : BaseActivity() {

    /**
     * Overwritten in init before any read, so the initial 1 is never reported.
     */
    private var triggerType: Int = 1

    companion object {
        private const val TAG = "BackupPageActivity"

        private const val IS_DEVICE_TYPE_BLOCK = "isDeviceTypeBlock"
        private const val IS_OS_VERSION_BLOCK = "isOsVersionBlock"
        private const val IS_APP_VERSION_BLOCK = "isAppVersionBlock"
    }

    /**
     * Each flag reads its intent extra on first access and defaults to false when the extra is
     * absent.
     */
    private val isDeviceTypeBlock: Boolean by lazy {
        readDeviceTypeBlockExtra()
    }

    private val isOsVersionBlock: Boolean by lazy {
        readOsVersionBlockExtra()
    }

    private val isAppVersionBlock: Boolean by lazy {
        readAppVersionBlockExtra()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_backup_page
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing network only shows a toast; the page still loads and tracks.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.show(context, getString(R.string.no_network_notice), 0)
        }
        // The order sets priority. Example: with both the device and app flags true, the device
        // check wins and 1 is reported. No flag at all reports 0.
        triggerType = when {
            isDeviceTypeBlock -> 1
            isOsVersionBlock -> 3
            isAppVersionBlock -> 4
            else -> 0
        }
        val map = LinkedHashMap<String, String>()
        map["page_id"] = "350"
        map["trigger_type"] = triggerType.toString()
        // Sends a page-view event with page_id 350 and the chosen trigger_type.
        Tracker.track(TrackData.HonorTrackData("THEME_PV_212", map))

        findViewById<TextView>(R.id.bath_home_tv).setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }
        val textView = findViewById<TextView>(R.id.tv_backup)
        // Uses the same priority as triggerType, so the message and the tracked type always agree.
        when {
            isDeviceTypeBlock -> {
                textView.text = getString(R.string.backup_page_device_type_block)
            }
            isOsVersionBlock -> {
                textView.text = getString(R.string.backup_page_os_version_block)
            }
            isAppVersionBlock -> {
                textView.text = getString(R.string.backup_page_app_version_block)
            }
            else -> {
                textView.text = getString(R.string.backup_page_final_block)
            }
        }
    }

    private fun readDeviceTypeBlockExtra(): Boolean {
        return intent.getBooleanExtra(IS_DEVICE_TYPE_BLOCK, false)
    }

    private fun readOsVersionBlockExtra(): Boolean {
        return intent.getBooleanExtra(IS_OS_VERSION_BLOCK, false)
    }

    private fun readAppVersionBlockExtra(): Boolean {
        return intent.getBooleanExtra(IS_APP_VERSION_BLOCK, false)
    }

    /* 生命周期==================================================================================*/
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Night mode is read from the masked uiMode bits, but only the log and the parameter use
        // it.
        val isNightMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

        ModuleSharedComponents.logger.w(
            TAG,
            "onConfigurationChanged: isNightMode=$isNightMode"
        )

        // 更新UI为浅色模式
        updateUIForDarkMode(isNightMode)
    }

    /**
     * 更新UI为浅色模式
     */
    private fun updateUIForDarkMode(isNightMode: Boolean) {
        // Applies white backgrounds and black text whatever isNightMode is. Any exception is
        // logged, and the remaining steps are skipped.
        try {
            ModuleSharedComponents.logger.i(
                TAG,
                "updateUIForDarkMode: isNightMode=$isNightMode, 开始更新UI"
            )

            // 更新根容器背景
            val contentView = findViewById<View>(android.R.id.content)
            contentView?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

            // 更新内容根布局背景
            if (contentView is ViewGroup && contentView.childCount > 0) {
                // The first child of android.R.id.content is the root of the inflated layout, so
                // it gets the white background too.
                val rootFrameLayout = contentView.getChildAt(0)
                rootFrameLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            }

            // 更新标题文字颜色
            findViewById<TextView>(R.id.bath_home_tv)?.let { titleTextView ->
                titleTextView.setTextColor(ContextCompat.getColor(this, R.color.black))
                // 同时更新 compound drawable 的颜色
                val blackColor = ContextCompat.getColor(this, R.color.black)
                val tintList = ColorStateList.valueOf(blackColor)
                // Tinting the compound drawables keeps the arrow next to the title the same black
                // as its text.
                titleTextView.compoundDrawableTintList = tintList
                ModuleSharedComponents.logger.d(TAG, "updateUIForDarkMode: 使用 setCompoundDrawableTintList 更新箭头颜色")
            }

            // 更新提示文字颜色 - 使用 ContextCompat 动态加载
            findViewById<TextView>(R.id.tv_backup)?.let { contentTextView ->
                val blackColor = ContextCompat.getColor(this, R.color.color_e6000000)
                contentTextView.setTextColor(blackColor)
            }

            ModuleSharedComponents.logger.i(TAG, "updateUIForDarkMode: UI更新完成")

        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "updateUIForDarkMode: 更新UI失败", e)
        }
    }

    /**
     * The NBS begin and end calls bracket super.onCreate; the other lifecycle overrides follow the
     * same pattern.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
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
