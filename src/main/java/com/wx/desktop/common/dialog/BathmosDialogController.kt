/*
 * Drives the buttons of a role trial dialog that hands purchases off to Bathmos: buying the role
 * through the domestic pay API, opening the Bathmos month card page, or telling Bathmos to use the
 * month card. The mutable dialogModel supplies role id, price and alert range to every path, and
 * updateModel can replace it between calls. buy runs the payment on an IO thread inside a
 * coroutine kept in job, then branches to onPaySuccess or onPayFailed, both of which end by
 * calling destroy. Outcomes reach the rest of the app through roleChangeManager calls or an
 * EVENT_NOTIFY_ROLE_TRIAL_CALLBACK event carrying a numeric code.
 */
package com.wx.desktop.common.dialog

import android.annotation.SuppressLint
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.domestic.IDomesticPayApi
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialCbParam
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.misadex.ipspace.ipc.BaseActor
import unnamed.SendEventHelper
import unnamed.ToastUtil
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

private const val TAG = "trial:BathDlgController"

class BathmosDialogController(
    private var dialog: IRoleTrialDialog?,
    @Suppress("MemberVisibilityCanBePrivate") var dialogModel: RoleTrialDialogViewModel
) : IRoleTrialDialogController {

    /**
     * Holds only the coroutine launched by the latest buy call, so destroy cancels that one; an
     * earlier launch is no longer referenced.
     */
    private var job: Job? = null

    private val app: IApp = ContextUtil.getApp()
    private val context = ContextUtil.getContext()

    override fun updateModel(viewModel: RoleTrialDialogViewModel) {
        this.dialogModel = viewModel
    }

    @SuppressLint("CheckResult")
    override fun buy() {
        // The dialog is torn down before payment starts, so failure handling cannot rely on it and
        // instead re-shows a dialog through RoleTrialDialogManager.
        dialog?.destroy()
        TrialTrackerHelper.onClickBuy(dialogModel, true)
        //requestPayment
        job = MainScope().launch {
            ModuleSharedComponents.logger.d(TAG, "buy: launched")
            try {
                // blockingGet suspends nothing and blocks its thread, so the pay request must run
                // on Dispatchers.IO rather than the main scope's thread.
                val rsp = withContext(Dispatchers.IO) {
                    val roleName = ContextUtil.getApp().roleNameRepo.getNameById(dialogModel.roleId)
                    val params = mapOf(
                        "accountID" to ISupportProvider.get().getAccountId().toString(),
                        "roleID" to dialogModel.roleId.toString(),
                        "productName" to context.getString(R.string.buy_role, roleName),
                        "money" to dialogModel.price.toString(),
                        "price" to dialogModel.price.toString(),
                        "source" to "buy_trial_role",
                        "channelID" to AccountApi.get().channelId.toString(),
                        "serverPaymentApi" to "transform/charge",
                    )
                    val paramStr = Gson().toJson(params)
                    ModuleSharedComponents.logger.d(TAG, "buy: param= $paramStr")
                    // The `!!` turns a missing pay API into a thrown exception, which the catch
                    // below routes to onPayFailed with a code taken from BaseActor.getCode.
                    IDomesticPayApi.get()!!.pay(paramStr).blockingGet()
                }
                ModuleSharedComponents.logger.i(TAG, "pay response $rsp")
                val code = rsp.code

                // Both 0 and 70125 count as success; any other code, including -1, is treated as a
                // failure.
                if (0 == code || 70125 == code) {
                    onPaySuccess()
                } else {
                    ModuleSharedComponents.logger.w(TAG, "请求支付结果:$code,${rsp.msg}")
                    onPayFailed(code, rsp.msg ?: "")
                }
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.w(TAG, "buy: ", e)
                val errCode = BaseActor.getCode(e)
                onPayFailed(errCode, e.message ?: "")
            }
        }
    }

    /**
     * Opens the Bathmos page first, then closes the dialog, stops the trial timer and deletes role
     * change plans of type 4, all on the calling thread.
     */
    override fun buyMonthCard() {
        TrialTrackerHelper.onClickBuyMonthCard(dialogModel, true)
        //do buy monthCard(跳转到月卡购买界面)
        ModuleSharedComponents.logger.d(TAG, "buyMonthCard: deleteByType TYPE_ROLE_TRIAL")
        redirectToBathmosBuyMonthCardPage()
        dialog?.destroy()
        app.roleChangeManager.clearRoleTrialTimer()
        app.roleChangePlanRepo.deleteByType(4)
    }

    /**
     * Sends code 4 in the callback event and leaves the dialog open.
     */
    override fun useMonthCard() {
        TrialTrackerHelper.onClickUseMonthCard(dialogModel, true)
        // do tell bathmos to use monthCard
        notifyBathmosDialogDismissed(4)
    }

    /**
     * Sends code 2 only when the trial has expired; otherwise nothing happens.
     */
    override fun onUserCancelOrClose() {
        if (dialogModel.isRoleTrailExpired) {
            notifyBathmosDialogDismissed(2)
        }
    }

    fun destroy() {
        job?.cancel()
    }

    /**
     * Drops the dialog reference so later destroy calls on it become no-ops; it does not cancel
     * job.
     */
    override fun detach() {
        dialog = null
    }

    private fun notifyBathmosRefresh() {
        ModuleSharedComponents.logger.d(TAG, "notifyBathmosRefresh() called")
        ContextUtil.getApp().roleChangeManager.notifyBathmosRefresh(
            this.dialogModel.roleId,
            "TrialExpireDialogController#onPaySuccess",
            msg = ""
        )
    }

    /**
     * The argument becomes RoleTrialCbParam.code as given; together with roleId and price it is
     * broadcast through SendEventHelper.
     */
    private fun notifyBathmosDialogDismissed(positiveBtnClick: Int) {
        val roleTrialCbParam = RoleTrialCbParam()
        roleTrialCbParam.roleID = dialogModel.roleId
        roleTrialCbParam.code = positiveBtnClick
        roleTrialCbParam.price = dialogModel.price

        ModuleSharedComponents.logger.d(
            TAG,
            "notifyBathmosDialogDismissed。param=$roleTrialCbParam"
        )

        val eventActionBean = EventActionBean()
        eventActionBean.eventData = roleTrialCbParam
        eventActionBean.eventFlag = "EVENT_NOTIFY_ROLE_TRIAL_CALLBACK"
        SendEventHelper.sendEventData(eventActionBean)
    }

    /**
     * 调起巴什莫斯
     */
    private fun redirectToBathmosBuyMonthCardPage() {
        // For example, with alertRangeFrom 0 and alertRangeTo 3 the referer holds jumpType 3,
        // source pendant_home, the role id and range {"from":0,"to":3}.
        val referer = JSONObject().apply {
            put("jumpType", 3)
            put("source", "pendant_home")
            put("roleID", dialogModel.roleId)
            put("range",JSONObject().apply {
                put("from",dialogModel.alertRangeFrom)
                put("to",dialogModel.alertRangeTo)
            })
        }

        ModuleSharedComponents.logger.d(TAG, "referer : $referer")

        // Bathmos is started only if isBathmosRunning reports true; otherwise this method only
        // builds and logs the referer.
        if (ISupportProvider.get().isBathmosRunning()) {
            IBathmosApi.get().startBathmos(
                context,
                referer = referer.toString(),
                isLaunchByOtherApp = false,
                flag = 0
            )
        }
    }

    /**
     * Clears the role trial, asks for a Bathmos refresh for the current role, then cancels job.
     */
    private fun onPaySuccess() {
        ModuleSharedComponents.logger.i(TAG, "onPaySuccess")
        ContextUtil.getApp().roleChangeManager.clearRoleTrial()
        notifyBathmosRefresh()
        destroy()
    }

    @SuppressLint("CheckResult")
    private fun onPayFailed(code: Int, msg: String) {
        ModuleSharedComponents.logger.d(TAG, "onPayFailed() code = $code, msg = $msg")
        // Code -1 with showDialogOnPaymentCancel set re-shows the trial dialog and returns early,
        // skipping onUserCancelOrClose. With the flag unset, -1 shows no toast and falls through.
        if (-1 == code && dialogModel.showDialogOnPaymentCancel) {
            onPaymentCancel(dialogModel)
            destroy()
            return
        }

        // 不是用户取消支付的情况显示toast
        if (-1 != code) {
            // For example, code 125 with msg "limit reached" shows that message; code 125 with an
            // empty msg, or code 7, shows the formatted payment_failed_with_code string.
            val toastMsg =
                if (code == 125 && msg.isNotEmpty()) msg else context.getString(R.string.payment_failed_with_code, code)
            ToastUtil.showShort(context, toastMsg)
        }

        ModuleSharedComponents.logger.i(TAG, "onPayFailed: destroy restore role $code")
        destroy()
        // Runs after destroy, so an expired trial still gets the code 2 callback even though the
        // pay coroutine was cancelled.
        onUserCancelOrClose()
    }

    @SuppressLint("CheckResult")
    private fun onPaymentCancel(dialogModel: RoleTrialDialogViewModel) {
        // alertRangeFrom 0 re-shows directly; any other value first resets that range's alerted
        // flag to false, then re-shows once the update completes, both on an IO thread.
        if (dialogModel.alertRangeFrom == 0) {
            RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo("bathmos controller pay failed")
        }
        else {
            ContextUtil.getApp().roleChangePlanRepo.updateTrialPlanRangeAlerted(
                dialogModel.alertRangeFrom,
                dialogModel.alertRangeTo, false
            ).andThen(Completable.fromRunnable {
                RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo("bathmos controller pay failed range")
            }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    ModuleSharedComponents.logger.i(TAG, "onPaymentCancel: update and show ok")
                }, {
                    ModuleSharedComponents.logger.e(TAG, "onPaymentCancel: update and show err", it)
                })
        }
    }
}
