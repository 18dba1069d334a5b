package com.hihonor.android.thememanager.magicbaby

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.logic.browse.SlotBrowseHistoryManager
import com.hihonor.android.thememanager.logic.browse.helper.BrowseDataHelper
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.push.PushManager
import com.hihonor.android.thememanager.theme.DownloadController
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.DownloadItemController
import unnamed.ElfSupportChecker
import unnamed.LogUtil
import unnamed.MobileInfo

@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(),
    MagicBabyView,
    DownloadItemController.DownloadListener2,
    DownloadController.DownloadProgressListener,
    AccountObserver {

    // Privilege trial task configuration
    private var isTrialTaskEnabled: Boolean = false
    override var mItemInfo: MagicBabyInfo? = null
    private var mRelatedThemeInfo: ThemeInfo? = null
    private var trialTaskResp: ObtainTrialTaskResp? = null

    private fun displayThemeInfo(magicBabyInfo: MagicBabyInfo?, isFromLogin: Boolean) {
        lifecycleScope.launch {
            // Query privilege trial task config first, then fetch trial progress with the resolved trialId.
            val req = ObtainTrialTaskReq().apply {
                sign = OnlineConfigData.requestSign()
                apkVersion = MobileInfo.getVersionName()
                deviceType = MobileInfo.getDeviceName()
                hitopId = magicBabyInfo?.hitopId.orEmpty()
                resId = magicBabyInfo?.resId.orEmpty()
                resType = 94
            }
            // A failed or thrown request is only logged; resp stays null, so the trial task is
            // treated as disabled while the detail page still loads.
            val resp = runCatching {
                mIncentiveApi.obtainTrialTask(req)
            }.onFailure { e ->
                LogUtil.error(TAG, "displayThemeInfo obtainTrialTask failed message=${e.message}")
            }.getOrNull()
            val errorCode = resp?.data?.errorCode
            // A null or empty errorCode counts as success, the same as "0"; any other code
            // disables the trial even when success is true.
            isTrialTaskEnabled = resp != null &&
                resp.success &&
                resp.data != null &&
                (errorCode.isNullOrEmpty() || errorCode == "0")
            trialTaskResp = resp?.data
            LogUtil.info(
                TAG, "displayThemeInfo obtainTrialTask result: " +
                    "success=${resp?.success}, errorCode=$errorCode, " +
                    "isTrialTaskEnabled=$isTrialTaskEnabled, trialTaskResp=${trialTaskResp}"
            )

            var shouldShowFreeReceiveDialog = false
            // Only query trial progress if the trial task is enabled and trialId is not empty
            if (isTrialTaskEnabled && !trialTaskResp?.trialId.isNullOrEmpty()) {
                val paramsReq = ObtainTrialProgressReq().apply {
                    resId = magicBabyInfo?.resId
                    hitopId = magicBabyInfo?.hitopId
                    trialId = trialTaskResp?.trialId
                }
                val progressResp = runCatching {
                    mIncentiveApi.obtainTrialProgress(paramsReq)
                }.onFailure { e ->
                    LogUtil.error(TAG, "displayThemeInfo obtainTrialProgress failed, message=${e.message}")
                }.getOrNull()

                //立即上报push token
                PushManager.immediatelyReportPushToken(AccountManager.getUserId())

                // Response is usable when success && data != null
                val isProgressSuccess = progressResp != null && progressResp.success && progressResp.data != null
                LogUtil.info(
                    TAG, "displayThemeInfo obtainTrialProgress result: " +
                        "success=$isProgressSuccess, " +
                        "data=${progressResp?.data}"
                )

                if (isProgressSuccess) {
                    val usedCount = progressResp!!.data!!.trialUsedCount ?: 0
                    val limitCount = progressResp.data!!.trialLimitCount ?: -1
                    // A null limit becomes -1, meaning no limit, and a null used count becomes 0.
                    // Example: used 3 of limit 3 gives false, used 2 of 3 gives true, and a null
                    // limit always gives true.
                    shouldShowFreeReceiveDialog = !(limitCount != -1 && usedCount >= limitCount)
                    LogUtil.info(
                        TAG, "displayThemeInfo obtainTrialProgress: " +
                            "usedCount=$usedCount, limitCount=$limitCount, " +
                            "shouldShowFreeReceiveDialog=$shouldShowFreeReceiveDialog"
                    )
                }
            }

            // When magicBabyInfo is null, mItemInfo is not reassigned and keeps its earlier value.
            if (magicBabyInfo != null) {
                // If combining throws, mItemInfo becomes null and the page falls through to
                // getDataFailed below.
                mItemInfo = runCatching {
                    combineSpriteSdkInfo(magicBabyInfo)
                }.onFailure { e ->
                    LogUtil.error(TAG, "displayThemeInfo combineSpriteSdkInfo failed message=${e.message}")
                }.getOrNull()
                mRelatedThemeInfo = magicBabyInfo.mRelatedThemeInfo
                // Uses the same resource type value, 94, that the trial task request sends.
                mRelatedThemeInfo?.onlineResType = 94
                // The related theme falls back to the magic baby title only when its own title is
                // missing.
                if (mRelatedThemeInfo?.title.isNullOrEmpty() && !magicBabyInfo.title.isNullOrEmpty()) {
                    mRelatedThemeInfo?.title = magicBabyInfo.title
                }
            }
            // The browse record is saved only for a non-null item, before the failure check below.
            mItemInfo?.apply {
                SlotBrowseHistoryManager.getInstance().saveRecord(
                    BrowseDataHelper.convertMultiInfoToItemSlot(this),
                    AccountManager.hasLoginAccount(this@MagicBabyPreviewActivity)
                )
            }
            // The related theme's size overrides the item size only when a related theme exists
            // and the size is non-null.
            if (hasRelatedTheme()) {
                mRelatedThemeInfo?.size?.apply {
                    if (mItemInfo != null) {
                        mItemInfo?.size = this
                    }
                }
            }
            if (mItemInfo == null) {
                getDataFailed()
                return@launch
            }
            initResType(mItemInfo!!.rescType)
            if (TextUtils.isEmpty(mItemInfo!!.resTypeToUser)) {
                mItemInfo!!.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
            }
            showDataOnMainThread(false)
            displayThemeDetailInfo()
            // After a login, the loading dialog opened for it is closed and the interrupted
            // download resumes.
            if (isFromLogin) {
                hideLoadingDialog()
                resumeDownload()
            }
            super.initCurrentStatus()
            updateBottomButtonsForTrialConfig()
            if (ElfSupportChecker.isSupportElfEnabled(ThemeManagerApp.getApp())) {
                LogUtil.debug(TAG, "Support sprite Pendant keep-alive")
                detailModel.findPendantImgUrl(mItemInfo)
            }
            // After resource is ready, trigger dialog if conditions met
            lifecycleScope.launch {
                if (shouldShowFreeReceiveDialog) {
                    // The trial fields are read again when this block runs, not when the flag was
                    // computed.
                    val shouldShowDialog = isTrialTaskEnabled &&
                        trialTaskResp != null
                    if (shouldShowDialog) {
                        showFreeReceiveDialog()
                    }
                }
            }
            MagicBabyHelper.saveMagicBabyPreview(
                mItemInfo!!.isUpdateable,
                mItemInfo!!.serviceId,
                mItemInfo!!.detailPreviewUrlList
            )
            pageExposure()
            mtLinkTop?.visibility = if (mItemInfo != null) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val TAG = "MagicBabyPreviewActivity_TAG"
    }
}
