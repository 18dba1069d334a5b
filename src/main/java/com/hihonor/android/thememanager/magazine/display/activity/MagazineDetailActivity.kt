/*
 * Shows one magazine detail page: a cover image sized from the picture's resolution, a title that
 * fades as the page scrolls, a web article clipped to a default height until expanded, ads, and a
 * staggered list of further items that loads more at the bottom. onCreate restores the saved
 * scroll offset and expand flag, reads the intent extras, builds the views and flow collectors,
 * and then asks the view model for the detail. The flows' observers drive the internal setup
 * methods, and any missing required field closes the page after a toast. The cover height, scroll
 * offset and web height are shared state: loadImage reuses the stored resolution and the last
 * cover height to keep the scroll position proportional after a configuration change, and
 * updateWebViewHeight sets mExpand once the web content is shown in full. A list item opens
 * another instance of this page through the router.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.AdSdkManager
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityMagazineDetailBinding
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.logic.web.tool.WebViewManager
import com.hihonor.android.thememanager.magazine.display.widget.MagazineDetailListAdapter
import com.hihonor.android.thememanager.magazine.display.widget.PictureTextListAdapter
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineDetailBean
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean
import com.hihonor.android.thememanager.magazine.util.MagazineUtil
import unnamed.BitmapCompressionUtil
import com.hihonor.android.thememanager.magazine.viewmodel.MagazineDetailActivityViewModel
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.beInvisible
import com.hihonor.android.thememanager.utils.beVisible
import com.hihonor.android.thememanager.utils.ifGoneElseShow
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import com.hihonor.uikit.hnlogger.widget.HnLogger
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.max
import kotlin.math.roundToInt

import org.json.JSONObject

import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MobileInfo
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils
import unnamed.StatusBarUtil

/**
 * 期刊详情页
 */
