package com.hihonor.android.thememanager.detail.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil
import unnamed.SingleLiveEvent

class DetailModel : ViewModel() {

    /**
     * Must be assigned before any method here logs. Reading it uninitialized throws
     * UninitializedPropertyAccessException, which is also true of the lateinit events below.
     */
    internal lateinit var Tag: String

    private lateinit var _closeBottomSheet: SingleLiveEvent<Boolean>
    private lateinit var _grantTrialFailed: SingleLiveEvent<String?> // Signals a failed grant with the taskOrderId
    internal lateinit var _toast: SingleLiveEvent<Int>

    private lateinit var downloadTaskInfo: LiveData<IncentiveDownloadTaskInfo>

    /**
     * Grant the trial role for a finished task and show the success dialog,
     * or report the failure.
     *
     * @param incentiveBaseRequestHelper Helper holding the current download task
     * @param itemInfo The item that receives the trial
     * @param bonusDuration Trial duration shown in the success dialog
     * @param bonusDurationUnit Unit of the trial duration
     * @param taskOrderId The task order ID for downloading MagicBabyRole
     * @param isGameTask Whether this is a game task (INSTALL_COUNT type)
     */
    suspend fun grantTrialRoleAndShowSuccess(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        itemInfo: ItemInfo,
        bonusDuration: Int?,
        bonusDurationUnit: String?,
        taskOrderId: String?,
        isGameTask: Boolean = false
    ) {
        LogUtil.info(
            Tag, "grantTrialRoleAndShowSuccess: taskOrderId=$taskOrderId, " +
                    "bonusDuration=$bonusDuration, bonusDurationUnit=$bonusDurationUnit, " +
                    "isGameTask=$isGameTask"
        )
        try {
            // The grant request runs on the IO dispatcher, and this function suspends until it
            // returns.
            val grantResult = withContext(Dispatchers.IO) {
                requestGrantTrialRole(taskOrderId)
            }
            LogUtil.info(Tag, "grantTrialRoleAndShowSuccess: grantResult=$grantResult")
            // A result of 0 or no response means the grant failed
            val isGrantSuccess = grantResult?.result != 0 &&
                    grantResult != null
            // grantResult?.result != 0 is also true when grantResult is null, so the separate null
            // check keeps a missing response from counting as a success.
            if (!isGrantSuccess) {
                LogUtil.warn(
                    Tag, "grantTrialRoleAndShowSuccess: grant failed, " +
                            "result=${grantResult?.result}, isGameTask=$isGameTask"
                )
                // Game tasks close the bottom sheet and show a toast. Other tasks only post the
                // taskOrderId through _grantTrialFailed.
                if (isGameTask) {
                    _closeBottomSheet.postValue(true)
                    _toast.postValue(R.string.theme_incentive_task_check_fail)
                } else {
                    // Store the taskOrderId on the helper's download task and signal the failure
                    incentiveBaseRequestHelper.downloadTaskInfo?.taskOrderId = taskOrderId
                    _grantTrialFailed.postValue(taskOrderId)
                }
                // Returning here leaves itemInfo unchanged and shows no dialog.
                return
            }
            // Update local MagicBabyInfo
            val tryEndTime = grantResult.tryEndTime
            // The trial end time is set before the success dialog is shown.
            itemInfo.timeLimitIncentiveInfo = TimeLimitIncentiveInfo(
                itemInfo.serviceId.toString(), tryEndTime
            )
            // Update local ownType to 2 (试用) immediately after grant success
            val magicBabyInfo = itemInfo as? MagicBabyInfo
            // Only MagicBabyInfo items get ownType changed. Other ItemInfo types still receive
            // timeLimitIncentiveInfo.
            magicBabyInfo?.ownType = 2
            LogUtil.info(
                Tag,
                "grantTrialRoleAndShowSuccess: updated ownType to TRIAL, " +
                        "timeLimitIncentiveInfo=${itemInfo.timeLimitIncentiveInfo}"
            )

            showMagicBabyTrialSuccessDialog(
                incentiveBaseRequestHelper,
                itemInfo,
                bonusDuration,
                bonusDurationUnit
            )
        } catch (e: Exception) {
            LogUtil.error(
                Tag,
                "grantTrialRoleAndShowSuccess: error=${e.message}, isGameTask=$isGameTask"
            )
            // Any exception, whether from the request or from setting up the dialog, is handled
            // the same way as a failed grant. The UI is signalled the same way.
            if (isGameTask) {
                _closeBottomSheet.postValue(true)
                _toast.postValue(R.string.theme_incentive_task_check_fail)
            } else {
                // Store the taskOrderId on the helper's download task and signal the failure
                incentiveBaseRequestHelper.downloadTaskInfo?.taskOrderId = taskOrderId
                _grantTrialFailed.postValue(taskOrderId)
            }
        }
    }

}
