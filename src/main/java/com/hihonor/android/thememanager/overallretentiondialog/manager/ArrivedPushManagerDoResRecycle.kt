/*
 * Runs one recycle pass for an arrived push record, taking back trial or limited resources when a
 * payment check and the VIP state call for it, then settling the record's stored state. A shared
 * flag from ArrivedPushManager lets only one pass run at a time. The pass branches on pushType and
 * calls RecycleTrialTheme to release resources. It then updates the record's pop type by saveTime,
 * removes the record by saveTime and may hand a record to sendMsg. Two local variables carry two
 * results from the branch into those later steps: whether anything was recycled, and which record
 * the dialog should show.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme
import com.hihonor.android.thememanager.overallretentiondialog.data.LimitData
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import com.hihonor.android.thememanager.overallretentiondialog.data.PushPopType
import com.hihonor.android.thememanager.overallretentiondialog.data.RecycleFrom
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager.PushType
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager.checkPushWithRoom
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager.pushDataRecycleIng
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager.removeBySaveTime
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager.sendMsg
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager.updateDialogPopType
import com.hihonor.android.thememanager.overallretentiondialog.util.EnvCheckUtil
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.manager.VipManager
import unnamed.LogUtil

private const val TAG = "ArrivedPushManager"

/**
 * 校验到期的权益，未支付且非会员时回收对应资源，并更新弹窗数据状态。
 */
