/*
 * A ConstraintLayout that shows a role's scene as a strip of background images that scroll
 * sideways on their own, with a falling-effect WebP played over it. Callers pass role, status and
 * sprite state to updateSceneBean. That records the state, picks a layout mode and, once the view
 * is attached, asks HomeBackgroundDataModel to load the scene. The model's LiveData then drives
 * updateSceneBg, which fills BackgroundAdapter and starts scrolling through sendMoveMessage. When
 * the adapter reports the first image size, the view stores the ratio, applies the layout again
 * and sets the scene colour. showNoDataBackground blocks scene updates until
 * resetNoDataBackgroundFlag is called.
 */
package com.wx.desktop.bathmos.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.bean.RoleBackgroundCache
import com.wx.desktop.bathmos.bean.SceneBgBean
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.ui.adapter.HorizontalPreloadLayoutManager
import com.wx.desktop.bathmos.ui.model.HomeBackgroundDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import unnamed.BackgroundAdapter
import unnamed.DateUtil
import unnamed.SpUtils
import kotlin.math.floor

class HomeBackgroundView : ConstraintLayout {

    /**
     * BG_MOVING_SPEED is the reference that a scene's bgSpeed is compared with; the other three
     * are pixels per scroll tick. For example, bgSpeed 150 gives 9, 120 gives 7 and 200 gives 11.
     */
    companion object {
        private const val LOG_TAG = "HomeBackgroundView"
        const val BG_MOVING_SPEED_NORMAL = 9
        const val BG_MOVING_SPEED_SLOW = 7
        private const val BG_MOVING_SPEED_FAST = 11
        const val BG_MOVING_SPEED = 150
    }

    //背景Bean
    private val dataModel = HomeBackgroundDataModel()
    /**
     * Read at call time from the model, so it is null until the model posts a bean, and again
     * after showNoDataBackground posts null.
     */
    private val currentSceneBgBean: SceneBgBean? get() = dataModel.mSceneBean.value
    
    // RecyclerView相关
    private var bgRecyclerView: RecyclerView? = null
    /**
     * Holds the table speed of the last scene that reached updateSceneBg; it starts at the
     * reference value, so the first mapping gives the normal speed.
     */
    private var mSpeed = BG_MOVING_SPEED

    //背景图url
    private var mBgListFromData: List<String> = arrayListOf()
    //滚动Handler
    private var mHandler = Handler(Looper.getMainLooper())
    //场景飘落动画
    private var mSceneFallingAnimationIv: ImageView? = null

    private lateinit var mBgAdapter: BackgroundAdapter
    private var scrollRunnable = ScrollRunnable()
    private var isScrolling: Boolean = false
    /**
     * The current* pair is what the caller last asked for; the applied* values are what was in
     * force when the adapter last got data. Any difference makes updateSceneBg rebuild the list.
     */
    private var currentRoleId: Int = 0
    private var currentRoleStatus: Int = 0
    private var appliedBackgroundRoleId: Int = 0
    private var appliedBackgroundRoleStatus: Int = 0
    private var appliedBackgroundColor: String? = null
    /**
     * Compared with SpriteState.WORK.value; only that state lets startScrollRunnable begin
     * scrolling.
     */
    private var currentSpriteState = 0
    private var cachedIsCuteCharacter = false
    /**
     * hasOriginalBgRatio and the two origin sizes keep the first valid image size of the current
     * scene; they are reset whenever the role, status or picture list changes.
     */
    private var hasOriginalBgRatio = false
    private var originBackgroundImageWidth = 0
    private var originBackgroundImageHeight = 0
    /**
     * Taken from the inflated XML in initView and restored by applyCuteNormalLayout;
     * updateOriginalBgRatio later replaces the ratio with one from the loaded image.
     */
    private var originBackgroundDimensionRatio: String? = null
    private var originBackgroundBottomToBottom = LayoutParams.UNSET
    /**
     * The layout mode flags; applyCurrentBackgroundLayout checks fixed height before full screen,
     * so fixed height wins when both are set.
     */
    private var isExploreBackgroundFullScreen = false
    private var isFixedHeightMode = false
    /**
     * While true, updateSceneBean returns at once and the scene observer drops values, so the
     * default background is not overwritten.
     */
    private var isShowingNoDataBackground = false
    /**
     * Set on attach; updateSceneBean calls the data model only when it is true.
     */
    private var isAttachedToWindow = false
    /**
     * Set when updateSceneBean runs before attach, so onAttachedToWindow can replay the request
     * with the stored role, status and sprite state.
     */
    private var isHaveUpdateSceneTask = false
    /**
     * Taken from the context on attach; when the context is not a LifecycleOwner it stays null,
     * and observing, preloading and saving the cache all do nothing.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * The collector of the falling-effect flow; it is cancelled before a relaunch and on detach,
     * so only one collector runs at a time.
     */
    private var leavesFallingJob: Job? = null
    /**
     * Posted by refreshBackgroundLayout after the layout params change; it forces the layout
     * manager, the RecyclerView, this view and the root to measure and draw again.
     */
    private val refreshBackgroundLayoutRunnable = Runnable {
        val recyclerView = bgRecyclerView ?: return@Runnable
        recyclerView.layoutManager?.requestLayout()
        recyclerView.forceLayout()
        forceLayout()
        rootView.requestLayout()
        rootView.invalidate()
    }

