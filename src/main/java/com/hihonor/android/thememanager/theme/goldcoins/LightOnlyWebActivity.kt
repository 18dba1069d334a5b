/*
 * Shows one web page inside a WelfareCenterWebFM fragment under a light, transparent status bar
 * with a close-icon toolbar. onCreate reads a URL and an int mode from the launching intent and
 * builds the fragment with them. It places the fragment in the container, then sets up the toolbar
 * and window colours and starts observing the WebModel. Once the toolbar's view is posted, its top
 * margin is set from the root window insets so it sits below the status bar. The action bar title
 * follows the model: the first mate's title wins, otherwise the name posted to barTitle is used.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.databinding.AcGoldCoinLightH5Binding
import com.hihonor.android.thememanager.logic.web.fm.WelfareCenterWebFM
import com.hihonor.android.thememanager.logic.web.model.WebModel
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.secure.android.common.intent.SafeIntent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogUtil2
import unnamed.StatusBarUtil

@NBSInstrumented
@Route(path = "/theme/LightOnlyWebActivity")
class LightOnlyWebActivity : CountActivity() {
    /**
     * Created lazily on first access, which happens in onModel after super.onCreate has run.
     */
    private val model: WebModel by lazy { Box.viewModelX(this, WebModel::class.java) }
    private var webFm: WelfareCenterWebFM? = null
    private lateinit var binding: AcGoldCoinLightH5Binding
    /**
     * The close icon depends on the UI version: Magic 11.0 is checked first, then Magic UI 9,
     * otherwise the XML drawable is used; SRC_IN then recolours the icon with color_dm while
     * keeping its shape.
     */
    private fun initActionBar() {
        if (ThemeConstants.IS_MAGIC_11_0) {
            binding.hwtoolbar.setNavigationIcon(R.drawable.ic_public_close)
        } else if (DeviceBox.isMagicUi9()) {
            binding.hwtoolbar.setNavigationIcon(R.drawable.ic_public_close_revision)
        } else {
            binding.hwtoolbar.setNavigationIcon(R.drawable.ic_public_close_xml)
        }
        val navigationIcon = binding.hwtoolbar.navigationIcon
        navigationIcon?.setColorFilter(getColor(R.color.color_dm), PorterDuff.Mode.SRC_IN)
        binding.hwtoolbar.setTitleTextColor(getColor(R.color.color_dm))
        if (ThemeConstants.IS_MAGIC_11_0) {
            binding.hwtoolbar.setToolbarDarkMode(false)
        }
        setActionBar(binding.hwtoolbar)
        binding.hwtoolbar.setNavigationOnClickListener(::onNavigationClick)
        // Posted so the inset is read after the toolbar is attached; read too early,
        // getRootWindowInsets can return null and the margin would be 0.
        binding.hwtoolbar.post { binding.hwtoolbar.setMarginTop(getCompatStatusBarHeight(this)) }
        actionBar?.title = ""
    }

    private fun onNavigationClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        onBackPressed()
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun initView() {
        initActionBar()
        setFullScreen()
    }

    private fun setFullScreen() {
        StatusBarUtil.transparentStatusBar(window)
        StatusBarUtil.setStatusBarLightMode(window, true)
        StatusBarUtil.setNavBarColor(window, getColor(R.color.F0F0F0))
    }

    /**
     * Hides every fragment already in the manager, then either adds the given one to
     * activity_web_fragment_container or shows it if it is already there, leaving only that
     * fragment visible. Always returns true.
     */
    private fun addOrShowFragment(fragment: Fragment): Boolean {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragments = fragmentManager.fragments
        for (f in fragments) {
            transaction.hide(f)
        }
        if (!fragmentManager.fragments.contains(fragment)) {
            transaction.add(R.id.activity_web_fragment_container, fragment)
        } else {
            transaction.show(fragment)
        }
        try {
            // Commits synchronously first; if that throws IllegalStateException, the same
            // transaction is committed asynchronously instead.
            transaction.commitNowAllowingStateLoss()
        } catch (ise: IllegalStateException) {
            transaction.commitAllowingStateLoss()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // The layout is inflated before super.onCreate; binding must be set before initView reads
        // binding.hwtoolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_gold_coin_light_h5)
        if (intent == null) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        val safeIntent = SafeIntent(intent)
        val urlFromIntent = safeIntent.getStringExtra("web_intent_url")
        // The mode falls back to 2 when the extra is absent, while the URL may be null and is
        // passed on unchanged.
        val modeFromIntent = safeIntent.getIntExtra("web_intent_mode", 2)
        LogUtil2.debug(TAG, "onCreate from intent urlFromIntent:" + urlFromIntent + ", modeFromIntent:" + modeFromIntent)

        super.onCreate(savedInstanceState)
        webFm = WelfareCenterWebFM.buildFragment(0,
            inputUrl = urlFromIntent, inputMode = modeFromIntent)
        LogUtil2.debug(TAG, "onCreate webFm:$webFm")
        webFm?.let {
            addOrShowFragment(it)
        }
        initView()
        onModel()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * When mates is empty, the title never changes. Example: if mates[0].title is "Coins" and
     * "Shop" arrives, the title becomes "Coins". If mates[0].title is null, "Shop" is used unless
     * it already matches the current title.
     */
    fun onModel() {
        model.barTitle.observe(this) { name: String? ->
            if (model.mates.size() > 0) {
                val title = model.mates[0].title
                if (title == null) {
                    if (name != null && name != actionBar?.title) {
                        actionBar?.title = name
                    }
                } else {
                    (model.mates[0].title).takeIf { it != actionBar?.title }?.let {
                        actionBar?.title = it
                    }
                }
            }
        }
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

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns the top system-bar inset in pixels, or 0 when the decor view has no root insets yet.
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    private fun getCompatStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        val decorView = (context as Activity).window.decorView
        ViewCompat.getRootWindowInsets(decorView)?.let {
            statusBarHeight = it.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
        }
        return statusBarHeight
    }

    companion object {
        private const val TAG = "LinkModel_LightOnlyWebAC"
    }
}
