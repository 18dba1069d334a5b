/*
 * A base web activity that passes loading-progress updates from a shared session view model to its
 * subclasses. onCreate logs the policy-update flag, then observes the progress LiveData for this
 * activity's lifecycle and hands each value to handleShowLoading through a companion helper.
 */
package com.wx.desktop.bathmos.ui.webview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.web.WebExtCompatActivity
import unnamed.SpUtils

abstract class AbsBaseActivity : WebExtCompatActivity() {

    /**
     * Runs on the main thread for each progress value, but only while the activity is at least
     * started, as LiveData requires.
     */
    abstract fun handleShowLoading(progress: ProgressBean)

    fun isMustIPc(): Boolean = true

    /**
     * Built on first access and bound to the main looper, so posted work runs on the UI thread.
     */
    val loadingHandler: Handler by lazy { newLoadingHandler() }

    companion object {
        private const val TAG = "AbsBaseActivity"
        const val REFERER: String = "referer"

        const val HOME_PAGE_ID: String = "350"

        private fun newLoadingHandler() = Handler(Looper.getMainLooper())

        private fun onProgressChanged(activity: AbsBaseActivity, progress: ProgressBean) {
            activity.handleShowLoading(progress)
        }
    }

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration
     * changes.
     */
    val sessionViewModel: SessionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val checkUpdate = SpUtils.getCheckPlocyUpdate()
        ModuleSharedComponents.logger.i(TAG, "onCreate  checkUpdate: $checkUpdate")
        // Observing with this as owner drops the observer automatically when the activity is
        // destroyed.
        sessionViewModel.mProgressLiveData.observe(this) {
            AbsBaseActivity.onProgressChanged(this, it)
        }
    }
}
