/*
 * Decides whether a role-trial expiry tip is due and shows a single RoleTrialExpireTipDialog for
 * it. The flow loads the stored trial plan (type 4) and, once the user has passed the policy
 * check, fetches month-card info. It then finds an un-alerted alert range for the remaining time,
 * builds a RoleTrialDialogViewModel and shows it either over the Bathmos activity or as a launcher
 * overlay. All paths share dialogRef: a dialog that is already open is updated in place rather
 * than duplicated. currentAlertedRange stops the same range from being shown twice in this
 * process, and H5 callers get the result back as an event when no activity is passed.
 */
package com.wx.desktop.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.provider.Settings
import android.util.Log
import android.view.Window
import android.view.WindowManager
import com.misadex.androidutils.GsonUtil
import com.misadex.exception.CodedException
import com.misadex.http.apiclient.exception.ServiceRejectException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialCbParam
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.bean.TrialDialogParam
import com.wx.desktop.core.httpapi.model.RoleChangePlan
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import com.wx.desktop.core.util.ContextUtil
import java.security.InvalidParameterException
import kotlinx.coroutines.launch
import unnamed.SendEventHelper
import unnamed.SpUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.SingleEmitter

object RoleTrialDialogManager {
private const val TAG = "trial:DialogMgr"
    /**
     * Set only after a dialog is really shown for a range, with the role id stamped onto the same
     * object. hasShownBefore and showRoleExpireDialog compare against it to skip repeats.
     */
    var currentAlertedRange: RoleTrialAlertTimeRange? = null

    /**
     * The one live dialog. It is assigned by the Bathmos and desktop show paths and reset by
     * clearDialog, dismissDialog and dismissTrialDialog, and also by the dialog's own dismiss and
     * cancel.
     */
    @SuppressLint("StaticFieldLeak")
    private var dialogRef: RoleTrialExpireTipDialog? = null

    /**
     * The repo lookup runs only when the Single is subscribed, so it executes on the subscriber's
     * scheduler. A missing plan ends the chain in onDialogError's generic branch.
     */
    private fun loadRoleTrialPlan(): Single<RoleChangePlan> {
        return Single.create<RoleChangePlan> {
            val plan = ContextUtil.getApp().roleChangePlanRepo.findByType(4)
            if (plan != null) {
                it.onSuccess(plan)
            } else {
                it.onError(IllegalStateException("no role trial plan info"))
            }
        }
    }

    /**
     * Carries the plan and the month-card response together through the flatMap chain.
     */
    data class RoleTrialPlanAndInfo(
        val plan: RoleChangePlan,
        val info: UserMonthCardInfoRsp,
    )


