/*
 * Runs the free-to-receive incentive flow on an online preview screen. A click triggers a
 * task-info request on DetailModel, and LiveData observers on that model push each result into a
 * TimeLimitedIncentiveSlideView hosted in an HwBottomSheet. onFreeToReceiveClick only starts the
 * request, so the results reach the screen only after initIncentiveObservers has registered the
 * observers and setupSlideViewClickHandlers has wired the clicks. GrsHelper.isChina() splits most
 * steps: the China branch shows a skeleton loader inside the sheet and plays RewardExpressAd
 * videos, while other regions use a progress dialog, dialogs and a googleRewardedAd. Shared state
 * is kept in the activity's click-show and skeleton-loading flags and in DetailModel's
 * isAdOpenChecked, finishPayOrIncentive and isNeedShowToast, and subclasses supply
 * supportsGoldCoinDialog.
 */
package com.hihonor.android.thememanager.incentive.strategy

import android.view.View
import androidx.lifecycle.Lifecycle
import com.hihonor.adsdk.base.api.reward.RewardExpressAd
import com.hihonor.adsdk.base.api.reward.RewardItem
import com.hihonor.adsdk.base.callback.AdListener
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.detail.model.DetailModel
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.request.ChinaIncentiveAdRequestHelper
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.incentive.view.ClickType
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import unnamed.LogUtil

/**
 * 基础激励免费领取策略类
 *
 * 该类实现了FreeReceiveStrategy接口，为营销激励功能提供基础实现。
 * 包含激励数据加载、广告展示、任务完成处理等核心功能。
 */
abstract class BaseIncentiveFreeReceiveStrategy : FreeReceiveStrategy {

    /**
     * Holds TAG, the log tag passed to every LogUtil call in this class.
     */
    companion object {
        private const val TAG = "BaseIncentiveFRStrategy"
    }

    /**
     * 是否支持广告功能
     * 子类可重写此方法来控制广告功能的开启状态
     *
     * @return 默认返回true，支持广告功能
     */
    override fun supportsAds(): Boolean = true

    /**
     * 是否支持激励功能
     * 子类可重写此方法来控制激励功能的开启状态
     *
     * @return 默认返回true，支持激励功能
     */
    override fun supportsFullIncentiveFlow(): Boolean = true

    /**
     * 处理免费领取点击事件
     *
     * 该方法是用户点击免费领取按钮时的入口点，负责：
     * 1. 检查国内广告开关状态
     * 2. 处理非国内用户的流程
     * 3. 请求激励任务信息
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param itemInfo 商品信息
     */
    override fun onFreeToReceiveClick(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        itemInfo: ItemInfo?
    ) {
        // The whole check runs in the block handed to Box.launch with detailModel. isAdOpenChecked
        // is set before the region branch, so once any free-receive click has happened, the later
        // jump to the welfare center in handleSlideViewClick receives true in both regions.
        Box.launch(detailModel) {
            detailModel.isAdOpenChecked = true
            if (GrsHelper.isChina()) {
                // 国内广告开关检查流程
                val checker = TaskRecordSource()
                // A new TaskRecordSource is created for each click and asked whether ads are on.
                // If they are off, dialog 1 is requested through DetailModel and no task info is
                // fetched, so the slide view is not opened from this click.
                val isAdOpen = checker.isAdOpen()
                if (!isAdOpen) {
                    // The dialog goes through DetailModel.showDialog, which reaches the screen
                    // through observeDialog and performShowIncentiveDialog.
                    detailModel.showDialog(1)
                } else {
                    requestTimeLimitedTaskInfo(activity, detailModel, itemInfo)
                }
            } else {
                // 海外用户直接请求激励任务信息
                requestTimeLimitedTaskInfo(activity, detailModel, itemInfo)
            }
        }
    }

