package com.hihonor.android.thememanager.logic.web.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.loadsir.NetworkErrorCallback
import com.hihonor.android.thememanager.loadsir.NoNetworkCallback
import com.hihonor.android.thememanager.logic.web.fm.WebFM
import com.hihonor.android.thememanager.logic.web.model.WebModel
import unnamed.DialogDismissDispatcher
import unnamed.ForwardingCallback
import unnamed.ForwardingListener3
import unnamed.LoadSirManager2
import unnamed.LoadStateService
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.WebClickListener
import unnamed.WebReloadListener

/**
 * Bottom sheet that shows one H5 page (the task wall) in a WebFM, under a close button. It is shown
 * under the tag "WebFMBottomSheetTag", which the task-wall JS method and openOrCloseWallTask look
 * up. When the page fails to load, the page's frame shows the error state (or the no-network
 * state when offline) with a retry button that loads the page again.
 */
class WebFMBottomSheet : BottomSheetDialogFragment(), WebFM.PageLoadListener {
    private var page: WebFM? = null

    private var loadService: LoadStateService<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.web_fm_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.web_fm_bottom_sheet_close).setOnClickListener(WebClickListener(this, 0))
        val frame = view.findViewById<View>(R.id.web_fm_bottom_sheet_container)
        val shown = childFragmentManager.findFragmentById(frame.id) as? WebFM
        val url = arguments?.getString(KEY_URL)
        val page = shown ?: WebFM().apply {
            arguments = Bundle().apply {
                // The WebModel is the activity's, so the sheet's page keeps its own index there.
                putInt(WebFM.INDEX, SHEET_INDEX)
                putString(WebFM.INPUT_URL, url)
                putInt(WebFM.INPUT_MODE, WebModel.MODE_DEFAULT)
            }
        }
        // Set before the page makes its view, where it wraps its WebViewClient with the listener.
        page.setPageLoadListener(this)
        this.page = page
        if (shown == null) {
            childFragmentManager.beginTransaction().replace(frame.id, page).commitNow()
        }
        loadService = LoadSirManager2.LoadSirBuilder()
            .addCallback(NetworkErrorCallback())
            .addCallback(NoNetworkCallback())
            .build()
            .register(frame, WebReloadListener())
            .setCallBack(NetworkErrorCallback::class.java, ForwardingCallback(this, 0))
            .setCallBack(NoNetworkCallback::class.java, ForwardingListener3(this, 0))
    }

    override fun onStart() {
        super.onStart()
        // Set after the DialogFragment's own listener, which handleDismiss hands the dismiss on to.
        dialog?.setOnDismissListener(DialogDismissDispatcher(this, 5))
    }

    override fun onDestroyView() {
        page?.setPageLoadListener(null)
        page = null
        loadService = null
        super.onDestroyView()
    }

    override fun onPageStarted() {
    }

    override fun onPageFinished() {
    }

    override fun onPageError(errorCode: Int) {
        LogUtil2.info(TAG, "onPageError errorCode: $errorCode")
        loadService?.showCallback(
            if (NetWorkUtil.isNetworkAvailable(context)) NetworkErrorCallback::class.java else NoNetworkCallback::class.java
        )
    }

    companion object {
        private const val TAG = "WebFMBottomSheet"
        private const val KEY_URL = "url"
        private const val SHEET_INDEX = 3

        @JvmStatic
        fun newInstance(url: String): WebFMBottomSheet = WebFMBottomSheet().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }

        @JvmStatic
        fun handleCloseClick(sheet: WebFMBottomSheet, view: View) {
            sheet.dismissAllowingStateLoss()
        }

        /** As the page's own retry: offline, the no-network state stays; else the page loads again. */
        @JvmStatic
        fun handleRetryClick(sheet: WebFMBottomSheet, view: View) {
            val page = sheet.page ?: return
            if (!NetWorkUtil.isNetworkAvailable(view.context)) {
                sheet.loadService?.showCallback(NoNetworkCallback::class.java)
                return
            }
            sheet.loadService?.showSuccess()
            page.onState(0)
            page.onReload()
        }

        /** The dialog's dismiss (swipe, back, outside tap or close) goes on to the DialogFragment, which removes the sheet. */
        @JvmStatic
        fun handleDismiss(sheet: WebFMBottomSheet, dialog: DialogInterface) {
            sheet.onDismiss(dialog)
        }

        /** A tap on a state view outside its retry button does nothing. */
        @JvmStatic
        fun handleEmptyViewCreated(view: View) {
            LogUtil2.debug(TAG, "state view tapped")
        }

        /** The error state's retry button. */
        @JvmStatic
        fun setupPrimaryRetry(sheet: WebFMBottomSheet, context: Context, view: View) {
            view.findViewById<View>(R.id.fm_net_error_button)?.setOnClickListener(WebClickListener(sheet, 1))
        }

        /** The no-network state's retry button. */
        @JvmStatic
        fun setupSecondaryRetry(sheet: WebFMBottomSheet, context: Context, view: View) {
            view.findViewById<View>(R.id.net_retry)?.setOnClickListener(WebClickListener(sheet, 1))
        }
    }
}