    /**
     * Entry point that works from the stored plan. Without an activity, the outcome is also
     * reported to H5 through notifyH5DialogIsShow. The subscription is not kept, so the flow
     * cannot be cancelled once started.
     */
    @SuppressLint("CheckResult")
    fun showRoleTrialDialogBySavedTrialInfo(from: String, h5param: TrialDialogParam? = null, activity: Activity? = null) {
        ModuleSharedComponents.logger.d(TAG, "showRoleTrialDialogBySavedTrialInfo() called, from $from")
        loadRoleTrialPlan()
            .flatMap {
                buildPlanAndInfoSingle(it)
            }
            .flatMap {
                showDialogForSavedInfo(h5param, activity, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { onDialogDone(activity, h5param, it) },
                { onDialogError(activity, h5param, it) }
            )

    }

    /**
     * Fails early when the plan has no trial info; the later !! uses depend on this check. Without
     * policy consent, no request is made and a default-constructed response is used instead.
     */
    private fun buildPlanAndInfoSingle(plan: RoleChangePlan): Single<RoleTrialPlanAndInfo> {
        val roleTrailInfo = plan.roleTrailInfo
            ?: return Single.error(InvalidParameterException("roleTrialInfo is null"))
        ModuleSharedComponents.logger.d(TAG, "roleTrailInfo: $roleTrailInfo")

        if (!SpUtils.getCheckPolicy()) {
            ModuleSharedComponents.logger.i(TAG, "未通过用户协议")
            return Single.just(RoleTrialPlanAndInfo(plan, UserMonthCardInfoRsp()))
        }
        ModuleSharedComponents.logger.i(TAG, "已通过用户协议")
        return Single.create<RoleTrialPlanAndInfo> {
            buildRoleTrialPlanAndInfo(plan, it)
        }
    }

    /**
     * Bridges the suspend request into the Rx emitter on the app's ioScope. Any throw, including a
     * missing account id, becomes onError.
     */
    private fun buildRoleTrialPlanAndInfo(plan: RoleChangePlan, vo: SingleEmitter<RoleTrialPlanAndInfo>) {
        ContextUtil.getApp().ioScope.launch {
            kotlin.runCatching {
                val rsp = requestAccountInfo(plan.roleTrailInfo!!.roleId)
                val planAndInfo = RoleTrialPlanAndInfo(plan, rsp)
                vo.onSuccess(planAndInfo)
            }.onFailure {
                vo.onError(it)
            }
        }
    }

    /**
     * If the matched range equals the one already shown in this process, it is turned into null.
     * showRoleExpireDialog then treats the call as "expired", which it skips while timeLeft is
     * still above 0.
     */
    private fun showDialogForSavedInfo(
        h5param: TrialDialogParam?,
        activity: Activity?,
        result: RoleTrialPlanAndInfo,
    ): Single<Boolean> {
        val range = findTrialExpireAlertTimeRange(result.plan, h5param)
        val alertRange = if (range != null && hasShownBefore(range)) null else range
        // A price of 0 or less counts as an error only after policy consent. Before consent the
        // default response is expected.
        if (SpUtils.getCheckPolicy() && result.info.price <= 0) {
            ModuleSharedComponents.logger.e(TAG, "ERROR 最新价格错误=${result.info.price}")
        } else {
            ModuleSharedComponents.logger.i(TAG, "最新价格=${result.info.price}")
        }
        // Writes the latest price into the plan object itself, so a later saveOrUpdate(plan)
        // persists it as well.
        result.plan.roleTrailInfo!!.price = result.info.price
        return showRoleExpireDialog(result.info, result.plan, alertRange, h5param, activity)
    }

    /**
     * Only the H5 path (no activity) needs a callback; the activity path shows the dialog
     * directly.
     */
    private fun onDialogDone(activity: Activity?, h5param: TrialDialogParam?, shown: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "显示弹窗 shown=$shown")
        if (activity == null) {
            notifyH5DialogIsShow(shown, h5param)
        }
    }

    /**
     * H5 is told "not shown" on every error. Only CodedException 70001 triggers a side effect,
     * restoreRole; 70104 and every other error are just logged.
     */
    private fun onDialogError(activity: Activity?, h5param: TrialDialogParam?, e: Throwable) {
        if (activity == null) {
            notifyH5DialogIsShow(false, h5param)
        }
        if (e is ServiceRejectException && e.code == 70104) {
            ModuleSharedComponents.logger.e(TAG, "显示弹窗 异常：${e.message}")
        } else if (e is CodedException && e.code == 70001) {
            ModuleSharedComponents.logger.e(TAG, "指定角色（天命人）不显示弹窗: $e")
            ContextUtil.getApp().roleChangeManager.restoreRole()
        } else {
            ModuleSharedComponents.logger.e(TAG, "显示弹窗 异常：", e)
        }
    }

    /**
     * Nothing is sent when h5param is null. The event carries code 5, the show flag and the H5
     * role id.
     */
    private fun notifyH5DialogIsShow(show: Boolean, h5param: TrialDialogParam?) {
        if (h5param != null) {
            val param = RoleTrialCbParam()
            param.code = 5
            param.show = show
            param.roleID = h5param.roleID
            val bean = EventActionBean()
            bean.eventData = param
            bean.eventFlag = "EVENT_NOTIFY_ROLE_TRIAL_CALLBACK"
            ModuleSharedComponents.logger.i(TAG, "notifyH5DialogIsShow: $show ${h5param.roleID}")
            SendEventHelper.sendEventData(bean)
        }
    }

