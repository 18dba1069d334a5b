/*
 * Shows one of several load states (loading, skeleton, empty, failed, no network) as a single
 * overlay by switching child layouts of a data-bound layout. Callers pick a state with showState,
 * which stores it, shows the matching layout and starts or stops the pulsing skeleton animation.
 * Retries reach the caller through RetryListener. A tap on the failure container calls the field
 * listener. The lifecycle observer from initView calls its own listener when the owner resumes
 * with the network back while the view still shows NO_NET. The network button opens the system
 * wireless settings instead.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.databinding.ViewLoadDataStatusBinding
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import unnamed.LogUtil2

class LoadDataStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Assigned only if inflation in init succeeds, and every member that reads it depends on that.
     */
    private lateinit var binding: ViewLoadDataStatusBinding
    var retryListener: RetryListener? = null
    /**
     * Last state passed to showState, read by the resume observer and by getState.
     */
    private var state = State.NOTHING
    /**
     * Non-null only while the skeleton pulse runs, and cleared by stopSkeletonAnimator.
     */
    private var skeletonAnimator: ValueAnimator? = null

    init {
        try {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.view_load_data_status, this, true
            )
            binding.retryButton.setOnClickListener {
                // 跳转到系统无线网络设置
                val intent = Intent()
                intent.action = Settings.ACTION_WIRELESS_SETTINGS
                intent.putExtra("use_magic_ui", true)
                try {
                    try {
                        // Started from the view's context. If no settings screen is found, the
                        // error is logged and the tap does nothing else.
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        LogUtil2.error("IBaseDesignerMainActivity", e.message ?: "")
                    }
                } catch (e: Exception) {
                    LogUtil2.error("Box", "packError Exception : " + LogUtil2.printException(e))
                }
            }
            binding.statusContainer.setOnClickListener {
                retryListener?.onRetry()
            }
        } catch (e: Exception) {
            // Any failure here is logged and swallowed, so the view stays empty instead of
            // propagating the exception to its parent.
            LogUtil2.error("LoadingStatusView", "LoadingStatusView init Exception, e=${e.message}")
        }
    }

    fun initView(lifecycle: Lifecycle, retryListener: RetryListener) {
        // Each call registers another observer. The observer uses the listener passed to this
        // call, not the field, so later changes to retryListener do not reach it.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // For example, if the user comes back from the wireless settings screen with
                // connectivity restored and the view is still in NO_NET, one retry is triggered.
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (NetworkManager.isNetworkAvailable(context) && state == State.NO_NET) {
                        retryListener.onRetry()
                    }
                }
            }
        })
        this.retryListener = retryListener
    }

    val emptyTextView: HwTextView
        get() = binding.secondText

    val emptyImageView: HwImageView
        get() = binding.firstImage

    fun getState(): State {
        return state
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the infinite animator so it does not keep updating a detached view.
        stopSkeletonAnimator()
    }

    fun setEmptyImageResId(@DrawableRes resId: Int) {
        binding.firstImage.setImageResource(resId)
    }

    fun setEmptyText(text: String) {
        binding.secondText.text = text
    }

    fun setOnlyLightMode() {
        binding.firstText.setTextColor(context.getColor(R.color.black))
        binding.secondText.setTextColor(context.getColor(R.color.black))
        binding.fourthText.setTextColor(context.getColor(R.color.black))
        // SRC_IN paints the icon black while keeping its own transparency.
        binding.thirdImage.setColorFilter(
            context.getColor(R.color.black), PorterDuff.Mode.SRC_IN
        )
        binding.thirdText.setTextColor(context.getColor(R.color.black))
        binding.secondImage.setColorFilter(
            context.getColor(R.color.black), PorterDuff.Mode.SRC_IN
        )
        binding.retryButton.setBackgroundResource(R.drawable.background_bg)
    }

    fun showState(state: State) {
        this.state = state
        // NOTHING hides the whole view. Every other state shows it with exactly one of the five
        // sub-layouts visible.
        visibility = if (state == State.NOTHING) View.GONE else View.VISIBLE
        binding.secondLayout.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        binding.thirdLayout.visibility = if (state == State.SKELETON) View.VISIBLE else View.GONE
        binding.firstLayout.visibility = if (state == State.NO_DATA) View.VISIBLE else View.GONE
        binding.statusContainer.visibility =
            if (state == State.LOAD_FAILED) View.VISIBLE else View.GONE
        binding.loadContainer.visibility = if (state == State.NO_NET) View.VISIBLE else View.GONE
        if (state == State.SKELETON) {
            startSkeletonAnimator()
        } else {
            stopSkeletonAnimator()
        }
    }

    private fun startSkeletonAnimator() {
        // Cancels any previous animator first, so repeated SKELETON calls never run two animators
        // at once.
        stopSkeletonAnimator()
        // Alpha goes from 0.5 to 1 and back over 1000 ms, then restarts, giving a continuous
        // pulse.
        val animator = ValueAnimator.ofFloat(0.5f, 1f, 0.5f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                binding.fourthImage.alpha = it.animatedValue as Float
            }
        }
        animator.start()
        skeletonAnimator = animator
    }

    private fun stopSkeletonAnimator() {
        skeletonAnimator?.cancel()
        skeletonAnimator = null
        // Returns the image to the pulse's resting alpha so a stopped skeleton does not freeze at
        // a mid-pulse value.
        binding.fourthImage.alpha = 0.5f
    }
}
