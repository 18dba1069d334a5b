/*
 * Shows a splash screen whose progress bar is driven by a simulated load, with a thumb image kept
 * at the bar's fill point, and removes the fragment with a fade when loading ends. Its finishing
 * paths are a close signal, a config-sized timeout that replaces an 8-second global one, and
 * having no network. All of them go through triggerLoadCompletion. That method runs only once,
 * stops the timers and the fake animator, and sprints the bar to 100% before removal is posted.
 * The isNetworkRequestDone flag is the shared state that mutes fake updates and timeouts after
 * completion.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import com.misadex.LifecycleFragment
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.util.ContextUtil
import unnamed.DisplayUtil
import unnamed.SpUtils

@NBSInstrumented
class SplashFragment : LifecycleFragment() {
    private val sessionViewModel: SessionViewModel by activityViewModels()
    private val splashViewModel: SplashViewModel by activityViewModels()

    private lateinit var loadingProgressBar: ProgressBar
    /**
     * Holds whichever fake phase is running, because startSlowCrawling replaces it. Cancelling it
     * therefore stops only the current phase.
     */
    private var fakeProgressAnimator: ValueAnimator? = null
    private var configTimeoutRunnable: Runnable? = null
    /**
     * Set true only inside triggerLoadCompletion, on timeouts as well as on real completion. Every
     * animator listener and timeout runnable checks it so they cannot overwrite the sprint to 100%
     * or complete a second time.
     */
    private var isNetworkRequestDone: Boolean = false
    private lateinit var thumbImageView: ImageView

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Fires only if neither a config nor a close signal arrives in time. replaceWithConfigTimeout
     * and triggerLoadCompletion both remove it.
     */
    private val globalTimeoutRunnable = Runnable {
        if (!isNetworkRequestDone) {
            ModuleSharedComponents.logger.e(TAG, "【全局兜底超时】Splash 达到最大时长，强制关闭")
            splashViewModel.notifyTimeout()
            triggerLoadCompletion()
        }
    }

    /**
     * When offline, the animation step completes at once and sets the flag. The timeout scheduled
     * afterwards then fires but does nothing.
     */
    private fun applySplashConfig(config: SplashViewModel.LoadDynamicConfig) {
        startFakeLoadingAnimation(config)
        replaceWithConfigTimeout(config.splashScreenShowDuration)
    }

    private fun closeFragmentWithAnimation() {
        // The isAdded check covers the fragment having been removed during the 100 ms delay.
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        mainHandler.postDelayed({
            if (isAdded && !isDetached) {
                parentFragmentManager.beginTransaction()
                    // 转场动画: 无进入动画，R.anim.splash_fade_out 是渐隐动画
                    .setCustomAnimations(0, R.anim.splash_fade_out)
                    .remove(this)
                    .commitAllowingStateLoss()
                ModuleSharedComponents.logger.i(TAG, "SplashFragment 任务结束，渐隐关闭")
            }
        }, 100)
    }

    private fun initObservers() {
        // Each emission restarts the fake animation and reschedules the timeout from scratch.
        splashViewModel.splashConfig.observe(viewLifecycleOwner) { config ->
            ModuleSharedComponents.logger.i(TAG, "读取到配置:$config")
            applySplashConfig(config)
        }

        // 监听 Splash 关闭信号
        sessionViewModel.splashCloseLiveData.observe(viewLifecycleOwner) { closeState ->
            if (closeState == null) return@observe

            ModuleSharedComponents.logger.i(TAG, "收到 Splash 关闭信号: $closeState")
            triggerLoadCompletion()
            sessionViewModel.clearSplashState()
        }
    }

    private fun initViews(view: View) {
        loadingProgressBar = view.findViewById(R.id.loading_plugin_progress)
        thumbImageView = view.findViewById(R.id.iv_loading_thumb)
    }

    /**
     * Clears the global timeout and any earlier config timeout so only one timeout stays pending.
     * For example, with a duration of 5000 the splash closes 5 s after the config arrives unless
     * something finishes sooner.
     */
    private fun replaceWithConfigTimeout(configTimeoutMs: Long) {
        mainHandler.removeCallbacks(globalTimeoutRunnable)
        configTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        configTimeoutRunnable = Runnable {
            if (!isNetworkRequestDone) {
                ModuleSharedComponents.logger.i(TAG, "【配置超时】Splash 达到最大时长 ($configTimeoutMs ms)，关闭")
                splashViewModel.notifyTimeout()
                triggerLoadCompletion()
            }
        }
        mainHandler.postDelayed(configTimeoutRunnable!!, configTimeoutMs)
    }

    private fun startFakeLoadingAnimation(config: SplashViewModel.LoadDynamicConfig) {
        fakeProgressAnimator?.cancel()

        // With no network the bar sprints from its current value to 100 over 800 ms and then
        // closes.
        if (!ContextUtil.getApp().networkMonitor.isNetworkAvailable) {
            ModuleSharedComponents.logger.i(TAG, "无网络时，直接进度条到100")
            triggerLoadCompletion()
            splashViewModel.notifyTimeout()
            return
        }

        // Phase one takes 80% of the configured maximum. For example, 5000 gives a 4000 ms run
        // from 0 to 80.
        val animDuration = (config.progressBarMaximumDuration * 0.8f).toLong()

        // 阶段 1：快速推进到 80.0%
        fakeProgressAnimator = ValueAnimator.ofFloat(0f, FAKE_TARGET_PROGRESS).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                if (!isNetworkRequestDone) {
                    updateProgressUI(animation.animatedValue as Float)
                }
            }
            // ValueAnimator.cancel also delivers onAnimationEnd. This flag check is what keeps a
            // cancelled phase one from starting the crawl.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isNetworkRequestDone) {
                        ModuleSharedComponents.logger.i(TAG, "第一阶段结束，开始慢速蠕动 ($FAKE_TARGET_PROGRESS% -> $FAKE_TARGET_PROGRESS_2%)")
                        // 阶段 2：触发慢速蠕动逻辑
                        startSlowCrawling()
                    }
                }
            })
            start()
        }
    }

    // 阶段 2：匀速慢速蠕动到 98.0%
    private fun startSlowCrawling() {
        if (isNetworkRequestDone) return
        // Phase two has no end listener, so the bar rests at 98 until completion or a timeout
        // fires.
        fakeProgressAnimator = ValueAnimator.ofFloat(FAKE_TARGET_PROGRESS, FAKE_TARGET_PROGRESS_2).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                if (!isNetworkRequestDone) {
                    updateProgressUI(animation.animatedValue as Float)
                }
            }
            start()
        }
    }

    private fun trackPageEnter() {
        val args = linkedMapOf(
            "page_id" to "358",
            "origin_from" to sessionViewModel.origin_from.value.orEmpty(),
            "startup_time" to System.currentTimeMillis().toString(),
            "user_id" to SpUtils.getAccountID(),
            "resource_name" to "splash_bg.webp"
        )
        // Sends a page-view event each time the view is created. startup_time is the moment of
        // view creation.
        Tracker.track(TrackData.HonorTrackData("THEME_PV_227", args, true))
    }

    private fun triggerLoadCompletion() {
        if (isNetworkRequestDone) return
        isNetworkRequestDone = true

        mainHandler.removeCallbacks(globalTimeoutRunnable)
        configTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        fakeProgressAnimator?.cancel()

        // Reads the bar's integer progress, so fake progress of 80.7 sprints from 80. If the bar
        // is already at 100, removal is posted with no sprint.
        val currentProgress = loadingProgressBar.progress.toFloat()
        if (currentProgress >= 100f) {
            closeFragmentWithAnimation()
            return
        }

        ModuleSharedComponents.logger.i(TAG, "加载结束触发，从 $currentProgress% 冲刺到 100%")

        // This sprint animator is local and ignores the flag, so it always finishes at 100 and
        // then posts removal.
        ValueAnimator.ofFloat(currentProgress, 100f).apply {
            duration = 800
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                updateProgressUI(animation.animatedValue as Float)
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    closeFragmentWithAnimation()
                }
            })
            start()
        }
    }

    private fun updateProgressUI(progressFloat: Float) {
        // The bar receives a truncated integer, while the thumb uses the exact float, so the thumb
        // can move smoothly between whole steps.
        loadingProgressBar.progress = progressFloat.toInt()
        updateThumbPosition(progressFloat)
    }

    /**
     * Places the thumb's right edge at the fill point, then shifts it by flameThumbOffset and the
     * bar's start margin. For example, with max 100, progress 50, width 600 and 20 px padding on
     * each side: 0.5 × 560 + 20 = 300, minus the thumb width, plus the offset and margin.
     */
    private fun updateThumbPosition(progressFloat: Float) {
        val max = loadingProgressBar.max.toFloat()
        // Returns early to avoid dividing by zero when the bar's max is 0.
        if (max == 0f) return
        val progressRatio = progressFloat / max
        val progressBarLeft = loadingProgressBar.paddingStart
        // Uses the bar's measured width, which is 0 before layout. Early updates then put the
        // thumb near paddingStart.
        val progressActualWidth = loadingProgressBar.width - progressBarLeft - loadingProgressBar.paddingEnd
        val progressIndicatorX = progressRatio * progressActualWidth + progressBarLeft
        val marginStart = (loadingProgressBar.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val finalThumbX = progressIndicatorX - thumbImageView.width + (flameThumbOffset + marginStart)
        thumbImageView.x = finalThumbX
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this@SplashFragment, container)
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this@SplashFragment)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        ModuleSharedComponents.logger.i(TAG, "onDestroy: instance=$this")
        // Records the close time paired with splashFragmentStartTime for the session's load
        // tracker. The handler clear below drops pending timeouts and any delayed removal still
        // queued.
        sessionViewModel.getBathLoadTracker().splashFragmentCloseTime = System.currentTimeMillis()
        fakeProgressAnimator?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this@SplashFragment)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this@SplashFragment)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this@SplashFragment)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this@SplashFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before observers attach, because an already-held config is delivered
        // at once and touches the progress bar.
        initViews(view)
        sessionViewModel.getBathLoadTracker().splashFragmentStartTime = System.currentTimeMillis()
        initObservers()
        // 启动 SplashFragment 后就开始倒计时全局长计时兜底
        mainHandler.postDelayed(globalTimeoutRunnable, GLOBAL_MAX_DISPLAY_DURATION_SEC * 1000)
        trackPageEnter()
    }

    companion object {
        const val TAG = "splash_SplashFragment"
        // 全局最大卡死保障
        private const val GLOBAL_MAX_DISPLAY_DURATION_SEC = 8L
        private const val FAKE_TARGET_PROGRESS = 80.0f  // 第一阶段目标：80%
        private const val FAKE_TARGET_PROGRESS_2 = 98.0f // 第二阶段蠕动目标：98%
        /**
         * Computed once, when the companion object is first loaded, from the app context.
         */
        private val flameThumbOffset = DisplayUtil.dip2px(ContextUtil.getContext(), 28f)

        @JvmStatic
        fun newInstance(): SplashFragment = SplashFragment()
    }
}
