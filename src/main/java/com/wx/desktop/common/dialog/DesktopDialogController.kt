/*
 * Handles the button actions of a role trial dialog on the desktop: buying the trial role through
 * the domestic pay API, using a month card, or opening the Bathmos month-card page. Each action
 * reads the current dialogModel, which updateModel can replace. The buy and month-card flows run
 * in a MainScope coroutine kept in job, so destroy can cancel it. Pay results go to onPaySuccess,
 * which clears the trial and refreshes Bathmos, or to onPayFailed, which either shows the dialog
 * again or restores the previous role.
 */
package com.wx.desktop.common.dialog

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.widget.Toast
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.domestic.IDomesticPayApi
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import com.misadex.ipspace.ipc.BaseActor
import unnamed.FloatWindowToast
import unnamed.LoadingDialog
import io.reactivex.schedulers.Schedulers

private const val TAG = "trial:DeskDlgController"

class DesktopDialogController(
    private var dialog: IRoleTrialDialog?,
    var dialogModel: RoleTrialDialogViewModel
) : IRoleTrialDialogController {
    val context = ContextUtil.getContext()
    val app = ContextUtil.getApp()
    /**
     * Holds only the latest launched coroutine; a second buy or useMonthCard overwrites it, so
     * destroy cancels only that latest one.
     */
    private var job: Job? = null
    /**
     * Created lazily on the main thread by showLoading and reused on later calls.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Falls back to 0 when no account id is available.
     */
    private fun getAccountId(): Long {
        return ISupportProvider.get().getAccountIdOrNull() ?: 0
    }

    @SuppressLint("CheckResult")
    override fun buy() {
        TrialTrackerHelper.onClickBuy(dialogModel, false)
        // The dialog is destroyed before payment starts, so the outcome is shown by toasts or a
        // newly shown dialog, not by this one.
        dialog?.destroy()
        job = MainScope().launch {
            ModuleSharedComponents.logger.d(TAG, "buy: launch")
            runCatching {
                // The role name lookup, the JSON building and the blocking pay call run on the IO
                // dispatcher, so blockingGet does not block the main thread.
                val response = withContext(Dispatchers.IO) {
                    val roleName = ContextUtil.getApp().roleNameRepo.getNameById(dialogModel.roleId)
                    val param = mapOf(
                        "accountID" to ISupportProvider.get().getAccountId().toString(),
                        "roleID" to dialogModel.roleId.toString(),
                        "productName" to context.getString(R.string.buy_role, roleName),
                        "money" to dialogModel.price.toString(),
                        "price" to dialogModel.price.toString(),
                        "source" to "buy_trial_role",
                        "channelID" to AccountApi.get().channelId.toString(),
                        "serverPaymentApi" to "transform/charge"
                    )
                    // Both "money" and "price" carry dialogModel.price as a string.
                    val json = Gson().toJson(param)
                    ModuleSharedComponents.logger.d(TAG, "buy: param= $json")
                    IDomesticPayApi.get()!!.pay(json).blockingGet()
                }
                ModuleSharedComponents.logger.i(TAG, "pay response $response")
                val code = response.code
                // Codes 0 and 70125 both count as success; any other code, for example -1, goes to
                // onPayFailed with the server message or an empty string.
                if (code == 0 || code == 70125) {
                    onPaySuccess()
                } else {
                    ModuleSharedComponents.logger.w(TAG, "请求支付结果:$code,${response.msg}")
                    onPayFailed(code, response.msg ?: "")
                }
            }.getOrElse {
                // Cancellation is rethrown so that job.cancel() in destroy ends the coroutine
                // instead of being reported as a failed payment.
                if (it is CancellationException) throw it
                ModuleSharedComponents.logger.w(TAG, "buy: ", it)
                // Any other exception from the IO block, including a failed pay call, is turned
                // into a code by BaseActor.getCode.
                onPayFailed(BaseActor.getCode(it), it.message ?: "")
            }
        }
    }

    override fun buyMonthCard() {
        TrialTrackerHelper.onClickBuyMonthCard(dialogModel, false)
        ModuleSharedComponents.logger.d(TAG, "buyMonthCard")
        // The purchase itself happens on the opened page; this controller only opens it and then
        // destroys the dialog.
        redirectToBathmosBuyMonthCardPage()
        dialog?.destroy()
    }

    /**
     * After this, dialog is null, so any later dialog?. call from a callback that is still running
     * does nothing.
     */
    fun destroy() {
        kotlin.runCatching {
            job?.cancel()
        }.onFailure {
            ModuleSharedComponents.logger.e(TAG, "destroy: cancel", it)
        }
        loadingDialog?.hideLoading()
        dialog = null
    }

    /**
     * Unlike destroy, this leaves a running job and the loading dialog untouched.
     */
    override fun detach() {
        dialog = null
    }

    override fun onUserCancelOrClose() {
        // The previous role is restored only when the trial has already expired.
        if (dialogModel.isRoleTrailExpired) {
            ModuleSharedComponents.logger.d(TAG, "onUserCancelOrClose() restoreRole")
            restoreRole()
        }
    }

    @SuppressLint("CheckResult")
    private fun onPayFailed(code: Int, msg: String) {
        ModuleSharedComponents.logger.d(TAG, "onPayFailed() code = $code, msg = $msg")
        // For -1 with showDialogOnPaymentCancel set, the dialog is offered again and the method
        // returns; for -1 without it, no toast is shown and control falls through to restoreRole.
        when (code) {
            -1 -> {
                if (dialogModel.showDialogOnPaymentCancel) {
                    // With alertRangeFrom at 0 the saved trial dialog is shown at once; otherwise
                    // the range alertRangeFrom to alertRangeTo is first marked as not alerted, and
                    // the dialog is shown only after that update completes, all on the IO
                    // scheduler.
                    if (dialogModel.alertRangeFrom == 0) {
                        RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo("desktop scene pay failed")
                    } else {
                        ContextUtil.getApp().roleChangePlanRepo
                            .updateTrialPlanRangeAlerted(
                                dialogModel.alertRangeFrom,
                                dialogModel.alertRangeTo,
                                false
                            )
                            .andThen(Completable.fromRunnable {
                                RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo("desktop scene pay failed range")
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                { ModuleSharedComponents.logger.i(TAG, "onPayFailed: update and show ok") },
                                { ModuleSharedComponents.logger.e(TAG, "onPayFailed: update and show err", it) })
                    }
                    // Returning here skips restoreRole, so the trial role stays in place while the
                    // dialog is shown again.
                    return
                }
            }

            125 -> {
                // A non-empty server message is shown as is, otherwise a generic message with the code
                val text = if (msg.isNotEmpty()) msg else context.getString(R.string.payment_failed_with_code, code)
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.payment_failed_with_code, code),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        ModuleSharedComponents.logger.i(TAG, "onPayFailed: restoreRole $code")
        // Reached by code 125, by every other code, and by -1 when showDialogOnPaymentCancel is
        // false.
        restoreRole()
    }

    private fun onPaySuccess(isUseMonthCardRole: Boolean = false) {
        ModuleSharedComponents.logger.i(TAG, "onPaySuccess $isUseMonthCardRole")
        if (isUseMonthCardRole) { //使用月卡角色成功
            FloatWindowToast().show(
                context,
                context.getString(R.string.user_month_card_role_success)
            )
        } else {
            FloatWindowToast().show(
                context, context.getString(R.string.payment_success)
            )
        }
        // After the toast, the trial state is cleared and Bathmos is told to refresh for the
        // bought role.
        app.roleChangeManager.clearRoleTrial()
        app.roleChangeManager.notifyBathmosRefresh(
            dialogModel.roleId,
            "onPaySuccess",
            "",
            true
        )
    }

    @SuppressLint("CheckResult")
    fun restoreRole() {
        ContextUtil.getApp().roleChangeManager.restoreRole()
    }

    /**
     * Later reads of dialogModel, including those inside a buy coroutine that is already running,
     * see the new model.
     */
    override fun updateModel(dialogModel: RoleTrialDialogViewModel) {
        this.dialogModel = dialogModel
    }

    override fun useMonthCard() {
        TrialTrackerHelper.onClickUseMonthCard(dialogModel, false)
        val request = UserMonthCardRoleReq(
            accountID = getAccountId(),
            roleID = dialogModel.roleId
        )
        ModuleSharedComponents.logger.i(TAG, "useMonthCard: $request")
        // Buttons are disabled and the loading dialog is shown before the request; both the
        // success and the failure paths call hideLoading, which enables them again.
        showLoading()
        job = MainScope().launch {
            runCatching {
                val response = withContext(Dispatchers.IO) {
                    app.httpApi.useMothCardRole(request)
                }
                ModuleSharedComponents.logger.i(TAG, "useMonthCard:response = $response ")
                hideLoading()
                onPaySuccess(isUseMonthCardRole = true)
                // The dialog is destroyed only on success; on failure it stays open so the user
                // can retry.
                dialog?.destroy()
            }.getOrElse {
                ModuleSharedComponents.logger.e(TAG, "useMonthCard: ", it)
                hideLoading()
                val code = BaseActor.getCode(it)
                // A failure shows a toast with the code from BaseActor.getCode and does not
                // restore the role.
                Toast.makeText(context, "加载失败,请重试[${code}]", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showLoading() {
        // Buttons are disabled on the calling thread, while creating and showing the loading
        // dialog is posted to the main thread.
        dialog?.disableButtonClick(true)
        AndroidSchedulers.mainThread().scheduleDirect {
            if (loadingDialog == null) loadingDialog = LoadingDialog()
            loadingDialog?.showLoading(context)
        }
    }

    private fun hideLoading() {
        AndroidSchedulers.mainThread().scheduleDirect {
            dialog?.disableButtonClick(false)
            loadingDialog?.hideLoading()
        }
    }

    /* 跳转到巴啦默斯的页面，提示购买月卡 */
    private fun redirectToBathmosBuyMonthCardPage() {
        // The payload is passed as the "referer" extra and carries jumpType 3, the source and the
        // role id.
        val data = JSONObject().apply {
            put("jumpType", 3)
            put("source", "pendant_home")
            put("roleID", dialogModel.roleId)
        }.toString()
        val intent = Intent()
        // The target component is set only while Bathmos is running.
        if (ISupportProvider.get().isBathmosRunning()) {
            intent.component = ComponentName(context, IBathmosApi.get().getBathMosClassName())
        }
        intent.putExtra("referer", data)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (context != null) {
            // The activity is started only if the intent resolves; otherwise the redirect is
            // skipped without an error.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