    // 列表多于一张且处于工作状态时开始滚动，否则停止动画
    private val startScrollRunnable = Runnable {
        // Clearing any pending scroll tick first keeps repeated starts from stacking two
        // self-reposting chains, which would double the speed.
        removeWorkCallback()
        if (SpriteState.WORK.value == currentSpriteState && mBgListFromData.size > 1) {
            isScrolling = true
            // For example, mSpeed 150 maps to 9 px per tick; the first tick waits 500 ms.
            mMovingSpeed = getMovingSpeed(mSpeed)
            mHandler.postDelayed(scrollRunnable, 500L)
            ModuleSharedComponents.logger.d(LOG_TAG, "Start moving animation mMovingSpeed $mMovingSpeed isScrolling $isScrolling")
        } else {
            isScrolling = false
            ModuleSharedComponents.logger.d(LOG_TAG, "sendMoveMessage 动画停止了 spriteState:$currentSpriteState size:${mBgListFromData.size}")
        }
    }
    /**
     * Stays -1 until startScrollRunnable sets it, which always happens before scrollRunnable is
     * posted there.
     */
    private var mMovingSpeed = -1
    /**
     * Exposed read-only; clearInitImageViewBg removes it from the layout and sets it to null once
     * a scene colour or the default background is shown.
     */
    var initImageView: ImageView? = null
        private set

