/*
 * Shows a grid of recommended slots supplied by RecommendMoreModel and turns item taps into
 * activity launches. onCreate inflates the layout, then onModel starts the model task and observes
 * its intent and toast LiveData, then onView sets up the bars, toolbar and top blur. Grid setup
 * waits for the first global layout, so the RecyclerView width is known before it is registered as
 * the page width and span count, margins, decoration and adapter are applied. A tapped position
 * goes to model.onListener; intents the model emits are launched by onIntent, and album results
 * return through onActivityResult to set the wallpaper.
 */
package com.hihonor.android.thememanager.logic.recommend.ac

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toolbar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.recommend.model.RecommendMoreModel
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import com.hihonor.android.thememanager.ui.widget.ImmersiveGradientRepoCreator
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.GlideImageUtils
import unnamed.LogUtil2
import unnamed.NavigationBarUtils
import unnamed.OnlineChildExposureListener
import unnamed.PageTracker
import unnamed.ScreenUtils2
import unnamed.UiHelper
import unnamed.ActivityTransition
import unnamed.AIMagicClickInfo
import unnamed.ThemeItemViewBinder

@NBSInstrumented
class RecommendMoreAC : CountActivity() {
    /**
     * Created on first access, which happens in onModel during onCreate; every later reference in
     * this activity uses that same instance.
     */
    private val model: RecommendMoreModel by lazy {
        com.hihonor.android.thememanager.common.Box.viewModelX(this, RecommendMoreModel::class.java)
    }

    /**
     * Created once in onAdapter and reused if onAdapter runs again on this instance, so only its
     * data is replaced.
     */
    private var adapter: RecommendGridAdapter? = null

    /**
     * Taken from the RecyclerView's own layout manager in initRecyclerView; it stays null until
     * the first layout, and convert falls back to 2 spans while it is null.
     */
    private var manager: GridLayoutManager? = null

    /**
     * Read once when the activity is constructed and passed as the line limit for every bound
     * title.
     */
    private val maxLine = ThemeItemViewBinder.getMaxLine()

    // 顶部模糊效果相关控件
    private lateinit var mBlurPattern: HnBlurBasePattern
    /**
     * These views are assigned in onView during onCreate; onResume relies on that order when it
     * reads mRecycleView and mBlurPattern.
     */
    private lateinit var mToolbar: Toolbar
    private lateinit var mRecycleView: RecyclerView
    private lateinit var toolbarContainer : HnBlurTopContainer

    /**
     * Holds the toolbar's original background so topBlurDisabled can restore it after
     * topBlurEnabled has made it transparent.
     */
    private var mDrawableToolBar: Drawable? = null


    /**
     * setContentView must come first because onView looks up views by id, and onModel runs before
     * onView so the model task has started with the intent before onView reads title and
     * isFromSetting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_recommend_swipe)
        onModel()
        onView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil2.info(TAG, "onActivityResult requestCode:$requestCode, resultCode:$resultCode")
        if (requestCode == 0) {
            LogUtil2.info(TAG, "onActivityResult ALBUM_REQUEST_CODE")
            LocalImageWallpaperHelper.startSetWallpaper(data)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The instrumentation hook records the event before normal dispatch, and the result of
        // super is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtil2.debug(TAG, "onConfigurationChanged() called, orientation=${newConfig.orientation}")
        super.onConfigurationChanged(newConfig)
        // 配置变化时，先通知 model 重置屏幕信息
        LogUtil2.debug(TAG, "onConfigurationChanged: before reset and recreate, orientation=${newConfig.orientation}")
        // The model is reset first, and then recreate() rebuilds the layout, grid and adapter for
        // the new configuration through onCreate.
        model.resetForRotation()
        // 重新创建 Activity（横竖屏切换时）
        recreate()
        LogUtil2.debug(TAG, "onConfigurationChanged: after recreate()")
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Rebinds the list to the blur pattern on every resume, which needs both lateinit views
        // already assigned by onView.
        HnPatternHelper.bindRecyclerView(mRecycleView, mBlurPattern)
        onPageExposure()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Applies the exit transition override with argument 2 after the activity is destroyed.
        ActivityTransition(this).overrideTransition(2)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Runs on every resume, so each return to this screen reports one more page exposure, using
     * the current click code from PageTracker.
     */
    private fun onPageExposure() {
        // 获取当前activity的参数
        val pageKey = "recommend_more_ac_page"
        val trackerCode = PageTracker.getInstance().click
        ExposureReporter.getInstance().commonPageExposure(true, pageKey, trackerCode)
    }

