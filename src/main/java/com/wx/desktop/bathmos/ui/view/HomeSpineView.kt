/*
 * Shows a logged-in user's sprite as a Spine skeleton animation drawn into a GL texture view,
 * alongside a loading spinner, a shadow and a fallback static image. showOrUpdateSpine is the
 * entry point: with no model it builds one through initSpineData, while the model is loading it
 * queues the latest request in pendingInitAnimation, and once loaded it plays the request through
 * setAnimation. A timeout posted on the main-thread handler retries a stalled init once, and a
 * session counter makes stale timeouts do nothing. Surface texture callbacks flag a replay of the
 * last started animation for the next surface update. clearSpine and release tear everything down,
 * and release runs on detach.
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.badlogic.gdx.backends.android.honor.GLTextureView
import com.badlogic.gdx.backends.android.honor.GLTextureView20
import com.esotericsoftware.spine.Skin
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.SpineAnimationData
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import com.wx.desktop.bathmos.listener.SpriteTouchListener
import com.wx.desktop.common.spine.AnimationListener
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.bean.EventActionBean
import unnamed.AbstractSpineModelLocal
import unnamed.AppExecutors
import unnamed.DisplayUtil
import unnamed.GlideUtil2
import unnamed.NetworkConfig
import unnamed.SpineFilePaths
import unnamed.SpineRoleModel
import org.greenrobot.eventbus.EventBus
import com.badlogic.gdx.Gdx

/**
 * 首页 精灵龙龙动画 view
 */
@NBSInstrumented
class HomeSpineView : ConstraintLayout {

    //阴影
    private var mIvRoleShadow: ImageView? = null
    private var mPbSpineLoading: ProgressBar? = null
    private var mIvDefaultRole: ImageView? = null
    private var mRlSpine: RelativeLayout? = null
    /**
     * Bound to the main looper, so timeout runnables, DELAY_SET_SPINE messages and posted view
     * work all run on the UI thread.
     */
    private var mHandler: HomeSpineHandler
    private var mDragon: SpineRoleModel? = null
    private var mDragonView: GLTextureView? = null
    /**
     * Public and nullable. It is created together with mDragon in initSpineData and nulled by
     * clearSpine, release and the failure paths, so it is null-checked at each use except right
     * after creation.
     */
    var controller: com.badlogic.gdx.backends.android.honor.e? = null
    private var clickListener: OnClickListener? = null
    /**
     * Zero means no role has been shown yet. showOrUpdateSpine only treats a change between two
     * non-zero ids as a role switch.
     */
    private var currentSpineRoleId = 0
    private var spineInitTimeoutRunnable: Runnable? = null
    /**
     * Counts timeout retries for the current init. showOrUpdateSpine resets it, and
     * handleSpineInitTimeout compares it with SPINE_INIT_MAX_RETRY_COUNT.
     */
    private var currentInitRetryCount = 0
    /**
     * Token for the armed timeout. Both scheduling and cancelling increment it, so a timeout
     * runnable that was not removed sees a different id and returns.
     */
    private var currentInitSessionId = 0
    private var isLifecycleObserverRegistered = false
    /**
     * Non-null only when the context is a FragmentActivity. Otherwise no lifecycle observer is
     * registered, and resumeControllerIfNeeded likewise never acts.
     */
    private var lifecycleHost: FragmentActivity? = null
    @Volatile
    private var lastAnimationData: SpineAnimationData? = null
    @Volatile
    private var lastAnimationIsLoop: Boolean = true
    @Volatile
    private var lastAnimationPlayCount: Int = 0
    /**
     * The most recent request made while the skeleton was still loading. initFinish plays it
     * instead of the data the init began with, so only the latest request survives.
     */
    @Volatile
    private var pendingInitAnimation: PendingInitAnimation? = null
    /**
     * Set by the surface-available and size-changed callbacks and consumed by the next
     * onSurfaceTextureUpdated, which replays lastAnimationData once.
     */
    @Volatile
    private var pendingSurfaceReplay: Boolean = false

    /**
     * Snapshot of the arguments of a request that arrived before loading finished, replayed
     * unchanged by initFinish.
     */
    private data class PendingInitAnimation(
        val data: SpineAnimationData,
        val isLoop: Boolean,
        val playCount: Int
    )
    /**
     * True once init has finished or an animation has started. It stops loadSpineDefaultImg from
     * showing the default image and makes a timeout return without retrying.
     */
    private var isShowSpineAnimation = false//是否显示精灵动画
    /**
     * Set only by initFinish, and cleared by renderError, the init catch block and clearSpine.
     * Until it is true, requests are queued rather than played.
     */
    private var loadResFinish = false//骨骼资源是否加载完成
    private var isUserLogin = false//用户是否登录