    /**
     * 请求限时任务信息
     *
     * 显示加载状态并请求当前可用的激励任务信息
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param itemInfo 商品信息
     */
    fun requestTimeLimitedTaskInfo(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        itemInfo: ItemInfo?
    ) {
        // Chooses the loading UI by region before the request. The China branch raises the
        // skeleton flag that observeToast and observeTimeLimitedIncentiveInfo read later. Other
        // regions show progress dialog 77, which the hideProgressDialog calls in the observers
        // dismiss. After either branch the request is sent with the item and the activity's
        // current parent info.
        if (GrsHelper.isChina()) {
            // 为国内版本显示骨架屏并展开底部表单
            showSkeletonAndExpand(activity, detailModel)
        } else {
            // 为海外版本显示普通进度对话框
            MashupDialogManager.getInstance().showProgressDialog(activity, 77)
        }
        
        // 请求限时任务信息
        detailModel.requestTimeLimitedTaskInfo(itemInfo, activity.currentParentInfo)
    }

    /**
     * 显示骨架屏并展开底部表单
     * 
     * 为国内版本显示骨架屏加载状态并展开激励滑层视图
     * 
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     */
    private fun showSkeletonAndExpand(activity: OnlinePreviewBaseActivity<*>, detailModel: DetailModel) {
        // Both activity flags are raised before the placeholders appear.
        // observeTimeLimitedIncentiveInfo clears the skeleton flag when real data arrives.
        // observeToast uses both flags to close the sheet if an error toast arrives while only the
        // skeleton is visible.
        activity.setClickShowSlideView(true)
        activity.setIncentiveLoadingFromSkeleton(true)
        val slideView = activity.incentiveSlideView
        val bottomSheet = activity.incentiveBottomSheet
        // The safe calls make every step a no-op when the activity has no slide view or bottom
        // sheet, so a screen without the sheet simply skips the loader.
        slideView?.showSkeleton()
        slideView?.visibility = View.VISIBLE
        // Expanding is posted to the slide view's message queue so it runs after the visibility
        // change above has been handled. The sheet then expands with the skeleton content already
        // in place, not an empty view.
        slideView?.post {
            bottomSheet?.sheetState = HwBottomSheet.SheetState.EXPANDED
        }
    }

