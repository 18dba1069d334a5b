/*
 * A ConstraintLayout that shows a treasure box: the box image, the remaining count, a
 * free-or-diamond cost tip and a numeric red badge. updateBoxUi copies server data into fields,
 * and later click notifications, resource-update events and animation-end callbacks read those
 * fields again to redraw. While the view is attached, four open-box animations load on an IO
 * coroutine into nullable fields. A click notification plays the sparkling or normal set, and the
 * fast variant when two notifications arrive within a second. When an animation ends, the static
 * box image is restored through updateDifferentBoxState.
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import com.wx.desktop.bathmos.rolling.RollingTextView
import com.wx.desktop.common.bean.proto.PageBoxProtoOut
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.AppEventBus
import unnamed.DisplayUtil
import unnamed.GlideUtil2
import unnamed.StringUtils2
import unnamed.ToastUtil

@NBSInstrumented
class HomeTreasureBoxView : ConstraintLayout {
    companion object {
        private const val TAG = "HomeTreasureBoxView"

        private const val LOG_TAG = "HomeTreasureBoxView"

        // 红点最大数字
        private const val RED_MAXIMUM_NUMBER = 99

        // 红点个位数最大数字
        private const val RED_SINGLE_MAXIMUM_NUMBER = 9

        /**
         * Click types passed as the first listener argument; both box-area views send wndID 42 and
         * the rule icon sends wndID 46.
         */
        const val CLICK_TYPE_TREASURE_BOX_AREA = 0
        const val CLICK_TYPE_TREASURE_RULE = 1

        /**
         * 快速开箱的判定阈值，两次点击时间差小于该阈值则认为是快速点击，需要取快速开箱动画
         */
        private const val FAST_OPEN_BOX_THRESHOLD = 1000L
    }

    constructor(context: Context) : super(context)

    /**
     * Calls initView, which must run before any method that touches the lateinit views.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    lateinit var mTreasureBoxIv: ImageView

    /** 新用户激活引导*/
    private lateinit var mTreasureBoxIvTouch: View

    private lateinit var treasureArea: ImageView // 底部的宝箱
    private var mSingleRedIv: ImageView? = null // 右边图片(个位数字)
    private var mTenRedIV: ImageView? = null //左边图片(10位数字)
    private var mBoxBigRedLayout: ConstraintLayout? = null //大的红点

    private lateinit var mDiamondTimes: TextView // 免费次数或钻石消耗的提示

    private lateinit var mTreasureCountTv: RollingTextView // 多少次宝箱

    private lateinit var mPickMoreTv: TextView //多抽取几次的字眼

    private lateinit var mTimesTv: TextView // 次的字眼

    private lateinit var ivTreasureRule: ImageView // 宝箱规则的图标 跳转宝箱规则界面

    /**
     * elapsedRealtime of the previous click notification; it starts at 0, so the first difference
     * is the whole uptime and, once that exceeds a second, the first click is not treated as fast.
     */
    private var mLastOpenBoxTime = 0L

    /** 一般普通的开箱动画 */
    var mAnimationDrawable: AnimatedImageDrawable? = null

    /** 开箱闪动画*/
    var mAnimationSparklingDrawable: AnimatedImageDrawable? = null

    /** 蓝色普通快捷开箱*/
    var normalBlueFastOpenBoxAnimation: AnimatedImageDrawable? = null

    /** 蓝色闪耀快捷开箱*/
    var sparklingBlueFastOpenBoxAnimation: AnimatedImageDrawable? = null

    /**
     * Holds the animation last started by handleAfterBoxClickedUi, so that onPause can stop it.
     */
    private var mCurrentOpenBoxAnimation: AnimatedImageDrawable? = null

    // 是否是新人
    var mIsNewUpdateUser = false

    // 是否有新手宝箱
    var mIsExistNewBox = false
    /**
     * Stays -1 until updateBoxUi runs, and handleRedFreeBox shows the diamond cost tip only when
     * this is above 0.
     */
    private var mConsumerDiamond = -1

    /** 免费剩余次数*/
    private var mFreeBoxCount = 0

    /** 宝箱剩余次数*/
    private var mRemainTimes = -1

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Single receiver for every click in this view; while it is null, clicks do nothing.
     */
    private var onTreasureBoxAreaClickListener: ((clickType: Int, data: JSONObject) -> Unit)? = null

    /**
     * Inflates with attachToRoot true, binds views, starts the bundled box animation and wires
     * clicks; the cast below throws ClassCastException unless the context is a FragmentActivity.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.home_v5_treasure_box_layout, this, true)
        treasureArea = findViewById(R.id.home_bottom_layout)
        mTreasureBoxIv = findViewById(R.id.iv_treasure_box)
        mTreasureBoxIvTouch = findViewById(R.id.iv_treasure_box_touch)

        mTenRedIV = findViewById(R.id.box_red_iv1)
        mSingleRedIv = findViewById(R.id.box_red_iv2)
        mBoxBigRedLayout = findViewById(R.id.treasure_box_red_layout)
        mDiamondTimes = findViewById(R.id.tv_treasure_free_times)
        mTreasureCountTv = findViewById(R.id.tv_treasure_count)
        mPickMoreTv = findViewById(R.id.tv_pick_more)
        mTimesTv = findViewById(R.id.tv_times)
        ivTreasureRule = findViewById(R.id.iv_treasure_rule)

        AnimaManager.startPlayWebp(context, mTreasureBoxIv, R.drawable.treasure_box_normal, -1, null)

        // The box area and the touch overlay report the same type and payload, so callers cannot
        // tell them apart.
        treasureArea.setOnClickListener {
            onTreasureBoxAreaClickListener?.invoke(
                CLICK_TYPE_TREASURE_BOX_AREA,
                JSONObject().put("wndID", 42)
            )
        }
        mTreasureBoxIvTouch.setOnClickListener {
            onTreasureBoxAreaClickListener?.invoke(
                CLICK_TYPE_TREASURE_BOX_AREA,
                JSONObject().put("wndID", 42)
            )
        }
        ivTreasureRule.setOnClickListener {
            onTreasureBoxAreaClickListener?.invoke(
                CLICK_TYPE_TREASURE_RULE,
                JSONObject().put("wndID", 46)
            )
        }
        (context as FragmentActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }

            // Only pause has behaviour: it stops a running open-box animation, and nothing
            // restarts it on resume; the other callbacks just call super.
            override fun onPause(owner: LifecycleOwner) {
                mCurrentOpenBoxAnimation?.let {
                    if (it.isRunning) {
                        it.stop()
                    }
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

        })
    }

    fun setDiamondTimesVisibility(visibility: Int) {
        mDiamondTimes.visibility = visibility
    }

    fun setTreasureBoxIvVisibility(visibility: Int) {
        mTreasureBoxIv.visibility = visibility
    }

    fun setTreasureBoxIvOnClickListener(onClick: ((clickType: Int, data: JSONObject) -> Unit)?) {
        onTreasureBoxAreaClickListener = onClick
    }

    /** 获取TreasureBoxIv在窗口中的坐标*/
    fun getTreasureBoxIvLocation(): Point {
        // Position is in window coordinates, not screen coordinates.
        return DisplayUtil.getViewLocationInWindow(mTreasureBoxIv)
    }

    /** 获取TreasureBoxIv的宽高 */
    fun getTreasureBoxIvSize(): Size {
        // Measured sizes are 0 until the first measure pass has run.
        val mWidth = mTreasureBoxIv.measuredWidth
        val mHeight = mTreasureBoxIv.measuredHeight
        return Size(mWidth, mHeight)
    }


    /**
     * When not logged in, nothing changes and earlier fields stay. Otherwise the fields are set
     * first, because the calls below read mRemainTimes (box file choice) and mConsumerDiamond
     * (cost tip) from fields, not from data.
     */
    fun updateBoxUi(data: PageBoxProtoOut, isLogin: Boolean) {
        if (!isLogin) {
            return
        }
        mConsumerDiamond = data.consumeDiamonds
        mIsNewUpdateUser = data.isNewUpdate
        mIsExistNewBox = data.isExistNewBox
        mFreeBoxCount = data.freeBoxCount
        mRemainTimes = data.remainFloorCount
        ModuleSharedComponents.logger.i(
            TAG,
            "updateBoxUi 是否为新用户：${data.isNewUpdate} ," + "是否有新手宝箱：${data.isExistNewBox}"
        )
        updateDifferentBoxState(data.isNewUpdate, data.isExistNewBox)
        // 更新宝箱剩余次数UI
        handleSpanText(data.remainFloorCount)
        // 显示红点
        handleRedFreeBox(data.freeBoxCount, "updateBoxUi")
    }

    /**
     * 剩余宝箱次数，按位数调整字号
     */
    private fun handleSpanText(number: Int) {
        // Font size depends on the digit count: 7 gives 20sp, 42 gives 16sp, 250 gives 10sp.
        // Negative values or 1000 and above keep the previous size, but the text is still set.
        if (number in 0..9) {
            mTreasureCountTv.textSize = 20f
        } else if (number in 10..99) {
            mTreasureCountTv.textSize = 16f
        } else if (number in 100..999) {
            mTreasureCountTv.textSize = 10f
        }
        mTreasureCountTv.text = number.toString()
    }

    /**
     * 处理宝箱点击后的UI反馈
     */
    fun handleTreasureBoxClickedNotify(bundle: Bundle) {
        // Missing keys read as 0, and a missing isExistNewBox reads as false.
        val freeBoxCount = bundle.getInt("freeBoxCount")
        val remainFloorCount = bundle.getInt("remainFloorCount")
        ModuleSharedComponents.logger.i(TAG, "bundle为：$bundle")
        // Example: cached 2 and bundle 3 drops the whole update; bundle 1 or 2 is applied.
        // mIsNewUpdateUser is not in the bundle, so the tips below use the cached value.
        if (freeBoxCount > mFreeBoxCount) {
            // 防抖：回调中的免费次数大于当前值时不更新UI
            ModuleSharedComponents.logger.i(TAG, "防止宝箱相关UI抖动，freeCount:${freeBoxCount}" + ", mFreeBoxCount:${mFreeBoxCount}")
            return
        }
        mRemainTimes = remainFloorCount
        mIsExistNewBox = bundle.getBoolean("isExistNewBox")
        mFreeBoxCount = freeBoxCount
        handleSpanText(remainFloorCount)
        // Plays the open animation before the badge and tips refresh; this also updates the
        // fast-click timestamp.
        handleAfterBoxClickedUi()
        // 显示红点
        handleRedFreeBox(freeBoxCount, "handleTreasureBoxClickedNotify")
        updateBoxTips(mIsNewUpdateUser, mIsExistNewBox)
    }


    private fun handleAfterBoxClickedUi() {
        // 当前最新的毫秒时间 - 用来判断是否取快速开箱
        val newClickTime = SystemClock.elapsedRealtime()
        // 用来判断是否取快速宝箱动画的
        val isFastClick = newClickTime - mLastOpenBoxTime in 1..FAST_OPEN_BOX_THRESHOLD
        // Recorded even when no animation turns out to be available, so the next click is timed
        // from this one.
        mLastOpenBoxTime = newClickTime
        val basicAnimation: AnimatedImageDrawable?
        val fastAnimation: AnimatedImageDrawable?
        if (mIsExistNewBox) {
            basicAnimation = mAnimationSparklingDrawable
            fastAnimation = sparklingBlueFastOpenBoxAnimation
        } else {
            basicAnimation = mAnimationDrawable
            fastAnimation = normalBlueFastOpenBoxAnimation
        }
        // When the fast variant has not loaded yet, the basic animation of the same colour is used
        // instead.
        var animation: AnimatedImageDrawable? = basicAnimation
        if (isFastClick) {
            if (fastAnimation != null) {
                animation = fastAnimation
            }
        }
        // Both candidates are null when preloading has not finished or failed. The user then gets
        // tip 215, or the bundled string, and the box image is left unchanged.
        if (animation == null) {
            ModuleSharedComponents.logger.i(
                TAG,
                "handleAfterBoxClickedUi animation is null ," +
                        "mIsExistNewBox:${mIsExistNewBox}, isFast:${isFastClick}, fastAnimation:$fastAnimation"
            )
            val tips = GameIniTableManager.getGlobalTip(215)
                ?: context.getString(R.string.treasure_chest_resources_download)
            ToastUtil.showCenter(context, tips, Toast.LENGTH_SHORT)
            return
        }

        mTreasureBoxIv.setImageDrawable(animation)
        // Plays once. Stopping first means a repeated click restarts from the first frame, and the
        // end callback registered in loadOpenBoxAnimation then restores the static box.
        animation.repeatCount = 0
        if (animation.isRunning) {
            animation.stop()
        }
        animation.start()
        mCurrentOpenBoxAnimation = animation
    }

    /**
     * Redraws the tip and badge from the cached free count, without new data.
     */
    fun initRedFreeBox() {
        handleRedFreeBox(mFreeBoxCount, "initRedFreeBox")
    }

    // 免费次数 和红点展示的逻辑
    private fun handleRedFreeBox(freeBoxCount: Int, from: String) {
        ModuleSharedComponents.logger.i(TAG, "handleRedFreeBox freeBoxCount:$freeBoxCount, from:$from")
        // There are three states. With free opens, a green tip and the count badge show. With none
        // but a positive cost, a yellow cost tip and a badge of 1 show. Otherwise badges are
        // hidden and the tip text stays as it was. The tip is made visible in every case.
        if (freeBoxCount > 0) {
            mDiamondTimes.text = mDiamondTimes.context.getString(R.string.free_once)
            mDiamondTimes.setBackgroundResource(R.drawable.box_treasure_times_bg_green)
            mDiamondTimes.setTextColor(
                mDiamondTimes.resources.getColor(
                    R.color.white,
                    null
                )
            )
            handleRedDetail(freeBoxCount) // 处理红点
        } else {
            if (mConsumerDiamond > 0) {
                mDiamondTimes.text = mDiamondTimes.context.getString(
                    R.string.consumer_diamond_onetime,
                    mConsumerDiamond
                )
                mDiamondTimes.setBackgroundResource(R.drawable.box_treasure_times_bg_yellow)
                mDiamondTimes.setTextColor(
                    mDiamondTimes.resources.getColor(
                        R.color.color_d9000000,
                        null
                    )
                )
                handleRedDetail(1) // 处理红点
            } else {
                mTenRedIV?.visibility = View.GONE
                mSingleRedIv?.visibility = View.GONE
                mBoxBigRedLayout?.visibility = View.GONE
            }
        }
        mDiamondTimes.visibility = View.VISIBLE
    }

    /**
     * Above 99, the plus background shows and both digit images hide. For 10..99 the string is
     * split, so 42 puts "4" in the tens image and "2" in the single image. For 1..9 only the tens
     * image shows the digit, and 0 hides everything.
     */
    private fun handleRedDetail(freeBoxCount: Int) {
        var numberStr = freeBoxCount.toString()
        if (freeBoxCount > RED_MAXIMUM_NUMBER) {
            numberStr = context.getString(R.string.red_max_display_number)
        }
        //超过99直接展示最大显示数字
        if (freeBoxCount > RED_MAXIMUM_NUMBER) {
            mBoxBigRedLayout?.setBackgroundResource(R.drawable.sy_bx_hd_bg_plus)
            ModuleSharedComponents.logger.i(TAG, "RED_MAXIMUM_NUMBER位：${RED_MAXIMUM_NUMBER}")
            mTenRedIV?.visibility = View.GONE
            mSingleRedIv?.visibility = View.GONE
            mBoxBigRedLayout?.visibility = View.VISIBLE
        } else {
            ModuleSharedComponents.logger.i(TAG, "freeBoxCount位：${freeBoxCount}")
            if (freeBoxCount > RED_SINGLE_MAXIMUM_NUMBER) {
                val bigNumbers: String = numberStr.substring(0, 1)
                val singleNumbers: String = numberStr.substring(1, 2)
                mBoxBigRedLayout?.setBackgroundResource(R.drawable.sy_bx_hd_bg)
                mTenRedIV?.setBackgroundResource(StringUtils2.getBgFromNumber(bigNumbers))
                mSingleRedIv?.setBackgroundResource(StringUtils2.getBgFromNumber(singleNumbers))
                mTenRedIV?.visibility = View.VISIBLE
                mSingleRedIv?.visibility = View.VISIBLE
                mBoxBigRedLayout?.visibility = View.VISIBLE
            } else {
                //badgeNumber为0需要隐藏红点
                if (numberStr.toInt() == 0) {
                    mTenRedIV?.visibility = View.GONE
                    mSingleRedIv?.visibility = View.GONE
                    mBoxBigRedLayout?.visibility = View.GONE
                } else {
                    mTenRedIV?.setBackgroundResource(StringUtils2.getBgFromNumber(numberStr))
                    mBoxBigRedLayout?.setBackgroundResource(R.drawable.sy_bx_hd_bg)
                    mTenRedIV?.visibility = View.VISIBLE
                    mSingleRedIv?.visibility = View.GONE
                    mBoxBigRedLayout?.visibility = View.VISIBLE
                }
            }

        }
    }


    /**
     * Redraws the tips and the static box from cached flags, so a newly downloaded box file is
     * picked up.
     */
    fun handleUpResFinish() {

        updateDifferentBoxState(mIsNewUpdateUser, mIsExistNewBox)
    }

    /**
     * Both branches set the pick-more text from tip 211. Only the "times" text differs: tip 212
     * for a new user with a new box, otherwise tip 214. A string resource is used when the tip is
     * null.
     */
    private fun updateBoxTips(isNewUser: Boolean, isExitNewBox: Boolean) {
        // 如果是新用户且存在新手宝箱
        if (isNewUser && isExitNewBox == true) {
            //多抽取几次
            val pickMoreTips =
                GameIniTableManager.getGlobalTip(211)
                    ?: context.getString(R.string.pick_more)
            mPickMoreTv.text = pickMoreTips
            //次
            val times = GameIniTableManager.getGlobalTip(212)
                ?: context.getString(R.string.times_sprite)
            mTimesTv.text = times
        } else {
            val pickMoreTips =
                GameIniTableManager.getGlobalTip(211)
                    ?: context.getString(R.string.pick_more)
            mPickMoreTv.text = pickMoreTips
            val times = GameIniTableManager.getGlobalTip(214)
                ?: context.getString(R.string.times)
            mTimesTv.text = times
        }
    }

    /**
     * 游戏没有数据需要显示无数据的页面
     */
    fun noDataShow() {
        // Placeholder state: hides the rule icon and the badge, and shows default count and cost
        // strings from resources.
        ivTreasureRule.visibility = View.GONE
        mDiamondTimes.visibility = View.VISIBLE
        mBoxBigRedLayout?.visibility = View.GONE
        val continueDefaultCount = context.getString(R.string.continue_default_count)
        mTreasureCountTv.text = continueDefaultCount

        val onceXXDiamond = context.getString(R.string.once_xx_diamond)
        mDiamondTimes.text = onceXXDiamond
    }

    /**
     * The file is chosen from the field mRemainTimes, not a parameter. When that is 1, the purple
     * jackpot box wins even if a new box exists. Otherwise isExitNewBox picks light or normal
     * blue. isNewUser only affects the tips, and a missing file falls back to the bundled
     * drawable.
     */
    fun updateDifferentBoxState(
        isNewUser: Boolean = false,
        isExitNewBox: Boolean = false
    ) {
        updateBoxTips(isNewUser, isExitNewBox)
        var fileName =
            if (mRemainTimes == 1) "purple_jackpot_box.webp" else if (isExitNewBox) "light_blue_static_box.webp" else "normal_blue_static_box.webp"
        val appContext = ContextUtil.getContext()
        val file = AnimaManager.getPlayWebpFiles(appContext, fileName)
        if (file != null) {
            AnimaManager.startPlayWebp(context, mTreasureBoxIv, file, -1, null)
        } else {
            ModuleSharedComponents.logger.i(TAG, "showDifferentBoxState local no file")
            AnimaManager.startPlayWebp(context, mTreasureBoxIv, R.drawable.treasure_box_normal, -1, null)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When the context is not a LifecycleOwner this is null, and the safe calls in both
        // preload methods then launch nothing, so the open animations stay null.
        lifecycleOwner = context as? LifecycleOwner
        preloadNormalAnimation()
        preloadSparklingAnimation()
        // Each attach starts new loads and registers for events; detach must unregister, or the
        // bus keeps a reference to this view.
        AppEventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        AppEventBus.getDefault().unregister(this)
        // Removes the animation callbacks, so an ending animation no longer calls
        // updateDifferentBoxState on a detached view.
        clearOpenBoxAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * 清理宝箱开箱相关的动画以及资源
     */
    private fun clearOpenBoxAnimation() {
        mAnimationDrawable?.clearAnimationCallbacks()
        mAnimationSparklingDrawable?.clearAnimationCallbacks()
        normalBlueFastOpenBoxAnimation?.clearAnimationCallbacks()
        sparklingBlueFastOpenBoxAnimation?.clearAnimationCallbacks()
        mTreasureBoxIv.setImageDrawable(null)
    }

    private fun preloadNormalAnimation() {
        // The two files load one after the other in one coroutine on the IO dispatcher. The
        // coroutine is tied to the lifecycle scope, not to attachment.
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
            loadOpenBoxAnimation("normal_blue_open_box.webp") {
                mAnimationDrawable = it
            }
            loadOpenBoxAnimation("normal_blue_fast_open_box.webp") {
                normalBlueFastOpenBoxAnimation = it
            }
        }
    }

    private fun preloadSparklingAnimation() {
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
            loadOpenBoxAnimation("light_blue_open_box.webp") {
                mAnimationSparklingDrawable = it
            }
            loadOpenBoxAnimation("light_blue_fast_open_box.webp") {
                sparklingBlueFastOpenBoxAnimation = it
            }
        }
    }

    /**
     * Glide submit().get() blocks, so callers must run this off the main thread. If the result is
     * not an AnimatedImageDrawable, the cast throws, the catch logs it, and onLoad never runs.
     * onLoad assigns the field on the calling thread before the callbacks are registered on Main,
     * so an early click can start a drawable without the end callback.
     */
    suspend fun loadOpenBoxAnimation(webpName: String, onLoad: (AnimatedImageDrawable) -> Unit) {
        try {
            // 加载动画图片
            val file = AnimaManager.getPlayWebpFiles(ContextUtil.getContext(), webpName)
            if (file != null) {
                val animationDrawable =
                    Glide.with(context).load(file).submit().get() as AnimatedImageDrawable
                onLoad(animationDrawable)
                withContext(Dispatchers.Main) {
                    // The start callback puts this drawable into the image view. The end callback
                    // redraws the static box from the current flags, which is what returns the box
                    // to rest after each open.
                    animationDrawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                        override fun onAnimationStart(drawable: Drawable?) {
                            mTreasureBoxIv.setImageDrawable(animationDrawable)
                        }

                        override fun onAnimationEnd(drawable: Drawable) {
                            updateDifferentBoxState(mIsNewUpdateUser, mIsExistNewBox)
                        }
                    })
                }
            } else {
                ModuleSharedComponents.logger.e(LOG_TAG, "preloadAnimation $webpName is null")
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(LOG_TAG, "Error loading animation $webpName:", e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventActionBean?) {
        // A null event is only logged.
        if (event != null) {
            ModuleSharedComponents.logger.i(LOG_TAG, "onEvent eventFlag=" + event.eventFlag)
            when (event.eventFlag) {
                "updateresfinish" -> {
                    if (event.jsonData == null) return
                    // jsonData is matched with a substring check, so any payload containing
                    // "common" clears Glide's memory cache. It then reloads all four animations,
                    // replacing the fields, and redraws the static box.
                    if (event.jsonData!!.contains("common")) {
                        // 清理图片内存缓存并重新加载开箱动画
                        GlideUtil2.clearMemory(context)
                        preloadNormalAnimation()
                        preloadSparklingAnimation()
                        updateDifferentBoxState(mIsNewUpdateUser, mIsExistNewBox)
                    }
                }
            }
        } else {
            ModuleSharedComponents.logger.e(TAG, "event为空，无法执行onEvent事件")
        }
    }

    /**
     * Suspends until TreasureGuideHandView finishes binding the transparent touch overlay, not the
     * visible box image.
     */
    suspend fun bindTreasureBoxIvTouch() = TreasureGuideHandView.bindTreasureBox(mTreasureBoxIvTouch)

}