    /**
     * Returns true only when the range equals currentAlertedRange. In that case the alerted flag
     * is also written to the repo as JSON before returning.
     */
    @SuppressLint("CheckResult")
    private fun hasShownBefore(range: RoleTrialAlertTimeRange): Boolean {
        val alertedRange = currentAlertedRange
        if (alertedRange != null && range == alertedRange) {
            Log.i(TAG, "此区间壁纸进程已弹窗$alertedRange")
            val json = GsonUtil.toJsonIgnoreException(alertedRange)
            // This blocks the calling thread until the repo write finishes. The flow subscribes on
            // Schedulers.io(), so that is an io thread.
            ContextUtil.getApp().roleChangePlanRepo.updateTrialPlanRangeAlerted(json, true).blockingGet()
            return true
        }
        return false
    }

    /**
     * Picks the first un-alerted range, in list order, that covers the remaining time; from and to
     * are seconds before expiry. With h5param, from > leftTime > to must hold; for example
     * from=86400, to=3600 and leftTime=7200 matches. Without it, now must lie in [expireTs-from,
     * expireTs-to) and the range must allow launcher alerts; for example expireTs=100000 gives the
     * window 13600 to 96399.
     */
    fun findTrialExpireAlertTimeRange(plan: RoleChangePlan, h5param: TrialDialogParam? = null): RoleTrialAlertTimeRange? {
        val roleTrailInfo = plan.roleTrailInfo
        if (roleTrailInfo == null) {
            ModuleSharedComponents.logger.e(TAG, "checkShowExpireTipDialog: 参数不合法 roleTrialInfo=null")
            return null
        }
        val times = roleTrailInfo.times
        if (times.isNullOrEmpty()) {
            ModuleSharedComponents.logger.w(TAG, "checkShowExpireTipDialog: 无即将到期提示区间数据")
            return null
        }
        // Epoch seconds, matching expireTs.
        val now = System.currentTimeMillis() / 1000
        ModuleSharedComponents.logger.i(TAG,
            "now=$now, left=${roleTrailInfo.expireTs - now}  times=${roleTrailInfo.times}")
        ModuleSharedComponents.logger.i(TAG, "h5param.left=${h5param?.leftTime}")

        val range = if (h5param != null) {
            roleTrailInfo.times!!.firstOrNull {
                it.from > h5param.leftTime && it.to < h5param.leftTime && !it.alerted
            }
        } else {
            roleTrailInfo.times!!.firstOrNull {
                now >= roleTrailInfo.expireTs - it.from && now < roleTrailInfo.expireTs - it.to &&
                    it.canShowAlertOnLauncher() && !it.alerted
            }
        }
        if (range == null) {
            ModuleSharedComponents.logger.d(TAG, "not in range or alerted. skip.")
        } else {
            ModuleSharedComponents.logger.i(TAG, "在即将过期提醒区间 $range")
        }
        return range
    }

    /**
     * Called with a known range and neither h5param nor activity, so only the desktop overlay path
     * applies. Failures are only logged.
     */
    @SuppressLint("CheckResult")
    fun loadAccountInfoAndShow(plan: RoleChangePlan, range: RoleTrialAlertTimeRange) {
        val roleId = plan.roleTrailInfo?.roleId
        if (roleId == null) {
            ModuleSharedComponents.logger.e(TAG, "loadAccountInfoAndShow: no roleTrailInfo")
            return
        }

        ContextUtil.getApp().ioScope.launch {
            runCatching {
                val rsp = requestAccountInfo(roleId)
                ModuleSharedComponents.logger.i(TAG, "loadAccountInfoAndShow: $rsp")
                showRoleExpireDialog(rsp, plan, range).subscribeOn(Schedulers
                    .io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        { ModuleSharedComponents.logger.i(TAG, "显示期弹窗 done $it") },
                        { ModuleSharedComponents.logger.e(TAG, "显示弹窗 异常：${it.message}") }
                    )
            }.onFailure {
                ModuleSharedComponents.logger.e(TAG, "loadAccountInfoAndShow: ", it)
            }
        }
    }

