/*
 * A compact download button that lays a text label over a progress bar, both inflated through a
 * view binding into this ConstraintLayout. Callers first pick a state with setState or
 * setWallpaperState. That stores the code in mState and swaps the bar's background and progress
 * drawables. Callers then call setProgress or setText. Both read mState, so the label text and its
 * color follow the last state set, combined with the invert flags. Every resource lookup
 * dereferences mContext, which initView assigns during construction.
 */
package com.hihonor.android.thememanager.entity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.ProgressbarViewNewBinding
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern

import java.text.NumberFormat

import unnamed.LogUtil2

open class ProgressBarSmallButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Starts at UNKNOWN_STATE (-1), which matches no branch, so until a state is set setProgress
     * only logs and setTextColor falls back to btn_green.
     */
    var mState = UNKNOWN_STATE

    /**
     * Inflated with attachToRoot true, so the bound views become children of this layout; it is
     * declared above the init block, so it already exists when initView runs.
     */
    protected val viewDataBinding = ProgressbarViewNewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Swaps the text color pair in the wallpaper states and PROGRESS_DOWNLOADING; vipInvertColor
     * below is read only for VIP_BUTTON_STATE.
     */
    private var invertColor = false
    private var vipInvertColor = false
    private var freeInvertColor = false
    /**
     * Every color and drawable lookup uses this with !!, so it must be set before any setter runs.
     */
    var mContext: Context? = null

    /**
     * initView is open and runs from the constructor, so an override executes before the
     * subclass's own properties are initialized; an override that skips super leaves mContext
     * null.
     */
    init {
        initView(context)
    }

    /**
     * A new HnBlurBasePattern is built on each call; when the device reports no blur ability the
     * call does nothing.
     */
    private fun setViewBlurEnable(state: Boolean) {
        val blurbase = HnBlurBasePattern(context)
        if (blurbase.isDeviceBlurAbilityOn) {
            viewDataBinding.actionButton.setViewBlurEnable(state)
        }
    }

    open fun initView(context: Context) {
        mContext = context
    }

    /**
     * Bypasses the state-based color, so a later setText or setProgress recolors the label from
     * mState.
     */
    fun setContentTextAndColor(charSequence: CharSequence?, @ColorRes color: Int) {
        viewDataBinding.actionButton.setTextColor(resources.getColor(color, mContext!!.theme))
        viewDataBinding.actionButton.text = charSequence
    }

    fun setContentTextColor(@ColorRes color: Int) {
        viewDataBinding.actionButton.setTextColor(resources.getColor(color, mContext!!.theme))
    }

    fun setContentWidth(width: Int) {
        val layoutParams = viewDataBinding.actionButton.layoutParams
        layoutParams.width = width
        viewDataBinding.actionButton.layoutParams = layoutParams
    }

    fun setFreeInvertColor(invertColor: Boolean) {
        this.freeInvertColor = invertColor
    }

    /**
     * Besides storing the flag, this turns blur off on the action button; the new color appears
     * only on the next setText or setTextColor.
     */
    fun setInvertColor(invertColor: Boolean) {
        this.invertColor = invertColor
        setViewBlurEnable(false)
    }

    /**
     * Hides the title and shows only the first entry: ["6", "12"] displays "6". Null or empty
     * input leaves the text as it was.
     */
    fun setMixPriceText(mixPrice: List<CharSequence>?) {
        viewDataBinding.titleView.visibility = View.GONE
        if (!mixPrice.isNullOrEmpty()) {
            val length = mixPrice.size
            for (i in 0 until length) {
                if (i == 0) {
                    setText(mixPrice[i])
                }
            }
        }
    }

    /**
     * In the two downloading states the label becomes a percentage: progress 45 gives 45 / 100.0 =
     * 0.45, which the percent format prints as 45% in the default locale. Both pause states show
     * the pause string. Other states keep the old text and only log.
     */
    @Synchronized
    fun setProgress(progress: Int) {
        viewDataBinding.detailProgress.progress = progress
        when (mState) {
            PROGRESS_DOWNLOADING, WALLPAPER_PROGRESS_DOWNLOADING -> {
                val percent: NumberFormat = NumberFormat.getPercentInstance()
                setText(percent.format(progress / ONE_PERCENT))
            }
            WALLPAPER_PROGRESS_PAUSE, PROGRESS_PAUSE -> setText(resources.getString(R.string.download_pause))
            else -> LogUtil2.info(TAG, "setProgress：unknown state")
        }
    }

    /**
     * The state is stored before the drawables change, so later text updates take their color from
     * it. Button and free states drop the progress drawable. Progress states clear this layout's
     * background, reset the bar to 0 and install the progress drawable. Wallpaper, VIP and window
     * codes only log here; setWallpaperState handles them.
     */
    @Synchronized
    open fun setState(state: Int) {
        mState = state
        when (state) {
            BUTTON_STATE -> {
                viewDataBinding.detailProgress.progressDrawable = null
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.buttonview_download_drawable_default,
                    mContext!!.theme
                )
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
                    resources, R.drawable.buttonview_progress_default_drawable, mContext!!.theme
                )
                viewDataBinding.detailProgress.progress = viewDataBinding.detailProgress.progress
            }
            FREE_BUTTON_STATE -> {
                viewDataBinding.detailProgress.progressDrawable = null
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.progress_button_bg_free_drawable, mContext!!.theme
                )
            }
            else -> {
                LogUtil2.info(TAG, "setState：unknown state")
            }
        }
    }

    /**
     * The label is recolored from mState before the text is set, so its color overrides any
     * earlier setContentTextColor.
     */
    fun setText(charSequence: CharSequence?) {
        setTextColor(viewDataBinding.actionButton)
        viewDataBinding.actionButton.text = charSequence
    }

    /**
     * Applies the text color that belongs to the current state.
     * @param contentView the text view to recolor
     */
    fun setTextColor(contentView: TextView?) {
        if (contentView == null) {
            return
        }
        var textColor: Int
        // In the wallpaper progress states and PROGRESS_DOWNLOADING the invert flag swaps the same
        // two colors in opposite directions. With invertColor true, a wallpaper download shows
        // btn_green, while PROGRESS_DOWNLOADING shows zn_common_color_7B9D3D. PROGRESS_PAUSE has
        // no branch and gets the default.
        when (mState) {
            WALLPAPER_PROGRESS_DOWNLOADING, WALLPAPER_PROGRESS_PAUSE -> {
                textColor = when {
                    invertColor -> R.color.btn_green
                    else -> R.color.zn_common_color_7B9D3D
                }
            }
            BUTTON_STATE -> {
                textColor = R.color.ic_color_00
            }
            PROGRESS_DOWNLOADING -> {
                textColor = when {
                    invertColor -> R.color.zn_common_color_7B9D3D
                    else -> R.color.btn_green
                }
            }
            WALLPAPER_BUTTON_STATE, WALLPAPER_WINDOW_STATE -> {
                textColor = when {
                    invertColor -> R.color.ic_color_00
                    else -> R.color.zn_common_color_7B9D3D
                }
            }
            VIP_BUTTON_STATE -> {
                textColor = when {
                    vipInvertColor -> R.color.color_black
                    else -> R.color.zn_common_color_7B9D3D
                }
            }
            FREE_BUTTON_STATE -> {
                textColor = R.color.color_free
            }
            else -> {
                textColor = R.color.btn_green
            }
        }
        contentView.setTextColor(resources.getColor(textColor, mContext!!.theme))
    }

    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) {
        viewDataBinding.actionButton.setPadding(left, top, right, bottom)
    }

    fun setTextSize(unit: Int, size: Float) {
        viewDataBinding.actionButton.setTextSize(unit, size)
    }

    fun setVipInvertColor(invertColor: Boolean) {
        this.vipInvertColor = invertColor
    }

    /**
     * Blur is switched off first and turned back on only for the wallpaper and VIP button states,
     * so moving to any other code here clears it.
     */
    @Synchronized
    fun setWallpaperState(state: Int) {
        setViewBlurEnable(false)
        mState = state
        when (state) {
            WALLPAPER_BUTTON_STATE, VIP_BUTTON_STATE -> {
                setViewBlurEnable(true)
                viewDataBinding.detailProgress.progressDrawable = null
                val drawableRes: Int
                // The blurred background is chosen under the same device check that lets
                // setViewBlurEnable take effect.
                drawableRes = when {
                    HnBlurBasePattern(context).isDeviceBlurAbilityOn -> R.drawable.wallpapervip_progressview_drawable_blur_default
                    else -> R.drawable.wallpapervip_progressview_drawable
                }
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                    resources, drawableRes, mContext!!.theme
                )
            }
            WALLPAPER_PROGRESS_DOWNLOADING, WALLPAPER_PROGRESS_PAUSE -> {
                background = null
                // mState already holds the new code, so this resets the bar and writes the label:
                // 0% while downloading, the pause string while paused.
                setProgress(0)
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.detailview_progress_default_drawable,
                    mContext!!.theme
                )
                viewDataBinding.detailProgress.progressDrawable = ResourcesCompat.getDrawable(
                    resources, R.drawable.wallpaper_recommend_progress_drawable, mContext!!.theme
                )
                viewDataBinding.detailProgress.progress = viewDataBinding.detailProgress.progress
            }
            WALLPAPER_WINDOW_STATE -> {
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.roundbutton_bg_default_drawable, mContext!!.theme
                )
                viewDataBinding.detailProgress.progressDrawable = null
            }
            else -> {
                LogUtil2.info(TAG, "setWallpaperState：unknown state")
            }
        }
    }

    companion object {
        const val BUTTON_STATE = 1
        const val PROGRESS_DOWNLOADING = 2
        const val PROGRESS_PAUSE = 3
        const val WALLPAPER_BUTTON_STATE = 4
        const val WALLPAPER_PROGRESS_DOWNLOADING = 5
        const val WALLPAPER_PROGRESS_PAUSE = 6
        const val VIP_BUTTON_STATE = 7
        const val WALLPAPER_WINDOW_STATE = 8
        const val FREE_BUTTON_STATE = 9
        private const val TAG = "ProgressBarButton"
        private const val ONE_PERCENT = 100.0
        private const val UNKNOWN_STATE = -1
    }
}