    /**
     * 观察时间限制激励信息
     *
     * 监听detailModel中的时间限制激励信息变化，当有数据更新时：
     * 1. 更新UI显示
     * 2. 处理国内外不同的显示逻辑
     * 3. 如果没有任何任务则关闭底部表单
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    private fun observeTimeLimitedIncentiveInfo(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // Fires for each new task-info value while the activity's lifecycle is at least started.
        // It first ends both kinds of loading state (skeleton flag off, progress dialog
        // dismissed), so whichever loader requestTimeLimitedTaskInfo showed is cleared.
        detailModel.timeLimitedIncentiveInfo.observe(activity) { incentiveInfo ->
            LogUtil.debug(TAG, "timeLimitedIncentiveInfo observe $incentiveInfo")
            activity.setClickShowSlideView(true)
            activity.setIncentiveLoadingFromSkeleton(false)
            MashupDialogManager.getInstance().hideProgressDialog()
            slideView?.visibility = View.VISIBLE
            // When gold-coin dialogs are not supported, copy(null) builds a new info whose first
            // constructor parameter is null and keeps the rest. Only the view receives
            // filteredInfo, while the empty-task check below reads the unfiltered incentiveInfo.
            val filtered = supportsGoldCoinDialog()
            // 不支持金币弹窗时，清空第一个字段，其余字段保持不变
            val filteredInfo = if (filtered) incentiveInfo else incentiveInfo?.copy(null)

            // In China the view gets the new data first, then requestParentLayout asks the sheet
            // to lay out again for the new content height.
            if (GrsHelper.isChina()) {
                slideView?.setIncentiveTaskInfo(filteredInfo)
                slideView?.requestParentLayout(bottomSheet)
                
                // The value counts as empty when all four task groups are null, or when
                // incentiveInfo itself is null, because each safe call then yields null. In that
                // case the sheet is forced down and the click-show flag is cleared, so an empty
                // response does not leave a blank sheet open.
                if (incentiveInfo?.goldCoinInfo == null
                    && incentiveInfo?.videoTaskInfo == null
                    && incentiveInfo?.downloadTaskInfo == null
                    && incentiveInfo?.gameTaskInfo == null) {
                    LogUtil.warn(TAG, "all task is null closeBottomSheet")
                    bottomSheet?.collapseByForce()
                    activity.setClickShowSlideView(false)
                }
            } else {
                // Other regions pass the filtered info to showSlideView. That path expands the
                // sheet without the empty-task check above.
                showSlideView(slideView, bottomSheet, filteredInfo)
            }
        }
    }

    /**
     * 观察激励领取成功信息
     *
     * 监听detailModel中的激励领取成功信息变化，当有数据更新时：
     * 1. 更新UI显示激励奖励
     * 2. 处理国内外不同的显示逻辑
     * 3. 显示弹窗或展开底部表单
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    private fun observeIncentiveReceiveSuccess(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // Fires once per receive-success value. finishPayOrIncentive is set and the progress
        // dialog is dismissed before any view work, so both happen even when slideView or
        // bottomSheet is null.
        detailModel.incentiveReceiveSuccessInfo.observe(activity) {
            LogUtil.info(TAG, "receiveIncentiveReceiveSuccessInfo ${it.rewardDays}")
            detailModel.finishPayOrIncentive = true
            MashupDialogManager.getInstance().hideProgressDialog()
            
            // In China the reward is shown inside the slide view, then the sheet is re-laid out
            // and made visible so the success state is on screen.
            if (GrsHelper.isChina()) {
                slideView?.receiveSuccess(it)
                slideView?.requestParentLayout(bottomSheet)
                slideView?.visibility = View.VISIBLE
                // Expanding is skipped when the sheet is already expanded. Otherwise it is posted
                // so the layout requested just above is handled first.
                if (bottomSheet?.sheetState != HwBottomSheet.SheetState.EXPANDED) {
                    slideView?.post {
                        bottomSheet?.sheetState = HwBottomSheet.SheetState.EXPANDED
                    }
                }
            } else {
                // Outside China the sheet is forced closed and the success is shown through dialog
                // 7 instead of inside the slide view.
                bottomSheet?.collapseByForce()
                detailModel.showDialog(7)
            }
        }
    }

    /**
     * 观察更新索引
     *
     * 监听detailModel中的索引变化，当索引改变时：
     * 1. 处理不同类型的索引更新
     * 2. 通知滑动视图更新对应项
     * 3. 全量更新时通知所有项
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     */
    private fun observeUpdateIndex(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?
    ) {
        // -1 means the whole list changed and forces a full refresh. Any other value is an item
        // position: for example, index 2 only rebinds the third row through notifyItemChanged(2).
        detailModel.updateIndex.observe(activity) { index ->
            if (index == -1) {
                slideView?.notifyDataSetChanged()
            } else {
                slideView?.notifyItemChanged(index)
            }
        }
    }

    /**
     * 观察支付状态变化
     *
     * 监听detailModel中的支付状态变化，当用户完成支付时：
     * 1. 隐藏加载对话框
     * 2. 关闭底部表单
     * 3. 触发支付价格变更事件
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param bottomSheet 底部表单
     */
    private fun observePayed2Free(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        bottomSheet: HwBottomSheet?
    ) {
        // Only a true value acts; false values are ignored. The dialog is dismissed and the sheet
        // collapsed before performPayedPriceChanged, so the activity's price change is not applied
        // under an open sheet.
        detailModel.payed2free.observe(activity) {
            if (it) {
                MashupDialogManager.getInstance().hideProgressDialog()
                bottomSheet?.collapseByForce()
                activity.performPayedPriceChanged()
            }
        }
    }

    /**
     * 观察视频任务信息变化
     *
     * 监听detailModel中的视频任务信息变化，当视频任务信息更新时更新UI
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     */
    private fun observeVideoTaskInfo(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?
    ) {
        // This observer and the three after it are partial updates. Each one pushes a single task
        // group into the slide view and leaves the other rows alone, unlike setIncentiveTaskInfo,
        // which replaces the whole task info.
        detailModel.videoTaskInfo.observe(activity) {
            slideView?.updateVideoTaskInfo(it)
        }
    }

