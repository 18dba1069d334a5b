/*
 * Shows a toolbar titled from the "title" intent extra above a WebView that opens the "url" extra.
 * Screen orientation comes from MsgCenterManager's layoutConfig: largeScreenOrientation when
 * ThemeUtils.isPad reports a pad, orientation otherwise. It is set in onCreate and set again on
 * each configuration change the activity handles itself. Tapped http and https links load in the
 * same WebView. Touch, key, click and lifecycle callbacks call NBS instrumentation around the
 * framework's super calls.
 */
package com.hihonor.hm.msgcenterview

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import com.hihonor.hm.msgcenter.MsgCenterManager
import com.hihonor.hm.msgcenter.config.LayoutConfig
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter
import com.hihonor.hm.msgcenterview.databinding.ActivityHmWebViewBinding
import com.hihonor.hm.msgcenterview.utils.ThemeUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

@NBSInstrumented
class WebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHmWebViewBinding
    private var isPad: Boolean = false

    /**
     * Passes the event to gesture instrumentation first, then dispatches it normally and returns
     * the framework's result unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reapplies the orientation rule from onCreate, so a device that changes screen class while
     * running gets the matching orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MsgCenterLogPrinter.d("MsgCenterActivity", "onConfigurationChanged: $newConfig")
        // 判断是否是手机
        if (!ThemeUtils.isPad(this)) {
            // 清除父布局的内边距
            binding.root.setOnApplyWindowInsetsListener { _, insets ->
                val parent = binding.root.parent as ViewGroup
                // Clears the parent's padding each time insets are dispatched, and returns the
                // insets unchanged so child views still receive them.
                parent.setPadding(0, 0, 0, 0)
                insets
            }
            requestedOrientation = MsgCenterManager.getInstance().layoutConfig.orientation
        } else {
            // 设置大屏方向
            requestedOrientation =
                MsgCenterManager.getInstance().layoutConfig.largeScreenOrientation
        }
    }
    /**
     * LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, used below, exists only from API 28.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        binding = ActivityHmWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The MsgCenterManager lookup and its layoutConfig are read here; any exception is logged
        // and the activity is asked to finish.
        try {
            val layoutConfig: LayoutConfig = MsgCenterManager.getInstance().layoutConfig
            // 设置方向
            requestedOrientation = if (ThemeUtils.isPad(this)) {
                layoutConfig.largeScreenOrientation
            } else {
                layoutConfig.orientation
            }
        } catch (e: Exception) {
            MsgCenterLogPrinter.e("MsgCenterActivity", "onCreate: Failed to create MsgListActivity: ${e.message}")
            finish()
        }

        // 延伸到刘海屏区域
        val attrs = window.attributes
        // Lets the window draw into the display cutout area along the short edges of the screen.
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attrs

        binding.toolbar.setTitle(intent.getStringExtra("title"))
        binding.toolbar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }

        // getStringExtra returns null when the extra is absent, so the page is loaded only when a
        // URL was passed.
        val url = intent.getStringExtra("url")

        val webView: WebView = findViewById(R.id.msgWebView)
        NBSWebLoadInstrument.setWebViewClient(webView, object : NBSWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // 处理页面加载，如果页面是 HTTP 或 HTTPS 开头，则加载新页面
                if (url != null && url.startsWith("http://") || url != null && url.startsWith("https://")) {
                    view!!.loadUrl(url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        })

        if (url != null) {
            findViewById<WebView>(R.id.msgWebView).loadUrl(url)
        }

        isPad = ThemeUtils.isPad(this)

        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Reports the key code to instrumentation, then leaves key handling to the framework.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override is bracketed by begin and end instrumentation calls around the super
     * call.
     */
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
        // onStop makes one instrumentation call before super, with no matching end call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
