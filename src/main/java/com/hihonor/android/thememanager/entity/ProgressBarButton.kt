/*
 * A ConstraintLayout that pairs a progress bar with a text button and switches their drawables,
 * label and text color by an integer state code. Callers pick a state with setState for regular
 * downloads or setWallpaperState for wallpaper and VIP buttons. Both store the code in mState,
 * which setProgress and setTextColor read later. setProgress fills the bar and writes a percentage
 * label in downloading states or a resume label in paused states. setText recolors the label from
 * mState and the invert flags each time, so state and flags should be set before the text.
 */
package com.hihonor.android.thememanager.entity

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.databinding.ProgressbarViewBinding
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import android.widget.TextView
import java.text.NumberFormat
import unnamed.LogUtil

open class ProgressBarButton : ConstraintLayout {
    var mContext: Context? = null
    /**
     * Holds one of the companion state codes. It starts as UNKNOWN_STATE, for which setProgress
     * only logs and setTextColor falls back to the brand color.
     */
    var mState: Int
    private var invertColor = false
    private var vipInvertColor = false
    private var freeInvertColor = false
    protected val viewDataBinding: ProgressbarViewBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, styleRes: Int) : super(context, attrs, defStyle, styleRes)

    init {
        mState = UNKNOWN_STATE
        // Inflating with attachToRoot true makes the layout's views children of this view, reached
        // through the binding.
        viewDataBinding = ProgressbarViewBinding.inflate(LayoutInflater.from(context), this, true)
        // initView is open, so an override must still set mContext: every color and drawable
        // lookup below dereferences it with !!.
        initView(context)
    }

    private fun setViewBlurEnable(isEnable: Boolean) {
        // Blur is changed only when the device reports blur ability and IS_MAGIC_11_0 is false;
        // otherwise the call does nothing.
        if (HnBlurBasePattern(context).isDeviceBlurAbilityOn && !ThemeConstants.IS_MAGIC_11_0) {
            viewDataBinding.progressButton.setViewBlurEnable(isEnable)
        }
    }

    fun clearProgressBg() {
        viewDataBinding.detailProgress.background = null
        viewDataBinding.detailProgress.progressDrawable = null
        viewDataBinding.progressButton.background = null
    }

    /**
     * getProgress and the three state or progress setters lock this instance, and setState calls
     * setProgress again under the same lock.
     */
    @Synchronized
    fun getProgress(): Int {
        return viewDataBinding.detailProgress.progress
    }

    open fun initView(context: Context) {
        mContext = context
    }

    fun setContentTextAndColor(charSequence: CharSequence?, @ColorRes color: Int) {
        viewDataBinding.progressButton.setTextColor(resources.getColor(color, mContext!!.theme))
        viewDataBinding.progressButton.text = charSequence
    }

    fun setContentTextColor(@ColorRes color: Int) {
        viewDataBinding.progressButton.setTextColor(resources.getColor(color, mContext!!.theme))
    }

    fun setContentWidth(width: Int) {
        val layoutParams = viewDataBinding.progressButton.layoutParams
        layoutParams.width = width
        viewDataBinding.progressButton.layoutParams = layoutParams
    }

    fun setFreeInvertColor(invert: Boolean) {
        freeInvertColor = invert
    }

    fun setInvertColor(invert: Boolean) {
        invertColor = invert
        // Inverting colors also turns blur off on the button.
        setViewBlurEnable(false)
    }

    /**
     * Only the first entry becomes the label; a null or empty list leaves the text unchanged.
     */
    fun setMixPriceText(mixPrice: List<CharSequence>?) {
        if (mixPrice != null && mixPrice.isNotEmpty()) {
            val size = mixPrice.size
            for (i in 0 until size) {
                if (i == 0) {
                    setText(mixPrice[i])
                }
            }
        }
    }

    @Synchronized
    fun setProgress(progress: Int) {
        viewDataBinding.detailProgress.progress = progress
        when (mState) {
            PROGRESS_DOWNLOADING,
            NEW_PROGRESS_DOWNLOADING,
            WALLPAPER_PROGRESS_DOWNLOADING -> {
                val instance = NumberFormat.getPercentInstance()
                // Progress is divided by 100 to give a fraction for the percent formatter, so 45
                // becomes 0.45 and shows as "45%" in the default locale.
                setText(instance.format((progress / ONE_PERCENT).toDouble()))
                return
            }

            PROGRESS_PAUSE,
            WALLPAPER_PROGRESS_PAUSE,
            NEW_PROGRESS_PAUSE -> {
                // A paused download shows the resume string instead of a number, whatever the
                // progress value.
                setText(resources.getString(R.string.operation_down_resume))
                return
            }

            else -> LogUtil.info(TAG, "setProgress：unknown state")
        }
    }

    @Synchronized
    open fun setState(state: Int) {
        mState = state
        when (state) {
            BUTTON_STATE -> {
                viewDataBinding.detailProgress.progressDrawable = null
                if (!ThemeConstants.IS_MAGIC_11_0) {
                    viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_hwprogressbutton_bk, mContext!!.theme)
                }
            }

            // These legacy states reset the bar to 0 and swap in the download drawables, but leave
            // the label as it was.
            PROGRESS_DOWNLOADING, PROGRESS_PAUSE -> {
                background = null
                viewDataBinding.detailProgress.progress = 0
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(resources, R.drawable.progress_down_start_bg, mContext!!.theme)
                viewDataBinding.detailProgress.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.progress_down_progress_bg, mContext!!.theme)
                viewDataBinding.detailProgress.progress = viewDataBinding.detailProgress.progress
            }

            // Unlike the legacy states, the current progress is kept, and the call to setProgress
            // rewrites the label: a percentage when downloading, the resume string when paused.
            NEW_PROGRESS_DOWNLOADING, NEW_PROGRESS_PAUSE -> {
                if (viewDataBinding.detailProgress.visibility == GONE) {
                    viewDataBinding.detailProgress.visibility = VISIBLE
                }
                background = null
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(resources, R.drawable.progress_down_start_bg, mContext!!.theme)
                viewDataBinding.detailProgress.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.progress_down_progress_bg, mContext!!.theme)
                setProgress(viewDataBinding.detailProgress.progress)
            }

            FREE_BUTTON_STATE -> {
                viewDataBinding.detailProgress.progressDrawable = null
                // The free button shows only a background drawable, with no progress fill.
                viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_hwprogressbutton_onlybk, mContext!!.theme)
            }

            else -> LogUtil.info(TAG, "setState：unknown state")
        }
    }

    fun setText(charSequence: CharSequence?) {
        // The color is chosen before the text is set, so changing mState or an invert flag takes
        // effect on the next setText.
        setTextColor(viewDataBinding.progressButton)
        viewDataBinding.progressButton.text = charSequence
    }

    fun setTextColor(contentView: TextView?) {
        if (contentView == null) {
            return
        }
        // Starts from a fixed color resource id, which is kept for BUTTON_STATE and for the
        // wallpaper button and window states while invertColor is true.
        var i = 2131099841

        // PROGRESS_PAUSE, both NEW_PROGRESS states and unknown codes fall through to the brand
        // color.
        when (mState) {
            // The plain button keeps the initial color
            BUTTON_STATE -> {}
            PROGRESS_DOWNLOADING -> i = if (invertColor) R.color.magic_color_on_primary else R.color.magic_color_brand
            WALLPAPER_BUTTON_STATE, WALLPAPER_WINDOW_STATE -> {
                if (!invertColor) {
                    i = if (ThemeConstants.IS_MAGIC_11_0) R.color.magic_color_text_primary else R.color.magic_color_on_primary
                }
            }
            WALLPAPER_PROGRESS_DOWNLOADING, WALLPAPER_PROGRESS_PAUSE -> i = if (invertColor) R.color.magic_color_brand else R.color.magic_color_on_primary
            // The VIP state reads vipInvertColor, not invertColor.
            VIP_BUTTON_STATE -> i = if (vipInvertColor) R.color.magic_color_accent else R.color.magic_color_on_primary
            FREE_BUTTON_STATE -> i = R.color.magic_color_btn_free_color
            else -> i = R.color.magic_color_brand
        }
        contentView.setTextColor(resources.getColor(i, mContext!!.theme))
    }

    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) {
        viewDataBinding.progressButton.setPadding(left, top, right, bottom)
    }

    fun setTextSize(unit: Int, size: Float) {
        viewDataBinding.progressButton.setTextSize(unit, size)
    }

    // Accepts the drawable but leaves the view unchanged
    fun setViewBackground(drawable: Drawable) {
    }

    fun setVipInvertColor(invert: Boolean) {
        vipInvertColor = invert
    }

    @Synchronized
    fun setWallpaperState(state: Int) {
        // Blur is switched off for every code first and switched back on only for the wallpaper
        // and VIP button states.
        setViewBlurEnable(false)
        // The state is stored before setProgress(0) runs below, so that call picks the label for
        // the wallpaper downloading or paused state.
        mState = state
        when (state) {
            WALLPAPER_BUTTON_STATE, VIP_BUTTON_STATE -> {
                setViewBlurEnable(true)
                viewDataBinding.detailProgress.progressDrawable = null
                // The light background goes with devices that have blur ability. It is applied
                // only when IS_MAGIC_11_0 is false, and otherwise the bar has no background.
                val backgroundId = if (HnBlurBasePattern(context).isDeviceBlurAbilityOn) R.drawable.wallpaper_btn_bg_light else R.drawable.wallpaper_btn_bg_dark
                if (ThemeConstants.IS_MAGIC_11_0) {
                    viewDataBinding.detailProgress.background = null
                } else {
                    viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(resources, backgroundId, mContext!!.theme)
                }
            }
            WALLPAPER_WINDOW_STATE -> {
                if (!ThemeConstants.IS_MAGIC_11_0) {
                    viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_wallpaper_onlybk, mContext!!.theme)
                } else {
                    viewDataBinding.detailProgress.background = null
                }
                viewDataBinding.detailProgress.progressDrawable = null
            }
            WALLPAPER_PROGRESS_DOWNLOADING, WALLPAPER_PROGRESS_PAUSE -> {
                background = null
                // With mState already set, downloading shows "0%" and pause shows the resume
                // string.
                setProgress(0)
                if (!ThemeConstants.IS_MAGIC_11_0) {
                    viewDataBinding.detailProgress.background = ResourcesCompat.getDrawable(resources, R.drawable.progress_down_start_bg, mContext!!.theme)
                }
                // Wallpaper progress uses its own fill drawable, and the start background is added
                // only when IS_MAGIC_11_0 is false.
                viewDataBinding.detailProgress.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.progressbutton_bg, mContext!!.theme)
                viewDataBinding.detailProgress.progress = viewDataBinding.detailProgress.progress
            }
            else -> LogUtil.info(TAG, "setWallpaperState：unknown state")
        }
    }

    companion object {
        private const val TAG = "ProgressBarButton"
        /**
         * States 1 to 3 and 9 are meant for setState and 4 to 8 for setWallpaperState. A code
         * passed to the other method only logs, apart from mState being stored.
         */
        const val BUTTON_STATE = 1
        const val PROGRESS_DOWNLOADING = 2
        const val PROGRESS_PAUSE = 3
        const val WALLPAPER_BUTTON_STATE = 4
        const val WALLPAPER_PROGRESS_DOWNLOADING = 5
        const val WALLPAPER_PROGRESS_PAUSE = 6
        const val VIP_BUTTON_STATE = 7
        const val WALLPAPER_WINDOW_STATE = 8
        const val FREE_BUTTON_STATE = 9
        /**
         * These states share the legacy drawables but keep the current progress when entered.
         */
        const val NEW_PROGRESS_DOWNLOADING = 32
        const val NEW_PROGRESS_PAUSE = 33
        /**
         * Divisor that turns the bar's progress value into a fraction for
         * NumberFormat.getPercentInstance.
         */
        private const val ONE_PERCENT = 100.0
        private const val UNKNOWN_STATE = -1
    }
}