    /**
     * 观察下载任务信息变化
     *
     * 监听detailModel中的下载任务信息变化，当下载任务信息更新时更新UI
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     */
    private fun observeDownloadTaskInfo(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?
    ) {
        // Download task changes go straight to the view. The GET_COINS click checks
        // hasUnfinishedDownloadTask on the model, not on this view state.
        detailModel.downloadTaskInfo.observe(activity) {
            slideView?.updateDownloadTaskInfo(it)
        }
    }

    /**
     * 观察金币信息变化
     *
     * 监听detailModel中的金币信息变化，当金币信息更新时更新UI
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     */
    private fun observeGoldCoinInfo(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?
    ) {
        // Gold-coin changes are forwarded unfiltered; the supportsGoldCoinDialog filter is applied
        // only to the full task info above.
        detailModel.goldCoinInfo.observe(activity) {
            slideView?.updateGoldCoinsInfo(it)
        }
    }

    /**
     * 观察游戏任务完成状态
     *
     * 监听detailModel中的游戏任务完成状态，当用户完成游戏任务时更新UI
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     */
    private fun observeGameTaskCompleted(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?
    ) {
        // The game name is logged before the view marks the matching game item as completed.
        detailModel.gameTaskCompleted.observe(activity) {
            LogUtil.info(TAG, "gameTaskCompleted observe: gameName=${it.gameName}")
            slideView?.updateGameItemState(it)
        }
    }

    /**
     * 观察Toast消息
     *
     * 监听detailModel中的Toast消息，当需要显示提示信息时：
     * 1. 隐藏加载对话框
     * 2. 处理从骨架屏加载的情况
     * 3. 显示提示信息
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    private fun observeToast(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // Any toast is treated as the end of a pending operation, so the progress dialog is
        // dismissed first.
        detailModel.toast.observe(activity) {
            LogUtil.info(TAG, "show toast")
            MashupDialogManager.getInstance().hideProgressDialog()
            
            // Closes the sheet only if all four conditions hold: it was opened for skeleton
            // loading, it is still expanded, and placeholders are still showing. This way a failed
            // first load does not leave an expanded sheet of placeholders, while a toast raised
            // over real task data leaves the sheet open.
            if (activity.isIncentiveLoadingFromSkeleton
                && bottomSheet?.sheetState == HwBottomSheet.SheetState.EXPANDED
                && slideView != null
                && slideView.isSkeletonShowing()
            ) {
                bottomSheet?.collapseByForce()
                activity.setClickShowSlideView(false)
                activity.setIncentiveLoadingFromSkeleton(false)
            }

            // The toast is shown only when the activity is resumed. The value is a string resource
            // id. isNeedShowToast is cleared only in this branch, so a toast that arrives while
            // the activity is paused leaves that flag unchanged.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                ThemeHelper.showToastNow(activity.getString(it))
                detailModel.isNeedShowToast = false
            }
        }
    }

    /**
     * 观察对话框显示
     *
     * 监听detailModel中的对话框显示事件，当需要显示对话框时调用相应方法
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    private fun observeDialog(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // supportsGoldCoinDialog is read on every event and passed along with the dialog value, so
        // the subclass's current answer applies when the dialog is shown.
        detailModel.dialog.observe(activity) {
            LogUtil.info(TAG, "dialog observe: $it")
            activity.performShowIncentiveDialog(it, supportsGoldCoinDialog())
        }
    }

    /**
     * 观察关闭底部表单事件
     *
     * 监听detailModel中的关闭底部表单事件，当需要关闭底部表单时调用相应方法
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param bottomSheet 底部表单
     */
    private fun observeCloseBottomSheet(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        bottomSheet: HwBottomSheet?
    ) {
        // Any value closes the sheet; the value itself is ignored.
        detailModel.closeBottomSheet.observe(activity) {
            bottomSheet?.collapseByForce()
        }
    }

