package com.hihonor.android.thememanager.magicbaby

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.ItemInfoMsg
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.gamecenter.ui.GameCenterAdapter
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.CompositeCallbacks
import unnamed.LogUtil
import unnamed.MagicBabyRunnable
import unnamed.MainThreadPoster
import unnamed.MobileInfo
import unnamed.NetWorkUtil

@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(), CompositeCallbacks.Listener,
    MagicBabyView, DownloadController.DownloadProgressListener, AccountObserver {
    override var mItemInfo: MagicBabyInfo? = null

    var currentId: String? = null

    private var isFromFreeReceive = false

    
    // ============ 试用任务相关字段 ============
    /** 试用任务接口返回数据 */
    private var trialTaskResp: ObtainTrialTaskResp? = null

    /** 试用任务是否启用 */
    private var isTrialTaskEnabled = false

    /** 是否来自试用结束页 */
    private var isFromTrialEndPage = false

    internal var mRelatedThemeInfo: ThemeInfo? = null

    val gameTaskClickListener = GameCenterAdapter.OnGameItemClickListener { position, view ->
    }

    /**
     * Sub-detail click report.
     *
     * @param eventType String
     */
    override fun detailClickReport(eventType: String?, serviceId: String?) {
        var sub = eventType
        if (eventType == "0") {
            if (mCurrentStatus == null) {
                return
            }
            if (mNoneDownloadState != mCurrentStatus && mDownloadStartState != mCurrentStatus) {
                return
            }
            // Event "0" is reported as "22" only in the not-downloaded or download-started states;
            // in any other state, or with no state yet, nothing is reported.
            sub = "22"
        }
        if (eventType == "3") {
            // With the trial disabled and ownType other than 2, event "3" reports "24"; otherwise
            // it reports "28" or "29" depending on whether the apply button shows the apply label.
            sub = if (!isTrialTaskEnabled) {
                if (mItemInfo?.ownType == 2) {
                    if (mApplyBtn?.text == getString(R.string.btn_apply_text)) {
                        "28"
                    } else {
                        "29"
                    }
                } else {
                    "24"
                }
            } else {
                if (mApplyBtn?.text == getString(R.string.btn_apply_text)) {
                    "28"
                } else {
                    "29"
                }
            }
        }

        if (eventType == "13") {
            sub = "27"
        }
        // Event types not remapped above are reported unchanged, unless null or empty.
        if (TextUtils.isEmpty(sub)) {
            return
        }
        clickReport(sub)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Each event goes to the gesture instrumentation first; the dispatch result is unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun freePayFinish(eventMsg: ItemInfoMsg?) {
        super.freePayFinish(eventMsg)

        // 更新数据
        mItemInfo?.let { item ->
            if (!item.payed && eventMsg?.hitopId == item.serviceId) {
                // Marking the item payed first means a repeated finish message for the same
                // service id skips this block.
                item.payed = true
                mItemInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
                lifecycleScope.launch {
                    // 重新获取资源信息并写回当前条目和关联主题
                    val spriteResInfo = detailModel.getSpriteResInfo(mItemInfo!!.serviceId, hasSpriteWallpaper(), false)
                    // The refreshed URL and MD5 go to both this item and the related theme, so
                    // later downloads of either use the new file; a null result leaves the old
                    // values.
                    spriteResInfo?.let {
                        mItemInfo?.downloadUrl = it.resFileUrl
                        mItemInfo?.resFileMd5 = it.resFileMd5
                        mItemInfo?.ownType = it.ownType
                        mRelatedThemeInfo?.spriteDownloadUrl = it.resFileUrl
                        mRelatedThemeInfo?.resFileMd5 = it.resFileMd5
                    }
                }

                // A zero delay still queues the runnable behind work already posted to the main
                // thread.
                MainThreadPoster.postDelayedInMainThread(MagicBabyRunnable(this, 2), 0L)
            }
        }
    }

    // 免费领取主流程
    override fun freeToReceive() {
        // Missing item info counts as ownType 0, neither owned nor trial.
        val ownType = mItemInfo?.ownType ?: 0
        val isOwned = ownType == 1

        val isTrial = ownType == 2
        // 已领取试用任务，不再显示
        if (isOwned || isTrial) {
            LogUtil.info(TAG, "freeToReceive: ownType=$ownType, isOwned=$isOwned, isTrial=$isTrial, skip free receive dialog")
            return
        }

        // 检查登录状态
        if (!mMagicBabyViewModel.getAccountSource().isLogin(this)) {
            LogUtil.info(TAG, "freeToReceive: not logged in, start login first")
            // Set before login starts so the free-receive origin is recorded when the login result
            // arrives.
            isFromFreeReceive = true // 标记来源

            showLoadingDialog()
            // 发起登录
            mMagicBabyViewModel.startLogin(this)
        } else {
            // 检查网络
            if (!NetWorkUtil.checkNetwork(ThemeManagerApp.getApp())) {
                ThemeHelper.showToastNow(getString(R.string.theme_have_no_service_tip))
                return
            }

            // 如果试用任务未启用，重新调用 obtainTrialTask
            if (!isTrialTaskEnabled) {
                LogUtil.info(TAG, "freeToReceive: isTrialTaskEnabled=false, calling obtainTrialTask again")

                // The retry runs asynchronously and the method returns right after launching it,
                // so the dialog opens only from inside the coroutine, and only if the retry
                // enabled the trial.
                lifecycleScope.launch {
                    // 先查询试用任务
                    val req = ObtainTrialTaskReq().apply {
                        sign = OnlineConfigData.requestSign()
                        apkVersion = MobileInfo.getVersionName()
                        deviceType = MobileInfo.getDeviceName()
                        hitopId = mItemInfo?.hitopId ?: ""
                        resId = mItemInfo?.resId ?: ""
                        // The same value serves as the default resType in getDataFailed.
                        resType = 94
                    }
                    val resp = runCatching { mIncentiveApi.obtainTrialTask(req) }.onFailure { e ->
                        LogUtil.error(TAG, "freeToReceive obtainTrialTask failed message=" + e.message)
                    }.getOrNull()

                    // errorCode 含义判断，空字符串或"0"表示应该显示入口
                    val errorCode = resp?.data?.errorCode
                    // A missing error code counts the same as an empty one or "0", so a response
                    // without one still shows the entry.
                    val shouldShowEntry = errorCode.isNullOrEmpty() || errorCode == "0"

                    // Enabled only when the call succeeded, returned data, and the error code
                    // allows the entry; a thrown call leaves resp null and so disables it.
                    isTrialTaskEnabled = resp != null && resp.success && resp.data != null && shouldShowEntry
                    trialTaskResp = resp?.data

                    LogUtil.info(TAG, "freeToReceive obtainTrialTask result: success=${resp?.success}, errorCode=$errorCode, isTrialTaskEnabled=$isTrialTaskEnabled")

                    if (isTrialTaskEnabled) {
                        // 重新调用成功，检查试用限制
                        checkTrialLimitAndShowDialog()
                    } else {
                        // 重新调用后仍然不可用
                        LogUtil.info(TAG, "freeToReceive: trial task not enabled after retry, skip free receive dialog")
                    }
                }
                return
            }

            // 检查试用限制并显示弹窗
            checkTrialLimitAndShowDialog()
        }
    }

    override fun getDataFailed() {
        pageExposure()
        mtLinkTop?.visibility = View.GONE
        val isNetworkAvailable = NetWorkUtil.isNetworkAvailable(this)
        if (!isNetworkAvailable) {
            showNoNetwork()
        } else {
            showNoResources(safeIntent?.getStringExtra("from"))
            val resType = safeIntent.getIntExtra("resType", 94)
            window.decorView
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // The layout flags let content draw under the status bar, so the top padding uses the
            // notch height to keep it visible.
            findViewById<View>(android.R.id.content).setPadding(0, ThemeHelper.getNotchInfos(this), 0, 0)
            val actionTitle = ThemeHelper.defaultActionTitle(resType)
            initEmptyActionBar(actionTitle, true)
        }
        
        // 来自试用结束页时显示特殊 Toast
        if (isFromTrialEndPage) {
            LogUtil.info(TAG, "getDataFailed isFromTrialEndPage show toast")
            ThemeHelper.showToastNow(getString(R.string.module_hitop_toast_resource_offline))
        }
    }

    override fun getDefaultApplyBtnStringRes(): Int {
        val ownType = mItemInfo?.ownType ?: 0
        // The cancel label appears only for owned or trial items that are also settled.
        return if ((ownType == 1 || ownType == 2) && isSettled()) {
            R.string.mw_cancel_btn
        } else {
            getStringResShortcutApply()
        }.also {
            val settledState = mItemInfo?.settledState
            LogUtil.info(TAG, "getDefaultApplyBtnStringRes res:$it, ownType=$ownType, settledState=$settledState")
        }
    }

    override fun getDefaultDownloadBtnStringRes(): Int {
        return getStringResShortcutApply()
    }

    companion object {
        private const val TAG = "MagicBabyPreviewActivity_TAG"
    }
}
