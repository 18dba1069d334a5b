/*
 * Hosts a WebFragment that loads the URL from the launching intent, under a toolbar titled from
 * the intent; the page can later replace that title through onWebTitle. onCreate sets the bar
 * colors and orientation, then attaches or reuses the fragment, then sets up the toolbar, whose
 * back arrow first asks the fragment to go back. Lifecycle, key and touch callbacks are wrapped in
 * NBS instrumentation calls, with begin before super and end after it wherever a pair exists.
 */
package com.hihonor.android.thememanager.web

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import com.hihonor.android.web.R
import com.hihonor.android.web.databinding.ActivityWebBinding
import com.hihonor.library.webbridge.WebFragment
import com.hihonor.library.webbridge.core.WebTitleCallback
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.OrientationUtils
import unnamed.ThemeUtils

@NBSInstrumented
open class WebKitActivity : AppCompatActivity(), WebTitleCallback {

    companion object {
        // 指定FragmentTag
        private const val FRAGMENT_TAG = "tag_web_fragment"
    }

    /**
     * The layout is inflated and set as the content view on the first read of binding, not when
     * the activity is constructed.
     */
    private val binding: ActivityWebBinding by lazy {
        DataBindingUtil.setContentView<ActivityWebBinding>(this, R.layout.activity_web)
    }

    // WebBridge的Fragment
    private var webFragment: WebFragment? = null

    private var mLayoutCompat: LinearLayoutCompat? = null

    // 状态栏的背景色
    private fun barColor(): Int {
        // Returns a color resource ID rather than a color, and callers resolve it with getColor.
        // Without the extra it falls back to R.color.default_background.
        return intent.getIntExtra("key_web_bar_color", R.color.default_background)
    }

    // 初始化状态栏
    private fun initStatusBar() {
        // In night theme the light-status-bar flag is cleared so the icons draw light on a dark
        // bar; otherwise the flag is set so they draw dark.
        if (ThemeUtils.isThemeNight(this)) {
            setDarkStatusBar()
        } else {
            setLightStatusBar()
        }
    }

    // 初始化工具栏标题, 子webView的标题可通过回调传输
    private fun initToolBar() {
        binding.toolbar.setTitleTextColor(getColor(R.color.toolbarTitleColor))
        binding.toolbar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // goBack returning true means the fragment stepped back in its own history; false, or
            // a null fragment, closes the activity.
            if (webFragment?.goBack() == true) {
                // 返回上一级页面, 如果进入过子webView
            } else {
                // 直接退出
                finish()
            }
            NBSActionInstrumentation.onClickEventExit()
        }

        val webTitle = title()
        // A null or empty title hides the toolbar. onWebTitle can still set a title later but does
        // not make the toolbar visible again.
        if (webTitle.isNullOrEmpty()) {
            binding.toolbar.visibility = View.GONE
        } else {
            binding.toolbar.visibility = View.VISIBLE
            binding.toolbar.title = webTitle
        }
    }

    // 初始化页面视图
    private fun initView() {
        // After recreation the FragmentManager has already restored the fragment under this tag,
        // so reusing it avoids adding a second WebFragment to the container.
        webFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? WebFragment
        if (webFragment == null) {
            webFragment = WebFragment.newInstance(url())
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the add is then lost if the activity is restored from that saved state.
            supportFragmentManager.beginTransaction()
                .add(R.id.layout_container, webFragment!!, FRAGMENT_TAG)
                .commitAllowingStateLoss()
        }

        mLayoutCompat = findViewById(R.id.layout_modal_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 初始化启动时长
        NBSAppInstrumentation.activityCreateBeginIns(this)

        super.onCreate(savedInstanceState)

        ThemeUtils.setNavigationBarColor(window, getColor(R.color.default_background))
        window.statusBarColor = getColor(barColor())
        OrientationUtils.setRequestedOrientation(this, true)

        initStatusBar()

        initView()
        initToolBar()

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Resuming reapplies both bar colors, so any change made to them while the activity was in
        // the background is undone.
        window.statusBarColor = resources.getColor(barColor(), null)
        ThemeUtils.setNavigationBarColor(window, getColor(R.color.default_background))
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onWebTitle(title: String) {
        binding.toolbar.title = title
    }

    private fun setDarkStatusBar() {
        // OR then XOR always clears the flag. If it was set, OR keeps it and XOR removes it; if it
        // was clear, OR sets it and XOR removes it again.
        val visibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = visibility xor
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun setLightStatusBar() {
        window.decorView
            .systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Masking screenLayout keeps only the size class, so LARGE and XLARGE screens count as pads
     * while SMALL and NORMAL do not.
     */
    fun isPad(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration
            .SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    private fun url(): String {
        // A missing extra gives an empty URL rather than null.
        return intent.getStringExtra("key_web_url") ?: ""
    }

    private fun title(): String? {
        return intent.getStringExtra("key_web_title")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        OrientationUtils.setRequestedOrientation(this, true)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    // 用于APM手势埋点
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