    /**
     * 观察试用发放失败事件
     *
     * 默认不做处理，子类可重写以监听并处理该事件
     *
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    protected open fun observeGrantTrialFailed(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // 默认空实现，子类可重写
    }

    /**
     * 初始化所有观察者
     * 
     * 初始化所有数据观察者，确保UI能实时响应数据变化
     * 
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    fun initIncentiveObservers(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // Each call registers a new LiveData observer bound to the activity's lifecycle. This
        // method should therefore run once per activity: a second call would add a second set of
        // observers, and every event would be handled twice. observeGrantTrialFailed is last and
        // does nothing unless a subclass overrides it.
        observeTimeLimitedIncentiveInfo(activity, detailModel, slideView, bottomSheet)
        observeIncentiveReceiveSuccess(activity, detailModel, slideView, bottomSheet)
        observeRewardVideoAd(activity, detailModel, slideView, bottomSheet)
        observeUpdateIndex(activity, detailModel, slideView)
        observePayed2Free(activity, detailModel, bottomSheet)
        observeVideoTaskInfo(activity, detailModel, slideView)
        observeDownloadTaskInfo(activity, detailModel, slideView)
        observeGoldCoinInfo(activity, detailModel, slideView)
        observeGameTaskCompleted(activity, detailModel, slideView)
        observeToast(activity, detailModel, slideView, bottomSheet)
        observeDialog(activity, detailModel, slideView, bottomSheet)
        observeCloseBottomSheet(activity, detailModel, bottomSheet)
        observeGrantTrialFailed(activity, detailModel, slideView, bottomSheet)
    }

    /**
     * 设置滑动视图点击监听器
     * 
     * 为所有滑动视图的点击事件设置统一的处理逻辑，根据不同的点击类型执行相应的操作
     * 
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    fun setupSlideViewClickHandlers(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // The listener captures these arguments and sends every click type through
        // handleSlideViewClick, which subclasses can override. A null slideView means no handler
        // is installed.
        slideView?.setOnClickListener { clickType ->
            handleSlideViewClick(activity, detailModel, slideView, bottomSheet, clickType)
        }
    }
    
    /**
     * 处理滑动视图点击事件
     * 
     * 根据不同的点击类型执行相应的操作
     * 
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     * @param clickType 点击类型
     */
    protected open fun handleSlideViewClick(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?,
        clickType: ClickType
    ) {
        when (clickType) {
            ClickType.CLICK_TYPE_WATCH_VIDEO -> {
                // Watching a video needs the network. Without it a network-error toast is shown
                // and the method returns before any progress dialog or model call.
                if (!NetworkManager.isNetworkAvailable(activity)) {
                    ThemeHelper.showToastNow(activity.getString(R.string.network_error_hint))
                    return
                }
                // Progress dialog 77 stays up until the ad result reaches observeRewardVideoAd, or
                // until observeToast dismisses it.
                MashupDialogManager.getInstance()
                    .showProgressDialog(activity, 77)
                detailModel.clickWatchVideo(activity.currentItemInfo)
            }

            ClickType.CLICK_TYPE_DOWNLOAD_ALL -> {
                // The download-all path has the same network guard but shows no progress dialog
                // before calling DetailModel.
                if (!NetworkManager.isNetworkAvailable(activity)) {
                    ThemeHelper.showToastNow(activity.getString(R.string.network_error_hint))
                    return
                }
                detailModel.clickDownLoadAll(activity.currentItemInfo, activity.currentParentInfo)
            }

            ClickType.CLICK_TYPE_GET_COINS -> {
                // An unfinished download task blocks the jump to the welfare center; dialog 5 is
                // requested instead and the sheet stays as it is.
                if (detailModel.hasUnfinishedDownloadTask()) {
                    detailModel.showDialog(5)
                } else {
                    manuallyCloseIncentiveSlideView(slideView, bottomSheet)
                    val itemInfo = activity.currentItemInfo
                    // The gold-coin click is reported with the service id as text (null when there
                    // is no item) and the literal "1", before the welfare-center activity starts.
                    ClickReportHelper.getInstance()
                        .makeGoldCoinClick(
                            itemInfo?.serviceId?.toString(),
                            "1"
                        )
                    // resType is used when present. Otherwise the fallback is
                    // itemInfo?.type.toString(), which produces the text "null" when itemInfo
                    // itself is null, because toString is called on the nullable result.
                    IncentiveCommonManager.startToWelfareCenterActivity(
                        detailModel.isAdOpenChecked,
                        itemInfo?.serviceId.toString(),
                        itemInfo?.resType ?: itemInfo?.type.toString()
                    )
                }
            }

            ClickType.CLICK_TYPE_FREE_CLAIM -> {
            }

            ClickType.CLICK_TYPE_FREE_EXCHANGE -> {
                // The coin purchase is started before the sheet is collapsed.
                activity.performCoinsBuyItem()
                bottomSheet?.collapseByForce()
            }

            ClickType.CLICK_TYPE_LATER_APPLY -> {
                bottomSheet?.collapseByForce()
            }
            // The sheet is collapsed first, then the item download starts with argument 6.
            ClickType.CLICK_TYPE_TIME_LIMITED_APPLY -> {
                bottomSheet?.collapseByForce()
                activity.performStartItemDownload(6)
            }
        }
    }

