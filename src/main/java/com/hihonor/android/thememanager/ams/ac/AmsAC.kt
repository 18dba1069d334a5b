/*
 * Shows agreement-sign and AMS update dialogs in response to flows from AmsModel and
 * SyncLocalSignViewModel, and passes the user's answers back to AmsModel. onCreate saves the
 * restored state first and then starts one collector per flow in onModel. Each collector re-runs
 * while the activity is at least CREATED or STARTED. Sign requests open an AmsSignFragHelper
 * fragment in SubTabBaseActivity subclasses and a NetDialogFragment everywhere else. Check events
 * open a MashupDialogManager dialog after a one-second delay. The onStop/onRestart pair lets the
 * activity close a dialog that no longer needs an answer once signing happens elsewhere.
 */
package com.hihonor.android.thememanager.ams.ac

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.NetDialogFragment
import com.hihonor.android.thememanager.NetDialogListener
import com.hihonor.android.thememanager.SubTabBaseActivity
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.listener.AmsSignFragListener
import com.hihonor.android.thememanager.ams.model.AmsModel
import com.hihonor.android.thememanager.ams.model.SyncLocalSignViewModel
import com.hihonor.android.thememanager.ams.utils.AmsSignFragHelper
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BaseAmsUpdateEvent
import unnamed.BooleanLogger
import unnamed.LogUtil2
import unnamed.FailureLogger
import unnamed.ValueLogger

/**
 * Subclasses can override onSignDialogNext, onCheckDialogNext and onOffLine to react to model
 * results.
 */
open class AmsAC : CountActivity() {

    /**
     * Cached click listener for the current MashupDialogManager dialog. It is cleared on a click,
     * on a sync-driven dismissal and in onDestroy, so the next dialog builds a listener bound to
     * its own AmsData.
     */
    private var applyClickListener: MashupDialogManager.OnItemClickListener2? = null

    /**
     * If a listener is already cached, that listener is returned and the data argument is not
     * used. A click at position 2 counts as agreement and any other position as refusal. For
     * example, position 2 calls onCheckBaseAmsDialogTask(true, data.next).
     */
    @Synchronized
    private fun getOrCreateApplyClickListener(data: AmsData): MashupDialogManager.OnItemClickListener2 {
        return applyClickListener ?: (MashupDialogManager.OnItemClickListener2 { view, position ->
            val isAgree = position == 2
            amsModel.onCheckBaseAmsDialogTask(isAgree, data.next)
            MashupDialogManager.getInstance().dismissDialog()
            applyClickListener = null
        }).also {
            applyClickListener = it
        }
    }

    /**
     * Bundle from onCreate, used by onSignDialog to rebind a NetDialogFragment restored after
     * recreation instead of showing a second one.
     */
    private var stateRecord: Bundle? = null
    private val syncSignModel by viewModels<SyncLocalSignViewModel>()
    /**
     * Created on first access, which happens in onModel during onCreate.
     */
    val amsModel: AmsModel by lazy {
        Box.viewModelX(this, AmsModel::class.java)
    }

    companion object {
        private const val TAG = "AmsAC"
    }

    /**
     * Does nothing by default. It receives each non-null value from amsModel.signDialogNext.
     */
    open fun onSignDialogNext(signed: Boolean) {}

    /**
     * Does nothing by default. It receives each non-null value from amsModel.checkDialogNext.
     */
    open fun onCheckDialogNext(next: Int) {}

