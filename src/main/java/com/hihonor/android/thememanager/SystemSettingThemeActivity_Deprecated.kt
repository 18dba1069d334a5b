/*
 * Hosts a settings-entry page of recommended themes, magazine, wallpaper or font content, chosen
 * by a page id taken from the launching intent and stored in the shared
 * PageConstants.SYSTEM_SETTING_THEME_PAGE_ID. onCreate resolves that id, then starts a lifecycle
 * coroutine that queries the online environment on the IO dispatcher. The result leads to one of
 * three paths: a no-network layout, direct view and data setup, or an implicit privacy dialog
 * whose answer returns through onActivityResult. Once set up, LiveData observers on the view model
 * drive refresh end, load-more state, linking of the top and bottom lists, span counts and
 * redirects. Download-completion callbacks rebuild the top card list through categorySource.
 * hasInitialized keeps the two setup paths from both running, and onDestroy undoes the
 * registrations made in onCreate and initData.
 */
package com.hihonor.android.thememanager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.cloud.CloudThemeUtils
import com.hihonor.android.thememanager.cloud.bean.OnlineQueryEnv
import com.hihonor.android.thememanager.common.BottomFloatingButtonsHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.databinding.ActivitySystemSettingThemeBinding
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.mine.bean.ScanThemeFinishMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendListMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter
import com.hihonor.android.thememanager.logic.recommend.utils.RecommendScrollHelper
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import com.hihonor.android.thememanager.systemsetting.SysThemeReportBean
import com.hihonor.android.thememanager.systemsetting.SysThemeReportHelper
import com.hihonor.android.thememanager.systemsetting.SystemSettingThemeViewModel
import com.hihonor.android.thememanager.theme.AodManagerActivity
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.wallpaper.WallPaperManagerActivity
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DownloadCompletionListener2
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.StatusBarUtil
import unnamed.ThemeDetailNavigator
import unnamed.WallpaperDownloadObserverManager
import org.greenrobot.eventbus.EventBus

/**
 * 系统设置切换主题页面
 */