    /**
     * A null account id is treated as 0 and rejected before any request; otherwise the call
     * suspends on the HTTP API.
     */
    @SuppressLint("CheckResult")
    suspend fun requestAccountInfo(roleId: Int): UserMonthCardInfoRsp {
        val accountID = ISupportProvider.get().getAccountIdOrNull() ?: 0L
        if (accountID == 0L) {
            ModuleSharedComponents.logger.e(TAG, "requestAccountInfo no accountID?")
            throw InvalidParameterException("no accountID")
        }
        val req = UserMonthCardInfoReq(accountID, roleId)
        ModuleSharedComponents.logger.d(TAG, "requestAccountInfo: $req")
        return ContextUtil.getApp().httpApi.getUserMonthCardInfo(req)
    }

    /**
     * Checks the skip conditions in order and emits false at the first one that applies. It emits
     * true only when realShowDialogByScene has shown or updated a dialog, and only then updates
     * the alerted flags.
     */
    @SuppressLint("CheckResult")
    private fun showRoleExpireDialog(
        rsp: UserMonthCardInfoRsp,
        plan: RoleChangePlan,
        range: RoleTrialAlertTimeRange?,
        h5param: TrialDialogParam? = null,
        activity: Activity? = null,
    ): Single<Boolean> {
        ModuleSharedComponents.logger.d(TAG, "showRoleExpireDialog: account info: $rsp")
        return Single.create<Boolean> {
            val roleTrailInfo = plan.roleTrailInfo
            if (roleTrailInfo == null) {
                ModuleSharedComponents.logger.e(TAG, "showRoleExpireDialog: roleTrailInfo is null")
                it.onSuccess(false)
                return@create
            }
            ModuleSharedComponents.logger.i(TAG, "showRoleExpireDialog: plan.roleTrailInfo = $roleTrailInfo")

            // Forced to 0 when H5 reports expiry; otherwise it is the seconds left until expireTs,
            // cut to Int. An expireTs 90 seconds ahead gives 90, and a past one gives a negative
            // value.
            val timeLeft = if (h5param != null && h5param.expired()) 0 else {
                (roleTrailInfo.expireTs - System.currentTimeMillis() / 1000).toInt()
            }
            ModuleSharedComponents.logger.i(TAG, "showRoleExpireDialog timeLeft=$timeLeft")

            // Same range already shown for the same role in this process, so nothing is shown
            // again.
            if (range != null && range == currentAlertedRange && currentAlertedRange?.roleId == plan.roleTrailInfo!!.roleId) {
                ModuleSharedComponents.logger.w(TAG, "showRoleExpireDialog 已弹窗 $range")
                it.onSuccess(false)
                return@create
            }

            // Still running and inside no alert range, so nothing is due. A timeLeft of 0 or less
            // with a null range goes on as the "expired" dialog.
            if (timeLeft > 0 && range == null) {
                ModuleSharedComponents.logger.w(TAG, "WARNING: 未过期且不在提醒区间")
                it.onSuccess(false)
                return@create
            }

            // Only logged; this case does not stop the dialog.
            if (timeLeft < 0 && plan.roleTrailInfo!!.roleExpiredAlerted) {
                ModuleSharedComponents.logger.w(TAG, "showRoleExpireDialog: roleExpiredAlerted ??? ")
            }

            // Applies only without an activity and with timeLeft exactly 0. Then the dialog is
            // shown only while the wallpaper is visible.
            if (null == activity && timeLeft == 0 && !IWallpaperApi.get().isVisible()) {
                ModuleSharedComponents.logger.d(TAG, "当前不在桌面，不弹框。")
                it.onSuccess(false)
                return@create
            }

            // Picks the main and sub button string ids; 0 means no sub button. A month-card user
            // with choices left (total minus used above 0) gets "use month card" plus "buy
            // forever", and one with none left gets only "buy forever". Otherwise, with consent,
            // type 2 gets "buy time-limited role" plus "miss opportunity" and other types get "buy
            // month card" plus "buy forever". Without consent only "go to app" is offered. For
            // example, total 3 and used 3 gives "buy forever" only.
            val (lineCBtn, lineDBtn) =
                if (rsp.isMonth) {
                    if (rsp.monthTotalCount - rsp.monthChoiceCount > 0) {
                        R.string.user_month_card_role to R.string.buy_forever
                    } else {
                        R.string.buy_forever to 0
                    }
                } else {
                    if (SpUtils.getCheckPolicy()) {
                        if (plan.roleTrailInfo!!.type == 2) {
                            R.string.buy_timelimit_role to R.string.miss_opportunity
                        } else {
                            R.string.buy_month_card to R.string.buy_forever
                        }
                    } else {
                        R.string.go_to_app_get_role to 0
                    }
                }

            val roleName = ContextUtil.getApp().roleNameRepo.getNameById(plan.roleTrailInfo!!.roleId)

            val viewModel = RoleTrialDialogViewModel(getDialogTitle(range, plan), getDialogLine1Text(range, plan, roleName),
                lineCBtn, plan.roleTrailInfo!!.roleId, rsp.price, plan.roleTrailInfo!!.type).apply {
                subBtnText = lineDBtn
                countDown = timeLeft
                isRoleTrailExpired = timeLeft <= 0
                showDialogOnPaymentCancel = rsp.showDialogOnPaymentCancel

                // The range bounds are copied only when a range matched; the expired case leaves
                // them unset.
                range?.apply {
                    alertRangeFrom = from
                    alertRangeTo = to
                }

                textLine2 = getDialogLine2Text(range, rsp, plan)

                if (lineCBtn == R.string.user_month_card_role)
                    textLine3 = ContextUtil.getContext().getString(R.string.choose_month_card_role,
                        rsp.monthChoiceCount, rsp.monthTotalCount)
            }

            ModuleSharedComponents.logger.i(TAG, "showRoleExpireDialog: $viewModel")
            // May block this thread while the desktop path runs on the main thread.
            val realShow = realShowDialogByScene(viewModel, activity)

            // For a range, it marks the range alerted in memory and in the repo (async, errors
            // only logged), then records it and its role id for the repeat check at the top. For
            // the expired case it sets roleExpiredAlerted and saves the whole plan.
            if (realShow) {
                // 更新弹窗标记状态
                if (range != null) {
                    range.alerted = true
                    ContextUtil.getApp().roleChangePlanRepo.updateTrialPlanRangeAlerted(range.from, range.to, true)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ }, { e ->
                            ModuleSharedComponents.logger.e(TAG, "updateTrialPlanRangeAlerted", e)
                        })
                    currentAlertedRange = range
                    range.roleId = plan.roleTrailInfo!!.roleId
                    ModuleSharedComponents.logger.i(TAG, "updated timeRange= $range")
                } else {
                    plan.roleTrailInfo!!.roleExpiredAlerted = true
                    ModuleSharedComponents.logger.i(TAG, "updated roleExpiredAlerted ")

                    ContextUtil.getApp().roleChangePlanRepo.saveOrUpdate(plan)
                }
            }