    /**
     * 手动关闭激励滑动视图
     * 
     * 当用户点击获取金币或类似操作时，手动关闭激励滑动视图
     * 
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    private fun manuallyCloseIncentiveSlideView(
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // Closing goes through collapseByForce on the sheet, the same call used by the other close
        // paths in this class.
        bottomSheet?.collapseByForce()
    }

    /**
     * 观察激励广告视频
     * 
     * 监听detailModel中的激励广告视频，当视频准备好时显示给用户
     * 
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     */
    private fun observeRewardVideoAd(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // The progress dialog shown by the WATCH_VIDEO click is dismissed for every ad result,
        // whether or not an ad is present.
        detailModel.rewardVideoAd.observe(activity) {
            MashupDialogManager.getInstance().hideProgressDialog()
            // A China result plays through the RewardExpressAd SDK. If no ad object is present,
            // only a show-failed toast appears and nothing is reported.
            if (it.isChina) {
                val chinaAd = it.chinaRewardedAd
                LogUtil.error(TAG, "rewardVideoAd observer chinaAd: ${chinaAd == null}")
                if (chinaAd != null) {
                    showChinaRewardedVideoAd(activity, detailModel, chinaAd, it.impTime)
                } else {
                    ThemeHelper.showToastNow(activity.getString(R.string.incentive_ad_show_failed))
                }
            } else {
                val googleAd = it.googleRewardedAd
                LogUtil.error(TAG, "rewardVideoAd observer googleAd is null: ${googleAd == null}")
                if (googleAd != null) {
                    activity.performShowGoogleRewardedAd(googleAd)
                } else {
                    // Outside China a missing ad also dismisses the remind-to-watch dialog, so
                    // that prompt does not stay up when no ad can play.
                    activity.performDismissRemindWatchAdDialog()
                    ThemeHelper.showToastNow(activity.getString(R.string.incentive_ad_show_failed))
                }
            }
        }
    }