    fun onModel() {
        val intent = intent
        // The window flag passed to the model is true when the activity is in either float-window
        // or multi-window mode.
        model.onModelTask(intent, ScreenUtils2.isFloatWindowMode(this) || ScreenUtils2.isMultiWindowMode(this))
        // Null intents are ignored; each non-null intent the model posts is launched through
        // onIntent.
        model.intent.observe(this) {
            if (it != null) {
                onIntent(it)
            }
        }
        model.toast.observe(this) {
            // An Int is treated as a string resource id, and a String is shown only when
            // Box.isNull rejects it; values of any other type show nothing.
            if (it is Int) {
                ThemeHelper.showToastNow(getString(it))
            } else if (it is String && !Box.isNull(it)) {
                ThemeHelper.showToastNow(it)
            }
        }
    }

    fun onView() {
        val window = window
        window.statusBarColor = getColor(R.color.theme_bg_color)
        NavigationBarUtils.setNavigationBarColor(window, getColor(R.color.theme_bg_color))
        setActionBar(findViewById(R.id.setting_toolbar))
        val actionBar = actionBar
        actionBar?.title = model.title
        setHomeAsUp(actionBar)

        // 设置顶部模糊效果
        mBlurPattern = findViewById(R.id.blur_container)
        mToolbar = findViewById(R.id.setting_toolbar)
        toolbarContainer = findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_top_container)
        setBlur()
        
