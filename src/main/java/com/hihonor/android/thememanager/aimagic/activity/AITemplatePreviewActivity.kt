/*
 * Shows a full-screen, paged preview of AI templates in one of two modes, chosen by whether the
 * launching intent carries a template id. In single-template mode the id is queried through
 * baseModel and its flows fill one page. In list mode the pages come from the list cached in
 * TemplateListManager and from the view model, with cursor-based paging through the adapter's
 * load-more footer. Each page is bound by dnBusiness. Its "do the same style" button checks the
 * network and the login, then opens the image picker or starts the creation activity with the
 * values copied by fillCurData. onCreate and onNewIntent must run initIntent before initViewModel,
 * because the mode and the starting cursor come from the fields that initIntent sets.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.app.ActionBar
import android.content.Intent
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.LineHeightSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aimagic.base.BaseListPreviewActivity
import com.hihonor.android.thememanager.aimagic.base.ThrottledLoadMoreListener
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.entity.domain.AIAggregationResultData
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseErrorType
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateLoadMore
import com.hihonor.android.thememanager.aimagic.manager.TemplateListManager
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AITemplateListViewModel
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.databinding.LayoutTemplateDetailBinding
import com.hihonor.android.thememanager.entity.preview.PreviewResType
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.widget.ActionBarEx
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.MobileInfo
import unnamed.NetWorkUtil
import unnamed.ScreenUtils

/**
 * Template preview page
 *
 */

