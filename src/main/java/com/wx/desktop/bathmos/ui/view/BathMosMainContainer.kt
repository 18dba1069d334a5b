/*
 * A LinearLayout that inflates a container holding a wallpaper overlay and three bubble views
 * (wallpaper, explore, energy), and turns taps on each bubble into a numeric bubble type passed to
 * one registered BubbleViewClickCallback. A tap is passed on only when the network is connected
 * and SocketStateHelper allows it. The container also builds reward wallpaper image views and
 * returns animators that carry them from the wallpaper bubble's screen position to a given target
 * point. A main-looper Handler holds one delayed post, which hides the energy bubble after the
 * scene award finishes; clearing the wallpapers or detaching drops it. The viewInited flag lets
 * pauseAnim and resumeAnim skip their work when the layout was never inflated.
 */
package com.wx.desktop.bathmos.ui.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.callback.AnimaFinishCallback
import com.wx.desktop.bathmos.callback.BubbleViewClickCallback
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.model.NativeDataModel
import com.wx.desktop.bathmos.utils.SocketStateHelper
import com.wx.desktop.common.bean.proto.WorkDrapDetail

import unnamed.DisplayUtils
import unnamed.NetworkUtils
import unnamed.ToastUtil

@NBSInstrumented
class BathMosMainContainer : LinearLayout, BubbleViewClickCallback {

    private lateinit var wallPapers: ViewGroup
    /**
     * Set to true only at the end of initView(rootView), after every bubble view is bound.
     */
    private var viewInited = false
    /**
     * When null, taps that pass the network and socket checks are dropped without notice.
     */
    private var mBubbleViewClickListener: BubbleViewClickCallback? = null
    lateinit var bubbleViewWallPaper: BubbleView
    lateinit var bubbleViewExplore: BubbleExploreView
        private set
    private lateinit var bubbleViewEnergy: BubbleView

    companion object {
        private const val TAG = "BathMosMainContainerV5"
        const val TIP_TYPE_NORMAL = 5
        const val TIP_TYPE_UNUSUAL = 4
        const val TIP_TYPE_APPEND = 3
    }


    /**
     * This constructor does not inflate the layout, so the views stay unbound and viewInited stays
     * false.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * Bound to the main looper, so the delayed visibility change runs on the UI thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.container_bathmos_main, this
        )
        initView(rootView)
    }

    private fun initView(rootView: View) {
        wallPapers = rootView.findViewById(R.id.fv_wallpapers)
        // Stays hidden until showWallpapersContainerVisible or prepareRewardWallpaperAnimation
        // makes it visible.
        wallPapers.visibility = View.INVISIBLE

        bubbleViewWallPaper = rootView.findViewById(R.id.bubble_wallpaper)
        bubbleViewWallPaper.visibility = View.INVISIBLE
        // Each early return calls onClickEventExit, so every onClickEventEnter is matched on all
        // paths.
        bubbleViewWallPaper.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.show(context, R.string.no_network_notice, 0)
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            // When the socket check fails, the tap ends here without this class showing a toast.
            if (!SocketStateHelper.canProceedWithSocket(context)) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            // Type 1 matches the wallpaper case in showWhatBubbleView.
            mBubbleViewClickListener?.onBubbleViewClick(1)
            NBSActionInstrumentation.onClickEventExit()
        }

        bubbleViewExplore = rootView.findViewById(R.id.bubble_explore)
        bubbleViewExplore.visibility = View.INVISIBLE
        bubbleViewExplore.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.show(context, R.string.no_network_notice, 0)
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            if (!SocketStateHelper.canProceedWithSocket(context)) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            // Type 4 matches the explore case in showWhatBubbleView.
            mBubbleViewClickListener?.onBubbleViewClick(4)
            NBSActionInstrumentation.onClickEventExit()
        }

        bubbleViewEnergy = rootView.findViewById(R.id.bubble_energy)
        bubbleViewEnergy.visibility = View.INVISIBLE
        bubbleViewEnergy.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.show(context, R.string.no_network_notice, 0)
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            if (!SocketStateHelper.canProceedWithSocket(context)) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            // Type 2 matches the energy case in showWhatBubbleView.
            mBubbleViewClickListener?.onBubbleViewClick(2)
            NBSActionInstrumentation.onClickEventExit()
        }
        viewInited = true
    }

    fun clearWallPapers() {
        // Passing null removes every pending post, including the delayed GONE from
        // showScenePerAwardOver.
        mHandler.removeCallbacksAndMessages(null)
        wallPapers.removeAllViews()
    }

    /**
     * Glide decodes the image at 78 by 138 dp, but the view is laid out at 26 by 46 dp, centred in
     * its parent.
     */
    fun createNewRewardWallpaperImageView(context: Context, wallPaperRes: String): ImageView {
        val rewardWallpaperView = ImageView(context)
        rewardWallpaperView.scaleType = ImageView.ScaleType.CENTER_CROP
        rewardWallpaperView.setImageResource(R.drawable.fuc_sprite_wallpaper)
        // An empty URL skips Glide, so the view keeps the default wallpaper drawable set just
        // above.
        if (wallPaperRes.isNotEmpty()) {
            Glide.with(context).load(wallPaperRes)
                .placeholder(R.drawable.fuc_sprite_wallpaper).error(R.drawable.fuc_sprite_wallpaper)
                .override(DisplayUtils.dp2px(78F), DisplayUtils.dp2px(136F + 2F)).into(rewardWallpaperView)
        }
        val layoutParams = FrameLayout.LayoutParams(
            DisplayUtils.dp2px(26f), DisplayUtils.dp2px(46f)
        )
        layoutParams.gravity = Gravity.CENTER
        rewardWallpaperView.layoutParams = layoutParams
        return rewardWallpaperView
    }

