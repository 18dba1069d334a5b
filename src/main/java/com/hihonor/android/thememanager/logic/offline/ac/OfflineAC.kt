/*
 * An activity that renders the Mode values published by OfflineModel. It shows or hides a tappable
 * error bar, moves a navigation host between destinations, and watches connectivity while in the
 * error state. onCreate sets the content view, starts the flow collectors (onModel) and binds
 * views (onView), then asks the model for its startup decision. After that, onResume and network
 * callbacks trigger rechecks, gated by isResume. When the model reports NET_OK, the activity
 * leaves: to the landing page, to a deep-link handler, or by relaunching the app.
 */
package com.hihonor.android.thememanager.logic.offline.ac

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import com.blankj.utilcode.util.AppUtils
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.isNull
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.AccountDialogFragment
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.LandingPageActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import com.hihonor.android.thememanager.logic.offline.mate.Mode
import com.hihonor.android.thememanager.logic.offline.model.OfflineModel
import com.hihonor.android.thememanager.utils.setMarginRight
import com.hihonor.secure.android.common.intent.SafeIntent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.BooleanLogger
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.ScreenUtils2
import unnamed.ActivityTransition

private const val USE_MAGIC_UI = "use_magic_ui"

@NBSInstrumented
class OfflineAC : CountActivity() {

    companion object {

        /**
         * Put under the "OfflineACKey" extra when a Pictorial deep link is forwarded to
         * ThirdApiActivity, so the receiver can tell where the launch came from.
         */
        const val FLAG_FROM_OFFLINE = "flagFromOffline"

        const val TAG = "OfflineACTag"
    }

    /**
     * An error bar that is visible only in NET_ERROR. Tapping it opens wireless settings when
     * offline, or asks the model to recheck when a network exists. Its right margin follows the
     * window insets.
     */
    private var acOfflineError: LinearLayout? = null

    /**
     * A navigation host whose current destination setNavigation switches on each mode change.
     */
    private var acOfflineHost: FragmentContainerView? = null

    /**
     * Non-null only while the network callback is registered; setNetWorkChange uses it as the
     * registration flag.
     */
    private var connectManager: ConnectivityManager? = null

    private val model: OfflineModel by lazy { Box.viewModelX(this, OfflineModel::class.java) }

    /**
     * True between onResume and onPause; network callbacks ignore events while it is false.
     */
    private var isResume = false