    // Each flow is collected while the activity is at least in the given lifecycle state.
    private fun onModel() {
        LogUtil2.info(TAG, "onModel")
        val signDialog = amsModel.signDialog
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                signDialog.collect {
                    // A null value means there is no pending request, so only non-null values open
                    // a sign UI.
                    if (it != null) {
                        if (this@AmsAC is SubTabBaseActivity) {
                            LogUtil2.info(TAG, "onModel -> onSignFragment")
                            onSignFragment()
                        } else {
                            LogUtil2.info(TAG, "onModel -> onSignDialog")
                            onSignDialog()
                        }
                    }
                }
            }
        }
        val signDialogNext = amsModel.signDialogNext
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                signDialogNext.collect {
                    if (it != null) {
                        ValueLogger.logValue("onSignDialogNext signed:", TAG, it)
                        onSignDialogNext(it)
                    }
                }
            }
        }
        val checkDialog = amsModel.checkDialog
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                checkDialog.collect {
                    if (it != null) {
                        LogUtil2.info(TAG, "onCheckDialog event:${it.event}")
                        onCheckDialog(it)
                    }
                }
            }
        }
        val checkDialogNext = amsModel.checkDialogNext
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                checkDialogNext.collect {
                    if (it != null) {
                        ValueLogger.log("onCheckDialogNext next:", it, TAG)
                        onCheckDialogNext(it)
                    }
                }
            }
        }
        // This collector has no null check, so every emitted value sends the user to the offline
        // page.
        val offline = amsModel.offline
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                offline.collect {
                    ValueLogger.log(it, "onOffLine event:", TAG)
                    onOffLine(it)
                }
            }
        }
        // These two collectors use STARTED, so results from syncLocalSignedAndAmsUpdateEvent are
        // handled only while the activity is visible.
        val localSigned = syncSignModel.localSigned
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                localSigned.collect {
                    if (it != null) {
                        onSignedInSysSettingPage(it)
                    }
                }
            }
        }
        val amsUpdateEvent = syncSignModel.amsUpdateEvent
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                amsUpdateEvent.collect {
                    if (it != null) {
                        syncHiddenAmsUpdateDialogInNothingEvent(it)
                    }
                }
            }
        }
    }

    /**
     * Opens the offline page and finishes this activity, whatever the event value.
     */
    open fun onOffLine(event: Int) {
        ThemeNavigator.startOffline(this)
        finish()
    }

    /**
     * Coming back from another activity triggers a re-sync, which can emit to localSigned and
     * amsUpdateEvent.
     */
    override fun onRestart() {
        super.onRestart()
        syncSignModel.syncLocalSignedAndAmsUpdateEvent()
    }

    /**
     * Records the sign state on stop. It pairs with the sync in onRestart.
     */
    override fun onStop() {
        super.onStop()
        syncSignModel.tagLocalSignStateOnActStop()
    }

    /**
     * After the sign fragment answers, signing moves on to amsModel.onDialogTask, and refusal
     * finishes the activity.
     */
    fun onSignFragment() {
        onSignFrag(object : AmsSignFragListener {
            override fun onResult(signed: Boolean) {
                if (signed) {
                    amsModel.onDialogTask()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Cancelling or an unchecked result finishes the activity. Only a checked result continues
     * with onDialogTask.
     */
    fun onSignDialog() {
        onSignDialog(object : NetDialogListener {
            override fun onCancel(type: Int, dialog: DialogInterface?) {
                finish()
            }

            override fun onResult(which: Int, checked: Boolean) {
                if (checked) {
                    amsModel.onDialogTask()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * With no saved state a new dialog is shown. With saved state, the restored fragment gets the
     * listener rebound.
     */
    private fun onSignDialog(l: NetDialogListener) {
        val stateRecord = this.stateRecord
        if (stateRecord == null) {
            NetDialogFragment.showDialog(this, 0, l)
            return
        }
        // If no previous fragment is found, it falls back to showing a new dialog.
        NetDialogFragment.getLastDialogFragment(this, stateRecord)?.bindDialogClick(
            0,
            l
        ) ?: NetDialogFragment.showDialog(this, 0, l)
    }

    private fun onSignFrag(l: AmsSignFragListener) {
        AmsSignFragHelper.addAndShowFrag(this, l)
    }

    /**
     * Opens the dialog that matches the event. Each answer goes to onCheckBaseAmsDialogTask with
     * amsData.next.
     */
    fun onCheckDialog(amsData: AmsData) {
        when (amsData.event) {
            BaseAmsUpdateEvent.EVENT_BASE_SIGN -> {
                // The same sign dialog is used here, but cancelling is reported as refusal instead
                // of finishing the activity.
                onSignDialog(object : NetDialogListener {
                    override fun onCancel(type: Int, dialog: DialogInterface?) {
                        amsModel.onCheckBaseAmsDialogTask(false, amsData.next, true)
                    }

                    override fun onResult(which: Int, checked: Boolean) {
                        amsModel.onCheckBaseAmsDialogTask(checked, amsData.next, true)
                    }
                })
            }
            BaseAmsUpdateEvent.EVENT_BASE_AMS -> {
                // The coroutine runs through Box with the model, so the activity is checked for
                // finishing or destroyed before a dialog is created.
                Box.launch(amsModel) {
                    delay(1000)
                    if (!isFinishing && !isDestroyed) {
                        val flag =
                            if (amsData.contents.isNullOrEmpty()) 12 else 9
                        MashupDialogManager.getInstance().createDialogWithData(
                                this@AmsAC,
                                flag,
                                amsData.contents,
                                getOrCreateApplyClickListener(amsData)
                            )
                    }
                }
            }
            BaseAmsUpdateEvent.EVENT_BASE_USER -> {
                Box.launch(amsModel) {
                    delay(1000)
                    if (!isFinishing && !isDestroyed) {
                        val flag =
                            if (amsData.contents.isNullOrEmpty()) 13 else 10
                        MashupDialogManager.getInstance().createDialogWithData(
                                this@AmsAC,
                                flag,
                                amsData.contents,
                                getOrCreateApplyClickListener(amsData)
                            )
                    }
                }

            }
            BaseAmsUpdateEvent.EVENT_BASE_PRIVACY -> {
                Box.launch(amsModel) {
                    delay(1000)
                    if (!isFinishing && !isDestroyed) {
                        val flag =
                            if (amsData.contents.isNullOrEmpty()) 14 else 11
                        MashupDialogManager.getInstance().createDialogWithData(
                                this@AmsAC, flag,
                                amsData.contents, getOrCreateApplyClickListener(amsData)
                            )
                    }
                }
            }
            // No dialog is needed for this event.
            BaseAmsUpdateEvent.EVENT_BASE_NOTHING -> {}
        }
    }

    /**
     * Handles signing done outside the app. It moves on to onDialogTask only when a sign UI was
     * open and is now closed: the tagged fragment for sub-tab activities, or a NetDialogFragment
     * that is showing. Otherwise it returns without doing anything. Exceptions are logged and not
     * rethrown.
     */
    fun onSignedInSysSettingPage(signed: Boolean) {
        BooleanLogger.log("onSignedInSysSettingPage signed:", TAG, signed)
        if (signed) {
            try {
                if (this is SubTabBaseActivity) {
                    if (AmsSignFragHelper.hasAddAmsSignFragByTag(this)) {
                        MyLog.info(TAG, "onSignedInSysSettingPage hasAddAmsSignFragByTag")
                        AmsSignFragHelper.removeAndClearFrag(this)
                    } else {
                        return
                    }
                } else {
                    // Looks up the fragment by the tag string "NetDialogFragment".
                    val fragment = (supportFragmentManager.findFragmentByTag("NetDialogFragment") as? NetDialogFragment)
                    val isShow = fragment?.dialog?.isShowing
                    LogUtil2.info(TAG, "onSignedInSysSettingPage dialog isShowing:$isShow")
                    if (fragment != null) {
                        if (fragment.dialog?.isShowing == true) {
                            fragment?.dismiss()
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                }
                LogUtil2.info(TAG, "onSignedInSysSettingPage onNext")
                amsModel.onDialogTask()
            } catch (e: Exception) {
                FailureLogger.log("onSignedInSysSettingPage e:", e.message, TAG)
            }
        }
    }

    /**
     * When an update turns out to need no answer, this closes the open dialog. EVENT_BASE_SIGN
     * closes a showing NetDialogFragment, and any other event closes the current Mashup dialog.
     */
    fun syncHiddenAmsUpdateDialogInNothingEvent(event: BaseAmsUpdateEvent) {
        try {
            if (event == BaseAmsUpdateEvent.EVENT_BASE_SIGN) {
                val fragment = (supportFragmentManager.findFragmentByTag("NetDialogFragment") as? NetDialogFragment)
                val isShow = fragment?.dialog?.isShowing
                MyLog.info(TAG, "syncHiddenAmsUpdateDialogInNothingEvent dialog isShowing:$isShow")
                if (fragment != null) {
                    if (fragment.dialog?.isShowing == true) {
                        fragment?.dismiss()
                    } else {
                        return
                    }
                } else {
                    return
                }
            } else {
                MashupDialogManager.getInstance().currentDialog?.let {
                    if (it.isShowing) {
                        MashupDialogManager.getInstance().dismissDialog()
                        // The cleared listener forces the next Mashup dialog to bind fresh data.
                        applyClickListener = null
                    } else {
                        return
                    }
                } ?: return
            }
            // This is reached only when a dialog was actually dismissed. It is reported as signed.
            onSignDialogNext(true)
        } catch (e: Exception) {
            FailureLogger.log("syncHiddenAmsUpdateDialogInNothingEvent e:", e.message, TAG)
        }
    }

    /**
     * Sets up WindowManager and records the referrer host, which may be null, as the operation
     * source.
     */
    private fun onView() {
        WindowManager.onInit()
        AppStartupStatics.updateOperationSource(referrer?.host)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before onModel, so any sign dialog shown by the collectors can rebind a
        // restored fragment.
        stateRecord = savedInstanceState
        onModel()
        onView()
    }

    override fun onDestroy() {
        // Dropping the cached listener keeps it from holding the AmsData captured in its lambda
        // beyond this activity.
        applyClickListener = null
        super.onDestroy()
    }
}