        // 等待布局完成后再初始化 RecyclerView
        mRecycleView = findViewById(R.id.recommend_list)
        // Before the first layout the RecyclerView width is 0, so setup is deferred until a layout
        // pass gives a real width.
        mRecycleView.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 布局完成后移除监听器
                mRecycleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 计算 pageWidth 并初始化 RecyclerView
                initRecyclerView(mRecycleView)
            }
        })

        // 非壁纸设置模式时，使能模糊效果渐变色
        if (!model.isFromSetting) {
            findViewById<HnBlurBasePattern>(R.id.blur_container).apply {
                registerTopGradientColorRepo(ImmersiveGradientRepoCreator(this@RecommendMoreAC))
                registerBottomGradientColorRepo(ImmersiveGradientRepoCreator(this@RecommendMoreAC))
            }
        }
    }

    /**
     * 初始化 RecyclerView，计算 pageWidth 并配置所有相关功能
     * 在布局完成后直接执行此方法
     * 
     * @param recyclerView RecyclerView 实例
     */
    private fun initRecyclerView(recyclerView: RecyclerView) {
        // 设置 getPageWidth
        Box.setGetPageWidth {
            // The lambda reads recyclerView.width each time it is called, so it returns the width
            // at that moment, not the width when it was registered.
            val layoutWidth = recyclerView.width
            if (ScreenUtils2.isLandMode() && ScreenUtils2.isExpandState()) {
                val safeInsets = UiHelper.getDisplaySafeInsets()
                // Example: width 2400 with safe insets left 100 and right 0 gives 2300; a negative
                // result is raised to 0 on the next line.
                val pageWidth = layoutWidth - safeInsets.left - safeInsets.right
                LogUtil2.debug(TAG, "getPageWidth landscape: layoutWidth=$layoutWidth, safeInsets.left=${safeInsets.left}, safeInsets.right=${safeInsets.right}, adjusted=$pageWidth")
                pageWidth.coerceAtLeast(0)
            } else {
                LogUtil2.debug(TAG, "getPageWidth: layoutWidth=$layoutWidth")
                layoutWidth
            }
        }
        LogUtil2.debug(TAG, "getPageWidth set after layout complete: layoutWidth=${recyclerView.width}")
        
        recyclerView.setHasFixedSize(true)
        val layoutParams = recyclerView.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = model.margin
            marginEnd = model.margin
        }
        // The cast requires the layout file to give this RecyclerView a GridLayoutManager, and the
        // span count then comes from model.localColumn.
        manager = recyclerView.layoutManager as GridLayoutManager
        manager?.setRecycleChildrenOnDetach(true)
        manager?.setSpanCount(model.localColumn)
        // The decoration is added before the adapter, so the first items are laid out with their
        // offsets already set.
        onDecoration(recyclerView)
        onAdapter(recyclerView)
        recyclerView.addOnChildAttachStateChangeListener(OnlineChildExposureListener())
        LogUtil2.debug(TAG, "initRecyclerView: RecyclerView initialized, spanCount=${manager?.spanCount}")
    }

    private fun onAdapter(recycler: RecyclerView) {
        val localAdapter = adapter
        if (localAdapter == null) {
            adapter = RecommendGridAdapter()
        }
        // adapter is assigned just above when it was null, so it is non-null here; the click
        // listener passes only the position to the model.
        adapter!!.apply {
            recycler.adapter = this
            setOnItemClickListener { _, _, position ->
                model.onListener(position)
            }
            // Replaces the adapter's data with the model's current mates list on every call.
            setNewData(model.mates)
        }
    }

    private fun onDecoration(recycler: RecyclerView) {
        // Returns early when a decoration is already present, so calling this again does not stack
        // duplicate spacing.
        if (recycler.itemDecorationCount > 0) {
            return
        }

        // The show-info value is read once, when the decoration is created; convert reads it again
        // on every bind.
        val showInfo = ThemeShowInfoUtils.getShowInfo("6")
        recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildLayoutPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                // Example: with space 8 and verMargin 12, a show-info value of 3 gives every item
                // except the last a bottom offset of 16 and the last one 12; any other value gives
                // all items 12.
                val bottom = if (showInfo == 3 && position != itemCount - 1) {
                    model.space * 2
                } else {
                    model.verMargin
                }
                outRect.set(model.space, 0, model.space, bottom)
            }
        })
    }

    private fun setBlur() {
        // mToolbar配置blur效果
        mDrawableToolBar = mToolbar.background
        // Captured in a local variable so the disable callback restores the container's own
        // background.
        val toolbarColorDrawable = toolbarContainer.background
        mBlurPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                mToolbar.background = ColorDrawable(Color.TRANSPARENT)
                toolbarContainer.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun topBlurDisabled() {
                mToolbar.background = mDrawableToolBar
                toolbarContainer.background = toolbarColorDrawable
            }

            override fun bottomBlurEnabled() {
            }

            override fun bottomBlurDisabled() {
            }
        })
    }

    // 处理交互查看详情的跳转
    private fun onIntent(intent: Intent) {
        // Intents that carry both an album name and an album path are started for a result with
        // code 0, which onActivityResult handles; all other intents are started plainly.
        try {
            val albumName = intent.getStringExtra("ALBUM_NAME")
            val albumDir = intent.getStringExtra("ALBUM_PATH")
            // 跳查看/设置详情Activity
            if (albumName != null && albumDir != null) {
                startActivityForResult(intent, 0)
            } else {
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // The message goes back through the model's toast LiveData, which onModel shows; any
            // other throwable is only logged.
            model.onToast(R.string.not_support_not_find_module_to_solution)
        } catch (e: Throwable) {
            // 捕获所有其他异常
            LogUtil2.warn(TAG, "onIntent: start activity failed, ${e.javaClass.simpleName}: ${e.message}")
        }
    }

    /**
     * Layout id 0 is never inflated, because onCreateDefViewHolder builds each item view in code
     * as a MateGraphicView.
     */
    private inner class RecommendGridAdapter : BaseQuickAdapter<Slot, BaseViewHolder>(0) {
        // 根据 type 和 deviceType 确定应该使用的 graphicType
        val graphicType = when (model.type) {
            24 -> {
                LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_16_9")
                1
            }
            7, 10 -> {
                if (model.deviceType == DeviceType.PadLand) {
                    LogUtil2.warn(TAG, "RecommendGridAdapter: ${model.type} in PadLand, graphicType set to RATIO_16_9")
                    1
                } else if (model.isFromSetting && model.deviceType != DeviceType.PadPort) {
                    LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_9_18 (from setting)")
                    5
                } else {
                    LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_9_16")
                    0
                }
            }
            8 -> {
                LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_16_9")
                1
            }
            9, 12 -> {
                LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_1_1")
                2
            }
            11 -> {
                if (model.isFromSetting && model.deviceType != DeviceType.PadLand && model.deviceType != DeviceType.PadPort) {
                    LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_9_18 (from setting, landscape)")
                    5
                } else {
                    LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_16_9")
                    1
                }
            }
            else -> {
                // 默认情况：如果是从设置进入且不是 PadLand 和 PadPort，使用 RATIO_9_18
                // 否则使用 RATIO_9_16（默认值）
                if (model.isFromSetting && model.deviceType != DeviceType.PadLand && model.deviceType != DeviceType.PadPort) {
                    LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_9_18 (from setting)")
                    5
                } else {
                    LogUtil2.warn(TAG, "RecommendGridAdapter: graphicType set to RATIO_9_16")
                    0
                }
            }
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return createBaseViewHolder(MateGraphicView(parent.context))
        }

        override fun convert(helper: BaseViewHolder, item: Slot) {
            val view = helper.itemView as MateGraphicView
            view.apply {
                // The width comes from the model on every bind, so a recycled view is resized to
                // the current width; a view with no layout params gets new ones with wrap-content
                // height.
                when (layoutParams) {
                    null -> {
                        layoutParams = ViewGroup.LayoutParams(model.onCountMateWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    else -> {
                        layoutParams?.width = model.onCountMateWidth()
                    }
                }
                val localText = item.localText
                // Gives 2 when localText is present, otherwise 1 when there is a title and 0 when
                // there is neither.
                onMateType(if (Box.isNull(localText)) if (!Box.isNull(item.title)) 1 else 0 else 2)
                // 使用根据 type 和 deviceType 确定的 graphicType
                onMateRadio(graphicType)
                // Falls back to 2 spans if the manager has not been set yet.
                val spanCount = manager?.spanCount ?: 2
                setMagicBackgroundResource(DeviceBox.getDeviceType(), spanCount)
                // The preview is picked by whether targetType is "5" and whether graphicType is
                // the value logged as RATIO_16_9.
                GridImageLoad@ GlideImageUtils.simple(onMatePic(), item.getPreviewInDiffDeviceType(
                        item.targetType == "5",
                        graphicType == 1))
                onMateTitle(item.title, maxLine)
                onMateContent(localText, item.localSubText, vipContent(context, item))
                //埋点曝光
                val clickInfo = AIMagicClickInfo()
                AIMagicClickInfo.buildFromSlot(clickInfo, item, model.type)
                setTag(R.id.tag_online_exposure_click_info, clickInfo)
                setTag(R.id.tag_online_exposure_manager, clickInfo);
                val switchHide = ThemeShowInfoUtils.getShowInfo("6")
                // 1 hides the price, 2 hides the title and 3 hides both; any other value changes
                // nothing in this bind.
                when (switchHide) {
                    2 ->
                        onTitleGone()

                    1 ->
                        onPriceGone()

                    3 -> {
                        onPriceGone()
                        onTitleGone()
                    }

                }
            }
        }

        /**
         * Returns text only when the slot has a blank sub-text and VIP is supported: a VIP item
         * gets the VIP resource string; otherwise, any localText other than the promotion string
         * (null included) gets the free permanent use string; every other case gets null.
         */
        private fun vipContent(context: Context, item: Slot): String? {
            val localSubText = item.localSubText
            return when {
                localSubText.isNullOrBlank() && AgreeRepo.isSupportVip() -> {
                    val localData = item.localData
                    val itemInfo = localData as? ItemInfo
                    when {
                        itemInfo != null && itemInfo.isVipResouce() -> {
                            context.getString(R.string.vip_resource)
                        }

                        item.localText != context.getString(R.string.promotion) -> {
                            context.getString(R.string.free_permanent_use)
                        }

                        else -> {
                            null
                        }
                    }
                }

                else -> {
                    null
                }
            }
        }
    }

    companion object {
        /**
         * Tag used by every log call in this activity and its adapter.
         */
        private const val TAG = "RecommendMoreAC_TAG"
    }
}