    /**
     * Built once and reused for both requestNetwork and unregisterNetworkCallback, since
     * unregistering needs the same callback instance. Both availability and loss trigger the same
     * recheck; the model's current Mode decides what that recheck actually does.
     */
    private val netCallback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                LogUtil.info(TAG, "onAvailable")
                // Events that arrive while the activity is paused are dropped; onResume calls
                // onResumeTask, which rechecks anyway.
                if (isResume) {
                    model.onCheckNetTask()
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                LogUtil.info(TAG, "onLost")
                if (isResume) {
                    model.onCheckNetTask()
                }
            }
        }
    }

    private var rootView: View? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Exceptions from the model's account refresh are logged and swallowed, so a failing
            // lookup cannot crash result delivery.
            model.onActivityResultTask(this, requestCode, resultCode, data, isResume)
        } catch (e: Exception) {
            ErrorLogger.log("packError Exception : ", LogUtil.printException(e), "Box")
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onBarGestureNavigation() {
        if (ScreenUtils2.getNavMode(this@OfflineAC) == 2) {
            this.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // Removes saved fragment state before super.onCreate, so the fragment manager has nothing
        // to restore and the navigation host starts from its initial destination.
        savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            ?.remove("android:support:fragments")
        ThemeHelper.checkAndRequestPermission(this, ThemeHelper.requestPermissionArray(), true)

        LogUtil.info(TAG, "isFromPoster=${TextUtils.equals(intent.getStringExtra("from"), "Pictorial")}")
        // The screen may show over the lock screen only when launched with from=Pictorial.
        setShowWhenLocked(TextUtils.equals(intent.getStringExtra("from"), "Pictorial"))

        super.onCreate(savedInstanceState)
        // Without an intent, the activity finishes before any layout is inflated. The
        // instrumentation end call is repeated here because of the early return.
        if (intent == null) {
            finish()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        } else {
            setContentView(2131558437)
            onModel()
            onView()
            // An insets listener is installed on the root view only under gesture navigation.
            if (ScreenUtils2.isBarGestureNavigation(this@OfflineAC)) {
                WindowManager.setWindowInsetsListener(findViewById<View>(R.id.root_view))
            }
            // The model's shared flows have no replay, so anything emitted before the collectors
            // from onModel subscribe is lost. onModelTask emits only after an initial 10 ms delay.
            model.onModelTask()
            GrsHelper.resetAreaChange()
        }

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Unregisters the network callback, whose object refers back to this activity, so the
        // connectivity service stops holding it.
        setNetWorkChange(false)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        ThemeHelper.checkPermission(this)
    }

    override fun onPause() {
        // Cleared before super.onPause, so network events arriving from now on are ignored.
        isResume = false
        super.onPause()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        window?.decorView?.setBackgroundResource(2131231159)
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Set before onResumeTask, so network callbacks fired during its rechecks are no longer
        // filtered out.
        isResume = true

        window?.decorView?.setBackgroundResource(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)

        model.onResumeTask()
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

    private fun onErrorClick() {
        // With no connection, the tap only opens the system wireless settings. With a connection,
        // it asks the model to recheck, which moves NET_ERROR to NET_CHECK once the model is
        // initialised.
        if (!NetWorkUtil.isNetworkAvailable(applicationContext)) {
            val intent = Intent("android.settings.WIRELESS_SETTINGS")
            intent.putExtra("use_magic_ui", true)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogUtil.error(TAG, "OfflineAC startActivity exception")
            }
        } else {
            LogUtil.info(TAG, "onErrorClick")
            model.onCheckNetTask()
        }
    }

    /**
     * Maps each Mode to the UI. LOCAL hides the bar, leaves the wait screen and stops watching the
     * network. NET_ERROR shows the bar and starts watching. NET_CHECK hides the bar and goes to
     * the wait screen, leaving the watcher as it was. NET_OK leaves this activity.
     */
    private fun onMode(mode: Mode) {
        LogUtil.info(TAG, "onMode $mode")
        when (mode) {
            Mode.LOCAL -> {
                setErrorTop(false)
                setNavigation(false)
                setNetWorkChange(false)
            }

            Mode.NET_ERROR -> {
                setErrorTop(true)
                setNavigation(false)
                setNetWorkChange(true)
            }

            Mode.NET_CHECK -> {
                setErrorTop(false)
                setNavigation(true)
            }

            Mode.NET_OK -> {
                val safeIntent = SafeIntent(intent)
                // Launches that came from the landing page go back there instead of relaunching
                // the app.
                if (TextUtils.equals(safeIntent.getStringExtra("key_enter_sources"), "landing_page")) {
                    relaunchLandingPage()
                } else {
                    val uri = safeIntent.getParcelableExtra<Uri>("deeplinkData")
                    // A Pictorial deep link is handed to ThirdApiActivity in a new task with the
                    // same Uri, and this activity closes. Any other source relaunches the app
                    // without killing the process.
                    if (TextUtils.equals(uri?.getQueryParameter("from"), "Pictorial")) {
                        LogUtil.info(TAG, "Mode.NET_OK")
                        val i = Intent(this@OfflineAC, ThirdApiActivity::class.java)
                        i.data = safeIntent.getParcelableExtra<Uri>("deeplinkData")
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        i.putExtra("OfflineACKey", FLAG_FROM_OFFLINE)
                        startActivity(i)
                        finish()
                    } else {
                        AppUtils.relaunchApp(false)
                    }
                }
            }
        }
    }

    /**
     * The lifecycle stays at least CREATED until onDestroy, so these collectors run for the
     * activity's whole life, including while it is stopped. This lets onMode navigate and finish
     * even in the background.
     */
    private fun onModel() {
        // Each flow is collected while the activity is at least CREATED
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.mode.collect {
                    if (it != null) {
                        onMode(it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.accountDialog.collect {
                    if (it != null) {
                        AccountDialogFragment.showAccountDialogFragment(this@OfflineAC, TAG)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.areaChange.collect {
                    if (it != null) {
                        // Both account flows open the same dialog fragment. Area changes use a
                        // distinct tag and pass false.
                        AccountDialogFragment.showAccountDialogFragment(this@OfflineAC, "$TAG:AREAR_CHANGE", false)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.toast.collect {
                    // Int values are treated as string resource ids, matching the R.string values
                    // the model emits. Strings are shown only if isNull rejects them, and other
                    // types are ignored.
                    when (it) {
                        is Int -> ThemeHelper.showToastNow(getString(it))
                        is String -> if (!it.isNull()) {
                            ThemeHelper.showToastNow(it)
                        }
                    }
                }
            }
        }

        // Keeps the error bar's right margin equal to the current right window inset.
        WindowManager.windowInsets.observe(this) {
            acOfflineError?.setMarginRight(it.right)
        }
    }

    private fun onView() {
        acOfflineHost = findViewById(R.id.ac_offline_host);
        acOfflineError = findViewById(R.id.ac_offline_error);
        rootView = findViewById(R.id.root_view)
        acOfflineError?.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onErrorClick()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * finish runs only if startActivity succeeds. On any failure the error is logged and this
     * activity stays open.
     */
    private fun relaunchLandingPage() {
        try {
            startActivity(Intent(this, LandingPageActivity::class.java))
            finish()
        } catch (e: BadParcelableException) {
            ErrorLogger.log("relaunchLandingPage BadParcelableException: ", e.message, TAG)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.log("relaunchLandingPage e.msg: ", LogUtil.printException(e), TAG)
        } catch (e: Throwable) {
            ErrorLogger.log("relaunchLandingPage e.msg: ", LogUtil.printException(e), TAG)
        }
    }

    /**
     * Shows the bar with a top margin that depends on window state. Outside floating-window mode
     * it uses WindowManager.getTopHeight(). In floating mode on IS_MAGIC_8_0, it uses a positive
     * insets top, or else falls back to getTopHeight() and installs an insets listener. In other
     * floating cases the margin is left as it is. Hiding uses gone(), so the bar takes no space.
     */
    private fun setErrorTop(show: Boolean) {
        acOfflineError?.let {
            BooleanLogger.log("setErrorTop ", TAG, show)
            if (show) {
                if (ScreenUtils2.isFloatWindowMode(this)) {
                    if (ThemeConstants.IS_MAGIC_8_0) {
                        val windowInsetsTop = ThemeHelper.getWindowInsetsTop()
                        if (windowInsetsTop > 0) {
                            (acOfflineError?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = windowInsetsTop
                            acOfflineError?.visible()
                        } else {
                            (acOfflineError?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                                WindowManager.getTopHeight()
                            acOfflineError?.visible()
                            // Recomputes the margin from getWindowInsetsBar whenever insets are
                            // dispatched. It returns the insets unchanged, so child views still
                            // receive them.
                            window.decorView?.setOnApplyWindowInsetsListener { _, insets ->
                                (acOfflineError?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                                    WindowManager.getWindowInsetsBar(this)
                                acOfflineError?.visible()
                                return@setOnApplyWindowInsetsListener insets
                            }
                        }
                    } else {
                        acOfflineError?.visible()
                    }
                } else {
                    (acOfflineError?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                        WindowManager.getTopHeight()
                    acOfflineError?.visible()
                }
            } else {
                acOfflineError?.gone()
            }
        }
    }

    /**
     * Navigates only from offline_result when wait is true, and only from offline_allocation when
     * wait is false. At any other destination nothing happens, so repeating a call with the same
     * flag does nothing more.
     */
    private fun setNavigation(wait: Boolean) {
        acOfflineHost?.let {
            val navController = Navigation.findNavController(it)
            LogUtil.info(TAG, "setNavigation $wait ${navController.currentDestination?.label}")
            when (navController.currentDestination?.id) {
                R.id.offline_result -> if (wait) {
                    navController.navigate(R.id.action_offline_result_to_offline_wait)
                }

                R.id.offline_allocation -> if (!wait) {
                    navController.navigate(R.id.action_offline_allocation_to_offline_result)
                }
            }
        }
    }

    /**
     * requestNetwork keeps the callback registered until unregisterNetworkCallback is called.
     * Disabling unregisters whatever was registered and clears connectManager; when nothing is
     * registered, the null-safe call skips it.
     */
    private fun setNetWorkChange(enable: Boolean) {
        if (enable) {
            // Enabling again while connectManager is set does nothing, so the callback is never
            // requested twice.
            if (connectManager == null) {
                val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                if (cm is ConnectivityManager) {
                    connectManager = cm
                    LogUtil.info(TAG, "registerNetworkCallback")
                    connectManager?.requestNetwork(NetworkRequest.Builder().build(), netCallback)
                }
            }
        } else {
            LogUtil.info(TAG, "unregisterNetworkCallback")
            connectManager?.unregisterNetworkCallback(netCallback)
            connectManager = null
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Reads is_from_settings from the launching intent. Only for such launches is a custom
     * transition applied, right after super.finish.
     */
    override fun finish() {
        val isFromSettings = SafeIntent(intent).getBooleanExtra("is_from_settings", false)
        super.finish()
        if (isFromSettings) {
            ActivityTransition(this).overrideTransition(2)
        }
    }
}
