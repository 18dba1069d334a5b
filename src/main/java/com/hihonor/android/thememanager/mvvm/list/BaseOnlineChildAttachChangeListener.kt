/*
 * Turns RecyclerView attach and detach events into exposure hooks for child views tagged with an
 * AIMagicClickInfo under online_exposure_info. Views without that tag, or with a tag of another
 * type, are ignored.
 */
package com.hihonor.android.thememanager.mvvm.list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.thememanager.R

import unnamed.AIMagicClickInfo

abstract class BaseOnlineChildAttachChangeListener : RecyclerView.OnChildAttachStateChangeListener {
    protected abstract fun onChildViewExposure(data: AIMagicClickInfo)

    /**
     * By default this forwards to the data-only hook. Override it to use the attached view as
     * well.
     */
    protected open fun onChildViewExposure(view: View, data: AIMagicClickInfo) {
        onChildViewExposure(data)
    }

    abstract fun doExposure()

    final override fun onChildViewAttachedToWindow(view: View) {
        view.getTag(R.id.online_exposure_info)?.let {
            if (it is AIMagicClickInfo) {
                onChildViewExposure(view, it)
            }
        }
    }

    /**
     * Detach only triggers doExposure. It does not pass on the view or its data.
     */
    final override fun onChildViewDetachedFromWindow(view: View) {
        view.getTag(R.id.online_exposure_info)?.let {
            if (it is AIMagicClickInfo) {
                doExposure()
            }
        }
    }
}