    /**
     * 展示国内激励视频广告
     * 
     * 设置广告监听并展示广告，在各阶段上报广告事件
     * 
     * @param activity 在线预览Activity实例
     * @param detailModel 详情模型实例
     * @param rewardVideoAd 激励视频广告
     * @param impTime 广告请求时间
     */
    private fun showChinaRewardedVideoAd(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        rewardVideoAd: RewardExpressAd,
        impTime: Long
    ) {
        // The lifecycle listener is attached before show, so the impression and close callbacks of
        // this playback are reported.
        rewardVideoAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                LogUtil.info(TAG, "AdListener onAdClosed ${rewardVideoAd.adId}")
                val itemInfo = activity.currentItemInfo
                // Every report uses the current item's service id, or "-1" when there is no item
                // or id, together with the ad id and an event code string.
                detailModel.reportVideoAdProcessEvent(
                    itemInfo?.serviceId?.toString() ?: (-1).toString(),
                    rewardVideoAd.adId,
                    "6",
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                LogUtil.info(TAG, "AdListener onAdImpression ${rewardVideoAd.adId}")
                val itemInfo = activity.currentItemInfo
                // The impression report also carries the button group id, the online resource type
                // and the time since impTime. For example, impTime 1000 and a current time of 3500
                // give 2500 ms.
                detailModel.reportVideoAdProcessEvent(
                    itemInfo?.serviceId?.toString() ?: (-1).toString(),
                    rewardVideoAd.adId,
                    "11",
                    IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                    activity.currentItemInfo?.onlineResType,
                    System.currentTimeMillis() - impTime
                )
            }
        })
        // The status listener passed to show tracks the playback itself: opened, video error and
        // reward.
        rewardVideoAd.show(activity, object : RewardExpressAd.RewardAdStatusListener {
            override fun onRewardAdOpened() {
                LogUtil.info(TAG, "RewardAdStatusListener ${rewardVideoAd.adId} onRewardAdOpened")
                // On open, a success report keyed by the ad's unique request id is sent, followed
                // by event "2".
                TimeLimitIncentiveReportHelper.reportOmSuccessVideoLoading(
                    ChinaIncentiveAdRequestHelper.createUniqueRequestId(rewardVideoAd)
                )
                val itemInfo = activity.currentItemInfo
                detailModel.reportVideoAdProcessEvent(
                    itemInfo?.serviceId?.toString() ?: (-1).toString(),
                    rewardVideoAd.adId,
                    "2",
                )
            }

            override fun onVideoError(errorCode: Int) {
                LogUtil.info(
                    TAG,
                    "RewardAdStatusListener ${rewardVideoAd.adId} onVideoError:$errorCode"
                )
                // A playback error sends a failure report with the fixed code "403" and the SDK
                // error code as text, then event "5".
                TimeLimitIncentiveReportHelper.reportOmFailVideoLoading(
                    "403",
                    errorCode.toString(),
                    requestUniqueId = ChinaIncentiveAdRequestHelper.createUniqueRequestId(rewardVideoAd)
                )
                val itemInfo = activity.currentItemInfo
                detailModel.reportVideoAdProcessEvent(
                    itemInfo?.serviceId?.toString() ?: (-1).toString(),
                    rewardVideoAd.adId,
                    "5",
                )
            }

            override fun onRewarded(rewardItem: RewardItem?) {
                LogUtil.info(TAG, "RewardAdStatusListener ${rewardVideoAd.adId} onRewarded")
                val itemInfo = activity.currentItemInfo
                detailModel.reportVideoAdProcessEvent(
                    itemInfo?.serviceId?.toString() ?: (-1).toString(),
                    rewardVideoAd.adId,
                    "4",
                )
                // On reward, event "4" is reported first, then DetailModel is notified with the
                // current item and the unique request id, so it can update the video task.
                detailModel.limitedVideoTaskNotify(
                    activity.currentItemInfo,
                    ChinaIncentiveAdRequestHelper.createUniqueRequestId(rewardVideoAd)
                )
            }

            // Closing is already reported through AdListener.onAdClosed above, so this status
            // callback does nothing.
            @Deprecated("deprecated")
            override fun onRewardAdClosed() {
            }
        })
    }

    /**
     * 显示激励滑动视图
     * 
     * 设置激励任务信息并展开底部表单
     * 
     * @param slideView 滑动视图
     * @param bottomSheet 底部表单
     * @param incentiveInfo 激励任务信息
     */
    private fun showSlideView(
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?,
        incentiveInfo: TimeLimitedIncentiveInfo?
    ) {
        // The info is set right away, but expanding is posted so it runs after the view has
        // processed the new data.
        slideView?.setIncentiveTaskInfo(incentiveInfo)
        slideView?.post {
            bottomSheet?.sheetState = HwBottomSheet.SheetState.EXPANDED
        }
    }

    /**
     * 是否支持黄金硬币对话框
     * 
     * 子类需要实现此方法来指定是否支持黄金硬币对话框
     * 
     * @return true 支持黄金硬币对话框，false 不支持
     */
    abstract override fun supportsGoldCoinDialog(): Boolean
}