    /**
     * Every constructor inflates the same layout through initView.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Registers the scene observer and starts the falling-effect collection under the lifecycle
     * owner; it runs on each attach, after detach has removed the old observers.
     */
    private fun addObserve() {
        lifecycleOwner?.let { owner ->
            dataModel.mSceneBean.observe(owner) { sceneBgBean ->
                if (isShowingNoDataBackground) {
                    ModuleSharedComponents.logger.i(LOG_TAG, "addObserve 正在显示默认背景，忽略更新")
                    return@observe
                }
                updateSceneBg(sceneBgBean)
            }

            leavesFallingJob?.cancel()
            leavesFallingJob = owner.lifecycleScope.launch {
                // The 100 ms debounce means quick successive posts play only the last effect list.
                dataModel.mLeavesFallingWebP.asFlow().debounce(100L).collect {
                    // A null or empty value, such as the null posted by showNoDataBackground,
                    // hides the overlay.
                    if (TextUtils.isEmpty(it)) {
                        ModuleSharedComponents.logger.e(LOG_TAG, "EffectId in table is null")
                        mSceneFallingAnimationIv?.visibility = View.GONE
                        return@collect
                    }
                    // The value is a comma-separated list of effect IDs, and one of them is chosen
                    // at random.
                    val effectArray = it?.split(",")
                    if (effectArray.isNullOrEmpty()) {
                        ModuleSharedComponents.logger.e(LOG_TAG, "effectArray format error")
                        return@collect
                    }
                    //随机选取一个特效
                    val ram = floor(Math.random() * effectArray.size).toInt()
                    if (ram <= effectArray.size) {
                        val effectId = effectArray[ram]
                        ModuleSharedComponents.logger.i(LOG_TAG, "EffectId等于：$effectId")
                        // Empty entries, such as the middle of "a,,b", are logged and not played.
                        if (!TextUtils.isEmpty(effectId)) {
                            //播放webp动画
                            AnimaManager.playWebpFromCommonRes(
                                context, mSceneFallingAnimationIv, "$effectId.webp", -1
                            )
                            mSceneFallingAnimationIv?.visibility = View.VISIBLE
                        } else {
                            ModuleSharedComponents.logger.i(LOG_TAG, "EffectId in Table is null")
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no view-tree lifecycle owner is found, since all the work runs in that
     * owner's scope on the main dispatcher.
     */
    fun updateSceneBg(sceneBgBean: SceneBgBean?) {
        sceneBgBean?.let {
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
                // The speed is stored even when the list below turns out empty and the update
                // stops.
                mSpeed = it.bgSpeed
                val picList = dataModel.getBgListFromData(it)
                if (picList.isEmpty()) {
                    ModuleSharedComponents.logger.e(LOG_TAG, "bgPictures in table is null")
                    return@launch
                }

                // 避免同一套场景因重复回调再次清空重排 RecyclerView
                val hasBackgroundContentChanged = appliedBackgroundRoleId != currentRoleId ||
                    appliedBackgroundRoleStatus != currentRoleStatus ||
                    appliedBackgroundColor != it.bgColor ||
                    mBgListFromData != picList
                val isRecyclerVisible = bgRecyclerView?.visibility == View.VISIBLE

                if (!hasBackgroundContentChanged && isRecyclerVisible) {
                    ModuleSharedComponents.logger.i(
                        LOG_TAG, "updateSceneBg 背景内容未变化，跳过刷新 roleId:$currentRoleId roleStatus:$currentRoleStatus"
                    )
                    return@launch
                }

                mBgListFromData = picList
                bgRecyclerView?.visibility = View.VISIBLE
                
                ModuleSharedComponents.logger.i(LOG_TAG, "mBgListFromData为：$mBgListFromData")
                // Clearing the stored size lets the next onPicFinish work out the ratio again for
                // the new images.
                hasOriginalBgRatio = false
                originBackgroundImageWidth = 0
                originBackgroundImageHeight = 0
                updateForcedItemWidth(0)
                //更新背景图，并从第0位置播放
                mBgAdapter.setAdapterData(mBgListFromData, true)

                // Recorded only after the adapter has the new data, so a repeat callback with the
                // same content is skipped.
                appliedBackgroundRoleId = currentRoleId
                appliedBackgroundRoleStatus = currentRoleStatus
                appliedBackgroundColor = it.bgColor

                // Scrolling restarts only in the work state; in other states the new list stays
                // still.
                if (currentSpriteState == SpriteState.WORK.value) {
                    sendMoveMessage(currentSpriteState, "updateSceneBg")
                }

                // Only logged here; the colour itself is applied in onPicFinish once an image has
                // loaded.
                if (!TextUtils.isEmpty(it.bgColor)) {
                    ModuleSharedComponents.logger.i(LOG_TAG, "Color等于：$it")
                }else{
                    ModuleSharedComponents.logger.e(LOG_TAG, "bgColor 为空")
                }
            }
        } ?: run {
            ModuleSharedComponents.logger.e(LOG_TAG, "addObserve 数据位空")
        }
    }

    //初始化布局
    private fun initView() {
        // Inflated with attachToRoot true, so the children are looked up through the returned
        // view.
        val view = LayoutInflater.from(context).inflate(R.layout.home_background_view_layout, this, true)
        bgRecyclerView = view.findViewById(R.id.moving_bg_rv)
        (bgRecyclerView?.layoutParams as? LayoutParams)?.let { layoutParams ->
            originBackgroundDimensionRatio = layoutParams.dimensionRatio
            originBackgroundBottomToBottom = layoutParams.bottomToBottom
        }
        mSceneFallingAnimationIv = view.findViewById(R.id.scene_animation_iv)
        initImageView = view.findViewById(R.id.initImageView)
        initAdapterAndLayoutManager()
    }
    
    //初始化适配器和布局管理器
    private fun initAdapterAndLayoutManager() {
        // Called from initView and again on every attach, so each attach creates a new adapter,
        // layout manager and listener.
        mBgAdapter = BackgroundAdapter(context, mBgListFromData, true)
        val linearLayoutManager = HorizontalPreloadLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        bgRecyclerView?.layoutManager = linearLayoutManager
        bgRecyclerView?.adapter = mBgAdapter
        // 背景图加载完成后更新比例并设置背景颜色
        mBgAdapter.setListener(
            object : BackgroundAdapter.OnPicFinishListener {
                // Records the first valid size, then parses the current scene's bgColor; a colour
                // that fails to parse is logged, and a parsed one also removes the placeholder
                // image.
                override fun onPicFinish(width: Int, height: Int) {
                    updateOriginalBgRatio(width, height)
                    ModuleSharedComponents.logger.i(LOG_TAG, "onPicFinish 背景图加载完毕，准备设置背景颜色")
                    // Without a view-tree lifecycle owner the colour step is skipped, but the size
                    // was already recorded.
                    val owner = this@HomeBackgroundView.findViewTreeLifecycleOwner() ?: return
                    owner.lifecycleScope.launch(Dispatchers.Main) {
                        currentSceneBgBean.also { sceneBgBean ->
                            ModuleSharedComponents.logger.i(LOG_TAG, "onPicFinish sceneBgBean = $sceneBgBean")
                            val bgColor = sceneBgBean?.bgColor
                            if (!bgColor.isNullOrEmpty()) {
                                try {
                                    setBackgroundColor(Color.parseColor(bgColor))
                                    clearInitImageViewBg()
                                } catch (throwable: Throwable) {
                                    ModuleSharedComponents.logger.e(LOG_TAG, "onPicFinish 设置背景颜色失败 message:${throwable.message}")
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    //延迟启动背景滚动
    fun sendMoveMessage(spriteState: Int, from: String) {
        ModuleSharedComponents.logger.d(LOG_TAG, "sendMoveMessage :${currentSpriteState} from:$from")
        currentSpriteState = spriteState
        mHandler.removeCallbacks(startScrollRunnable)
        mHandler.postDelayed(startScrollRunnable, 100L)
    }

    /**
     * lifecycleOwner must be set before addObserve, which depends on it; a deferred
     * updateSceneBean is replayed last, once observers exist.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttachedToWindow = true
        lifecycleOwner = context as? LifecycleOwner
        //重新初始化适配器和布局管理器
        initAdapterAndLayoutManager()
        addObserve()
        if (isHaveUpdateSceneTask){
            updateSceneBean(currentRoleId, currentRoleStatus, "onAttachedToWindow", currentSpriteState)
        }
    }

    /**
     * 提前预热工作场景素材
     */
    fun preloadWorkScene(roleId: Int, isCuteCharacter: Boolean) {
        // Runs on the IO dispatcher and does nothing while lifecycleOwner is null.
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
            dataModel.preloadWorkScene(context, roleId, isCuteCharacter)
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops both scroll runnables on mHandler. The layout refresh
     * goes through View.post, so it is removed on its own. The snapshot is cleared so the first
     * refresh after reattach is not skipped as unchanged.
     */
    override fun onDetachedFromWindow() {
        lifecycleOwner?.let { owner ->
            dataModel.mLeavesFallingWebP.removeObservers(owner)
            dataModel.mSceneBean.removeObservers(owner)
        }
        leavesFallingJob?.cancel()
        leavesFallingJob = null
        //移除掉scrollRunnable
        mHandler.removeCallbacksAndMessages(null)
        removeCallbacks(refreshBackgroundLayoutRunnable)
        lastBackgroundLayoutSnapshot = null
        super.onDetachedFromWindow()
    }
    
    /**
     * For example, a speed equal to 150 gives 9, below 150 gives 7, and above it gives 11.
     */
    private fun getMovingSpeed(speed: Int): Int {
        return if (BG_MOVING_SPEED == speed) {
            BG_MOVING_SPEED_NORMAL
        } else if (BG_MOVING_SPEED > speed) {
            BG_MOVING_SPEED_SLOW
        } else {
            BG_MOVING_SPEED_FAST
        }
    }

    /**
     * Keeps the request as current state and picks the layout mode right away; if the view is
     * attached it preloads and asks the model for scene and effect data, and if not it defers.
     * Only the last request made before attach is replayed.
     */
    fun updateSceneBean(roleId: Int, roleStatus: Int, from: String, spriteState: Int) {
        // 如果正在显示默认背景，则忽略之前的异步请求，避免覆盖清空后的背景
        if (isShowingNoDataBackground) {
            ModuleSharedComponents.logger.i(LOG_TAG, "updateSceneBean 正在显示默认背景，忽略更新 roleId:$roleId, from:$from")
            return
        }
        cachedIsCuteCharacter = isCuteCharacter(roleId)

        ModuleSharedComponents.logger.i(LOG_TAG, "updateSceneBean currentRoleId:$currentRoleId roleId:$roleId  currentRoleStatus:$currentRoleStatus  roleStatus:$roleStatus cachedIsCuteCharacter:$cachedIsCuteCharacter")
        // For example, role 5 status 1 changing to role 5 status 2 clears the old size; a call
        // with the same pair keeps the existing ratio and forced width.
        if (currentRoleId != roleId || currentRoleStatus != roleStatus) {
            hasOriginalBgRatio = false
            originBackgroundImageWidth = 0
            originBackgroundImageHeight = 0
            updateForcedItemWidth(0)
            ModuleSharedComponents.logger.i(LOG_TAG, "updateSceneBean 背景场景切换, 清理旧图尺寸 roleId:$roleId roleStatus:$roleStatus")
        }
        currentRoleId = roleId
        currentRoleStatus = roleStatus
        currentSpriteState = spriteState

        // The layout switches now, from roleStatus and the cute flag, before any new image has
        // loaded.
        updateExploreBackgroundStyle(roleStatus, cachedIsCuteCharacter)
        ModuleSharedComponents.logger.i(LOG_TAG, "updateSceneBean $roleId, from:$from currentRoleStatus:$currentRoleStatus currentSpriteState:$currentSpriteState ")

        if (isAttachedToWindow) {
            preloadWorkScene(roleId, cachedIsCuteCharacter)
            dataModel.updateSceneBean(roleId, roleStatus, from, cachedIsCuteCharacter)
            dataModel.updateLeavesFallingAnimation(roleId, roleStatus)
        }else{
            isHaveUpdateSceneTask = true
            ModuleSharedComponents.logger.i(LOG_TAG, "当前view还没有添加到window上")
        }
    }

    private fun isCuteCharacter(roleId: Int): Boolean {
        return dataModel.isCuteCharacter(roleId)
    }

    /**
     * 显示默认背景，清空场景动画和背景数据。
     */
    fun showNoDataBackground(isShowPic: Boolean) {
        isShowingNoDataBackground = true
        updateExploreBackgroundStyle(-1)
        setHomeBackgroundSimple(isShowPic)
        mSceneFallingAnimationIv?.setImageBitmap(null)
        bgRecyclerView?.visibility = View.INVISIBLE
        clearInitImageViewBg()
        dataModel.mSceneBean.postValue(null)
        dataModel.mLeavesFallingWebP.postValue(null)
    }

    /**
     * 重置“正在显示默认背景”标志位，以便在场景更新时能正常更新背景。
     */
    fun resetNoDataBackgroundFlag() {
        isShowingNoDataBackground = false
        ModuleSharedComponents.logger.i(LOG_TAG, "resetNoDataBackgroundFlag 重置默认背景标志位，允许背景更新")
    }

    /**
     * Runs only once, since the field is set to null; later calls find nothing to clear.
     */
    private fun clearInitImageViewBg() {
        initImageView?.let {
            it.setImageBitmap(null)
            removeView(initImageView)
            initImageView = null
        }
    }

    /**
     * 更新图片的缩放宽高
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateForcedItemWidth(width: Int) {
        // The adapter is notified only when setForcedItemWidth returns true.
        if (mBgAdapter.setForcedItemWidth(width)) {
            notifyBackgroundAdapterChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyBackgroundAdapterChanged() {
        val recyclerView = bgRecyclerView ?: return
        recyclerView.post {
            if (!recyclerView.isComputingLayout && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                mBgAdapter.notifyDataSetChanged()
            } else {
                recyclerView.post { mBgAdapter.notifyDataSetChanged() }
            }
        }
    }

    /**
     * Non-positive sizes and every size after the first one for the scene are ignored. "H,w:h"
     * makes ConstraintLayout derive height from width; 1080x1920 gives "H,1080:1920", which only
     * the cute normal layout uses.
     */
    private fun updateOriginalBgRatio(width: Int, height: Int) {
        if (width <= 0 || height <= 0) {
            ModuleSharedComponents.logger.w(LOG_TAG, "updateOriginalBgRatio 跳过无效尺寸 width:$width height:$height")
            return
        }
        if (hasOriginalBgRatio) {
            ModuleSharedComponents.logger.i(LOG_TAG, "updateOriginalBgRatio 跳过重复尺寸 width:$width height:$height")
            return
        }

        hasOriginalBgRatio = true
        originBackgroundImageWidth = width
        originBackgroundImageHeight = height
        originBackgroundDimensionRatio = "H,$width:$height"
        applyCurrentBackgroundLayout(width, height, "updateOriginalBgRatio")
    }

    /**
     * The outcomes: not cute gives fixed height; cute with roleStatus 2 gives full-screen explore;
     * any other cute status gives the ratio layout.
     */
    private fun updateExploreBackgroundStyle(roleStatus: Int, isCuteCharacter: Boolean = false) {
        val shouldFullScreen = roleStatus == 2 && isCuteCharacter
        val shouldFixedHeight = !isCuteCharacter

        isExploreBackgroundFullScreen = shouldFullScreen
        isFixedHeightMode = shouldFixedHeight
        ModuleSharedComponents.logger.i(LOG_TAG, "updateExploreBackgroundStyle roleStatus:$roleStatus isCuteCharacter:$isCuteCharacter shouldFullScreen:$shouldFullScreen shouldFixedHeight:$shouldFixedHeight")
        applyCurrentBackgroundLayout(null, null, "updateExploreBackgroundStyle")
    }

    /**
     * Image sizes arrive only from updateOriginalBgRatio; other callers pass null and the explore
     * layout falls back to the stored size.
     */
    private fun applyCurrentBackgroundLayout(imageWidth: Int?, imageHeight: Int?, from: String) {
        if (isFixedHeightMode) {
            ModuleSharedComponents.logger.i(LOG_TAG, "applyCurrentBackgroundLayout $from 非可爱角色背景, 高度固定500dp")
            applyFixedHeightLayout()
        } else if (isExploreBackgroundFullScreen) {
            ModuleSharedComponents.logger.i(LOG_TAG, "applyCurrentBackgroundLayout $from 可爱角色探险背景, 高度全屏")
            applyCuteExploreLayout(imageWidth, imageHeight)
        } else {
            ModuleSharedComponents.logger.i(LOG_TAG, "applyCurrentBackgroundLayout $from 可爱角色普通背景, 恢复比例:$originBackgroundDimensionRatio")
            applyCuteNormalLayout()
        }
        refreshBackgroundLayout(from)
    }
    
    /**
     * With a positive target height the list gets exactly that height and no bottom constraint;
     * otherwise it stretches to the parent's bottom. The item width is set in a later post.
     */
    private fun applyCuteExploreLayout(imageWidth: Int?, imageHeight: Int?) {
        val targetHeight = getExploreBackgroundTargetHeight()
        updateBackgroundLayoutParams { layoutParams ->
            layoutParams.apply {
                width = LayoutParams.MATCH_CONSTRAINT
                height = if (targetHeight > 0) targetHeight else LayoutParams.MATCH_CONSTRAINT
                dimensionRatio = null
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomToBottom = if (targetHeight > 0) LayoutParams.UNSET else LayoutParams.PARENT_ID
            }
        }

        // A stored size of 0 becomes null through takeIf, so nothing is forced until an image has
        // reported its size.
        val targetImageWidth = imageWidth ?: originBackgroundImageWidth.takeIf { it > 0 }
        val targetImageHeight = imageHeight ?: originBackgroundImageHeight.takeIf { it > 0 }

        if (targetImageWidth != null && targetImageHeight != null) {
            bgRecyclerView?.post {
                applyCuteExploreForcedItemWidth(targetImageWidth, targetImageHeight)
            }
        } else {
            ModuleSharedComponents.logger.i(LOG_TAG, "applyCuteExploreLayout  图片宽或高为空")
        }
    }

    /**
     * Runs later through post, so the mode is checked again in case it changed in between.
     */
    private fun applyCuteExploreForcedItemWidth(imageWidth: Int, imageHeight: Int) {
        if (!isExploreBackgroundFullScreen || isFixedHeightMode) {
            return
        }
        val recyclerView = bgRecyclerView ?: return
        val targetHeight = getExploreBackgroundTargetHeight()
        if (targetHeight <= 0) {
            ModuleSharedComponents.logger.w(LOG_TAG, "applyCuteExploreLayout 可爱角色探险全屏高度未就绪 width:$imageWidth height:$imageHeight")
            return
        }
        (recyclerView.layoutParams as? LayoutParams)?.let { layoutParams ->
            if (layoutParams.height != targetHeight) {
                layoutParams.height = targetHeight
                layoutParams.bottomToBottom = LayoutParams.UNSET
                recyclerView.layoutParams = layoutParams
                refreshBackgroundLayout("applyCuteExploreForcedItemWidth")
            }
        }
        // Keeps the image aspect at the target height: a 1080x1920 image at height 2400 gives
        // 1080*2400/1920 = 1350, truncated to an int.
        val targetWidth = (imageWidth.toFloat() * targetHeight / imageHeight.toFloat()).toInt()
        updateForcedItemWidth(targetWidth)
        ModuleSharedComponents.logger.i(
            LOG_TAG,
            "applyCuteExploreLayout 应用可爱角色探险全屏高度 " +
                "width:$imageWidth height:$imageHeight recyclerHeight:${recyclerView.height} viewHeight:${this.height} " +
                "rootHeight:${rootView?.height ?: 0} screenHeight:${resources.displayMetrics.heightPixels} " +
                "fullHeight:$targetHeight targetWidth:$targetWidth"
        )
    }

    /**
     * Uses the first positive of this view's height, the parent's height and the root's height;
     * before layout all are 0, so the screen height in pixels is used.
     */
    private fun getExploreBackgroundTargetHeight(): Int {
        val recyclerParentHeight = (bgRecyclerView?.parent as? View)?.height ?: 0
        val rootViewHeight = rootView?.height ?: 0
        val screenHeight = resources.displayMetrics.heightPixels
        return when {
            this.height > 0 -> this.height
            recyclerParentHeight > 0 -> recyclerParentHeight
            rootViewHeight > 0 -> rootViewHeight
            else -> screenHeight
        }
    }
    
    /**
     * Clears the forced width and restores the XML ratio, or the one from the first image, with
     * the original bottom constraint.
     */
    private fun applyCuteNormalLayout() {
        updateForcedItemWidth(0)
        updateBackgroundLayoutParams { layoutParams ->
            layoutParams.apply {
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.MATCH_CONSTRAINT
                dimensionRatio = originBackgroundDimensionRatio
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomToBottom = originBackgroundBottomToBottom
            }
        }
    }
    
    private fun applyFixedHeightLayout() {
        updateForcedItemWidth(0)
        updateBackgroundLayoutParams { layoutParams ->
            layoutParams.apply {
                width = LayoutParams.MATCH_PARENT
                // 500 dp in pixels; at density 3.0 this is 1500.
                height = (500 * context.resources.displayMetrics.density).toInt()
                dimensionRatio = null
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.UNSET
            }
        }
    }

    /**
     * Assigning the changed params back through setLayoutParams makes the RecyclerView request a
     * new layout.
     */
    private fun updateBackgroundLayoutParams(update: (LayoutParams) -> Unit) {
        val recyclerView = bgRecyclerView ?: return
        val layoutParams = recyclerView.layoutParams as? LayoutParams ?: return
        update(layoutParams)
        recyclerView.layoutParams = layoutParams
    }

    /**
     * Data-class equality compares every field, so refreshBackgroundLayout skips when params, view
     * and root sizes and mode flags all match the last run.
     */
    private data class BackgroundLayoutSnapshot(
        val width: Int,
        val height: Int,
        val dimensionRatio: String?,
        val topToTop: Int,
        val bottomToBottom: Int,
        val startToStart: Int,
        val endToEnd: Int,
        val viewWidth: Int,
        val viewHeight: Int,
        val rootWidth: Int,
        val rootHeight: Int,
        val isFullScreen: Boolean,
        val isFixedHeight: Boolean
    )

    private var lastBackgroundLayoutSnapshot: BackgroundLayoutSnapshot? = null

    private fun refreshBackgroundLayout(from: String) {
        val recyclerView = bgRecyclerView ?: return
        val layoutParams = recyclerView.layoutParams as? LayoutParams ?: return
        val snapshot = BackgroundLayoutSnapshot(
            width = layoutParams.width,
            height = layoutParams.height,
            dimensionRatio = layoutParams.dimensionRatio,
            topToTop = layoutParams.topToTop,
            bottomToBottom = layoutParams.bottomToBottom,
            startToStart = layoutParams.startToStart,
            endToEnd = layoutParams.endToEnd,
            viewWidth = this.width,
            viewHeight = this.height,
            rootWidth = rootView.width,
            rootHeight = rootView.height,
            isFullScreen = isExploreBackgroundFullScreen,
            isFixedHeight = isFixedHeightMode
        )
        if (snapshot == lastBackgroundLayoutSnapshot) {
            ModuleSharedComponents.logger.i(LOG_TAG, "refreshBackgroundLayout 布局未变化，跳过刷新 from:$from snapshot:$snapshot")
            return
        }
        lastBackgroundLayoutSnapshot = snapshot
        ModuleSharedComponents.logger.i(LOG_TAG, "refreshBackgroundLayout 执行刷新 from:$from snapshot:$snapshot")
        // Removing before posting keeps at most one refresh in the queue.
        removeCallbacks(refreshBackgroundLayoutRunnable)
        post(refreshBackgroundLayoutRunnable)
    }

    /**
     * isShowPic uses the default drawable. Otherwise the saved role's cached day or night colour
     * is used, chosen by DateUtil; a missing cache, a null colour or a parse failure all fall back
     * to the drawable.
     */
    private fun setHomeBackgroundSimple(isShowPic: Boolean) {
        if (isShowPic) {
            setBackgroundResource(R.drawable.no_data_default_bg)
            return
        }
        val cache = SpUtils.getHomeBackgroundCache(SpUtils.getRoleID())
        if (cache.isNullOrEmpty()) {
            setBackgroundResource(R.drawable.no_data_default_bg)
            return
        }
        try {
            val cacheBean = GsonUtil.stringToObject(cache, RoleBackgroundCache::class.java)
            val color = (if (DateUtil.isDayTime()) cacheBean.dayColor else cacheBean.nightColor)
                ?: throw IllegalArgumentException("颜色值为空")
            setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("IJsApiFragmentEnvironment", "背景设置失败", e)
            setBackgroundResource(R.drawable.no_data_default_bg)
        }
    }

    //缓存角色背景场景数据
    fun saveHomeBackgroundCache(roleId: Int) {
        // Does nothing while lifecycleOwner is null.
        lifecycleOwner?.lifecycleScope?.launch { dataModel.saveBackgroundCache(roleId) }
    }

    /**
     * Stops only the scroll ticks; a startScrollRunnable already queued by sendMoveMessage can
     * still start scrolling again.
     */
    fun removeWorkCallback() {
        isScrolling = false
        mHandler.removeCallbacks(scrollRunnable)
    }

    /**
     * Reposts itself every 20 ms until it is removed; at 9 px per tick that is about 450 px per
     * second.
     */
    inner class ScrollRunnable : Runnable {
        override fun run() {
            bgRecyclerView?.scrollBy(mMovingSpeed, 0)
            mHandler.postDelayed(this, 20L)
        }
    }
}