internal suspend fun doResRecycle(pushData: PushData?, popDialog: Boolean) {
    LogUtil.info(TAG, "doResRecycle: pushData: ${GsonUtils.toJson(pushData)}")
    // compareAndSet flips the shared flag from false to true atomically, so a caller arriving
    // while a pass runs only logs and returns. That return sits before the try, so such a caller
    // never clears the flag the running pass owns.
    if (!pushDataRecycleIng.compareAndSet(false, true)) {
        LogUtil.warn(TAG, "another doResRecycle Running ${pushData?.recycleFrom.toString()}")
        return
    }
    // Set by whichever branch released a resource; it later decides the removal mode for sprite
    // records and whether sendMsg runs.
    var hasRecycleTheme = false
    // Holds the record returned by checkPushWithRoom in the limit and VIP branches, and is
    // preferred over pushData when sendMsg is called.
    var checkShowDialogData: PushData? = null
    try {
        // A null pushData skips both apply blocks, so the call only logs and resets the flag.
        pushData?.apply {
            // Leaves only this first block, so a record already marked for removal skips recycling
            // but still reaches the removal step below.
            if (pushPopType == PushPopType.TYPE_REMOVE) {
                return@apply
            }
            when (pushType) {
                PushType.SPRITE_ARRIVED -> {
                    // A null result or an empty oldLimitList leads to plain removal. Otherwise the
                    // role ids of the old limits are released, and the pop type becomes remove if
                    // the release succeeded or stash if it failed.
                    EnvCheckUtil.processPushDataWithOldLimitRoles(pushData).let { processedData ->
                        if (processedData == null || processedData.oldLimitList.isNullOrEmpty()) {
                            LogUtil.info(TAG, "already Payed ignore recycleSprite")
                            // 直接移除，已经支付
                            removeBySaveTime(pushData.saveTime)
                        } else {
                            LogUtil.info(TAG, "noPay recycleSprite")
                            hasRecycleTheme =
                                RecycleTrialTheme.releaseArrivedSprite(
                                    processedData.oldLimitList?.map { it.roleId } ?: emptyList()
                                )
                            updateDialogPopType(
                                pushData.saveTime,
                                if (hasRecycleTheme) PushPopType.TYPE_REMOVE else PushPopType.TYPE_STASH
                            )
                        }
                    }
                }

                PushType.LIMIT_ARRIVED -> {
                    // 二次校验一下，
                    EnvCheckUtil.checkPayed(this).apply {
                        // Release needs the second value of the check to be true and a non-VIP
                        // user, and then only a room-checked record with a non-empty oldLimitList
                        // triggers it.
                        if (second && !VipManager.isVipUser()) {
                            checkPushWithRoom(pushData = first).also {
                                checkShowDialogData = it.first
                                if (it.first?.oldLimitList?.isNotEmpty() == true) {
                                    RecycleTrialTheme.releaseTryOutThemeMain(
                                        ThemeManagerApp.app,
                                        pushType
                                    )
                                    hasRecycleTheme = true
                                    ArrivedDataControl.removeDB("2")
                                }
                            }
                        }
                    }
                    // 推动更新
                    WidgetUtil.sendCheckVipStateBroadcast(
                        ThemeManagerApp.app,
                        VipManager.isVipUser()
                    )
                    // The pop type is set to remove whether or not anything was released; the VIP
                    // and trial branches do the same.
                    updateDialogPopType(pushData.saveTime, PushPopType.TYPE_REMOVE)
                }

                PushType.VIP_ARRIVED -> {
                    // Unlike the limit branch, the room check runs first and the payment check
                    // runs on its result; a null result skips the release entirely.
                    checkPushWithRoom(pushData = pushData).also {
                        it.first?.apply {
                            checkShowDialogData = this
                            EnvCheckUtil.checkPayed(this).also { payedData ->
                                if (payedData.second && !VipManager.isVipUser()) {
                                    RecycleTrialTheme.releaseTryOutThemeMain(
                                        ThemeManagerApp.app,
                                        pushData.pushType
                                    )
                                    hasRecycleTheme = true
                                    ArrivedDataControl.removeDB("1")
                                }
                            }
                        }
                    }
                    // 推动更新
                    WidgetUtil.sendCheckVipStateBroadcast(
                        ThemeManagerApp.app,
                        VipManager.isVipUser()
                    )
                    updateDialogPopType(pushData.saveTime, PushPopType.TYPE_REMOVE)
                }

                // Only the first old limit's resType is examined: 4 releases the trial font and 1
                // releases the trial theme, each only if TryOutHelper reports it is current. Any
                // other value is just logged.
                PushType.TRIAL_ARRIVED -> {
                    EnvCheckUtil.checkPayed(pushData).also {
                        if (it.second && !VipManager.isVipUser()) {
                            // 继续校验ResType！
                            it.first.oldLimitList?.first().let { limitData: LimitData? ->
                                when (limitData?.resType) {
                                    4 -> {
                                        if (TryOutHelper.getInstance().isTryoutFont()) {
                                            RecycleTrialTheme.releaseTryOutFontMain()
                                            hasRecycleTheme = true
                                        }
                                    }

                                    1 -> {
                                        if (TryOutHelper.getInstance().checkCurrentTheme()) {
                                            RecycleTrialTheme.releaseTryOutThemeMain(
                                                ThemeManagerApp.app,
                                                pushType
                                            )
                                            hasRecycleTheme = true
                                        }
                                    }

                                    else -> {
                                        LogUtil.warn(TAG, "useless branch")
                                    }
                                }
                            }
                        }
                    }
                    updateDialogPopType(pushData.saveTime, PushPopType.TYPE_REMOVE)
                }

                else -> {
                    LogUtil.info(TAG, "timeOut unDoResRecycle pushType = $pushType")
                }
            }
        }
        pushData?.apply {
            // Example: a VIP record not marked remove gives true, while a trial or sprite record,
            // or any record already marked remove, gives false.
            var shouldRemoveFromBD =
                if (pushType == PushType.TRIAL_ARRIVED || pushType == PushType.SPRITE_ARRIVED || pushPopType == PushPopType.TYPE_REMOVE) {
                    // 如果回收调用链类型是通过【限免，试用】触发的，那么不需要检查是否回收成功并把数据放入退款栏
                    false
                } else {
                    true
                }
            // Overrides the false set above only for sprites whose release did not succeed,
            // including records that skipped recycling because they were already marked remove.
            if (pushType == PushType.SPRITE_ARRIVED && !hasRecycleTheme) {
                // 精灵回收异常时 把数据放在退款栏
                shouldRemoveFromBD = true
            }
            // Passes the pushPopType read from pushData itself, not the value given to
            // updateDialogPopType earlier.
            removeBySaveTime(pushData.saveTime, shouldRemoveFromBD, pushData.pushPopType)
        }

        LogUtil.info(
            TAG,
            "sendAppMsg: recycleFrom = ${pushData?.recycleFrom} hasRecycleTheme = $hasRecycleTheme"
        )
        LogUtil.info(TAG, "sendAppMsg: recycleFrom = ${pushData?.recycleFrom.toString()} ")
        // Example: a successful recycle with popDialog true from a non-launcher source sends
        // nothing. The same recycle from LAUNCHER, or with popDialog false, sends the checked
        // record, or pushData if there is none.
        if (hasRecycleTheme && (pushData?.recycleFrom == RecycleFrom.LAUNCHER || !popDialog)) {
            // 如果Launcher的场景回收成功通知，则复用回收逻辑处理sendMsg
            sendMsg(checkShowDialogData ?: pushData, popDialog)
        }
    } finally {
        LogUtil.warn(TAG, "doRecycle finish ${pushData?.recycleFrom.toString()}")
        // Runs on success and on any exception, so a failed pass never leaves later calls locked
        // out.
        pushDataRecycleIng.set(false)
    }
}