@NBSInstrumented
@Route(path = "/theme/AITemplatePreviewActivity")
class AITemplatePreviewActivity :
    BaseListPreviewActivity<TemplateInfoVo, LayoutTemplateDetailBinding>() {

    /**
     * Kept between calls to showShareDialog: a sheet that is already showing blocks a second one,
     * and a sheet that is already added is shown again instead of being rebuilt.
     */
    var bottomSheet: ShareBottomSheetDialogFragment? = null
    internal val mTemplateListViewModel by viewModels<AITemplateListViewModel>()
    /**
     * Cursor last seen from the view model; -1 means there are no more pages. onLoadMoreRequested
     * compares it with the live cursor to drop repeated requests, and it is reset from the view
     * model whenever list mode starts or a list arrives.
     */
    internal var lastCursor: Int = 0
    /**
     * Pixel height of the load-more footer, recorded when the footer takes focus; onMoving uses
     * 1.5 times this as its pull threshold.
     */
    private var loadViewHeight: Int = 0
    /**
     * True while the focused position is the load-more footer. focusView recomputes it for every
     * focus change.
     */
    private var isLoadViewShow = false
    /**
     * Created only by initListView, so it stays null in single-template mode.
     * getBusinessResBinding copies the navigation-bar padding onto it once it exists.
     */
    private var templateLoadMore: TemplateLoadMore? = null
    /**
     * Set by initViewModel: true when no template id was passed. jumpTOImageHandleActivity only
     * copies the current page's fields in this mode.
     */
    private var isListMode = false
    /**
     * Flow collectors started by initViewModel. They are cancelled and cleared on each call, so a
     * new intent does not leave the old collectors running.
     */
    private val viewModelJobs = ArrayList<Job>()


    /**
     * Binds one template to a page holder. A null template leaves the holder as it was.
     */
    override fun dnBusiness(holder: BindingViewHolder, t: TemplateInfoVo?) {
        if (t == null)
            return
        holder.binding.run {
            previewGallery.load(t)
            titleText.text = t.templateTitle
            // Only genResType 1 and 2 set a subtitle; any other value leaves the subtitle text
            // unchanged.
            when (t.genResType) {
                1 -> {
                    subtitleText.text = getString(R.string.aimagic_depths_styles)
                }
                2 -> {
                    subtitleText.text = getString(R.string.aimagic_wallpaper_text)
                }
            }
            descriptionText.setTextAndUpdate(t.instructions)
            priceText.text = t.usedCount
            // 检查 user_upload_image_prompt 字段
            val promptText = getString(R.string.aimagic_do_the_same_style)
            val userUploadImagePrompt = t.userUploadImagePrompt
            // With an upload prompt, the button shows two lines of different sizes; otherwise it
            // shows only the plain prompt text.
            if (userUploadImagePrompt != null && userUploadImagePrompt.isNotEmpty()) {
                // 将主文本和提示信息组合在一起，中间用换行符分隔
                val userUploadImageText = t.userUploadImagePrompt
                // Worked example: promptText "ABC" and upload text "xy" give "ABC\nxy". The 16dp
                // span covers 0..3, the newline sits at index 3, and the 10dp span covers 4..6.
                val displayText = "$promptText\n$userUploadImageText"
                // 创建 SpannableString
                val spannableString = SpannableString(displayText)

                // 第一行（主文本）  - 16dp
                spannableString.setSpan(
                    AbsoluteSizeSpan(dp2px(this@AITemplatePreviewActivity, 16f)),
                    0,
                    promptText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 第二行（提示信息）- 10dp
                val promptTextWithNewline = promptText + "\n"
                // Starts after the newline, so the newline gets neither size span.
                val startIndex = promptTextWithNewline.length
                spannableString.setSpan(
                    AbsoluteSizeSpan(dp2px(this@AITemplatePreviewActivity, 10f)),
                    startIndex,
                    startIndex + userUploadImageText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Covers only the newline, which ends the first paragraph, so the extra 2dp is
                // added under the first line and widens the gap between the two lines.
                spannableString.setSpan(
                    LineSpacingSpan(dp2px(this@AITemplatePreviewActivity, 2f)),
                    promptText.length,
                    promptText.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 设置到按钮
                btnDoSameStyle.text = spannableString
            } else {
                btnDoSameStyle.text = promptText
            }
            // The click handler captures this page's template, so each page acts on its own item
            // and not on whatever pageIndex holds later.
            btnDoSameStyle.setOnClickListener { v ->
                onDoSameStyleClick(t, this@AITemplatePreviewActivity, v)
            }
            // 初始化按钮布局和背景
            btnDoSameStyle.post {
                // Runs in a post, after the button has been laid out: the margins depend on the
                // current screen state, and the outline is built from the view's measured size.
                btnDoSameStyleContainer.let {
                    setButMargin(it)
                }
                btnDoSameStyle.let {
                    updateButtonBackground(it)
                }
            }
        }
    }

    /**
     * Sets the child's width to a fraction of the parent's inner width, once the parent has been
     * laid out. Example: parent width 1080, padding 24 on each side, percent 0.5 gives (1080 − 48)
     * × 0.5 = 516. A child whose parent is not a ViewGroup is left alone.
     */
    fun adjustWidthForFrameLayout(child: View, percent: Float) {
        val parentView = child.parent as? ViewGroup ?: return
        parentView.post {
            val parentWidth = parentView.width
            val paddingLeft = parentView.paddingLeft
            val paddingRight = parentView.paddingRight

            val width = ((parentWidth - paddingLeft - paddingRight) * percent).toInt()
            // A child without layout params gets new ones, with a wrap-content height.
            val layoutParams = child.layoutParams ?: ViewGroup.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.width = width
            child.layoutParams = layoutParams

            parentView.requestLayout()
        }
    }


    /**
     * Filled by fillCurData and passed on as intent extras by jumpTOImageHandleActivity. Both stay
     * null until fillCurData has run.
     */
    private var mNeedInputFile: Int? = null
    private var mEstimatedGenerationTime: String? = null

    /**
     * Builds the share items from the current page's preview data, records an analytics event,
     * then reuses the existing bottom sheet or prepares a new one. It returns at once when the
     * activity is finishing or destroyed, and when the current page is missing or has no preview
     * data.
     */
    internal fun showShareDialog() {
        if (isFinishing || isDestroyed) {
            return
        }
        val currentTemplate = getCurrTemplate()
        val shareableItems: List<ShareableItem> = run {
            val data = currentTemplate?.previewDataList
            if (currentTemplate == null || data == null) {
                emptyList()
            } else {
                // Because && binds tighter than ||, an entry is dropped when its path contains
                // "act_" and ends in ".webp", or when it ends in ".gif" and the template has no
                // mark files. distinctBy then keeps the first item per resulting path. For
                // example, two videos with no loading bitmap and no loadingUrl both map to "" and
                // collapse into one item.
                data
                    .mapNotNull { previewData ->
                        if (previewData.path.contains("act_") && previewData.path.endsWith(".webp") ||
                            previewData.path.endsWith(".gif") && currentTemplate.previewMarkFiles == null
                        ) {
                            null
                        } else {
                            previewData
                        }
                    }
                    .map { previewData ->
                        val path = if (previewData.type == PreviewResType.video &&
                            previewData.loadingBitmap == null
                        ) {
                            currentTemplate.previewMarkFiles
                            previewData.loadingUrl ?: ""
                        } else {
                            previewData.path
                        }

                        // 视频和gif实时水印字段
                        val markStr = if (previewData.path.endsWith(".mp4") || previewData.path.endsWith(".gif")) {
                            currentTemplate.previewMarkFiles
                        } else {
                            null
                        }

                        ShareableItem(
                            path,
                            previewData.path.endsWith(".mp4"),
                            previewData.loadingBitmap,
                            markStr
                        )
                    }
                    .distinctBy { it.path }
            }
        }
        // Holds only the video entries, with isVideo taken from the ".mp4" suffix. It is passed to
        // prepareShareDialog next to the full list.
        var list = ArrayList<ShareableItem>()
        for (shareableItem in shareableItems) {
            if (shareableItem.isVideo) {
                list.add(shareableItem)
            }
        }

        currentTemplate?.let {
            // Recorded before the empty check, so a share attempt is reported even when it ends in
            // the error toast.
            AnalyticsUtilAiMagic.pcWithType2(
                "17",
                it.templateTitle,
                it.aiGenType,
                it.templateResId,
                it.templateHitopId,
                it.needInputFile.toString(),
                it.genResSubtype.toString(),
                it.genResType.toString())
        }
        // With nothing to share, the user gets a toast and no dialog is built.
        if (shareableItems.isEmpty()) {
            ThemeHelper.showToastNow(getString(R.string.aimagic_share_error))
            return
        }

        if (bottomSheet?.isShowing() == true) {
            return
        }

        // A sheet that is added but not showing is shown again with the same tag, without calling
        // prepareShareDialog.
        if (bottomSheet?.isAdded == true) {
            bottomSheet?.show(supportFragmentManager, "ShareBottomSheetDialogFragment_TAG")
            return
        }

        // Launched in lifecycleScope, so the preparation is tied to this activity's lifecycle. It
        // gets the video-only list next to the full list.
        lifecycleScope.launch {
            prepareShareDialog(list, shareableItems, currentTemplate)
        }

    }

    /**
     * Handles the button tap. The instrumentation enter call is matched by an exit call on both
     * return paths. Without a network the tap only shows a toast. Without a login it only opens
     * the account prompt, so the user has to tap again afterwards.
     */
    private fun onDoSameStyleClick(item: TemplateInfoVo, activity: AITemplatePreviewActivity, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        AnalyticsUtilAiMagic.pcWithType2(
            "14",
            item.templateTitle,
            item.aiGenType,
            item.templateResId,
            item.templateHitopId,
            item.needInputFile.toString(),
            item.genResSubtype.toString(),
            item.genResType.toString()
        )
        if (!NetWorkUtil.checkNetwork(ThemeManagerApp.app)) {
            ThemeHelper.showToastNow(activity.getString(R.string.net_error_tip))
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // 未登录时拉起登录弹窗
        if (!AccountManager.hasLoginAccount(activity)) {
            LogUtil.info(
                "AICloudTourDetailActivity_TAG",
                "loginAccount"
            )
            AccountManager.getAccountsByType(activity, true, true, true)
        } else {
            val needInputFileResult = item.needInputFile
            // Any value other than 0 opens the picker. A value of 0 goes straight to the creation
            // page with no image URI.
            if (needInputFileResult != 0) {
                activity.openImagePicker()
            } else {
                activity.jumpTOImageHandleActivity(null)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Reports a page view for the given template. Missing id and title fields become empty
     * strings, and the source falls back to "deeplink_click" when the intent has no
     * "key_from_type" extra.
     */
    override fun currDataChange(t: TemplateInfoVo) {
        AnalyticsUtilAiMagic.pvTemplateDetailPage(
            t.templateResId ?: "",
            t.templateHitopId ?: "",
            t.templateTitle ?: "",
            "${t.aiGenType}",
            SafeIntent(intent).getStringExtra("key_from_type") ?: "deeplink_click",
            t.needInputFile.toString(),
            t.genResSubtype.toString(),
            t.genResType.toString(),
        )
    }

    /**
     * Inflates one page without attaching it to the parent. The bottom padding of the action area
     * equals the navigation-bar height, and the same value is applied to the load-more footer when
     * that footer already exists.
     */
    override fun getBusinessResBinding(parent: ViewGroup?): LayoutTemplateDetailBinding {
        val commonBinding = DataBindingUtil.inflate<LayoutTemplateDetailBinding>(
            LayoutInflater.from(this),
            R.layout.layout_template_detail,
            parent,
            false
        )

        WindowManager.setWindowInsetsListener(commonBinding.llOpperArea)
        val navBarHeight = ScreenUtils.getNaiHSystemSize(this)
        commonBinding.llOpperArea.setPadding(0, 0, 0, navBarHeight)
        templateLoadMore?.paddingBottom = navBarHeight
        return commonBinding
    }

    /**
     * Returns null when pageIndex is outside the adapter data, for example while the adapter is
     * still empty.
     */
    private fun getCurrTemplate(): TemplateInfoVo? {
        if (fullScreenAdapter.data.size > pageIndex && pageIndex >= 0) {
            return fullScreenAdapter.data[pageIndex]
        }
        return null
    }

    /**
     * Adds the share icon to the toolbar. A NoClassDefFoundError from ActionBarEx falls back to a
     * 36dp custom button with an 18dp end margin in the action bar. Any other exception is only
     * logged, and no icon is added.
     */
    override fun addEndIcon(mHwToolbar: ThemeToolBar) {
        actionBar?.let {
            if (ThemeConstants.IS_MAGIC_11_0) {
                mHwToolbar.setToolbarDarkMode(true) // 适配 MAGIC11.0 深色模式
            }
            val listener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showShareDialog()
                }
            }
            try {
                ActionBarEx.setEndIcon(
                    it, mHwToolbar, true,
                    mHwToolbar.resources.getDrawable(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_share_regular, null),
                    listener
                )
            } catch (e: NoClassDefFoundError) {
                actionBar?.setDisplayShowCustomEnabled(true)
                val moreButton = layoutInflater.inflate(R.layout.activity_action_bar_more, null, false) as HwButton
                val laParams = ActionBar.LayoutParams(
                    ScreenUtils.dp2px(36f), ScreenUtils.dp2px(36f),
                    Gravity.CENTER_VERTICAL or Gravity.END
                )
                laParams.rightMargin = ScreenUtils.dp2px(18f)
                actionBar?.setCustomView(moreButton, laParams)
                moreButton.setOnClickListener(listener)
            } catch (e: Exception) {
                LogUtil.error("AICloudTourDetailActivity_TAG", "showShareIcon error : ${e.message}")
            }
        }
    }

    /**
     * Reads the template id and the page index (default 0). The cursor is taken from the intent
     * only while the view model's cursor is still 0, so a view model that has already paged keeps
     * its own cursor. Any exception finishes the activity.
     */
    private fun initIntent(intent: Intent) {
        try {
            templateHitopId = intent.getStringExtra(EXTRA_TEMPLATE_HITOP_ID)
            pageIndex = intent.getIntExtra(PAGE_INDEX, 0)
           if (mTemplateListViewModel.cursor == 0) {
               // First initialization：Retrieve the cursor value from the Intent.
               val pageCursor = intent.getIntExtra(PAGE_CURSOR, 0)

               mTemplateListViewModel.cursor = pageCursor
               MyLog.info(TAG, "initIntent $PAGE_CURSOR: $pageCursor ")
            }
            val list = TemplateListManager.getCurrentList()
            // Seeds the view model with the cached list, so initListView can show it without a
            // first query.
            if (list.isNotEmpty() == true) {
                mTemplateListViewModel.setTemplateListData(list)
            }
            MyLog.info(TAG, "aitest init templateHitopId by intent: ${templateHitopId}  ${PAGE_INDEX}: ${pageIndex}  currentList : ${list.size} currentList: $list")

        } catch (e: Exception) {
            MyLog.error(TAG, "unable to get templateHitopId")
            finish()
        }
    }

    /**
     * initIntent has to run before initViewModel, because initViewModel picks the mode from the
     * template id that initIntent sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        initIntent(intent)
        initBaseObserver()
        initViewModel()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Recycles every loading bitmap held by the pages, then clears the shared template list and
     * the share cache. This runs after super.onDestroy, when nothing should draw these bitmaps any
     * more.
     */
    override fun onDestroy() {
        super.onDestroy()
        fullScreenAdapter.data.forEach { templateInfoVo ->
            templateInfoVo.previewDataList?.forEach { previewData ->
                previewData.loadingBitmap?.recycle()
            }
        }
        TemplateListManager.clearList()
        AICloudShareUtils.clearCache(this)
    }
    /**
     * Re-reads the new intent and rebuilds the view-model wiring; initViewModel cancels the
     * collectors started for the previous intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initIntent(intent)
        initViewModel()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        val unwrap: Drawable? = ContextCompat.getDrawable(this, R.drawable.aimagic_bg_filletbtn)
        val drawable = unwrap?.apply { alpha =255 }
        // A page view is reported again on every resume, not only when the page changes.
        getCurrTemplate()?.let { currDataChange(it) }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Sets up the load-more footer and its throttled listener, then fills the list. An empty list
     * triggers a query whose page size reaches pageIndex: with pageSize 10 and pageIndex 12 it
     * asks for 13 items, and with pageIndex 10 it asks for 11.
     */
    private fun initListView() {
        val isFirstIn = readFirstIn()
        val remainingList = ArrayList<TemplateInfoVo>()
        templateLoadMore = TemplateLoadMore(isFirstIn)
        fullScreenAdapter.setLoadMoreView(templateLoadMore!!)
        fullScreenAdapter.setOnLoadMoreListener(ThrottledLoadMoreListener {
            onLoadMoreRequested()
        }, recyclerView)
        mTemplateListViewModel?.getTemplateListData()?.let {
            val templateList = it.map { it.toVo() }
            if (templateList.isEmpty()) {
                mTemplateListViewModel?.queryTemplateList(
                    pageSize = if (pageSize <= pageIndex) pageIndex + 1 else pageSize,
                    context = this@AITemplatePreviewActivity
                )
            } else {
                var pageIndexFix = pageIndex
                val listToLoad = ArrayList<TemplateInfoVo>()
                // Example: with 20 templates and pageIndex 5, items 0..5 load now and the
                // remaining 14 are appended later. With pageIndex 25, the index is clamped to 19
                // and nothing is left over.
                if (isFirstIn) {
                    // 只在冷启动第一次进入时分割数据：0~pageIndex 正常显示，pageIndex+1~剩余 延后展示
                    if (pageIndexFix >= templateList.size) {
                        pageIndexFix = templateList.size - 1
                    }
                    listToLoad.addAll(templateList.subList(0, pageIndexFix + 1))
                    remainingList.addAll(templateList.subList(pageIndexFix + 1, templateList.size))
                } else {
                    // 非首次进入时，直接展示全部数据
                    listToLoad.addAll(templateList)
                }
                loadData(listToLoad)
                if (isFirstIn) {
                    // The flag is stored as false after the first entry, so every later entry
                    // loads the whole list at once.
                    writeFirstIn()
                    // Posted so that the scroll and the footer update run after loadData's items
                    // reach the RecyclerView.
                    recyclerView.post(Runnable {
                        scheduleLoadMoreAppend(remainingList, Ref.IntRef().also { it.element = pageIndexFix })
                    })
                }
            }

        }

    }

    /**
     * Requests the next page unless the cursor says there is none. Example: cursor 3 and
     * lastCursor 3 sends the query and raises lastCursor to 4, so a second trigger before new data
     * arrives sees 4 > 3 and returns. onTemplateListChanged later resets lastCursor to the new
     * cursor.
     */
    private fun onLoadMoreRequested() {
        val currCursor = mTemplateListViewModel?.cursor ?: -1
        LogUtil.debug(
            TAG,
            "onLoadMoreListener $CURSOR: $currCursor lastCursor: $lastCursor  $PAGE_INDEX: $pageIndex  data.size: ${data.size}"
        )

        if (currCursor > -1) {
            if (lastCursor > currCursor) {
                return
            }
            if (currCursor == lastCursor) {
                lastCursor += 1
            }
            mTemplateListViewModel?.queryTemplateList(
                cursor = currCursor,
                pageSize = pageSize,
                context = this@AITemplatePreviewActivity
            )
            // The footer is released right after the request is sent, not when the data arrives;
            // the data is appended later by onTemplateListChanged.
            fullScreenAdapter.loadMoreComplete()
        } else {
            fullScreenAdapter.loadMoreEnd(false)
        }
    }

    /**
     * Imitates a load for the items held back on first entry. It scrolls to the footer, shows the
     * footer's loading state, and appends the items after 2000 ms.
     */
    private fun scheduleLoadMoreAppend(
        remainingList: ArrayList<TemplateInfoVo>,
        pageIndexRef: Ref.IntRef
    ) {
        val adapter = fullScreenAdapter
        recyclerView.scrollToPosition(adapter.loadMoreViewPosition)
        templateLoadMore!!.setLoadMoreStatus(LoadMoreView.STATUS_LOADING)
        adapter.notifyItemChanged(adapter.loadMoreViewPosition)
        recyclerView.postDelayed({
            appendAfterLoadMore(adapter, remainingList, pageIndexRef)
        }, 2000)

    }

    /**
     * Appends the held-back items and scrolls back to the page the user opened. It then empties
     * the list and tells the footer that the first entry is over.
     */
    private fun appendAfterLoadMore(
        adapter: FullScreenAdapter,
        remainingList: MutableList<TemplateInfoVo>,
        pageIndexRef: Ref.IntRef
    ) {
        adapter.loadMoreComplete()
        appendData(remainingList)
        recyclerView.scrollToPosition(pageIndexRef.element)
        remainingList.clear()
        templateLoadMore!!.setFirstNot()
    }


    /**
     * Single-template mode: the page shows the template once it is loaded.
     */
    private fun fillData(templateInfo: TemplateInfoVo) {
        // An item that is still loading is ignored; the page fills on a later emission of the
        // flow.
        if (templateInfo.isLoading) {
            return
        }
        loadData(listOf(templateInfo))
    }

    /**
     * Picks the mode and rewires observers. Old jobs and LiveData observers are removed first, so
     * repeated calls do not stack collectors.
     */
    private fun initViewModel() {
        isListMode = templateHitopId.isNullOrEmpty()
        viewModelJobs.forEach { it.cancel() }
        viewModelJobs.clear()
        mTemplateListViewModel?.templateList?.removeObservers(this@AITemplatePreviewActivity)
      if (templateHitopId.isNullOrEmpty().not()) {
           // Clears earlier states before collecting, so a template or error left over from a
           // previous id does not fill the page again.
           baseModel.clearStates()
           viewModelJobs += lifecycleScope.launch {
               baseModel.templateInfo.flowWithLifecycle(
                   lifecycle,
                   Lifecycle.State.CREATED
               )
                   .collectLatest {
                       it?.let { templateInfo ->
                           fillData(templateInfo)
                       }
                   }
           }
           viewModelJobs += lifecycleScope.launch {
               baseModel.serverResponseError.flowWithLifecycle(
                   lifecycle,
                   Lifecycle.State.CREATED
               ).collectLatest {
                   it?.let { serverResponseError ->
                       showNetworkError(true, serverResponseError.errCode, serverResponseError.responseCode)
                   }
               }
           }
           baseModel.queryTemplateInfo(templateHitopId ?: "")
           // The loading view stays up until fillData or showNetworkError replaces it.
           viewLoading.visibility = View.VISIBLE
           viewError.visibility = View.GONE
       }else{
            // Starts from the view model's cursor, so the first load-more compares against the
            // current paging position.
            lastCursor = mTemplateListViewModel?.cursor ?: -1
           mTemplateListViewModel?.templateList?.observe(this@AITemplatePreviewActivity) {
                onTemplateListChanged(it)
            }
            mTemplateListViewModel?.serverResponseError?.let {
                viewModelJobs += lifecycleScope.launch {
                    it.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                        .collectLatest {
                            val data = it
                            LogUtil.debug(TAG, "onInit serverResponseError: $data")
                            // A null value reaches showNetworkError with null codes, which shows
                            // the general error message.
                            showNetworkError(true, data?.errCode, data?.responseCode)
                        }
                }
            }
            initListView()
        }

    }

    /**
     * Puts a new page of templates into the adapter. A null or empty list returns before the
     * footer state changes. The first batch replaces the data and later batches are appended; the
     * footer then stays open when the cursor is above -1 and ends otherwise.
     */
    private fun onTemplateListChanged(aggregationResultData: AIAggregationResultData?) {
        lastCursor = mTemplateListViewModel?.cursor ?: -1
        LogUtil.debug(TAG, "templateList: $aggregationResultData  lastCursor: $lastCursor")
        val templateList = aggregationResultData?.templateInfoVos?.map { it.toVo() }
        if (templateList.isNullOrEmpty()) {
            return
        }
        if (data.isEmpty()) {
            loadData(templateList)
        } else {
            appendData(templateList)
        }
        if (lastCursor > -1) {
            fullScreenAdapter.loadMoreComplete()
        } else {
            fullScreenAdapter.loadMoreEnd(false)
        }
    }


    /**
     * Acts only on the last page when the cursor is -1. The pull distance is 1.5 times the footer
     * height, or 300 when no height has been recorded: a 100px footer gives 150, and a 200px
     * footer gives 300. The first strong pull brings the footer into view, and a pull while the
     * footer is already shown finishes the activity.
     */
    override fun onMoving(dx: Int, dy: Int) {
        if (mTemplateListViewModel?.cursor == -1 && pageIndex == data.size - 1) {
            // 最后一个 且无更多数据
            val loadMoreViewHeight = loadViewHeight * 1.5f
            val threshold = if (loadMoreViewHeight > 0) loadMoreViewHeight else 300f
            if (dy < -threshold) {
                if (!isLoadViewShow) {
                    detectAndHandleCenteredItem()
                } else {
                    // 底部已有“没有更多了”提示View
                    finish()
                }
            }
        }
    }

    override fun focusView(view: View?, position: Int?) {
        // loadViewHeight is not reset when focus leaves the footer, so the last recorded height
        // keeps being used.
        isLoadViewShow = position != null && position == fullScreenAdapter.loadMoreViewPosition
        if (isLoadViewShow) {
            resetCountMove()
            loadViewHeight = view?.height ?: 0
        }
    }

    /**
     * Returns false without navigating on devices outside China. Once that check passes it returns
     * true, even when starting the creation activity throws and the error is only logged.
     */
    override fun jumpTOImageHandleActivity(uri: String?): Boolean {
        if (!MobileInfo.isChinaDevice()) {
            ThemeHelper.showToastNow(getString(R.string.not_support_in_other_countries))
            LogUtil.info(TAG, "jumpTOImageHandleActivity isChinaDevice : ${MobileInfo.isChinaDevice()}")
            return false
        }
        try {
            // In single-template mode nothing is copied here, and the extras use the fields as
            // they already stand.
            if (isListMode && pageIndex < data.size) {

               fillCurData(data[pageIndex])
            }
            val intent = Intent(this@AITemplatePreviewActivity, AIMagicThemeCreateActivity::class.java)
            intent.putExtra("IMAGE_URL", uri)
            intent.putExtra(PAGE_INDEX, pageIndex)
            intent.putExtra(EXTRA_TEMPLATE_HITOP_ID, templateHitopId)
            intent.putExtra(AI_GEN_TYPE, aiGenType)
            intent.putExtra(MIN_OBJECT_SIZE, minObjectSize)
            intent.putExtra(MAX_OBJECT_SIZE, maxObjectSize)
            intent.putExtra("needInputFile", mNeedInputFile)
            intent.putExtra("estimatedGenerationTime", mEstimatedGenerationTime)
            startActivity(intent)


        } catch (e: Exception) {
            MyLog.error(TAG, "aitest jumpTOImageHandleActivity error: ${e.message}")
        }
        return true
    }

    private fun writeFirstIn() {
        try {
            MMKVManager.getInstance().encode(IS_FIRST_IN, false)
        } catch (e: Exception) {
            MyLog.error(TAG, "writeFirstIn error: ${e.message}")
        }
    }

    /**
     * An absent key reads as true, so a fresh install counts as the first entry. A read failure
     * gives false and shows the full list.
     */
    private fun readFirstIn() = try {
        MMKVManager.getInstance().decodeBool(IS_FIRST_IN, true)
    } catch (e: Exception) {
        MyLog.error(TAG, "readFirstIn error: ${e.message}")
        false
    }

    /**
     * On an expanded screen outside multi-window mode, each side margin is margin + 1.5 × column
     * width + gutter. For example, 24 + 1.5 × 60 + 12 = 126. Otherwise both sides use the dp_48
     * dimension.
     */
    private fun setButMargin(view: View?) {
        val pageMargin = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_48)
        if (ScreenUtils.isExpandState() && !ScreenUtils.isMultiWindowMode(this)) {
            val hwColumnSystem = HwColumnSystem(this)
            LogUtil.info(TAG, "hwColumnSystem.singleColumnWidth" + hwColumnSystem.singleColumnWidth)
            LogUtil.info(TAG, "hwColumnSystem.margin" + hwColumnSystem.margin)
            LogUtil.info(TAG, "hwColumnSystem.gutter" + hwColumnSystem.gutter)
            val marginFoldDp: Float =
                hwColumnSystem.margin + hwColumnSystem.singleColumnWidth * 1.5f + hwColumnSystem.gutter
            LogUtil.info(TAG, "marginFoldDp:= $marginFoldDp")
            (marginFoldDp.toInt()).let { foldScreenMargin ->
                view?.setMarginStart(foldScreenMargin)
                view?.setMarginEnd(foldScreenMargin)
            }
        } else {
            view?.setMarginStart(pageMargin)
            view?.setMarginEnd(pageMargin)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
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

    /**
     * Hides the loading view and the list and shows the error view. A known errCode maps to its
     * enum message; an unknown or null code shows the general message.
     */
    override fun showNetworkError(
        error: Boolean,
        errCode: String?,
        responseCode: String?
    ) {
        viewLoading.visibility = View.GONE
        viewError.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        errCode?.let { code ->
            ServerResponseErrorType.values().find { it.code == code }?.let {
                tvError.text = getString(it.msgResId)
            } ?: run {
                tvError.text = getString(R.string.aimagic_server_response_general_error)
            }
        } ?: run {
            tvError.text = getString(R.string.aimagic_server_response_general_error)
        }
    }

    /**
     * Does nothing for a button that is not visible. The outline reads the view's size each time
     * it is requested, so the 16dp rounded clip follows later size changes. A missing drawable
     * leaves the background null.
     */
    fun updateButtonBackground(btn: HwButton) {
        if (btn.visibility == View.VISIBLE) {
            btn.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius: Float =
                        resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_16).toFloat()
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            btn.clipToOutline = true
            val unwrap: Drawable? = ContextCompat.getDrawable(this, R.drawable.aimagic_bg_filletbtn)
            val drawable = unwrap?.apply { alpha =255 }

            btn.background =
                drawable
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }


    /**
     * Copies the fields the creation page needs from the given template. Missing minimum and
     * maximum object counts become -1.
     */
    override fun fillCurData(t: TemplateInfoVo) {
        templateHitopId = t.templateHitopId
        templateResId = t.templateResId
        aiGenType = t.aiGenType
        minObjectSize = t.minInputObjectNum ?: -1
        maxObjectSize = t.maxInputObjectNum ?: -1
        mNeedInputFile = t.needInputFile
        mEstimatedGenerationTime = t.estimatedGenerationTime
    }


    companion object {
        const val TAG = "AITemplatePreviewActivity_TAG"
        /**
         * MMKV key of the first-entry flag read by readFirstIn and written by writeFirstIn.
         */
        const val IS_FIRST_IN = "isFirstIn"

        /**
         * Minimum and maximum number of input objects, passed on to the AI magic theme creation page.
         */
        const val MIN_OBJECT_SIZE = "minObjectSize"
        const val MAX_OBJECT_SIZE = "maxObjectSize"
        const val AI_GEN_TYPE = "aiGenType"
        const val CURSOR = "cursor"
        /**
         * Intent extra holding the starting cursor. It is read only while the view model's cursor
         * is still 0.
         */
        const val PAGE_CURSOR = "pageCursor"
        const val PAGE_INDEX = "pageIndex"
        const val EXTRA_TEMPLATE_HITOP_ID = "templateHitopId"
    }

    /**
     * Adds spacePx to the descent of each line the span covers, which pushes the next line down by
     * that many pixels. A null font metrics object leaves the line unchanged.
     */
    class LineSpacingSpan(private val spacePx: Int) : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence?,
            start: Int,
            end: Int,
            spanstartv: Int,
            lineHeight: Int,
            fm: Paint.FontMetricsInt?
        ) {
            fm?.let { it.descent += spacePx }
        }
    }
}