    fun loadScenePerAwardWebBp() {
        bubbleViewEnergy.loadScenePerAwardWebBpDefault()
    }


    /**
     * Passes the type on unchanged; nothing happens when no listener is registered.
     */
    override fun onBubbleViewClick(bubbleType: Int) {
        mBubbleViewClickListener?.onBubbleViewClick(bubbleType)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the delayed hide of the energy bubble from running after the view has left the
        // window.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun pauseAnim() {
        if (viewInited) {
            bubbleViewExplore.pauseAnim()
            bubbleViewEnergy.pauseAnim()
        }
    }

    fun playExploreBubbleAnim() {
        // The lambda given to AnimaManager hides the explore bubble.
        AnimaManager.playScaleIn(bubbleViewExplore) {
            bubbleViewExplore.visibility = View.INVISIBLE
        }
    }

    /**
     *
     * @param sprite Sprite
     * @param imageViewCache MutableMap<Int, List<ImageView>>
     * @param rewardWallpaper List<WorkDrapDetail>?
     * @param nativeDataModel NativeDataModel
     * @param targetEndX Int
     * @param targetEndY Int
     * @param receiveCallback Function1<Animator, Unit>
     * @return List<Animator>
     */
    fun prepareRewardWallpaperAnimation(
        sprite: Sprite,
        imageViewCache: MutableMap<Int, List<ImageView>>,
        rewardWallpaper: List<WorkDrapDetail>?,
        nativeDataModel: NativeDataModel,
        targetEndX: Int,
        targetEndY: Int,
        receiveCallback: (Animator) -> Unit
    ): List<Animator> {
        // The container is made visible and emptied before the null check, so an empty reward list
        // leaves a visible, empty overlay.
        showWallpapersContainerVisible(View.VISIBLE)
        wallPapers.removeAllViews()
        if (rewardWallpaper.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "rewardWallpaper.isNullOrEmpty()")
            return emptyList()
        } else {
            val wallpaperIconLocation = IntArray(2)
            // Every animation starts at the wallpaper bubble's top-left corner in screen
            // coordinates.
            bubbleViewWallPaper.getLocationOnScreen(wallpaperIconLocation)
            val startX = wallpaperIconLocation[0]
            val startY = wallpaperIconLocation[1]

            val allImageViews = mutableListOf<ImageView>()
            rewardWallpaper.forEach {
                val url = nativeDataModel.getRoleWallPaperWebResource(
                    sprite.roleId,
                    it.itemID
                )
                ModuleSharedComponents.logger.i(TAG, "imageUrl:${url}")
                val itemCount = it.itemCount
                // One view per unit of itemCount; for items with counts 2 and 3, five views are
                // added in that order, and a count of 0 adds none.
                val views = List(itemCount) {
                    createNewRewardWallpaperImageView(context, url)
                }
                views.forEach { wallPapers.addView(it) }
                allImageViews.addAll(views)
            }

            // Animators come back in reverse order of adding: for views A, B and C the list holds
            // animators for C, B, then A. Each end callback removes its own view from its parent
            // before calling receiveCallback.
            return allImageViews.asReversed().map { wallPaperView ->
                AnimaManager.createWallPaperAnim(
                    wallPaperView,
                    startX,
                    startY,
                    targetEndX,
                    targetEndY
                ) { animator: Animator ->
                    (wallPaperView.parent as? ViewGroup)?.removeView(wallPaperView)
                    receiveCallback(animator)
                }
            }
        }
    }

    fun resumeAnim() {
        // Skipped when the layout was never inflated, which matches pauseAnim.
        if (viewInited) {
            bubbleViewExplore.resumeAnim()
            bubbleViewEnergy.resumeAnim()
        }
    }

    fun setBubbleViewClickCallback(clickListener: BubbleViewClickCallback) {
        mBubbleViewClickListener = clickListener
    }

    fun showOrHideBubbleView(isShow: Boolean) {
        // GONE is kept as it is, so once showScenePerAwardOver has hidden the bubble, this call
        // cannot bring it back.
        if (bubbleViewEnergy.visibility != GONE)
            bubbleViewEnergy.visibility = if (isShow) VISIBLE else INVISIBLE
    }

    fun showScenePerAwardOver() {
        bubbleViewEnergy.showScenePerAwardOver(object : AnimaFinishCallback {
            override fun callback(webpOnLoadSuccess: Boolean) {
                // The bubble is hidden one second after the callback whatever webpOnLoadSuccess
                // is; clearWallPapers or detaching cancels this first.
                mHandler.postDelayed({
                    bubbleViewEnergy.visibility = View.GONE
                }, 1000L)
            }
        })
    }

    fun showWallpapersContainerVisible(visibility: Int) {
        wallPapers.visibility = visibility
    }

    fun showWhatBubbleView(localBubbleType: Int, visibility: Int) {
        ModuleSharedComponents.logger.i(
            TAG,
            "showWhatBubbleView localBubbleType=$localBubbleType visibility=$visibility"
        )
        // Any other type, 3 for example, is only logged and changes no view.
        when (localBubbleType) {
            1 -> {
                bubbleViewWallPaper.visibility = visibility
            }
            2 -> {
                bubbleViewEnergy.visibility = visibility
            }
            4 -> {
                bubbleViewExplore.visibility = visibility
            }
        }
    }

    fun updateBubbleViewWallPaper(wallPaperNum: Int) {
        // The count is shown with a plus sign, so 3 becomes "+3".
        bubbleViewWallPaper.setCenterText("+" + wallPaperNum)
    }
}