@NBSInstrumented
@Route(path = "/theme/MagazineDetailActivity")
class MagazineDetailActivity : AppCompatActivity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * First access inflates activity_magazine_detail and sets it as the content view through
     * DataBindingUtil, so it is only touched from onCreate onward; in that flow initView is the
     * first reader.
     */
    val binding: ActivityMagazineDetailBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_magazine_detail)
    }

    internal var mAdapter: PictureTextListAdapter? = null

    internal val mViewModel: MagazineDetailActivityViewModel by lazy {
        Box.viewModelX(this, MagazineDetailActivityViewModel::class.java)
    }

    /**
     * 加载更多控件
     */
    private val mLoadMoreView: CustomLoadMore by lazy {
        CustomLoadMore()
    }

    /**
     * 图文和期刊列表Adapter
     */
    internal val magazineDetailListAdapter: MagazineDetailListAdapter by lazy {
        MagazineDetailListAdapter()
    }

    /**
     * 点击链接的id
     */
    internal var imageId: String = ""

    /**
     * Read from the magazine_link_title extra and passed along with imageId to getDetail and to
     * every load-more request.
     */
    internal var channelType: String = ""

    /**
     * 期刊原始ID
     */
    private var remoteType: String = ""

    /**
     * The first automatic scroll in loadImage goes to the cover height minus this value when no
     * saved offset exists.
     */
    private val pictureDefaultHeight = ScreenUtils.dp2px(160f)

    private val textMagMarginBottom = ScreenUtils.dp2px(72f)

    /**
     * Cover height applied by the previous loadImage run. It stays 0 until one run records it, and
     * while it is 0 the scroll offset is not rescaled proportionally.
     */
    private var oldPicHeight = 0

    /**
     * Cleared by dealLoadMoreFlag(-1). Nothing in this class sets it back, so once it is cleared,
     * reaching the bottom no longer requests more items.
     */
    private var canLoadMore = true

    /**
     * Last scroll offset of the outer scroll view, where -1 means none is known and loadImage
     * falls back to its default offset. It is saved and restored across recreation.
     */
    private var mScrollY = -1

    /**
     * True once the web view shows its full content height. It is saved across recreation, so a
     * restored page keeps the web view unclipped.
     */
    private var mExpand = false

    /**
     * Kept so that onDestroy can unregister the same listener from the web view's
     * ViewTreeObserver.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * Guards onPageFinished so that its layout work runs only once per activity.
     */
    private var pageFinished: Boolean = false

    /**
     * Kept together with pictures from the last detail so that onConfigurationChanged can rerun
     * loadImage with the same input.
     */
    private var picResolution: String? = null

    private var pictures: String? = null

    /**
     * Height the web view is clipped to until its content is expanded.
     */
    private val webViewDefaultHeight = ScreenUtils.dp2px(284f)

    /**
     * 处理期刊列表、图文列表和期刊列表加载更多的异常情况
     *
     * @param i 列表的size
     */
    internal fun dealLoadMoreFlag(i: Int) {
        // Only -1 clears the flag; any other size leaves loading more as it was.
        if (i == -1) {
            canLoadMore = false
        }
    }

    /**
     * 期刊详情错误退出页面
     * 延迟1s
     */
    internal fun errorExit() {
        ThemeHelper.showToastNow(
            getString(R.string.request_data_failed)
        )
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a page that
        // closes earlier is not finished a second time.
        lifecycleScope.launch {
            delay(1000L)
            finish()
        }
    }

    private fun fullScreen() {
        StatusBarUtil.transparentStatusBar(window)
        // Dark status bar icons are used in light mode, and light icons in night mode.
        StatusBarUtil.setStatusBarLightMode(window, !isDarkMode(this))
        StatusBarUtil.setNavBarColor(window, getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview))
    }

    /**
     * 请求广告
     */
    internal fun initAds(ccpid: String) {
        // Everything here runs on the IO dispatcher, including the SDK init and the resource
        // lookup.
        lifecycleScope.launch(Dispatchers.IO) {
            AdSdkManager.initSdk(this@MagazineDetailActivity)
            val adContext = JSONObject().apply {
                // mediaLmt is 1 when the recommend switch is off and 0 when it is on.
                this.put("mediaLmt", if (!mViewModel.recommendSwitch) 1 else 0)
                LogHelper.logInt(if (!mViewModel.recommendSwitch) 1 else 0, "mediaLmt is ", TAG)
                this.put("ccpid", ccpid)
                LogHelper.logString("ccpid is ", ccpid, TAG)
            }
            val adSlotId = getString(R.string.magic_card_ad_slot_id)
            // Requests one ad with render type 0, with the JSON context serialized into the slot.
            val adSlot = AdSlot.Builder().setSlotId(adSlotId).setRenderType(
                0
            ).setAdContext(adContext.toString()).setAdCount(1).build()
            // Fills the ad list and reports each ad's exposure, click and close.
            val adLoadListener = MagazineDetailAdLoadListener(this@MagazineDetailActivity, adSlotId)
            PictureTextAdLoad.Builder().setPictureTextAdLoadListener(adLoadListener).setAdSlot(
                adSlot
            ).build().loadAd()
        }
    }

    /**
     * 请求数据
     */
    private fun initData() {
        // Results arrive through the view model's flows, which initListener, called from initView,
        // starts collecting before this call.
        mViewModel.getDetail(imageId, channelType)
    }

    /**
     * listener的初始化
     */
    private fun initListener() {
        lifecycleScope.launch {
            // Each flow gets its own coroutine, so one collector cannot hold up the others.
            observeLoadedFlow(this@MagazineDetailActivity, Lifecycle.State.CREATED, mViewModel.magazineDetailListStateFlow)
        }
        lifecycleScope.launch {
            observeAddedFlow(this@MagazineDetailActivity, Lifecycle.State.CREATED, mViewModel.magazineDetailListLoadMoreStateFlow)
        }
        lifecycleScope.launch {
            observeLoadMoreFlow(this@MagazineDetailActivity, Lifecycle.State.CREATED, mViewModel.flowDataLoadMoreFlag)
        }
        lifecycleScope.launch {
            // A detail without data closes the page. Otherwise picture, web and ads (for a
            // developer id) are set up in turn (MagazineDetailFlowObserver.kt).
            observeMagazineDetail(this@MagazineDetailActivity, Lifecycle.State.CREATED, mViewModel.magazineDetailStateFlow)
        }

        // A single listener both requests more items at the bottom and fades the title texts over
        // the cover.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, _ ->
            // 是否下拉到底
            if (scrollY == view.getChildAt(0).measuredHeight - view.measuredHeight
                && canLoadMore
            ) {
                // The bottom counts only when scrollY equals the child's height minus the
                // viewport's height exactly. Every scroll event landing there while canLoadMore
                // holds calls onFlowLoadMoreTask again.
                LogUtil.info(TAG, "加载更多..")
                mViewModel.onFlowLoadMoreTask(channelType)
            }

            mScrollY = scrollY
            // The cover's height is the fade range. Below it, opacity is 1 minus the scrolled
            // fraction until that fraction reaches 0.7, and then 0. With a 1000 px cover, scrollY
            // 300 gives 0.7 and scrollY 700 gives 0. Past the cover, the texts keep their last
            // alpha. A cover of height 0 never enters the branch, so no division by zero happens.
            val ratio = binding.coverImage.height
            if (scrollY < ratio) {
                val alpha = scrollY.toFloat() / ratio
                val relAlpha = if (alpha < 0.7) 1 - alpha else 0f
                binding.titleText.alpha = relAlpha
                binding.subtitleText.alpha = relAlpha
            }
        })
    }

    /**
     * 处理图文详情的数据
     */
    internal fun initMagazinePicture(it: MagazinePictureBean) {
        // Supplier, title and description are all required; if any of them is empty, the page
        // closes.
        if (TextUtils.isEmpty(it.supplier)
            || TextUtils.isEmpty(it.title)
            || TextUtils.isEmpty(it.description)
        ) {
            errorExit()
            return
        }

        // Kept invisible, still taking its space, until loadImage finishes its scroll setup and
        // reveals it.
        binding.clPicText.beInvisible()
        supportActionBar?.title = it.supplier
        binding.titleText.text = it.title
        binding.subtitleText.text = it.description
        // Stored for onConfigurationChanged, which reloads the cover from these values.
        picResolution = it.picResolution
        pictures = it.pictures
        loadImage(it.picResolution, it.pictures)
    }

    /**
     * RecyclerView初始化
     */
    private fun initRecyclerView() {
        binding.secondRecyclerView.apply {
            // Clearing first and then adding one empty decoration leaves exactly one no-op
            // decoration, whatever was attached before.
            removeAllDecorations(this)
            // With nested scrolling off, the outer NestedScrollView does the scrolling, so its
            // scroll listener is the one that sees the bottom of the list.
            isNestedScrollingEnabled = false
            layoutManager = StaggeredGridLayoutManager(
                MagazineUtil.getSpanCount(this@MagazineDetailActivity),
                StaggeredGridLayoutManager.VERTICAL
            ).apply {
                // Lets the staggered layout measure its own height inside the scroll view.
                isAutoMeasureEnabled = true
            }
            setHasFixedSize(true)
            magazineDetailListAdapter.openLoadAnimation()
            magazineDetailListAdapter.setLoadMoreView(mLoadMoreView)
            // Item clicks are routed to onItemClick below.
            magazineDetailListAdapter.onItemClickListener = this@MagazineDetailActivity
            adapter = magazineDetailListAdapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
        }
    }

    private fun initView() {
        binding.toolBar.apply toolBar@{
            setSupportActionBar(this@toolBar)
            // No top margin in floating window mode; otherwise the toolbar is pushed down by the
            // value from ThemeHelper.getNotchInfos.
            this@toolBar.setMarginTop(
                if (ScreenUtils.isFloatWindowMode(this@MagazineDetailActivity)) {
                    0
                } else {
                    ThemeHelper.getNotchInfos(this@MagazineDetailActivity)
                }
            )
            if (DeviceBox.isMagicUi9()) {
                setNavigationIcon(R.drawable.common_icon_back_magic9)
            } else {
                setNavigationIcon(R.drawable.common_icon_back)
            }
            setTitleTextColor(getColor(com.hihonor.dataupdate.R.color.magic_color_text_primary_dark))
            setNavigationOnClickListener {
                finish()
            }
        }
        // Styles the window, then builds the list, then starts the flow collectors and the scroll
        // listener.
        fullScreen()
        initRecyclerView()
        initListener()
    }

    /**
     * 显示网页
     */
    internal fun initWeb(it: MagazinePictureBean) {
        // A missing page URL closes the page, and no web view is added then.
        if (TextUtils.isEmpty(it.contentUrl)) {
            errorExit()
            return
        }

        // On each pre-draw pass, the web view is invalidated when any part of it lies on screen:
        // its top minus the status bar height is above the screen height (topOfScreen), and its
        // bottom is below 0. Returning true lets the draw proceed.
        preDrawListener = ViewTreeObserver.OnPreDrawListener {
            val webView = binding.fmWebWeb[0] as? WebView
            //检测是否滑到webView
            val py = intArrayOf(0, 0)
            webView?.getLocationOnScreen(py)
            val topOfScreen = resources.displayMetrics.run { heightPixels }
            // The status bar height comes from the system dimen and is 0 when that resource is not
            // found.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
            if ((py[1] - statusBarHeight < topOfScreen) && (py[1] + (webView?.height ?: 0) > 0)) {
                webView?.invalidate()
            }
            true
        }

        // 清除背景色
        binding.fmWebWeb.setBackgroundColor(Color.TRANSPARENT)
        // This web view becomes the container's first child. updateWebViewHeight, the pre-draw
        // listener and onDestroy all read it back at index 0.
        binding.fmWebWeb.addView(
            WebViewManager.obtain(this).apply {
                // Starts clipped to the default height; onPageFinished applies the real height
                // rules.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    webViewDefaultHeight
                )
                viewTreeObserver.addOnPreDrawListener(preDrawListener)
                setBackgroundColor(Color.TRANSPARENT)
                // With no cache, each open fetches the page again.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.javaScriptEnabled = true
                // Consuming every touch here keeps the web view itself from reacting to taps or
                // drags.
                setOnTouchListener { _, _ -> true }
                NBSWebLoadInstrument.setWebViewClient(this, object : NBSWebViewClient() {

                    @SuppressLint("LogNotTimber")
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        HnLogger.info(TAG, "onPageFinished pageFinished is $pageFinished")
                        HnLogger.info(TAG, "onPageFinished view is $view")
                        // Only the first finish with a non-null view does layout work; later calls
                        // only log.
                        if (!pageFinished && view != null) {
                            pageFinished = true
                            //显示展开布局
                            binding.llExpandAll.ifGoneElseShow(mExpand)
                            // When mExpand is already true, as after recreation, the banner gets
                            // the large top margin at once, the same as after tapping the expand
                            // control.
                            if (mExpand) {
                                binding.bannerContainer.setMarginTop(
                                    this@MagazineDetailActivity.resources.getDimensionPixelSize(
                                        com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_large
                                    )
                                )
                            }

                            val height = view.height
                            val contentHeight = view.contentHeight
                            val scale = view.scale
                            HnLogger.info(
                                TAG,
                                "height = $height, contentHeight = $contentHeight, scale = $scale"
                            )

                            // Applies the height rules with init true: long pages are clipped to
                            // the default height unless the page is already expanded.
                            updateWebViewHeight(true)
                        }
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        HnLogger.info(TAG, "onPageStarted: $url")
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        val errorCode = error?.errorCode
                        val description = error?.description
                        HnLogger.info(
                            TAG,
                            "onReceivedError error code is $errorCode description is $description"
                        )
                    }

                    @SuppressLint("LogNotTimber")
                    @RequiresApi(Build.VERSION_CODES.M)
                    override fun onReceivedHttpError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?
                    ) {
                        HnLogger.info(TAG, "onReceivedHttpError errorResponse is $errorResponse")
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onReceivedSslError(
                        view: WebView?,
                        handler: SslErrorHandler?,
                        error: SslError?
                    ) {
                        // Builds a log line that includes the primary error when an SslError is
                        // present.
                        val errorMessage = StringBuilder()
                        errorMessage.append("SSL Error: ")

                        if (error != null) {
                            errorMessage.append(error.toString())
                            errorMessage.append(", Primary error: ${error.primaryError}")
                        } else {
                            errorMessage.append("null")
                        }

                        HnLogger.error(TAG, errorMessage.toString())
                        // Cancelling the handler stops the load that failed the SSL check; the
                        // error is otherwise only logged.
                        if (handler != null) {
                            handler.cancel()
                        }
                    }
                })

                // When MobileInfo.isChinaArea(4) and ThemeHelper.isOobe both hold, zoom is turned
                // off, long presses are consumed and a bottom margin is added.
                if (MobileInfo.isChinaArea(4) && ThemeHelper.isOobe(
                        context
                    )
                ) {
                    //是否支持缩放手势
                    settings.setSupportZoom(false)
                    //是否显示缩放v按钮
                    settings.setBuiltInZoomControls(false)
                    //允许长按
                    isLongClickable = true
                    //长按事件
                    setOnLongClickListener { true }

                    // FrameLayout.LayoutParams extends MarginLayoutParams, so this cast holds for
                    // the params set above.
                    val lp = layoutParams as ViewGroup.MarginLayoutParams
                    lp.bottomMargin = resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.margin_l)
                }
                // contentUrl was checked non-empty at the start, so the load starts here.
                it.contentUrl?.let { url -> loadUrl(url) }
            }
        )

        //h5页面底部的阅读原文，点击后WebView展开到网页实际高度
        binding.llExpandAll.run {
            // Tapping expands the web view to its content height, removes the control, and gives
            // the banner the same margin that onPageFinished uses in the expanded case.
            setOnClickListener {
                updateWebViewHeight(false)
                this.beGone()
                binding.bannerContainer.setMarginTop(
                    this.resources.getDimensionPixelSize(
                        com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_large
                    )
                )
            }
        }
    }

    private fun isDarkMode(context: Context): Boolean {
        // Only the night bits of uiMode are compared, so other mode flags do not matter.
        return context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * 按图片分辨率设置封面高度并加载封面图片
     */
    private fun loadImage(
        picResolution: String?,
        picUrl: String?,
        configChange: Boolean = false
    ) {
        val screenWidthHeight = ScreenUtils.getScreenWidthHeight()
        // picResolution is split on '*'. The smaller and larger of the two numbers become minWidth
        // and maxWidth, and a part that is not a number counts as 0.
        val (minWidth, maxWidth) = picResolution?.split('*')?.map { it.toIntOrNull() ?: 0 }?.run {
            this.min() to this.max()
        } ?: (screenWidthHeight.min() to screenWidthHeight.max())
        // The cover is the image scaled to the screen's shorter side, but never shorter than the
        // screen's longer side. For "1080*2400" on a 1080x2340 screen: 1080 / 1080 * 2400 = 2400,
        // which is above 2340, so the height is 2400. A null resolution uses the screen's own
        // sides and gives the screen height.
        val realHeight = max(screenWidthHeight.max(), (screenWidthHeight.min() / minWidth.toFloat() * maxWidth).toInt())
        // Runs on the main thread through lifecycleScope. On a configuration change with a known
        // previous height, the saved offset is scaled to the new cover: offset 600 with an old
        // 2400 and a new 1200 gives 300.
        lifecycleScope.launch {
            //设置长图的高度
            binding.coverImage.layoutParams = (binding.coverImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                LogHelper.logTwoInts("loadImage(), realHeight = ", realHeight, ", mScrollY = ", mScrollY, TAG)
                height = realHeight
            }

            //恢复滚动的位置
            val resetDistance = if (configChange && oldPicHeight > 0) {
                (mScrollY * realHeight / oldPicHeight.toFloat()).toInt()
            } else {
                // Without a configuration change, it waits 500 ms, then returns to the saved
                // offset or, when that is -1, scrolls to the cover height minus 160 dp.
                delay(500L)
                if (mScrollY >= 0) mScrollY else realHeight - pictureDefaultHeight
            }
            binding.scrollView.scrollTo(0, resetDistance)
            delay(500L)
            // Recorded only after the scroll, so the next configuration change scales from this
            // height.
            oldPicHeight = realHeight
            LogUtil.info(TAG, "loadImage start")
            ImageLoadUtil.getBitmapByUrl(applicationContext, picUrl) {
                it?.apply {
                    // The bitmap is scaled against the screen's shorter and longer sides before it
                    // is shown.
                    val scaleBitmap = BitmapCompressionUtil.scaleBitmapByWH(
                        this,
                        screenWidthHeight.min(),
                        screenWidthHeight.max()
                    )
                    binding.coverImage.setImageBitmap(scaleBitmap)
                    LogUtil.info(TAG, "loadImage finished")
                }
            }
            // The picture and text block is revealed right after getBitmapByUrl is called.
            binding.clPicText.beVisible()
        }
    }

    private fun onIntent() {
        intent.run {
            // A missing extra becomes the string "null" through toString, not an empty string.
            imageId = this.getStringExtra("magazine_link_id").toString()
            channelType = this.getStringExtra("magazine_link_title").toString()
            remoteType = this.getStringExtra("magazine_link_remote_type").toString()

            // Only these three source pages report a page exposure, each passing its own name as
            // the source; any other value reports nothing.
            when (this.getStringExtra("magazine_link_from_page").toString()) {
                "magazine_list" -> {
                    ExposureReporter.getInstance().magazinePageExposure(
                        "magazine_detail",
                        imageId,
                        "magazine_list"
                    )
                }
                "third_page" -> {
                    ExposureReporter.getInstance().magazinePageExposure(
                        "magazine_detail",
                        imageId,
                        "third_page"
                    )
                }
                "magazine_detail" -> {
                    ExposureReporter.getInstance().magazinePageExposure(
                        "magazine_detail",
                        imageId,
                        "magazine_detail"
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * 删除recycleView的所有itemDecoration
     */
    private fun removeAllDecorations(recyclerView: RecyclerView) {
        // Removing index 0 each time avoids index shifts as the list shrinks.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    /**
     * 需满足下面规则：
     * 1、当网页高度小于等于默认高度，则使用网页实际高度；网页高度无效时使用默认高度
     * 2、当网页高度大于默认高度，初始化时，使用默认高度；点击展开时，使用网页实际高度
     */
    private fun updateWebViewHeight(init: Boolean) {
        // Reads the first child of the container as the WebView added by initWeb. Content height
        // times scale gives its height in pixels as a Float.
        val webView = binding.fmWebWeb[0] as WebView
        val webHeight = webView.contentHeight * webView.scale
        val lp = webView.layoutParams

        // Because && binds tighter than ||, this branch takes a long page at init or any
        // non-positive height. Expanded pages wrap their content; others get the default. With a
        // default of 852 px, content 500 × scale 3 = 1500 at init gives 852, and the expand tap
        // then sets 1500.
        if (init && webHeight > webViewDefaultHeight || webHeight <= 0) {
            lp.height = if (mExpand) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                webViewDefaultHeight
            }
        } else {
            // Reached for a short page at init, or for any positive height on expand. For example,
            // 200 × 3 = 600 against 852 at init gives 600. Either way the page is now shown in
            // full, so mExpand becomes true.
            lp.height = webHeight.roundToInt()
            mExpand = true
        }

        // Reassigning the params makes the new height take effect in the next layout.
        webView.layoutParams = lp

    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Passes the event to the NBS gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //重设界面
        binding.secondRecyclerView.apply {
            // The span count is recomputed for the new configuration, and the layout manager is
            // replaced so that items are laid out in the new column count.
            removeAllDecorations(this)
            layoutManager = StaggeredGridLayoutManager(
                MagazineUtil.getSpanCount(this@MagazineDetailActivity),
                StaggeredGridLayoutManager.VERTICAL
            )
            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
        }
        // Passing true rescales the saved scroll offset to the new cover height instead of waiting
        // and resetting it.
        loadImage(picResolution, pictures, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        ScreenUtils.setRequestedOrientation(this, true)
        setContentView(R.layout.activity_magazine_detail)

        // Restored before initView and initData, so the first loadImage and onPageFinished see the
        // old offset and expand state.
        savedInstanceState?.apply {
            mScrollY = getInt(SCROLL_Y, -1)
            mExpand = getBoolean(EXPAND, false)
        }

        //获取期刊推荐开关状态
        mViewModel.getRecommendSwitchStatus()
        onIntent()
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // lifecycleScope is cancelled at destroy, so a separate IO scope clears the view model's
        // flows.
        CoroutineScope(Dispatchers.IO).launch {
            mViewModel.clearAllFlow()
        }
        // Removes the listener kept in preDrawListener from the web view, then destroys the view.
        if (binding.fmWebWeb.childCount > 0) {
            with(binding.fmWebWeb[0] as? WebView) {
                this?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
                this?.destroy()
            }
        }
        super.onDestroy()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked item is cast to MagazinePictureBean. Its imageId and channelType open a new
        // instance of this page, marked as opened from magazine_detail and carrying this page's
        // remoteType.
        val item = adapter?.getItem(position) as MagazinePictureBean
        ARouter.getInstance().build(
            "/theme/MagazineDetailActivity"
        ).withString(
            "magazine_link_id",
            item.imageId
        ).withString(
            "magazine_link_remote_type",
            remoteType
        ).withString(
            "magazine_link_title",
            item.channelType
        ).withString(
            "magazine_link_from_page",
            "magazine_detail"
        ).navigation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The NBS begin and end calls bracket super for each lifecycle step in these overrides.
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the values that onCreate reads back under the same keys.
        outState.putInt(SCROLL_Y, mScrollY)
        outState.putBoolean(EXPAND, mExpand)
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

    companion object {
        /**
         * Log tag shared by all logging in this class.
         */
        private const val TAG = "MagazineDetailActivity_TAG"

        /**
         * 网页展开时的标志
         */
        private const val EXPAND = "expand"

        /**
         * 恢复滚动条的位置
         */
        private const val SCROLL_Y = "scrollY"
    }
}