            it.onSuccess(realShow)
        }
    }

    /**
     * A live, non-finishing activity means the Bathmos path. Anything else needs the overlay
     * permission: without it an IPC request is sent and false is returned.
     */
    @SuppressLint("CheckResult")
    private fun realShowDialogByScene(viewModel: RoleTrialDialogViewModel, activity: Activity? = null): Boolean {
        return if (null != activity && false == activity.isFinishing) {
            ModuleSharedComponents.logger.d(TAG, "realShowDialogByProcess by activity")
            showDialogInsideBathmos(viewModel, activity)
        } else {
            if (!Settings.canDrawOverlays(ContextUtil.getContext())) {
                ModuleSharedComponents.logger.i(TAG, "realShowDialogByProcess : 没有悬浮窗权限, 恢复成永久角色或关闭壁纸挂件。")
                ContextUtil.getApp().ipcClient.requestAsync(2, 17, null)
                return false
            }
            // The dialog work runs on the main thread while the calling thread waits for its
            // Boolean through blockingGet.
            Single.create<Boolean> { emitDesktopDialogResult(viewModel, it) }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers
                .mainThread()).blockingGet()
        }
    }

    /**
     * Returns true as soon as the show or update is posted to the main thread, before the dialog
     * is actually visible. A false return means no activity or Bathmos not visible.
     */
    private fun showDialogInsideBathmos(viewModel: RoleTrialDialogViewModel, activity: Activity?): Boolean {
        if (activity == null) {
            ModuleSharedComponents.logger.w(TAG, "showDialog: h5 no activity ")
            return false
        }
        if (!IBathmosApi.get().isBathmosVisible()) {
            ModuleSharedComponents.logger.w(TAG, "showDialogByRunningActivity bathmos not visible")
            return false
        }
        AndroidSchedulers.mainThread().scheduleDirect {
            if (dialogRef != null) {
                ModuleSharedComponents.logger.i(TAG, "showDialog: h5 update dialog")
                dialogRef!!.update(viewModel)
            } else {
                ModuleSharedComponents.logger.i(TAG, "showDialog: h5 show dialog")
                RoleTrialExpireTipDialog.create(activity, viewModel, "Bathmos").also { dialogRef = it }.show()
            }
        }
        return true
    }

    private fun emitDesktopDialogResult(viewModel: RoleTrialDialogViewModel, vo: SingleEmitter<Boolean>) {
        vo.onSuccess(showDialogOnDesktopLauncher(viewModel))
    }

    /**
     * Acts only while the launcher is showing. A new dialog uses the app context, so its window is
     * set to TYPE_APPLICATION_OVERLAY before show; this is why the overlay permission is checked
     * first.
     */
    private fun showDialogOnDesktopLauncher(viewModel: RoleTrialDialogViewModel): Boolean {
        val launcherShowing = ContextUtil.getApp().roleChangeManager.isLauncherShowing()
        ModuleSharedComponents.logger.d(TAG, "showDialog : launcherShowing=$launcherShowing")

        if (launcherShowing) {
            ModuleSharedComponents.logger.d(TAG, "showDialog: main show ")
            if (dialogRef != null) {
                ModuleSharedComponents.logger.i(TAG, "showDialog: main update ")

                dialogRef!!.update(viewModel)
            } else {
                dialogRef = RoleTrialExpireTipDialog.create(ContextUtil.getContext(), viewModel, "desktop")
                val window: Window? = dialogRef!!.window
                if (null == window) {
                    ModuleSharedComponents.logger.e(TAG, "异常: 弹窗window为null ，弹窗未显示")
                    return false
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                }
                dialogRef!!.show()
                ModuleSharedComponents.logger.d(TAG, "showDialog: main show TYPE_APPLICATION_OVERLAY")
            }
            return true
        }
        return false
    }

    /**
     * Forgets the reference without dismissing it. The dialog's own dismiss and cancel call this,
     * which avoids calling back into dismiss.
     */
    fun clearDialog() {
        ModuleSharedComponents.logger.d(TAG, "clearDialog() called")
        dialogRef = null
    }

    /**
     * Dismissing runs the dialog's dismiss override, which also clears this reference and detaches
     * its controller.
     */
    fun dismissDialog() {
        ModuleSharedComponents.logger.d(TAG, "dismissDialog: ")
        dialogRef?.dismiss()
        dialogRef = null
    }

    /**
     * Behaves the same as dismissDialog.
     */
    fun dismissTrialDialog() {
        ModuleSharedComponents.logger.d(TAG, "dismissTrialDialog ")
        dialogRef?.dismiss()
        dialogRef = null
    }

    /**
     * A null range means the trial has expired. Type 2 uses the time-limit wording, and the role
     * name fills the string.
     */
    private fun getDialogLine1Text(
        alertTimeRange: RoleTrialAlertTimeRange?, rolePlan: RoleChangePlan, roleName: String): String {
        return if (alertTimeRange == null) {
            // 到期了
            if (rolePlan.roleTrailInfo!!.type == 2) ContextUtil.getContext()
                .getString(R.string.time_limit_trial_expired_of_role, roleName) else
                ContextUtil.getContext().getString(R.string.trial_expired_desc, roleName)
        } else {
            if (rolePlan.roleTrailInfo!!.type == 2) ContextUtil.getContext()
                .getString(R.string.role_trial_time_less_of_your_role, roleName) else
                ContextUtil.getContext().getString(R.string.role_trial_time_left_of_your_role, roleName)
        }
    }

    /**
     * Expired: month-card users with choices left may buy or use a card, other month-card users
     * may buy only, type 2 may buy only, and the rest may buy the role or a month card. Still in a
     * range: type 2 may buy only, and month-card users get the same split with an "expiring"
     * variant. The rest get the "buy role or month card before expiry" text.
     */
    private fun getDialogLine2Text(
        alertTimeRange: RoleTrialAlertTimeRange?, monthCardInfoRsp: UserMonthCardInfoRsp, rolePlan: RoleChangePlan): String {
        return if (alertTimeRange == null) {
            // 到期了
            if (monthCardInfoRsp.isMonth) {
                if (monthCardInfoRsp.monthTotalCount - monthCardInfoRsp.monthChoiceCount > 0) ContextUtil.getContext()
                    .getString(R.string.you_can_buy_this_role_or_use_month_card) else
                    ContextUtil.getContext().getString(R.string.you_can_buy_this_role)
            } else {
                if (rolePlan.roleTrailInfo!!.type == 2) ContextUtil.getContext()
                    .getString(R.string.you_can_buy_this_role) else
                    ContextUtil.getContext().getString(R.string.you_can_buy_this_role_or_buy_month_card)
            }
        } else {
            if (rolePlan.roleTrailInfo!!.type == 2) {
                ContextUtil.getContext().getString(R.string.you_can_buy_this_role)
            } else if (monthCardInfoRsp.isMonth) {
                if (monthCardInfoRsp.monthTotalCount - monthCardInfoRsp.monthChoiceCount > 0) ContextUtil.getContext()
                    .getString(R.string.you_can_buy_this_role_or_use_month_card) else
                    ContextUtil.getContext().getString(R.string.you_can_buy_this_role_to_exp)
            } else {
                ContextUtil.getContext().getString(R.string.you_can_buy_this_role_or_buy_month_card_to_exp)
            }
        }
    }

    /**
     * Expired or about-to-expire title, with the time-limit variant for type 2.
     */
    private fun getDialogTitle(alertTimeRange: RoleTrialAlertTimeRange?, rolePlan: RoleChangePlan): String {
        return if (alertTimeRange == null) {
            // 到期了
            if (rolePlan.roleTrailInfo!!.type == 2) ContextUtil.getContext()
                .getString(R.string.time_limit_trial_expired) else
                ContextUtil.getContext().getString(R.string.trial_expired)
        } else {
            if (rolePlan.roleTrailInfo!!.type == 2) ContextUtil.getContext()
                .getString(R.string.time_limit_trial_about_to_expired) else
                ContextUtil.getContext().getString(R.string.trial_about_to_expired)
        }
    }

}
