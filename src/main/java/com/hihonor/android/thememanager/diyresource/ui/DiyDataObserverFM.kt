/*
 * Base fragment that reloads its DIY list when the content-provider data behind it changes.
 * onAttach reads diyType from the arguments and registers one ContentObserver on the URI that
 * matches that type. Each change notice is debounced through a main-looper Handler, which calls
 * the subclass's reLoad once notices stop arriving for DATA_RELOAD_DELAY ms. onDetach unregisters
 * the observer and drops any pending reload.
 */
package com.hihonor.android.thememanager.diyresource.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper

import androidx.databinding.ViewDataBinding

import com.hihonor.android.arch.mvvm.base.BaseViewModel
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.mvvm.LoadSirFragment

import unnamed.LogUtil2

abstract class DiyDataObserverFM<V : ViewDataBinding, VM : BaseViewModel<*>?> :
    LoadSirFragment<V, VM>() {
    protected var diyType = 0
    /**
     * Removing the pending message before reposting it means a burst of notices leads to a single
     * reLoad 500 ms after the last one. The observer has no Handler of its own, so the work is
     * moved onto mUIHandler.
     */
    private var dataChangeObserver: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            mUIHandler!!.removeMessages(DATA_RELOAD)
            mUIHandler!!.sendEmptyMessageDelayed(DATA_RELOAD, DATA_RELOAD_DELAY.toLong())
        }
    }
    protected var listener: OnFragmentInteractionListener? = null

    abstract fun reLoad()
    protected var mUIHandler: Handler? = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == DATA_RELOAD) {
            LogUtil2.info(
                TAG,
                "reload local data ; diyType = " + diyType
            )
            // 重新加载数据
            reLoad()
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    }
    protected var mWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    /**
     * Called when a fragment is first attached to its context.
     *
     * @param activity 宿主activity
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (arguments != null) {
            diyType = requireArguments().getInt("diyType")
        }
        if (activity is OnFragmentInteractionListener) {
            listener = activity
        }
        // diyType must be read before this point because it picks the URI. Types 1, 5 and 6 watch
        // ThemeInfo, 2 and 3 watch DownloadInfo, 4 watches FontInfo, and any other value registers
        // nothing.
        when (diyType) {
            1, 5, 6 -> activity.contentResolver
                .registerContentObserver(ThemeInfo.CONTENT_URI, true, dataChangeObserver)
            2, 3 -> activity.contentResolver
                .registerContentObserver(
                    DownloadInfo.URI_THEMEINFO,
                    true,
                    dataChangeObserver
                )
            4 -> activity.contentResolver.registerContentObserver(
                FontInfo.CONTENT_URI,
                true,
                dataChangeObserver
            )

            else -> {}
        }
    }

    /**
     * Called when the fragment is detached.
     */
    override fun onDetach() {
        super.onDetach()
        requireActivity().contentResolver.unregisterContentObserver(dataChangeObserver)
        if (null != mUIHandler) {
            mUIHandler!!.removeMessages(DATA_RELOAD)
        }
    }

    interface OnFragmentInteractionListener {
        fun onFinishActivity()
    }

    companion object {
        private const val TAG = "DiyDataObserverFM"
        const val DATA_RELOAD = 1
        const val DATA_RELOAD_DELAY = 500
    }
}
