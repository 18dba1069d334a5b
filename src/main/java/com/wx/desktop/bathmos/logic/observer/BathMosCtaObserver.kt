/*
 * Runs the privacy dialog step for its activity when the activity is created, and turns the user's
 * answer into app state. onCreate builds an IPrivacyDialogListener, obtains a result launcher from
 * IBathmosApi with that listener, then asks the same API to show the privacy dialog with both. A
 * confirm, or an agreement through onUserAgreeTermsOfServiceUser, goes to ctaAgree, while a cancel
 * finishes the activity. The remaining lifecycle overrides only call their defaults.
 */
package com.wx.desktop.bathmos.logic.observer

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.misadex.issue_tracker.TrackIssueReporter
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.bathmos.IPrivacyDialogListener
import com.wx.desktop.bathmos.logic.vm.SessionViewModelOld
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import unnamed.SendEventHelper

class BathMosCtaObserver(
    private val activity: FragmentActivity,
    private val mApp: IApp,
    private val sessionViewModel: SessionViewModelOld
) : DefaultLifecycleObserver {

    companion object {

        private const val TAG = "BathMosCtaObserver"
    }

    /**
     * Resolved lazily on first use in onCreate; both calls made there go to this same instance.
     */
    private val mCtaProvider: IBathmosApi by lazy { IBathmosApi.get() }
    private lateinit var dialogListener: IPrivacyDialogListener
    private lateinit var ctaLauncher: ActivityResultLauncher<Intent>

    /**
     * Shared by both agreement paths, so confirming and accepting the terms have the same effect:
     * an issue reporter is installed, observers of ctaLiveData receive true, and a main_init_sdk
     * event is sent through SendEventHelper.
     */
    private  fun ctaAgree() {
        ModuleSharedComponents.logger.i(TAG,"ctaAgree navigate")
        ModuleSharedComponents.issueReporter = TrackIssueReporter()
        // LiveData.setValue must run on the main thread, so ctaAgree must only be called from
        // there.
        sessionViewModel.ctaLiveData.value = true
        val eventActionBean = EventActionBean().apply {
            eventFlag = "main_init_sdk"
        }
        SendEventHelper.sendProcessEventData(activity, eventActionBean)
    }

    override fun onCreate(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG,"onCreate")
        dialogListener = object : IPrivacyDialogListener {
            override fun confirm() {
                ModuleSharedComponents.logger.i(TAG,"onCreate cta confirm")
                ctaAgree()
            }

            override fun cancel() {
                ModuleSharedComponents.logger.i(TAG,"onCreate cta cancel ")
                // Declining leaves no way forward: the hosting activity is closed.
                activity.finish()
            }

            override fun show() {
                ModuleSharedComponents.logger.i(TAG,"onCreate cta show ")
            }

            override fun onUserAgreeTermsOfServiceUser() {
                ctaAgree()
            }
        }
        // The launcher must exist before showPrivacyDialog, which receives it. Both lateinit
        // fields are first set here, so nothing may read them before onCreate.
        ctaLauncher = mCtaProvider.ctaRegisterLauncher(activity, dialogListener)
        mCtaProvider.showPrivacyDialog(ctaLauncher, activity, dialogListener)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
