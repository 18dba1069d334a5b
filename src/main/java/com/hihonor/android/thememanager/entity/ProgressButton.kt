/*
 * A download button whose setState redraws the progress bar for state codes 1, 2, 3, 32 and 33.
 * Two options set beforehand shape the result: a flag that hides the bar in state 1, and a type
 * that selects the free-download background. The bar, the progress button view, mState, mContext
 * and setProgress come from ProgressBarButton; this class only chooses drawables and visibility.
 * ThemeConstants.IS_MAGIC_11_0 turns some of those backgrounds off.
 */
package com.hihonor.android.thememanager.entity

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeConstants

import unnamed.LogUtil2

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ProgressBarButton(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read only in state 1; once the bar is hidden there, entering 2, 3, 32 or 33 makes it visible
     * again.
     */
    private var mHideProgressViewDefault: Boolean = false
    /**
     * Compared only with FREE_DOWNLOAD_TYPE; any other value gets the default background in state
     * 1.
     */
    private var mType = DEFAULT_TYPE

    /**
     * Called with no argument, this restores the normal rounded background on the progress button
     * view.
     */
    fun setContentBg(drawable: Int = R.drawable.roundbutton_bg_normal_drawable) {
        viewDataBinding.progressButton.background = ResourcesCompat.getDrawable(resources, drawable, mContext!!.theme)
    }

    fun setHideProgressDefault(hideProgressDefault: Boolean = true) {
        mHideProgressViewDefault = hideProgressDefault
    }

    @Synchronized
    override fun setState(state: Int) {
        mState = state
        LogUtil2.info("ProgressButton", "ProgressButton setState：${state}")
        when (state) {
            1 -> {
                if (mHideProgressViewDefault) {
                    viewDataBinding.detailProgress.visibility = View.GONE
                } else {
                    if (mType == FREE_DOWNLOAD_TYPE) {
                        viewDataBinding.detailProgress.progressDrawable = null
                        viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.button_free_download_bg_default_drawable,
                            mContext!!.theme
                        )
                    } else {
                        viewDataBinding.detailProgress.progressDrawable = null
                        // On IS_MAGIC_11_0 the existing background stays in place, and only the
                        // progress drawable is cleared.
                        if (!ThemeConstants.IS_MAGIC_11_0) {
                            viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.roundbutton_bg_default_drawable,
                                mContext!!.theme
                            )
                        }
                    }
                }
            }
            2, 3 -> {
                if (viewDataBinding.detailProgress.visibility == View.GONE) {
                    viewDataBinding.detailProgress.visibility = View.VISIBLE
                }
                background = null
                viewDataBinding.detailProgress.progress = 0
                if (!ThemeConstants.IS_MAGIC_11_0) {
                    viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.detailview_progress_default_drawable,
                        mContext!!.theme
                    )
                } else {
                    // On IS_MAGIC_11_0 both the bar's and the button view's backgrounds are
                    // removed, leaving the progress drawable alone on screen.
                    viewDataBinding.detailProgress.background = null
                    viewDataBinding.progressButton.background = null
                }
                viewDataBinding.detailProgress.progressDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.buttonview_progress_default_drawable,
                    mContext!!.theme
                )
                viewDataBinding.detailProgress.progress = viewDataBinding.detailProgress.progress
            }
            32, 33 -> {
                if (viewDataBinding.detailProgress.visibility == View.GONE) {
                    viewDataBinding.detailProgress.visibility = View.VISIBLE
                }
                background = null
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
                // Unlike 2 and 3, these states keep the current progress. The value is read and
                // the bar is cleared, then the saved value goes back through setProgress and is
                // applied under the new drawable.
                val progress = viewDataBinding.detailProgress.progress
                viewDataBinding.detailProgress.progress = 0
                setProgress(progress)
            }
            else -> {
                LogUtil2.info("ProgressButton", "setState：unknown state")
            }
        }
    }

    /**
     * mType is read only while state 1 is applied, so it must be set before that setState call.
     */
    fun setType(type: Int) {
        mType = type
    }

    companion object {
        const val DEFAULT_TYPE = 200
        const val FREE_DOWNLOAD_TYPE = 201
    }
}
