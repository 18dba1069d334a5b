/*
 * Decides whether the user must agree to terms before the theme manager is used, then signs,
 * declines or skips. onCreate gets a decision from AgreeRepo on an IO thread. It then signs
 * automatically, skips silently, or shows a dialog whose click feeds executeClickEvents. Every
 * path that agrees ends in followUpAfterSign, which starts one of two ThemeManagerModel checks; an
 * observer in onCreate finishes the activity with RESULT_FIRST_USER when either check reports. A
 * second coroutine treats a true localSigned value as agreement, and onStop and onRestart keep
 * that value in step.
 */
package com.hihonor.android.thememanager.theme

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.NetDialogFragment
import com.hihonor.android.thememanager.NetDialogListener
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.ams.model.SyncLocalSignViewModel
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.mvp.FillScreenEuropeDialogForSetting
import com.hihonor.android.thememanager.mvp.SwitchModel
import com.hihonor.android.thememanager.theme.vm.ThemeManagerModel
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DispatchAdapter
import unnamed.ErrorLogger
import unnamed.HttpUtils
import unnamed.LogUtil

@NBSInstrumented
class ThemeManagerActivity : FragmentActivity() {

    /**
     * Lazy, so the model is built on first use in onCreate after super.onCreate, not when the
     * activity object is constructed.
     */
    private val themeManagerModel by lazy { createThemeManagerModel(this) }

    private val syncSignModel by viewModels<SyncLocalSignViewModel>()

