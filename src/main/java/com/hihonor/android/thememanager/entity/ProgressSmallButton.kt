/*
 * A small download button whose setState handles only BUTTON_STATE and the two progress states.
 * BUTTON_STATE takes its background from a type set through setType. The progress states clear the
 * layout's background, reset the bar to 0 and install the progress drawables. Every other code,
 * FREE_BUTTON_STATE included, only logs here instead of reaching the parent's handling.
 */
package com.hihonor.android.thememanager.entity

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.hihonor.android.thememanager.R

import unnamed.LogUtil2

class ProgressSmallButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ProgressBarSmallButton(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Only FREE_DOWNLOAD_TYPE changes anything; it must be set before setState, its only reader.
     */
    private var mType = DEFAULT_TYPE

    @Synchronized
    override fun setState(state: Int) {
        // The state is stored before any drawable changes, so the inherited setText and
        // setProgress pick up the new state.
        mState = state
        when (state) {
            BUTTON_STATE -> {
                if (mType == FREE_DOWNLOAD_TYPE) {
                    viewDataBinding.detailProgress.progressDrawable = null
                    viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.button_free_download_bg_default_drawable,
                        mContext!!.theme
                    )
                } else {
                    viewDataBinding.detailProgress.progressDrawable = null
                    viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.roundbutton_bg_default_drawable,
                        mContext!!.theme
                    )
                }
            }
            PROGRESS_PAUSE, PROGRESS_DOWNLOADING -> {
                background = null
                viewDataBinding.detailProgress.progress = 0
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.detailview_progress_default_drawable,
                    mContext!!.theme
                )
                viewDataBinding.detailProgress.progressDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.buttonview_progress_default_drawable,
                    mContext!!.theme
                )
                viewDataBinding.detailProgress.progress = viewDataBinding.detailProgress.progress
            }
            else -> {
                LogUtil2.info("ProgressButton", "setState：unknown state")
            }
        }
    }

    fun setType(type: Int) {
        mType = type
    }

    companion object {
        const val DEFAULT_TYPE = 200
        const val FREE_DOWNLOAD_TYPE = 201
    }
}