@NBSInstrumented
class SystemSettingThemeActivity_Deprecated : CountActivity(),
    HwSwipeRefreshLayout.Callback,
    NetworkListener, DownloadCompletionListener2 {
    /**
     * Set by initViewAndData or by an agreeing privacy result so initView and initData run once;
     * cleared in onDestroy.
     */
    private var hasInitialized = false
    /**
     * True only after the user agrees in the privacy dialog; the next sticky scan-finish event
     * then triggers one refresh and clears it.
     */
    internal var isFirstIn = false
    /**
     * Set before the online query launches so a second initPrivacyDialog call is ignored; reset to
     * false on the no-network path so onAvailable can retry.
     */
    private var isPrivacyDialogHandled = false
    /**
     * Follows the moving flag from LinkMaxHeightRVLayout; while true, onCheckBottomLink without
     * depress does not link the bottom list.
     */
    private var isScrolling = false
    /**
     * True from onCreate until onDestroy; onRefreshStart does nothing once it is false, which
     * covers late calls from SafeHandler.
     */
    private var notDestroy = false

    /**
     * Built directly on first access, so each activity object gets its own view model instance.
     */
    private val model: SystemSettingThemeViewModel by lazy {
        SystemSettingThemeViewModel(application)
    }

    /**
     * 主题信息的uri
     */
    private val URI_THEMEINFO = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/theme")

    /**
     * 底部流卡适配
     */
    private val bottomAdapter: MateFlowAdapter by lazy {
        // Reads the page id on first access, so handleIntentParam must already have run; in
        // onCreate it runs before anything touches this adapter.
        MateFlowAdapter(
            model.listener,
            PageConstants.SYSTEM_SETTING_THEME_PAGE_ID
        )
    }

    /**
     * 顶部流卡适配
     */
    private val topAdapter: RecommendTypeAdapter by lazy {
        // Shares the view model's provider list, so item layouts come from the same providers the
        // model registers.
        RecommendTypeAdapter(model.recommendProviders, false)
    }

    /**
     * 页面的Binding
     */
    internal val binding: ActivitySystemSettingThemeBinding by lazy {
        // The first access inflates the layout and sets it as the content view; in onCreate that
        // happens at binding.lifecycleOwner, right after the page id is parsed.
        DataBindingUtil.setContentView<ActivitySystemSettingThemeBinding>(this, R.layout.activity_system_setting_theme)
    }

    private var isNeedRefresh = false
    /**
     * 顶部可滚动的最大距离
     */
    private val maxScrollRange: Int by lazy {
        // Computed once; when positive it is added to the linked list heights and to the load-more
        // footer padding to leave room for pull-to-refresh.
        RecommendScrollHelper.maxScrollRange(this)
    }

    private var noNetworkView: View? = null
    private var noNetworkBinding: LayoutNoNetworkStateBinding? = null
    /**
     * Holds the coroutine that runs handlePrivacyDialogFlow; that method cancels it in its finally
     * block.
     */
    private var job: Job? = null
    /**
     * 页面宽度
     */
    private var pageWidth: Int = 0

    /**
     * Order matters: the page id must be set before the binding, toolbar title and adapters read
     * it, and views and data are only set up after the asynchronous privacy check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(TAG, "onCreate")
        handleIntentParam(intent)
        binding.lifecycleOwner = this
        binding.vm = model
        this.notDestroy = true
        // The subscriber method is sticky, so a ScanThemeFinishMsg posted before this registration
        // is delivered right away.
        EventBus.getDefault().register(this)
        // Registers this activity for onAvailable and onLost callbacks.
        NetworkManager.addListener(this, this)
        initScreen()
        initActionBar()
        initPrivacyDialog()

        // The same page exposure goes to two report helpers; the false flag marks it as the page
        // itself, while onCheckBottomFloatingButtons sends true for the floating buttons.
        SysThemeReportHelper.reportSysThemeExposureEvent(
            SysThemeReportBean(
                PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
                DESCRIPTION
            )
        )
        SysThemeReportHelper.systemSettingThemePageExposure(
            PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
            DESCRIPTION,
            false
        )
    }

    /**
     * Returns the top system-bar inset of the decor view, or 0 when insets are not yet available,
     * such as before the view is attached; initActionBar posts its call for that reason.
     */
    private fun getCompatStatusBarHeight(context: Context): Int {
        var height = 0
        val activity = context as Activity // 强制类型转换，确保上下文是一个Activity
        val root = activity.window.decorView
        val windowInsets = ViewCompat.getRootWindowInsets(root)
        if (windowInsets != null) {
            val statusBarsInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            if (statusBarsInset != null) {
                height = statusBarsInset.top // 获取顶部安全区域添加间距
            }
        }
        return height
    }

    /**
     * 流卡间距
     */
    private fun getFlowSpace(view: View): Float {
        // Phones in either orientation use the phone element padding; every other device type uses
        // the tablet vertical margin. initView halves the result when computing the bottom list's
        // side padding.
        return when (DeviceBox.deviceType) {
            DeviceType.PhonePort, DeviceType.PhoneLand -> {
                Box.dimens(view, R.dimen.magic_dimens_element_pending_l_p)
            }

            else -> {
                Box.dimens(
                    view,
                    R.dimen.magic_dimens_element_margin_vertical_tablet_horizontal
                )
            }
        }
    }

    /**
     * 解析页面ID
     */
    private fun handleIntentParam(intent: Intent?) {
        // Only 2300, 2301, 2303 and 2304 are accepted; a missing extra, the -1 default, any other
        // value such as 2302, or an exception all leave the page id at 2300. The id goes into a
        // global that the rest of this class reads.
        try {
            LogUtil.info(TAG, "input intent=${intent?.extras.toString()}")
            if (intent != null && intent.hasExtra("SYSTEM_SETTING_THEME_PAGE_ID")) {
                val requiredParam = intent.getIntExtra("SYSTEM_SETTING_THEME_PAGE_ID", -1)
                LogUtil.info(TAG, "input requiredParam=$requiredParam")
                val isValidPageId = when (requiredParam) {
                    2300, 2301, 2303, 2304 -> true
                    else -> false
                }
                if (isValidPageId) {
                    PageConstants.SYSTEM_SETTING_THEME_PAGE_ID = requiredParam
                } else {
                    PageConstants.SYSTEM_SETTING_THEME_PAGE_ID = 2300
                }
            } else {
                PageConstants.SYSTEM_SETTING_THEME_PAGE_ID = 2300
                LogUtil.info(
                    TAG,
                    "no SYSTEM_SETTING_THEME_PAGE_ID extra, using default PAGE_ID_THEME",
                )
            }
            LogUtil.debug(
                TAG,
                "SYSTEM_SETTING_THEME_PAGE_ID =${PageConstants.SYSTEM_SETTING_THEME_PAGE_ID}",
            )
        } catch (e: Exception) {
            LogUtil.error(TAG, "Exception in handleIntentParam: ${e.message}", e)
            PageConstants.SYSTEM_SETTING_THEME_PAGE_ID = 2300
            LogUtil.info(TAG, "Exception occurred, using default PAGE_ID_THEME")
        }
    }

    /**
     * 发送查询在线主题请求，并根据响应结果做对应处理
     */
    private suspend fun handlePrivacyDialogFlow() {
        // A null environment finishes the page; CancellationException, raised when the lifecycle
        // scope is cancelled, is only logged; any other exception is logged and finishes the page.
        try {
            // 检测在线主题配置
            val onlineThemeEnv = checkOnlineThemeEnv()
            if (onlineThemeEnv == null) {
                logAndFinish(message = "onlineThemeEnv is null")
                return
            }
            // 无网络布局显示
            if (!onlineThemeEnv.hasNet) {
                LogUtil.warn(TAG, "Query online theme failed no network - showing no network layout")
                showNoNetworkLayout()
                // Cleared so that onAvailable can start the query again once the network returns.
                isPrivacyDialogHandled = false
            } else if (onlineThemeEnv.isSign) {
                // 已签署隐私协议
                initViewAndData()
            } else {
                // 未签署，弹出隐私协议
                showSignPrivacyDialog()
            }
            LogUtil.debug(
                TAG, "initPrivacyDialog isSign=${onlineThemeEnv.isSign}",
            )
        } catch (e: CancellationException) {
            LogUtil.info(TAG, "CancellationException")
        } catch (e: Exception) {
            logAndFinish(message = "Query online theme failed", exception = e)
        } finally {
            // The job cancelled here is the one running this method.
            job?.cancel()
        }
    }

    private suspend fun checkOnlineThemeEnv(): OnlineQueryEnv? {
        // The query runs on the IO dispatcher, and the result comes back on the lifecycle scope's
        // main dispatcher, so the UI work in handlePrivacyDialogFlow runs on the main thread.
        return withContext(Dispatchers.IO) {
            LogUtil.info(TAG, "checkOnlineThemeEnv")
            // 获取查询结果
            CloudThemeUtils.queryOnlineResultCode(this@SystemSettingThemeActivity_Deprecated)
        }
    }

    /**
     * Visibility goes through the view model, which the layout binds to via binding.vm.
     */
    private fun hideNoNetworkLayout() {
        // 隐藏无网络布局
        model.updateNetShow(View.GONE)
    }

    private fun initPrivacyDialog() {
        if (isPrivacyDialogHandled) {
            LogUtil.info(TAG, "Privacy dialog already handled, skipping")
            return
        }
        isPrivacyDialogHandled = true
        // Launched in lifecycleScope, so the query is cancelled when the activity is destroyed.
        job = lifecycleScope.launch {
            handlePrivacyDialogFlow()
        }
    }

    /**
     * The layout listener removes itself on the first pass, so pageWidth is captured once; Box
     * gets a lambda that reads the current field, which means it sees 0 until that first layout
     * pass.
     */
    private fun initScreen() {
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                pageWidth = binding.rootLayout.width
                LogUtil.info(TAG, "initScreen getPageWidth=$pageWidth")
            }
        })
        Box.setGetPageWidth { pageWidth }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Runs once per activity, guarded by hasInitialized in both callers.
        LogUtil.info(TAG, "initView appPage=${PageConstants.SYSTEM_SETTING_THEME_PAGE_ID}")
        // 顶层刷新视图
        val swipeRefresh = binding.swipeRefresh
        // This activity is the refresh callback, so pulling down calls onRefreshStart and the
        // result arrives through model.refresh.
        swipeRefresh.setContentView(binding.recyclerLayout)
        swipeRefresh.setCallback(this)
        swipeRefresh.setPadding(0, 0, 0, 0)
        swipeRefresh.refreshLayoutTopDistance =
            WindowManager.onMainTotalTopHeight(null)

        val recyclerLayout = binding.recyclerLayout
        recyclerLayout.refreshRVFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
        // Sets the linked list heights before any adapter is attached.
        onLinkHeight(recyclerLayout)
        // 预留底部刷新空余
        recyclerLayout.maxScrollRange = maxScrollRange
        // 顶部RecyclerView
        val mtLinkTop = recyclerLayout.mtLinkTop
        mtLinkTop.setRecycledViewPool(model.recommendPools)
        mtLinkTop.adapter = topAdapter
        // Adds one empty decoration only when none is present, so a repeated call does not stack
        // decorations.
        if (mtLinkTop.itemDecorationCount <= 0) {
            mtLinkTop.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        // Removed again in onDestroy.
        mtLinkTop.addOnScrollListener(scrollListener)

        // 底部RecyclerView
        val mtLinkBottom = recyclerLayout.mtLinkBottom
        val flowSpace = getFlowSpace(recyclerLayout)
        // Example: an edge margin of 24 and a flow space of 16 give 24 - 8 = 16 pixels on each
        // side; toInt truncates any fraction.
        val paddingStart =
            (Box.dimens(mtLinkBottom, R.dimen.magic_dimens_edge_margin) - flowSpace / 2).toInt()
        mtLinkBottom.setPaddingRelative(
            paddingStart,
            0,
            paddingStart,
            0,
        )
        // The bottom list takes its view pool from slot 5 of the model's pool collection.
        mtLinkBottom.setRecycledViewPool(model.recommendItemPools[5] as RecyclerView.RecycledViewPool)
        // No item animator, so data changes redraw without change animations.
        mtLinkBottom.itemAnimator = null
        bottomAdapter.openLoadAnimation()
        bottomAdapter.setLoadMoreView(CustomLoadMore().apply {
            // Example: bottom bars of 100 and a scroll range of 200 give a 300-pixel footer,
            // keeping the last cards clear of the bars and the reserved range.
            paddingBottom = if (maxScrollRange > 0) {
                WindowManager.onMainTotalBottomHeight(mtLinkBottom.context) + maxScrollRange
            } else {
                WindowManager.onMainTotalBottomHeight(mtLinkBottom.context)
            }
        })
        // The load-more result comes back through model.more and is applied in onMore.
        bottomAdapter.setOnLoadMoreListener({ model.onMoreTask(PageConstants.SYSTEM_SETTING_THEME_PAGE_ID) }, mtLinkBottom)
        mtLinkBottom.adapter = bottomAdapter
        if (mtLinkBottom.itemDecorationCount <= 0) {
            mtLinkBottom.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
        binding.recyclerLayout.scrollListener =
            object : LinkMaxHeightRVLayout.ScrollListener {
                override fun onScroll(scroll: Scroll) {}

                // When scrolling stops, the bottom list gets a chance to link; while moving,
                // linking is held back.
                override fun onScroll(moving: Boolean) {
                    if (moving) {
                        LogUtil.info(TAG, "scroll begin")
                        isScrolling = true
                    } else {
                        LogUtil.info(TAG, "scroll end")
                        isScrolling = false
                        onCheckBottomLink()
                    }
                }

                override fun gather() {
                    LogUtil.info(TAG, "gather")
                }

                override fun linkTopScrollingAtBottom() {
                    // The top list has reached its end, so linking is forced regardless of
                    // isScrolling.
                    onCheckBottomLink(true)
                }
            }
    }

    private fun initViewAndData() {
        // Skipped when already set up or when the activity is finishing; onActivityResult runs the
        // same steps for the agreement path.
        if (!hasInitialized && !isFinishing) {
            hasInitialized = true
            SystemParamManager.getInstance().getDismissThemeTitle()
            model.onSupportOnlineTask()
            initView()
            initData()
        }
    }

    /**
     * True when the item at pos maps to slot type -3; a null item or any exception from the lookup
     * gives false.
     */
    internal fun isAd(pos: Int): Boolean {
        return try {
            val mate = topAdapter.getItem(pos)
            mate != null &&
                SlotList.onSlotType(mate.slotType) == -3
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * Looks at the item before pos and returns true when it maps to slot type 4; a null item or
     * any exception from the lookup gives false.
     */
    internal fun isLantern(pos: Int): Boolean {
        return try {
            val mate = topAdapter.getItem(pos - 1)
            mate != null &&
                SlotList.onSlotType(mate.slotType) == 4
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * Null when no item is at pos; true for slot types 3, 2, 4 and -3 or for an item with display
     * set to false.
     */
    internal fun isRectTop(pos: Int): Boolean? {
        val mate = topAdapter.getItem(pos)
        return mate?.let {
            val type = SlotList.onSlotType(it.slotType)
            when {
                type == 3 -> true
                type == 2 -> true
                type == 4 -> true
                type == -3 -> true
                it.display == false -> true
                else -> false
            }
        }
    }

    /**
     * Logs the message, and the stack trace when there is one, then finishes the page.
     */
    private fun logAndFinish(message: String, exception: Exception? = null) {
        LogUtil.error(TAG, "initPrivacyDialog: $message")
        if (exception != null) {
            LogUtil.error(TAG, message, exception)
        }
        finish()
    }

    /**
     * 判断已下载资源是否存在
     */
    private fun myDownloadResExist(slotlistarray: List<SlotList>) : Boolean{
        // Checks only the first item of each slot list against EXPOSURE_TYPE as a string; an empty
        // list of slot lists gives false.
        for (slotList in slotlistarray) {
            if (slotList.list?.firstOrNull()?.resType == EXPOSURE_TYPE.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Needs page data and a floating-button slot list; BottomFloatingButtonsHelper builds the
     * buttons, and exposure is reported only when the layout ends up visible.
     */
    private fun onCheckBottomFloatingButtons() {
        val mate = model.mates[PageConstants.SYSTEM_SETTING_THEME_PAGE_ID] ?: return
        LogUtil.info(TAG, "onCheckBottomFloatingButtons")
        val bottomFloatingButtonSlotList = mate.bottomFloatingButtonSlotList ?: run {
            LogUtil.info(TAG, "onCheckBottomFloatingButtons bottomFloatingButtonSlotList is null")
            return
        }

        val bottomFloatingLayout = binding.bottomFloating.floatingLayout ?: return

        BottomFloatingButtonsHelper.countAddButtons(
            this,
            model,
            bottomFloatingLayout,
            bottomFloatingButtonSlotList,
        )

        if (bottomFloatingLayout.visibility == View.VISIBLE) {
            val pageId = PageConstants.SYSTEM_SETTING_THEME_PAGE_ID
            SysThemeReportHelper.reportSysThemeExposureEvent(SysThemeReportBean(pageId, DESCRIPTION, true))
            SysThemeReportHelper.systemSettingThemePageExposure(pageId, DESCRIPTION, true)
        }
    }

    private fun onCheckBottomLink(depress: Boolean = false) {
        // Once the bottom adapter has a differ, linking has already happened and nothing more is
        // done.
        if (bottomAdapter.differ != null) {
            return
        }
        // Parsed as depress || (!isScrolling && isBottomNeedLink()), so a forced call links even
        // while scrolling.
        if (depress || !isScrolling && binding.recyclerLayout.isBottomNeedLink()) {
            val mate = model.mates[PageConstants.SYSTEM_SETTING_THEME_PAGE_ID] ?: return
            // Binds the flow only when it has no callback yet.
            if (mate.flow.callback == null) {
                // 绑定新的数据修改回调
                bottomAdapter.differ = mate.flow
                LogUtil.info(TAG, "onCheckBottomLink ${mate.flow.getSize()}")
            }

            val slot = mate.flowSlotList
            slot ?: return
            // The span count changes only for 2 or more columns and only outside the expanded
            // screen state.
            if (slot.localColumn >= 2 && !ScreenUtils.isExpandState()) {
                onSpan(slot.localColumn)
            }
        }
    }

    private fun onCheckTopLink() {
        // top
        val mate = model.mates[PageConstants.SYSTEM_SETTING_THEME_PAGE_ID] ?: return
        // Skips only when the adapter already has a differ and the model list already has a
        // callback; otherwise the differ is reassigned.
        if (topAdapter.differ != null && mate.mate.callback != null) {
            return
        }
        topAdapter.differ = mate.mate
        LogUtil.info(TAG, "onCheckTopLink size${mate.mate.list.size}")
    }

    /**
     * An intent carrying both ALBUM_NAME and ALBUM_PATH is started with request code 0, whose
     * result goes to LocalImageWallpaperHelper; any other intent is started plainly. A missing
     * target shows a toast, and other throwables are logged.
     */
    private fun onIntent(intent: Intent) {
        try {
            LogUtil.debug(TAG, "onIntent start")
            val name = intent.getStringExtra("ALBUM_NAME")
            val path = intent.getStringExtra("ALBUM_PATH")
            if (name == null || path == null) {
                startActivity(intent)
            } else {
                startActivityForResult(intent, 0)
            }
        } catch (e: ActivityNotFoundException) {
            model.onToast(R.string.activity_not_found)
        } catch (e: Throwable) {
            LogUtil.error(TAG, "onIntent e.msg: ${LogUtil.printException(e)}")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onLinkHeight(view: LinkMaxHeightRVLayout) {
        LogUtil.info(TAG, "onLinkHeight")
        val deviceType = DeviceBox.deviceType
        // Index 0 is for portrait phone, fold and pad; every other device type uses index 1.
        val wctIndex = if (deviceType == DeviceType.PhonePort ||
            deviceType == DeviceType.FoldPort ||
            deviceType == DeviceType.PadPort
        ) {
            0
        } else {
            1
        }
        val maxHeight = model.linkHeight[wctIndex]
        // Example: linkHeight [1800, 1200] on PhonePort with a scroll range of 200 sets both list
        // maximums and the layout height to 2000. A height of 0 or less, or one equal to the
        // current top maximum, changes nothing.
        if (maxHeight > 0 && maxHeight != view.mtLinkTop.maxHeight) {
            // 预留底部刷新空余
            val topHeight = if (maxScrollRange > 0) {
                maxHeight + maxScrollRange
            } else {
                maxHeight
            }
            view.mtLinkTop.maxHeight = topHeight
            LogUtil.info(TAG, "maxHeight $topHeight")
            view.mtLinkBottom.maxHeight = topHeight
            val lp = binding.recyclerLayout.layoutParams as FrameLayout.LayoutParams
            lp.height = topHeight
            binding.recyclerLayout.layoutParams = lp
            // A full notify makes the top items re-measure against the new height, and the bottom
            // adapter is told the device type.
            topAdapter.notifyDataSetChanged()
            bottomAdapter.notifyDeviceType()
        }
    }

    private fun onMore(event: Int) {
        LogUtil.info(TAG, "onMore event=$event")
        // Event 1 ends loading without showing an end view, 3 disables load more, and 0 re-enables
        // it and completes the current load; other values are ignored.
        when (event) {
            1 -> bottomAdapter.loadMoreEnd(false)
            3 -> bottomAdapter.setEnableLoadMore(false)
            0 -> {
                bottomAdapter.setEnableLoadMore(true)
                bottomAdapter.loadMoreComplete()
            }
        }
    }

    /**
     * Top list first, then the bottom link, then the floating buttons.
     */
    private fun onReCheck() {
        LogUtil.info(TAG, "onRecheck")
        onCheckTopLink()
        onCheckBottomLink()
        onCheckBottomFloatingButtons()
    }

    /**
     * 动态修改底部流卡列数
     */
    private fun onSpan(spans: Int) {
        LogUtil.debug(TAG, "onSpan: Setting span count to $spans for SystemSettingThemeActivity")
        // The bottom list's layout manager must be a StaggeredGridLayoutManager; the cast throws
        // otherwise.
        val layoutManager = binding.recyclerLayout.mtLinkBottom.layoutManager as StaggeredGridLayoutManager
        layoutManager.spanCount = spans
        LogUtil.debug(TAG, "onSpan: Span count set to ${layoutManager.spanCount}")
    }

    /**
     * Called from onDestroy; it covers every LiveData observed in initData plus the download
     * observer.
     */
    private fun removeObservers() {
        // remove observe, 避免内存泄露
        model.intent.removeObservers(this)
        model.refresh.removeObservers(this)
        model.more.removeObservers(this)
        model.reCheck.removeObservers(this)
        model.myDownloadJump.removeObservers(this)
        model.span.removeObservers(this)
        model.resourceSpace.removeObservers(this)
        model.bottomFloat.removeObservers(this)
        WallpaperDownloadObserverManager.getInstance().removeObserver(this)
    }

    private fun scrollToBottomOfTopAdapter(newMateCollect: List<SlotList>) {
        // 在列表更新后再滚动
        binding.recyclerLayout.mtLinkTop.post {
            var itemCount = topAdapter.itemCount
            if (itemCount > 0 && myDownloadResExist(newMateCollect)) {
                itemCount--
                val layoutManager = binding.recyclerLayout.mtLinkTop.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(itemCount, 0)
                LogUtil.info(TAG, "Scrolled to bottom of top adapter, position: $itemCount")
            }
        }
    }

    private fun setFullScreen() {
        StatusBarUtil.transparentStatusBar(window)
        // In night mode the light status-bar flag is false; otherwise it is true.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            StatusBarUtil.setStatusBarLightMode(window, false)
        } else {
            StatusBarUtil.setStatusBarLightMode(window, true)
        }
        StatusBarUtil.setNavBarColor(window, getColor(R.color.black_background))
    }

    private fun showNoNetworkLayout() {
        // 显示无网络布局
        model.updateNetShow(View.VISIBLE)
    }

    private fun showSignPrivacyDialog() {
        // 打开隐私声明弹窗
        binding.rootLayout.visibility = View.INVISIBLE
        val intent = Intent()
        intent.action = "com.hihonor.android.thememanager.intent.action.PRIVACY_DIALOG"
        // The implicit action is restricted to this app's package.
        intent.setPackage("com.hihonor.android.thememanager")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        try {
            // A failed launch is only logged.
            startActivityForResult(intent, 1)
        } catch (e: Throwable) {
            LogUtil.error(
                TAG,
                "initPrivacyDialog: startActivity failed: ${LogUtil.printException(e)}",
            )
        }
    }

    /**
     * Only acts when target is the current page id. It notes whether a downloaded-resource card is
     * present, removes every card holding an EXPOSURE_TYPE item, runs the system-setting filter
     * with the remote slot data into that list, moves the download card, sends the list to the
     * data channel, and scrolls when the card is new.
     */
    suspend fun categorySource(
        target: Int,
        source: RecommendSource,
        data: RecommendData,
        mateCollect: List<SlotList>,
        loadCollect: List<SlotSort>,
        context: Context,
    ) {
        /**
         * 更新"我的"中已下载资源视图
         */
        suspend fun updateMyDownloadRes(){
            if (target == PageConstants.SYSTEM_SETTING_THEME_PAGE_ID) {
                val bExist = myDownloadResExist(mateCollect)
                // 去掉包含已下载资源的卡片
                val oldTopSlotlistExceptMe = mateCollect.filterNot { slotList -> slotList.list?.any { it.resType == EXPOSURE_TYPE.toString() } == true }.toMutableList()
                // Returns without sending anything when there is no remote slot or it has no list.
                val lastList = source.remoteSlot(target, false) ?: return
                val slotList = lastList.list ?: return
                val sortLoad = mutableListOf<SlotSort>()
                source.countSlotListFilterForSystemSetting(
                    DeviceBox.deviceType,
                    slotList,
                    data,
                    oldTopSlotlistExceptMe,
                    sortLoad,
                    mutableListOf(),
                    true,
                )
                // This is the same mutable list passed to the filter above, so whatever the filter
                // adds is what gets reordered and sent.
                val listFilter = oldTopSlotlistExceptMe
                // 过滤后是否包含已下载资源
                val bAdd = myDownloadResExist(listFilter)
                val exposureIndex = listFilter.indexOfFirst { it.list?.any { slot -> slot.resType == EXPOSURE_TYPE.toString() } == true }

                if (exposureIndex >= 0) {
                    // 将已下载资源卡片移到第一个类型为5的卡片之前，没有则放到末尾
                    val exposure = listFilter.removeAt(exposureIndex)
                    // Example: [A, B(type 5), C, D(download)] gives exposureIndex 3; D is removed
                    // and inserted at index 1, giving [A, D, B, C]. With no type-5 card, D goes to
                    // the end.
                    val insertIndex = listFilter.indexOfFirst { SlotList.onSlotType(it.slotType, false) == 5 }.takeIf { it >= 0 } ?: listFilter.size
                    listFilter.add(insertIndex, exposure)
                }
                // With no send channel, the safe call sends nothing.
                data.sendChannel?.send(RecommendListMsg(listFilter, false))
                // 新增已下载资源时滚动到顶部列表底部
                if (!bExist && bAdd) {
                    scrollToBottomOfTopAdapter(listFilter)
                }
            }
        }

        when {
            target == PageConstants.SYSTEM_SETTING_THEME_PAGE_ID -> updateMyDownloadRes()
            else -> return
        }
    }

    fun initActionBar() {
        if (DeviceBox.isMagicUi9()) {
            binding.hwtoolbar.setNavigationIcon(R.drawable.actionbar_back_icon_magic_ui_9)
        } else {
            binding.hwtoolbar.setNavigationIcon(R.drawable.actionbar_back_icon)
        }
        // The title follows the page id; handleIntentParam limits the id to these four values, so
        // the empty fallback is not reached through onCreate.
        val titleString = when(PageConstants.SYSTEM_SETTING_THEME_PAGE_ID) {
            2300 -> getString(R.string.sytem_setting_theme)
            2301 -> getString(R.string.sytem_setting_magazine)
            2303 -> getString(R.string.sytem_setting_wallpaper)
            2304 -> getString(R.string.sytem_setting_font)
            else -> ""
        }

        binding.hwtoolbar.title = titleString
        setActionBar(binding.hwtoolbar)
        setHomeAsUp(actionBar)
        // finishAffinity closes every activity in this task with the same affinity, not only this
        // page.
        binding.hwtoolbar.setNavigationOnClickListener { finishAffinity() }
        // Posted because the insets are only available after the toolbar is attached.
        binding.hwtoolbar.post { binding.hwtoolbar.setMarginTop(getCompatStatusBarHeight(this)) }
        setFullScreen()
    }

    /**
     * Registers the observers first, then starts the model tasks, then links whatever data is
     * already present.
     */
    fun initData() {
        LogUtil.info(TAG, "initData appPage=${PageConstants.SYSTEM_SETTING_THEME_PAGE_ID}")
        model.refresh.observe(this) {
            // Parsed as (it matches the page) || (page not refreshing), so the refresh indicator
            // also ends for other pages' results once this page is idle.
            if (it != null && it == PageConstants.SYSTEM_SETTING_THEME_PAGE_ID ||
                !model.mates[PageConstants.SYSTEM_SETTING_THEME_PAGE_ID].refreshing
            ) {
                binding.swipeRefresh.notifyRefreshStatusEnd()
            }
        }
        model.more.observe(this) {
            it ?: return@observe
            // The payload is [page id, event]; only events for this page reach onMore.
            if (it[0] == PageConstants.SYSTEM_SETTING_THEME_PAGE_ID) {
                onMore(it[1])
            }
        }
        model.intent.observe(this) {
            it ?: return@observe
            onIntent(it)
        }
        model.reCheck.observe(this) {
            if (it != null && it == PageConstants.SYSTEM_SETTING_THEME_PAGE_ID) {
                onReCheck()
            }
        }
        model.myDownloadJump.observe(this) {
            ThemeDetailNavigator.openThemeDetail(this, it)
        }
        model.span.observe(this) {
            LogUtil.debug(TAG, "debug:onSpan: observe $it ${it?.size} ${it?.getOrNull(0)} ${it?.getOrNull(1)}")
            // 指定页面更新列数
            if (it != null && it.size == 2 && it[0] == PageConstants.SYSTEM_SETTING_THEME_PAGE_ID) {
                onSpan(it[1])
            }
        }
        model.resourceSpace.observe(this) {
            LogUtil.debug(TAG, "The resource space is $it")
            // 资源空间为空
            if (it != null && it ==0) {
                noSourceSpaceSkipAodRank(PageConstants.SYSTEM_SETTING_THEME_PAGE_ID)
            }
        }
        model.bottomFloat.observe(this) { list ->
            list ?: return@observe
            onCheckBottomFloatingButtons()
            LogUtil.debug(TAG, "model.bottomFloat.observe")
        }
        model.createTab(this, PageConstants.SYSTEM_SETTING_THEME_PAGE_ID)
        // Scene id 4 matches the one onRefreshTask uses.
        model.onModelTask(PageConstants.SYSTEM_SETTING_THEME_PAGE_ID, context = this, sceneId = 4)
        when(PageConstants.SYSTEM_SETTING_THEME_PAGE_ID) {
            // Only pages 2300 and 2301 register for download completions.
            2300, 2301 -> {
                WallpaperDownloadObserverManager.getInstance().addObserver(this)
            }
        }
        onCheckTopLink()
        onCheckBottomLink()
        onCheckBottomFloatingButtons()
        // Stored in the companion object, so it is shared across instances; onDestroy clears it.
        mUIHandler = SafeHandler(this)
    }

    /**
     * Both refresh-layout callbacks return true in every case.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    override fun needToWait(): Boolean {
        return true
    }

    /***
     * 无资源空间时跳转到对应资源的排行榜页面
     * */
    fun noSourceSpaceSkipAodRank(target: Int) {
        try {
            var intent : Intent? = null
            when(target) {
                2300 -> {
                    intent = Intent(this, AodManagerActivity::class.java)
                    intent.putExtra("deepLink", true)
                    intent.putExtra("from", "setting")
                    intent.putExtra("resType", 1)
                    intent.putExtra("deepLinkFromSystemSetting", true)
                    intent.putExtra("rankListType", "6")
                }
                2301 -> {
                    intent = Intent(this, WallPaperManagerActivity::class.java)
                    intent.putExtra("deepLink", true)
                    intent.putExtra("from", "setting")
                    intent.putExtra("resType", 2)
                    intent.putExtra("deepLinkFromSystemSetting", true)
                    intent.putExtra("rankListType", "6")
                }
            }
            intent?.let {
                startActivity(intent)
                finish()
            }
        } catch (e1: Exception) {
            LogUtil.error(TAG, LogUtil.printException(e1))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.debug(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode)
        when (requestCode) {
            0 -> {
                LogUtil.info(TAG, "onActivityResult ALBUM_REQUEST_CODE")
                // 从系统相册返回
                LocalImageWallpaperHelper.startSetWallpaper(data)
            }
            1 -> {
                // 处理签名授权对话框返回的结果
                if (resultCode == 1) {
                    // Stops a repeated delivery from running setup twice.
                    if (hasInitialized) return // 快速重复触发判断
                    hasInitialized = true
                    // 同意在线主题隐私协议
                    LogUtil.info(
                        TAG,
                        "initPrivacyDialog onActivityResult SIGN_ONCLICK_AGREE",
                    )
                    SystemParamManager.getInstance().getDismissThemeTitle()
                    // Lets the next scan-finish event trigger one refresh.
                    isFirstIn = true
                    binding.rootLayout.visibility = View.VISIBLE
                    model.onSupportOnlineTask()
                    initView()
                    initData()
                } else if (resultCode == 0) {
                    // 不同意隐私协议，退出主题
                    LogUtil.info(
                        TAG,
                        "initPrivacyDialog onActivityResult NO_AGREE",
                    )
                    val intent = Intent()
                    intent.putExtra("error_message", "initPrivacyDialog onActivityResult NO_AGREE")
                    setResult(RESULT_THEMEACTIVITY_ERROR, intent)
                    finish()
                }
            }
            else -> {
                LogUtil.info(
                    TAG,
                    "initPrivacyDialog onActivityResult SIGN_ONCLICK_CANCEL",
                )
                finish()
            }
        }
    }

    /**
     * May arrive off the main thread, hence runOnUiThread; the query restarts only when setup has
     * not happened and no query is in flight.
     */
    override fun onAvailable() {
        LogUtil.info(TAG, "Network available")
        runOnUiThread {
            hideNoNetworkLayout()
            if (!hasInitialized && !isPrivacyDialogHandled) {
                initPrivacyDialog()
            }
        }
    }

    override fun onDestroy() {
        hasInitialized = false
        // The handler's pending messages and the shared reference are cleared before
        // super.onDestroy.
        mUIHandler?.removeCallbacksAndMessages(null)
        mUIHandler = null
        super.onDestroy()
        LogUtil.info(TAG, "onDestroy")
        this.notDestroy = false
        // Detaching the adapters lets both lists release their views.
        binding.recyclerLayout.mtLinkTop.adapter = null
        binding.recyclerLayout.mtLinkBottom.adapter = null
        binding.recyclerLayout.mtLinkTop.removeOnScrollListener(scrollListener)
        removeObservers()
        // Pairs with the registrations in onCreate.
        EventBus.getDefault().unregister(this)
        NetworkManager.removeListener(this)
    }

    /**
     * Shows the no-network layout even after the page is set up.
     */
    override fun onLost() {
        LogUtil.warn(TAG, "Network lost")
        runOnUiThread {
            showNoNetworkLayout()
        }
    }

    @SuppressLint("ActivitySecurityDetector")
    fun onNetSetingClick(view: View) {
        try {
            // The extra asks the settings screen for its styled variant.
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            intent.putExtra("use_magic_ui", true)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.error(TAG, LogUtil.printException(e))
        }
    }

    /**
     * Reinstalls the load-more listener, replacing the one from initView, then starts a refresh
     * whose result comes back through model.refresh.
     */
    override fun onRefreshStart() {
        LogUtil.info(TAG, "onRefreshStart")
        if (this.notDestroy) {
            bottomAdapter.setOnLoadMoreListener(
                {
                    LogUtil.info(TAG, "setOnLoadMoreListener")
                    model.onMoreTask(PageConstants.SYSTEM_SETTING_THEME_PAGE_ID)
                },
                binding.recyclerLayout.mtLinkBottom,
            )
            model.onRefreshTask(PageConstants.SYSTEM_SETTING_THEME_PAGE_ID, this, 4)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(TAG, "onResume isNeedRefresh=$isNeedRefresh")
    }

    override fun onScrollUp() {
        // 上滑
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info(TAG, "onStop")
    }

    /**
     * Both download callbacks rebuild the top list through updateDownloadRes.
     */
    override fun onThemeDownloadCompleted(path: String?, uri: String?) {
        updateDownloadRes()
    }

    override fun onWallpaperDownloadCompleted(path: String?, uri: String?) {
        updateDownloadRes()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun scanThemeDataFinish(scanThemeFinishMsg: ScanThemeFinishMsg) {
        LogUtil.info(TAG, "scanThemeDataFinish=${scanThemeFinishMsg.scanResult}")
        EventBus.getDefault().removeStickyEvent(scanThemeFinishMsg)
        if (isFirstIn) {
            isFirstIn = false
            onRefreshStart()
        }
    }

    fun updateDownloadRes() {
        val mate = model.mates[PageConstants.SYSTEM_SETTING_THEME_PAGE_ID]
        // Runs in lifecycleScope, so the rebuild is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            categorySource(
                PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
                model.source,
                mate!!,
                mate.mate!!.list,
                mate.load,
                this@SystemSettingThemeActivity_Deprecated,
            )
        }
    }

    @NBSInstrumented
    class SafeHandler(activity: SystemSettingThemeActivity_Deprecated) : Handler(
        Looper.getMainLooper(),
    ) {
        private val weakActivity: WeakReference<SystemSettingThemeActivity_Deprecated> =
            WeakReference(activity)
        override fun handleMessage(msg: Message) {
            // The preRunMethod and sufRunMethod calls wrap message handling for the
            // instrumentation library.
            NBSRunnableInstrumentation.preRunMethod(this@SafeHandler)
            LogUtil.debug(
                TAG,
                "SafeHandler enter",
            )
            super.handleMessage(msg)
            LogUtil.info(TAG, "handleMessage msg.what:" + msg.what)
            when (msg.what) {
                MSG_REFRESH_LIST -> weakActivity.get()?.onRefreshStart()
            }
            NBSRunnableInstrumentation.sufRunMethod(this@SafeHandler)
        }
    }

    /**
     * PadLand uses the notch information; every other device type uses the vertical middle
     * dimension.
     */
    internal val rectTop: Int
        get() = when (DeviceBox.deviceType) {
            DeviceType.PadLand -> ThemeHelper.getNotchInfos(this)
            else -> Box.dimen(this, com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_middle)
        }

    private var dataChangeObserver: ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {}

    /**
     * Has no overrides; it is added to the top list in initView and removed in onDestroy.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {}

    companion object {
        /**
         * 日志tag
         */
        const val TAG = "sysTheme: SystemSettingThemeActivity"
        /**
         * 曝光上报描述
         */
        const val DESCRIPTION = "enter sysTheme page"

        /**
         * 数据重新加载延迟
         */
        const val DATA_RELOAD_DELAY = 500

        /**
         * 已下载资源类型
         */
        const val EXPOSURE_TYPE = 1010
        /**
         * Shared by every instance; initData replaces it and onDestroy sets it to null.
         */
        var mUIHandler: SafeHandler? = null

        /**
         * 未同意隐私协议时的返回码
         */
        const val RESULT_THEMEACTIVITY_ERROR = 2

        /**
         * The only message code SafeHandler acts on.
         */
        const val MSG_REFRESH_LIST = 1001
    }
}
