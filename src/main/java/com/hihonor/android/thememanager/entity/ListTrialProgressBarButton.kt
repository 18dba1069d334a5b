/*
 * Compact list button that shows either a plain button or a download progress bar with a
 * percentage label, built from an inflated binding that holds a progress bar and a text view.
 * setListTrialState picks the mode and its backgrounds. setProgress moves the bar and, only in
 * download mode, rewrites the label. setText recolours the label from the current state and the
 * invert flag. Drawables and colours are resolved against a weakly held Context that is dropped on
 * detach and set again on attach.
 */
package com.hihonor.android.thememanager.entity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.ListTrialProgressbarViewBinding
import com.hihonor.uikit.hwtextview.widget.HwTextView
import java.lang.ref.WeakReference
import java.text.NumberFormat
import kotlin.jvm.JvmOverloads
import unnamed.LogUtil2

class ListTrialProgressBarButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Cleared on detach and set again on attach. While detached, text colour and background updates are skipped silently.
     */
    private var mContext: WeakReference<Context>? = null

    /**
     * Attaches the inflated layout to this view as its child at construction time.
     */
    private val viewDataBinding: ListTrialProgressbarViewBinding = ListTrialProgressbarViewBinding.inflate(
        LayoutInflater.from(context), this, true)
    /**
     * 按钮状态
     */
    private var mState = UNKNOWN_STATE

    /**
     * 反转文本颜色
     */
    private var invertColor: Boolean = false

    init {
        initView(context)
    }

    /**
     * Called both from init and on attach, so after a reattach the weak reference points to the
     * view's current context.
     */
    private fun initView(context: Context?) {
        mContext = WeakReference(context)
    }

    /**
     * 设置文本颜色
     *
     * @param hwTextView 文字展示控件
     */
    private fun setTextColor(hwTextView: HwTextView?) {
        if (hwTextView == null) {
            return
        }
        // Themed colour in button mode or in inverted download mode, white otherwise; for example,
        // state 2 with invertColor false gives white.
        val id: Int = if (mState == BUTTON_STATE || (mState == PROGRESS_DOWNLOADING && invertColor)) {
            R.color.colorButtonFontConfig
        } else {
            R.color.white
        }
        mContext?.let {
            if (it.get() != null) {
                hwTextView.setTextColor(resources.getColor(id, it.get()?.theme))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mContext?.clear()
        mContext = null
    }

    /**
     * 设置按钮是否可以被点击
     *
     * @param clickAble 是否可以被点击; true 被点击; false 不可被点击
     * @param full指定是否需要全透明度和半透明度切换
     */
    fun setContentClickAble(clickAble: Boolean, full: Boolean) {
        // Only the label's alpha changes; the progress bar keeps its look whatever the flags are.
        isEnabled = clickAble
        if (clickAble) {
            // 设置可被点击效果、透明度全显示
            viewDataBinding.progressText.alpha = 1f
        } else {
            // full keeps a disabled label fully opaque; otherwise the label drops to half alpha.
            if (full) {
                // 设置不可被点击，但透明度自由控制；全透明度
                viewDataBinding.progressText.alpha = 1f
            } else {
                // 设置不可被点击，但透明度自由控制；半透明度
                viewDataBinding.progressText.alpha = 0.5f
            }
        }
    }

    fun setInvertColor(invert: Boolean) {
        // Takes effect on the next setText or setProgress call, because the colour is only applied
        // there.
        invertColor = invert
    }

    /**
     * 设置进度控件的状态：1：普通按钮状态；2：下载中状态
     *
     * @param state 进度条的状态
     */
    @Synchronized
    fun setListTrialState(state: Int) {
        // Stored before the branch, so an unknown value still replaces the state, and later
        // setProgress calls then stop updating the label.
        mState = state
        when (state) {
            BUTTON_STATE -> {
                // 设置背景
                viewDataBinding.progress.progressDrawable = null
                mContext?.let {
                    if (it.get() != null) {
                        viewDataBinding.progress.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_progress_button, it.get()?.theme)
                    }
                }
            }
            PROGRESS_DOWNLOADING -> {
                // 正在下载
                background = null
                // mState is already download mode here, so this resets the bar and shows a zero
                // percent label.
                setProgress(0)
                mContext?.let {
                    if (it.get() != null) {
                        viewDataBinding.progress.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_progress_trial_button_secondary, it.get()?.theme)
                        viewDataBinding.progress.progressDrawable =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_progress_trial_button, it.get()?.theme)
                    }
                }
                viewDataBinding.progress.progress = viewDataBinding.progress.progress
            }
            else -> {
                LogUtil2.info(TAG, "setState：unknown state")
            }
        }
    }

    /**
     * 设置进度条的进度，及页面中要展现的进度
     *
     * @param progress 要展现的进度
     */
    @Synchronized
    fun setProgress(progress: Int) {
        viewDataBinding.progress.progress = progress
        // Outside download mode the bar value still changes, but the label does not.
        if (mState == PROGRESS_DOWNLOADING) {
            val percent = NumberFormat.getPercentInstance()
            // Dividing by a Double keeps the fraction, and the percent format scales it back: 45
            // becomes 0.45 and prints in the default locale's style, such as 45%.
            setText(percent.format(progress / ONE_PERCENT))
        } else {
            LogUtil2.info(TAG, "setProgress：unknown state")
        }
    }

    /**
     * 设置文本信息
     *
     * @param label 要展现的文本信息
     */
    fun setText(label: CharSequence?) {
        // 文字颜色
        setTextColor(viewDataBinding.progressText)
        // 文字
        viewDataBinding.progressText.text = label
    }

    companion object {
        /**
         * State before any setListTrialState call; in this state setProgress leaves the label
         * untouched and the label colour is white.
         */
        private const val UNKNOWN_STATE = -1
        const val BUTTON_STATE = 1
        const val PROGRESS_DOWNLOADING = 2
        private const val ONE_PERCENT = 100.00
        private const val TAG = "ProgressBarButton"
    }
}