    /**
     * 2 means agree; any other value declines. For example, which = 2 signs and continues, while
     * which = 1 unsigns, returns RESULT_CANCELED and closes.
     */
    internal fun executeClickEvents(type: Int) {
        if (2 == type) {
            sign()
        } else {
            unSign()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Shared follow-up for every agreeing path: the sign task, the net dialog result hook, one
     * model check and the local theme scan.
     */
    private fun followUpAfterSign() {
        ViewModelProvider(this).get(SwitchModel::class.java).signTask()

        // The listener ignores both callbacks, so nothing below waits on the dialog outcome.
        NetDialogFragment.onDialogResultOK(this, object : NetDialogListener {
            override fun onCancel(dialogType: Int, dialog: DialogInterface?) {
            }

            override fun onResult(dialogType: Int, agree: Boolean) {
            }
        })

        // The chosen check's result reaches an observer registered in onCreate, and that observer
        // finishes the activity.
        if (nlAppFrom()) {
            themeManagerModel.checkSystemParams()
        } else {
            themeManagerModel.checkSupportPayed()
        }

        ThemeHelper.startScanThemeTask() // 扫描本地主题数据
    }

    private fun nlAppFrom(): Boolean {
        // A missing referrer gives a null host, and TextUtils.equals(null, ...) returns false, so
        // such launches take the checkSupportPayed path.
        return TextUtils.equals(referrer?.host, "com.hihonor.hnsmartwarehub")
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        AppStartupStatics.updateOperationSource(referrer?.host)
        AppStartupStatics.reportColdStartup(this)
        setContentView(R.layout.activity_theme_manager)

        // Observers are registered before any sign path can start a check, so a result is never
        // missed.
        themeManagerModel.checkSupportPayedComplete.observe(this) {
            finishOnSupportPayed(this, it)
        }

        themeManagerModel.checkSystemParams.observe(this) {
            finishOnSystemParams(this, it)
        }
        // A demo build opened from that app agrees straight away. The early return must still call
        // activityCreateEndIns, because the last line of onCreate is not reached.
        if (HttpUtils.isDemoVersion() && nlAppFrom()) {
            LogUtil.info(TAG, "fromNlApp ignore show Permission Dialog")
            executeClickEvents(2)
            NBSAppInstrumentation.activityCreateEndIns()
            return // onCreate end
        }

        // decideSignDialog 决策在 IO 线程执行；已登录但无账号信息时另起协程预取 userId
        lifecycleScope.launch {
            // The OOBE toggle sync runs before decideSignDialog on the same IO thread, and both
            // finish before any UI work.
            val decision = withContext(Dispatchers.IO) {
                AgreeRepo.syncOobeToggleChange(this@ThemeManagerActivity)
                AgreeRepo.decideSignDialog(this@ThemeManagerActivity)
            }
            // The userId prefetch happens only when the dialog will appear, the user is not signed
            // locally, and the network is allowed. GlobalScope is not tied to this activity, so
            // the fetch can outlive a finish triggered by a dialog click.
            if (
                decision == AgreeRepo.SignDecision.SHOW_DIALOG &&
                !AgreeRepo.isLocalSigned() &&
                !AgreeRepo.isNeedStopNet()
            ) {
                AccountSource().let {
                    if (it.isLogin(this@ThemeManagerActivity) && !AccountManager.hasAccountInfo()) {
                        GlobalScope.launch { it.userID() }
                    }
                }
            }
            when (decision) {
                // Signs with AMS directly, exactly like sign(), but without logging through it.
                AgreeRepo.SignDecision.SKIP_AND_AUTO_SIGN -> {
                    LogUtil.info(TAG, "decideSignDialog SKIP_AND_AUTO_SIGN")
                    AmsManager.onSignBaseAms(false)
                    followUpAfterSign()
                }
                // Continues without any AMS sign call.
                AgreeRepo.SignDecision.SKIP_SILENT -> {
                    LogUtil.info(TAG, "decideSignDialog SKIP_SILENT")
                    followUpAfterSign()
                }
                AgreeRepo.SignDecision.SHOW_DIALOG -> {
                    // European regions get the full-screen dialog; all other regions use the
                    // mashup dialog. Both route the click through executeClickEvents.
                    if (GrsHelper.getAreaCountryGroup() == Const.AREA.EUROPE) {
                        FillScreenEuropeDialogForSetting(this@ThemeManagerActivity).apply {
                            setOnDialogClickListener { _, which -> executeClickEvents(which) }
                            showAlertDialog()
                        }
                    } else {
                        MashupDialogManager.getInstance().createDialog(
                            this@ThemeManagerActivity,
                            101,
                        ) { _, which -> executeClickEvents(which) }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Collection stops when the activity is stopped and starts again on each return to
            // STARTED. A true value that arrives after onRestart therefore triggers agreement, and
            // each true emission calls executeClickEvents(2) again.
            this@ThemeManagerActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                syncSignModel.localSigned.collect { localSigned ->
                    DispatchAdapter.logBoolean("localSigned:", TAG, localSigned)
                    try {
                        if (localSigned == true) {
                            // 本地已签署时按同意处理
                            executeClickEvents(2)
                        }
                    } catch (e: Exception) {
                        // The exception is only logged, so collection continues after a failing
                        // sign path.
                        ErrorLogger.error("localSigned e:", e.message, TAG)
                    }
                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Observers are dropped before super.onDestroy, so no late check result can act on this
        // instance.
        themeManagerModel.checkSupportPayedComplete.removeObservers(this)
        themeManagerModel.checkSystemParams.removeObservers(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        // Works with tagLocalSignStateOnActStop in onStop. Any resulting localSigned value is
        // handled by the collector in onCreate.
        syncSignModel.syncLocalSignedAndAmsUpdateEvent()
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
        // Runs after super.onStop, once the collector above has been cancelled for the stopped
        // state.
        syncSignModel.tagLocalSignStateOnActStop()
    }

    companion object {
        private fun createThemeManagerModel(activity: ThemeManagerActivity): ThemeManagerModel {
            return Box.viewModelX(activity, ThemeManagerModel::class.java)
        }

        /**
         * Both finishers ignore the observed value. Any emission, including false or null, ends
         * the activity with RESULT_FIRST_USER.
         */
        private fun finishOnSupportPayed(
            activity: Activity,
            isPayed: Boolean?,
        ) {
            activity.setResult(Activity.RESULT_FIRST_USER)
            activity.finish()
        }

        private fun finishOnSystemParams(activity: Activity, isOK: Boolean?) {
            activity.setResult(Activity.RESULT_FIRST_USER)
            activity.finish()
        }

        const val TAG = "ThemeManagerActivity_TAG"
    }

    /**
     * Passes false to onSignBaseAms, the same argument used on the SKIP_AND_AUTO_SIGN path.
     */
    protected fun sign() {
        LogUtil.info(TAG, "sign")
        AmsManager.onSignBaseAms(false)

        followUpAfterSign()
    }

    /**
     * Only the AMS unsign call happens here; the caller sets the result and finishes.
     */
    protected fun unSign() {
        LogUtil.info(TAG, "unSign")
        AmsManager.onUnSignBaseAms()
    }
}