    val rlSpine: View?
        get() = mRlSpine

    constructor(context: Context) : super(context) {
        mHandler = HomeSpineHandler(Looper.getMainLooper())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mHandler = HomeSpineHandler(Looper.getMainLooper())
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mHandler = HomeSpineHandler(Looper.getMainLooper())
        initView()
    }

    /**
     * Inflates with attachToRoot set to true, so the returned view is this layout and the lookups
     * search its children.
     */
    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.home_v5_spine_layout, this, true)
        mIvRoleShadow = view.findViewById(R.id.iv_role_spine_shadow)
        mPbSpineLoading = view.findViewById(R.id.pb_spine_loading)
        mIvDefaultRole = view.findViewById(R.id.iv_default_role)
        mRlSpine = view.findViewById(R.id.rl_spine)
        lifecycleHost = context as? FragmentActivity
    }

    /**
     * Adds the observer at most once per registration. The flag becomes true only when a host
     * existed to register with.
     */
    private fun registerLifecycleObserverIfNeeded() {
        if (isLifecycleObserverRegistered) {
            return
        }
        lifecycleHost?.lifecycle?.addObserver(lifecycleObserver)
        isLifecycleObserverRegistered = lifecycleHost != null
    }

    private fun unregisterLifecycleObserver() {
        if (!isLifecycleObserverRegistered) {
            return
        }
        lifecycleHost?.lifecycle?.removeObserver(lifecycleObserver)
        isLifecycleObserverRegistered = false
    }

    /**
     * Calls resumeRendering and requestRender on the controller only when the hosting activity is
     * at least RESUMED. In any other state, or without a FragmentActivity context, it only logs.
     */
    private fun resumeControllerIfNeeded(reason: String) {
        ModuleSharedComponents.logger.i(LOG_TAG, "resumeControllerIfNeeded  reason:$reason")
        val activity = context as? FragmentActivity
        if (activity?.lifecycle?.currentState?.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) == true) {
            controller?.resumeRendering(reason)
            controller?.requestRender(reason)
        }
    }

    /**
     * Builds one log line with the role id and both load flags. extra is appended after a comma
     * only when it is not blank.
     */
    private fun buildSpineDebugState(stage: String, extra: String? = null): String {
        val extraMessage = extra?.takeIf { it.isNotBlank() }?.let { ", $it" }.orEmpty()
        return "骨骼日志: 阶段=$stage, 角色Id=$currentSpineRoleId, 资源加载完成=$loadResFinish, 已显示动画=$isShowSpineAnimation$extraMessage"
    }

    private fun logSpineState(stage: String, extra: String? = null) {
        ModuleSharedComponents.logger.i(LOG_TAG, buildSpineDebugState(stage, extra))
    }

    private fun rememberLastAnimation(data: SpineAnimationData, isLoop: Boolean, playCount: Int) {
        lastAnimationData = data
        lastAnimationIsLoop = isLoop
        lastAnimationPlayCount = playCount
    }

    private fun rememberPendingInitAnimation(data: SpineAnimationData, isLoop: Boolean, playCount: Int) {
        pendingInitAnimation = PendingInitAnimation(data = data, isLoop = isLoop, playCount = playCount)
    }

    private fun clearPendingInitAnimation() {
        pendingInitAnimation = null
    }

    /**
     * The render width is always the screen width, independent of the container, while the render
     * height comes from the container.
     */
    private fun resolveSpineRenderWidth(): Int {
        return DisplayUtil.getScreenWidth(context)
    }

    /**
     * Falls back from laid-out width to measured width to screen width, skipping zeros. Before the
     * first layout both are 0, so the screen width is used.
     */
    private fun resolveSpineContainerWidth(): Int {
        return mRlSpine?.width?.takeIf { it > 0 }
            ?: mRlSpine?.measuredWidth?.takeIf { it > 0 }
            ?: DisplayUtil.getScreenWidth(context)
    }

    /**
     * Uses the same chain for height, ending at the public_400_dp dimension when the container has
     * neither a laid-out nor a measured height.
     */
    private fun resolveSpineContainerHeight(): Int {
        return mRlSpine?.height?.takeIf { it > 0 }
            ?: mRlSpine?.measuredHeight?.takeIf { it > 0 }
            ?: resources.getDimensionPixelSize(R.dimen.public_400_dp)
    }

    private fun resolveSpineRenderHeight(): Int {
        return resolveSpineContainerHeight()
    }

    /**
     * Non-positive sizes fall back to the container size, and the render view is centred in
     * mRlSpine.
     */
    private fun createDragonViewLayoutParams(width: Int, height: Int): RelativeLayout.LayoutParams {
        val finalWidth = width.takeIf { it > 0 } ?: resolveSpineContainerWidth()
        val finalHeight = height.takeIf { it > 0 } ?: resolveSpineContainerHeight()
        return RelativeLayout.LayoutParams(finalWidth, finalHeight).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }

    /**
     * Forces the render view to its target size immediately instead of waiting for a layout pass,
     * then checks again after the posted layout runs.
     */
    private fun ensureDragonViewLayout(dragonView: GLTextureView, width: Int, height: Int) {
        val finalWidth = width.takeIf { it > 0 } ?: resolveSpineContainerWidth()
        val finalHeight = height.takeIf { it > 0 } ?: resolveSpineContainerHeight()
        val containerWidth = mRlSpine?.width?.takeIf { it > 0 }
            ?: mRlSpine?.measuredWidth?.takeIf { it > 0 }
            ?: resolveSpineContainerWidth()
        val containerHeight = mRlSpine?.height?.takeIf { it > 0 }
            ?: mRlSpine?.measuredHeight?.takeIf { it > 0 }
            ?: resolveSpineContainerHeight()
        val currentParams = dragonView.layoutParams as? RelativeLayout.LayoutParams
        if (currentParams == null || currentParams.width != finalWidth || currentParams.height != finalHeight) {
            dragonView.layoutParams = createDragonViewLayoutParams(finalWidth, finalHeight)
        }
        if (finalWidth > 0 && finalHeight > 0) {
            dragonView.measure(
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
            )
            // Centres the view by hand. A 1080x1200 container with a 1080x1000 view gives left 0
            // and top 100; a view larger than the container gets negative offsets.
            val left = (containerWidth - finalWidth) / 2
            val top = (containerHeight - finalHeight) / 2
            dragonView.layout(left, top, left + finalWidth, top + finalHeight)
        }
        dragonView.requestLayout()
        dragonView.invalidate()
        mRlSpine?.requestLayout()
        mRlSpine?.invalidate()
        // Re-checks after the queued layout. It skips if the view was removed or re-parented in
        // the meantime, and repeats the exact measure and layout if the view still has zero size.
        dragonView.post {
            if (dragonView.parent !== mRlSpine) {
                return@post
            }
            if (dragonView.width <= 0 || dragonView.height <= 0) {
                dragonView.requestLayout()
                mRlSpine?.requestLayout()
                if (finalWidth > 0 && finalHeight > 0) {
                    dragonView.measure(
                        MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
                    )
                    val left = (containerWidth - finalWidth) / 2
                    val top = (containerHeight - finalHeight) / 2
                    dragonView.layout(left, top, left + finalWidth, top + finalHeight)
                }
            }
        }
    }

    /**
     * Arms a one-shot replay and asks for a frame. The replay itself waits for the next
     * onSurfaceTextureUpdated.
     */
    private fun markReplayAfterNextSurfaceUpdate(reason: String) {
        pendingSurfaceReplay = true
        resumeControllerIfNeeded("HomeSpineView.surface_$reason")
        controller?.requestRender("HomeSpineView.surface_$reason")
    }

    /**
     * Cancels any earlier timeout first, then captures the new session id in the runnable. A later
     * cancel or reschedule bumps the id and disarms this runnable.
     */
    private fun scheduleSpineInitTimeout(data: SpineAnimationData, roleId: Int) {
        cancelSpineInitTimeout()
        currentInitSessionId += 1
        val sessionId = currentInitSessionId
        val runnable = Runnable {
            handleSpineInitTimeout(sessionId, data, roleId)
        }
        spineInitTimeoutRunnable = runnable
        mHandler.postDelayed(runnable, SPINE_INIT_TIMEOUT_MS)
    }

    private fun cancelSpineInitTimeout() {
        ModuleSharedComponents.logger.i(LOG_TAG, "cancelSpineInitTimeout")
        // Bumped even when no runnable is armed, so a runnable already running or dequeued still
        // finds a stale id.
        currentInitSessionId += 1
        spineInitTimeoutRunnable?.let {
            mHandler.removeCallbacks(it)
            spineInitTimeoutRunnable = null
        }
    }

    /**
     * Ignored when the session is stale or init already succeeded. With a retry limit of 1, the
     * first timeout at count 0 raises the count to 1 and rebuilds the spine. A second timeout at
     * count 1 gives up and only hides the spinner, so at most two attempts of 1600 ms each are
     * made.
     */
    private fun handleSpineInitTimeout(sessionId: Int, data: SpineAnimationData, roleId: Int) {
        if (sessionId != currentInitSessionId) {
            return
        }
        spineInitTimeoutRunnable = null
        if (loadResFinish || isShowSpineAnimation) {
            return
        }
        val spineView = mDragonView
        val graphics = controller?.graphics
        val debugState = "会话Id=$sessionId, 当前重试次数=$currentInitRetryCount, 渲染View尺寸=${spineView?.width}x${spineView?.height}, 渲染View已布局=${spineView?.isLaidOut}, Graphics尺寸=${graphics?.width}x${graphics?.height}"
        if (currentInitRetryCount < SPINE_INIT_MAX_RETRY_COUNT) {
            currentInitRetryCount += 1
            logSpineState("骨骼动画初始化超时，准备重试", debugState)
            forceRetryInitSpine(data, roleId, "timeout_session_$sessionId")
            return
        }
        logSpineState("骨骼动画初始化超时，结束重试", debugState)
        hideLoading()
    }

    /**
     * clearSpine wipes pendingInitAnimation, so it is saved and restored around the teardown and
     * the rebuilt init still plays the latest request. The old model's listener is detached first
     * so it no longer points at this view.
     */
    private fun forceRetryInitSpine(data: SpineAnimationData, roleId: Int, reason: String) {
        val pendingAnimation = pendingInitAnimation
        mDragon?.setLoadListener(null)
        clearSpine()
        pendingInitAnimation = pendingAnimation
        initSpineData(data, roleId)
    }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            ModuleSharedComponents.logger.i(LOG_TAG, "surface available, schedule replay animation, size=${width}x$height")
            markReplayAfterNextSurfaceUpdate("surface_available")
        }

        // Drops any pending replay, because the surface it was meant for is gone.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            pendingSurfaceReplay = false
            return false
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            ModuleSharedComponents.logger.i(LOG_TAG, "surface size changed, schedule replay animation, size=${width}x$height")
            markReplayAfterNextSurfaceUpdate("surface_size_changed")
        }

        // Returns immediately unless a replay has been flagged.
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            replayLastAnimationAfterSurfaceUpdated("surface_updated")
        }
    }

    /**
     * Clears the flag before the other checks, so each surface event causes at most one replay
     * attempt even if no model or animation is ready. Nothing is replayed before initFinish sets
     * loadResFinish.
     */
    private fun replayLastAnimationAfterSurfaceUpdated(reason: String) {
        if (!pendingSurfaceReplay) {
            return
        }
        pendingSurfaceReplay = false
        val animationData = lastAnimationData ?: return
        val spineView = mDragonView ?: return
        if (mDragon == null || !loadResFinish) {
            return
        }
        ModuleSharedComponents.logger.i(LOG_TAG, "surface updated replay animation=${animationData.animationName}, reason=$reason, size=${spineView.width}x${spineView.height}")
        resumeControllerIfNeeded("HomeSpineView.$reason")
        setAnimation(animationData, lastAnimationIsLoop, lastAnimationPlayCount)
        controller?.requestRender("HomeSpineView.$reason")
    }

    /**
     * Does nothing while a model exists, so a rebuild needs clearSpine first. It builds the model,
     * the controller and its render view, hooks up the listeners, adds the view, forces its layout
     * and arms the timeout. Any exception rolls back to no model and no controller.
     */
    private fun initSpineData(data: SpineAnimationData, roleId: Int) {
        if (mDragon != null) {
            return
        }
        showLoading()
        try {
            logSpineState("开始初始化骨骼动画", "动画=${data.animationName}, 角色Id=$roleId")
            //1.设置骨骼资源
            val config = NetworkConfig()
            config.timeout = 8
            // measure(0, 0) is an UNSPECIFIED measure, giving the shadow's natural height before
            // layout. posy is 40dp plus half that height; at 3x density with a 60 px shadow that
            // is 120 + 30 = 150 px.
            mIvRoleShadow?.measure(0, 0)
            val posy = DisplayUtil.dp2px(context, 40) + ((mIvRoleShadow?.measuredHeight ?: 0) / 2)
            mRlSpine?.measure(0, 0)
            val renderWidth = resolveSpineRenderWidth()
            val renderHeight = resolveSpineRenderHeight()
            val dragon = mutableListOf<SpineFilePaths>()
            dragon.add(data.spineFilePath)
            //按 1080 设计宽度计算缩放比
            val zoomRatio = renderWidth / 1080f
            //叠加角色自身的缩放系数
            val scale = zoomRatio * SpineRoleDataUtil.getInstance().getRoleScale(roleId)
            // Scale example: a 720 px wide screen gives zoomRatio 720/1080 ≈ 0.667, and a role
            // scale of 1.5 then makes scale 1.0. The skeleton is positioned at half the render
            // width and at posy.
            mDragon = SpineRoleModel(dragon, renderWidth, renderHeight, renderWidth / 2, posy, scale)
            controller = com.badlogic.gdx.backends.android.honor.e(context.applicationContext)
            // The cast to GLTextureView is needed because later code uses its surface texture
            // listener methods. A different return type would throw here and be handled by the
            // catch block.
            mDragonView = controller!!.initializeForView(mDragon, config) as GLTextureView
            // 设置GLTextureView为透明（关键！）
            mDragonView?.isOpaque = false
            mDragonView?.layoutParams = createDragonViewLayoutParams(renderWidth, renderHeight)
            mDragonView?.addSurfaceTextureListener(surfaceTextureListener)
            mDragonView?.setOnTouchListener(SpriteTouchListener(mDragonView!!))
            mDragonView?.setOnClickListener { clickListener?.onClick(it) }
            val listener = object : AbstractSpineModelLocal.LoadListener2 {
                // Success path: disarms the timeout and marks the skeleton loaded. It then plays
                // the queued latest request, or the init data looped with playCount 0 if nothing
                // was queued, and sends a tracking event with result 0.
                override fun initFinish(skeletonPath: List<String>, atlasPath: com.badlogic.gdx.utils.Array<Skin>) {
                    cancelSpineInitTimeout()
                    isShowSpineAnimation = true
                    loadResFinish = true
                    logSpineState("骨骼动画初始化完成", "动画=${data.animationName}")
                    val pendingAnimation = pendingInitAnimation
                    clearPendingInitAnimation()
                    val resolvedData = pendingAnimation?.data ?: data
                    val resolveIsLoop = pendingAnimation?.isLoop ?: true
                    val resolvePlayCount = pendingAnimation?.playCount ?: 0
                    setAnimation(resolvedData, resolveIsLoop, resolvePlayCount)
                    val params = LinkedHashMap<String, String>()
                    params["spriteId"] = roleId.toString()
                    params["errorCode"] = "-1"
                    params["result"] = "0"
                    params["errorMsg"] = ""
                    val operationTrack = TrackData.OperationTrackData("elf_spine_render_error", params)
                    Tracker.track(operationTrack)
                }

                // Failure path: tears down the model and the controller synchronously, then on the
                // main thread removes the failed view and shows the default image. A later
                // showOrUpdateSpine sees mDragon as null and starts a fresh init.
                override fun renderError(msg: String) {
                    ModuleSharedComponents.logger.e(LOG_TAG, buildSpineDebugState("骨骼动画渲染失败", "错误信息=$msg"))
                    cancelSpineInitTimeout()
                    // The next init adds a new render view, so the failed one is taken out on the
                    // main thread below.
                    val failedView = mDragonView
                    loadResFinish = false
                    isShowSpineAnimation = false
                    mDragon?.clearSkeleton()
                    mDragon = null
                    controller?.release()
                    controller = null
                    //隐藏阴影
                    mIvRoleShadow?.visibility = View.GONE
                    hideLoading()
                    //显示默认图片
                    AppExecutors.main().execute {
                        isShowSpineAnimation = false
                        failedView?.let { removeDragonView(it) }
                        //重新加载默认图片
                        loadSpineDefaultImg(roleId, isUserLogin)
                    }
                    val params = LinkedHashMap<String, String>()
                    params["spriteId"] = roleId.toString()
                    params["errorCode"] = "-1"
                    params["result"] = "1"
                    params["errorMsg"] = msg
                    val operationTrack = TrackData.OperationTrackData("elf_spine_render_error", params)
                    Tracker.track(operationTrack)
                }

                override fun resetView() {
                }
            }
            mDragon?.setLoadListener(listener)
            mRlSpine?.addView(mDragonView, createDragonViewLayoutParams(renderWidth, renderHeight))
            mDragonView?.let {
                ensureDragonViewLayout(it, renderWidth, renderHeight)
            }
            // Armed after addView. initFinish and renderError cancel it; otherwise
            // handleSpineInitTimeout fires after SPINE_INIT_TIMEOUT_MS.
            scheduleSpineInitTimeout(data, roleId)
            resumeControllerIfNeeded("HomeSpineView.initSpineData_after_addView")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(LOG_TAG, buildSpineDebugState("骨骼动画初始化异常", "异常信息=${e.message}"), e)
            cancelSpineInitTimeout()
            controller?.release()
            controller = null
            mDragon?.setLoadListener(null)
            mDragon = null
            loadResFinish = false
            isShowSpineAnimation = false
            mIvRoleShadow?.visibility = View.GONE
            hideLoading()
        }
    }

    /**
     * 显示精灵动画以及更新精灵动画数据
     */
    fun showOrUpdateSpine(spineAnimationData: SpineAnimationData?, isLoop: Boolean, roleId: Int, isLogin:Boolean, playCount: Int = 0) {
        // Null data or a logged-out user hides the spinner and shadow and returns, leaving any
        // existing model untouched.
        if (spineAnimationData == null) {
            mIvRoleShadow?.visibility = View.GONE
            hideLoading()
            return
        }
        if(!isLogin) { //若用户未登录，骨骼动画不显示
            hideLoading()
            mIvRoleShadow?.visibility = View.GONE
            return
        }
        mIvDefaultRole?.visibility = View.GONE
        mIvRoleShadow?.visibility = View.VISIBLE
        showLoading()
        // A switch between two non-zero role ids clears the model's played-animation map and drops
        // the old timeout and retry count. If a model is still loading, the timeout is re-armed
        // for the new role.
        if (currentSpineRoleId != 0 && currentSpineRoleId != roleId) {
            mDragon?.clearPlayAnimaMapData()
            cancelSpineInitTimeout()
            currentInitRetryCount = 0
            if (mDragon != null && !loadResFinish) {
                scheduleSpineInitTimeout(spineAnimationData, roleId)
            }
        }
        currentSpineRoleId = roleId
        // Dispatches on state. With no model, init starts with this request queued. With a model
        // still loading, this request replaces the queued one (latest wins) and pending
        // DELAY_SET_SPINE messages are dropped. With a loaded model, the request plays now.
        if (mDragon == null) {
            if(!loadResFinish) {
                //资源没加载完成，直接重新加载骨骼动画
                currentInitRetryCount = 0
                rememberPendingInitAnimation(spineAnimationData, isLoop, playCount)
                initSpineData(spineAnimationData, roleId)
            } else {
                currentInitRetryCount = 0
                rememberPendingInitAnimation(spineAnimationData, isLoop, playCount)
                initSpineData(spineAnimationData, roleId)
            }
        } else {
            if (!loadResFinish) {
                mHandler.removeMessages(DELAY_SET_SPINE)
                rememberPendingInitAnimation(spineAnimationData, isLoop, playCount)
                ModuleSharedComponents.logger.i(LOG_TAG, "spine init pending, remember latest animation=${spineAnimationData.animationName}, isLoop=$isLoop, playCount=$playCount")
            } else {
                setAnimation(spineAnimationData, isLoop, playCount)
            }
        }
    }

    /**
     * 设置精灵动画数据，动画不存在时先补充加载对应的骨骼资源
     */
    fun setAnimation(data: SpineAnimationData, isLoop: Boolean, playCount: Int) {
        // May run off the main thread. Re-attaching the view is then posted to mHandler, and the
        // spinner change is posted by updateLoadingVisibility.
        val dragon = mDragon
        if (dragon == null) {
            ModuleSharedComponents.logger.w(LOG_TAG, "setAnimation: mDragon is null, cannot set animation")
            return
        }
        val hasPath = dragon.checkContainAnimation(data.animationName)
        ModuleSharedComponents.logger.i(LOG_TAG, "更新动画，hasPath：$hasPath, setAnimation：$data,  isLoop：$isLoop, playCount:$playCount")
        // If the animation is missing, the request's skeleton file is added to the model and the
        // name is checked again. If it is still absent, the call ends without recording anything,
        // so lastAnimationData keeps the previous animation.
        if (!hasPath) {
            //当前骨骼数据中没有该动画，补充加载对应的骨骼资源
            try {
                dragon.addSpineFilePath(data.spineFilePath)
                val checkAni = dragon.checkContainAnimation(data.animationName)
                if (!checkAni) {
                    ModuleSharedComponents.logger.i(LOG_TAG, "动画资源添加失败 animationName: " + data.animationName)
                    //隐藏loading
                    hideLoading()
                    return
                }
                //重新挂载渲染View并刷新布局
                val updateView: () -> Unit = {
                    mDragonView?.let { dragonView ->
                        mRlSpine?.removeView(dragonView)
                        mRlSpine?.addView(dragonView)
                        ensureDragonViewLayout(dragonView, resolveSpineRenderWidth(), resolveSpineRenderHeight())
                    }
                }
                // Re-attaching the render view must happen on the UI thread. From another thread
                // the work is posted, and its failures are only logged.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    updateView()
                } else {
                    mHandler.post {
                        try {
                            updateView()
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e(LOG_TAG, "updat  eView failed", e)
                        }
                    }
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(LOG_TAG, buildSpineDebugState("补充骨骼资源失败", "异常信息=${e.message}"), e)
                isShowSpineAnimation = false
                mIvRoleShadow?.visibility = View.GONE
                hideLoading()
                return
            }
        }
        // Recorded only after the animation is known to exist in the model, so surface replays
        // always use an animation that was found.
        rememberLastAnimation(data, isLoop, playCount)
        isShowSpineAnimation = true
        hideLoading()
        // A looping animation plays with no end. Otherwise playCount is passed to the model, and
        // completion is broadcast on EventBus with the flag animation_play_complete.
        if (isLoop) {
            dragon.setAnimation(data.animationName, true)
        }
        else{
            dragon.setAnimation(data.animationName, playCount, object : AnimationListener{
                override fun animationComplete() {
                    // 整个动画播放完毕才触发
                    val eventActionBean = EventActionBean().apply {
                        eventFlag = "animation_play_complete"
                    }
                    EventBus.getDefault().post(eventActionBean)
                }
                override fun animationPlaying(count: Int) {
                    super.animationPlaying(count)
                }
            })
        }
        resumeControllerIfNeeded("HomeSpineView.setAnimation")
        controller?.requestRender("HomeSpineView.setAnimation")
    }

    fun setClickListener(listener: OnClickListener) {
        this.clickListener = listener
    }

    /**
     * Registers here and unregisters in release, which onDetachedFromWindow calls, so the observer
     * is kept only while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerLifecycleObserverIfNeeded()
    }

    /**
     * Detaching runs the full release, so a re-attached view shows no animation until
     * showOrUpdateSpine is called again.
     */
    protected override fun onDetachedFromWindow() {
        ModuleSharedComponents.logger.i(LOG_TAG, "onDetachedFromWindow")
        release()
        super.onDetachedFromWindow()
    }

    /**
     * Lets callers cancel queued handler messages such as DELAY_SET_SPINE. It removes them only
     * when any are queued.
     */
    fun removeMessages(what: Int) {
        if(mHandler.hasMessages(what)){
            mHandler.removeMessages(what)
        }
    }

    /**
     * 已登录且角色Id有效、骨骼动画未显示时，显示并加载默认角色图片；否则隐藏阴影
     * @param roleId 精灵角色Id
     * @param isLogin 用户是否登录
     */
    fun loadSpineDefaultImg(roleId: Int, isLogin: Boolean) {
        // Also records the login state, which renderError passes back here when it shows the
        // default image.
        this.isUserLogin = isLogin
        if (roleId != 0 && isLogin) {
            if(isShowSpineAnimation){
                return
            }
            //显示默认图片
            mIvDefaultRole?.visibility = View.VISIBLE
            // Without version data the image view is made visible but nothing is loaded into it.
            // For roleId 12 the resource path is Roles/12/Yc/Om_Id_12.png, with om_sy_rwjy as the
            // placeholder.
            if(WebResVersionManager.getInstance().getVersionData() != null) {
                ModuleSharedComponents.logger.i(LOG_TAG, "加载默认图")
                val defUrl = WebResVersionManager.getInstance().getWebResourceUrl(
                    "Roles/${roleId}/Yc/Om_Id_${roleId}.png"
                )
                GlideUtil2.loadView(
                    context, defUrl,
                    R.drawable.om_sy_rwjy, mIvDefaultRole
                )
            }
        } else {
            ModuleSharedComponents.logger.i(LOG_TAG, "当前roleId为：$roleId，当前登录状态：$isLogin")
            mIvRoleShadow?.visibility = View.GONE
        }
    }

    /**
     * Syncs the spinner and shadow with outside state. While an animation shows, the shadow
     * appears and the spinner hides; otherwise the spinner stays until init ends.
     */
    fun updateSpineLoadingState(roleId: Int, isLogin: Boolean) {
        this.isUserLogin = isLogin
        if (roleId != 0 && isLogin) {
            if(isShowSpineAnimation){
                mIvRoleShadow?.visibility = View.VISIBLE
                hideLoading()
            }
            else {
                showLoading()
            }
        }
        else {
            hideLoading()
            mIvRoleShadow?.visibility = View.GONE
        }
    }

    private fun showLoading() {
        ModuleSharedComponents.logger.i(LOG_TAG, "showLoading..")
        updateLoadingVisibility(true)
    }

    private fun hideLoading() {
        ModuleSharedComponents.logger.i(LOG_TAG, "hideLoading..")
        updateLoadingVisibility(false)
    }

    /**
     * Views may only be touched on the UI thread, so calls from other threads are posted.
     * bringToFront raises the spinner above its siblings when it is shown.
     */
    private fun updateLoadingVisibility(isVisible: Boolean) {
        val updateUi = Runnable {
            mPbSpineLoading?.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible && mPbSpineLoading?.visibility == View.VISIBLE) {
                mPbSpineLoading?.bringToFront()
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateUi.run()
        } else {
            this.post(updateUi)
        }
    }

    /** Takes [view] out of the layout and releases it; clears [mDragonView] if it is that view. */
    private fun removeDragonView(view: GLTextureView) {
        // The listener is removed before the view is released, so surface callbacks from this view
        // stop reaching this class.
        view.removeSurfaceTextureListener(surfaceTextureListener)
        mRlSpine?.removeView(view)
        (view as? GLTextureView20)?.release()
        if (mDragonView === view) {
            mDragonView = null
        }
    }

    /**
     * Cleanup runs inside try so that a failing step is only logged, while the state resets below
     * run regardless. This returns the view to its pre-init state and also forgets the queued and
     * last animations.
     */
    fun clearSpine() {
        try {
            ModuleSharedComponents.logger.i(LOG_TAG, "clearSpine")
            cancelSpineInitTimeout()
            pendingSurfaceReplay = false
            removeMessages(DELAY_SET_SPINE)
            mDragonView?.let { removeDragonView(it) }
            mDragon?.setLoadListener(null)
            mDragon?.clearSkeleton()
            mDragon = null
            controller?.release()
            controller = null
            mIvRoleShadow?.visibility = View.GONE
            hideLoading()
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(LOG_TAG, buildSpineDebugState("清理骨骼资源异常", "异常信息=${e.message}"), e)
        }
        loadResFinish = false
        isShowSpineAnimation = false
        lastAnimationData = null
        lastAnimationIsLoop = true
        lastAnimationPlayCount = 0
        clearPendingInitAnimation()
    }

    /**
     * Drops the touch and click listeners and the lifecycle observer, frees the model and
     * controller, then lets clearSpine remove the render view and reset state. clickListener is
     * cleared last, so a new one must be set if the view is reused.
     */
    fun release() {
        cancelSpineInitTimeout()
        mDragonView?.setOnClickListener(null)
        mDragonView?.setOnTouchListener(null)
        mDragonView?.clearFocus()
        unregisterLifecycleObserver()
        mDragon?.setLoadListener(null)
        mDragon?.clearSkeleton()
        mDragon = null
        controller?.release()
        controller = null
        clearSpine()
        clickListener = null
    }

    /**
     * Handles DELAY_SET_SPINE messages whose Bundle holds animation as a Serializable
     * SpineAnimationData, plus isLoop and playCount. Missing keys read as false and 0, and any
     * other payload type is ignored.
     */
    inner class HomeSpineHandler(looper: Looper) : Handler(
        looper
    ) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                DELAY_SET_SPINE -> {
                    val serializable = msg.data.getSerializable("animation")
                    val data = if (serializable is SpineAnimationData) {
                        serializable
                    } else {
                        null
                    }
                    data?.let {
                        setAnimation(it, msg.data.getBoolean("isLoop"), msg.data.getInt("playCount"))
                    }
                }
            }
        }
    }

    /**
     * Only onResume does any work; the other callbacks just log or call super.
     */
    private val lifecycleObserver = object : androidx.lifecycle.DefaultLifecycleObserver {
        override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
            ModuleSharedComponents.logger.i(LOG_TAG, "HomeSpineView onResume")
            if(controller != null) {
                // On each resume the Gdx static fields are pointed at this view's controller, if
                // one exists.
                Gdx.app = controller
                Gdx.input = controller?.input
                Gdx.files = controller?.files
                Gdx.graphics = controller?.graphics
            }
        }

        override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
            ModuleSharedComponents.logger.i(LOG_TAG, "HomeSpineView onPause")
        }

        override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
            super.onDestroy(owner)
        }
    }

    companion object {
        //延迟设置骨骼精灵动画
        const val DELAY_SET_SPINE: Int = 8
        private const val LOG_TAG = "HomeSpineView"
        /**
         * Time each init attempt is given before handleSpineInitTimeout checks it.
         */
        private const val SPINE_INIT_TIMEOUT_MS = 1600L
        /**
         * Number of retries allowed after the first init attempt.
         */
        private const val SPINE_INIT_MAX_RETRY_COUNT = 1
    }

    /**
     * Lets a guide view trigger the sprite's click. Only view_spine_guide is forwarded, and the
     * render view's click listener then calls clickListener.
     */
    fun performClickView(id: Int) {
        when(id){
            R.id.view_spine_guide -> mDragonView?.performClick()
        }
    }

}
