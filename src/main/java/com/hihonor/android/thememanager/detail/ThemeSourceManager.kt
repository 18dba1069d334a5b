/*
 * Decides, from a resource's resTypeToUser code and the current VIP, login and network state,
 * whether the normal and VIP buttons show and whether applying may go ahead. When applying may not
 * go ahead, it shows a dialog that gives the reason. Each code is one of the six constants below,
 * a resource kind and a purchase state joined by a pipe, and initResTypeToUser derives it from an
 * ItemInfo. The check overloads all funnel into the VipCheckData version, the only one that opens
 * the dialog. The suspend save methods copy a changed code, and for fonts and themes a changed
 * incentive expiry, onto the stored record; they do nothing when the input or the stored record is
 * null.
 */
package com.hihonor.android.thememanager.detail

import android.app.AlertDialog
import android.content.ContentValues
import android.text.TextUtils
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.vip.manager.VipManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.NetWorkUtil

object ThemeSourceManager {
    /**
     * 普通免费资源
     */
    const val RES_TYPE_FREE_COMMON = "1|1"

    /**
     * VIP免费资源
     */
    const val RES_TYPE_FREE_VIPONLY = "2|1"

    /**
     * 普通+VIP 都可用资源，业务未购买
     */
    const val RES_TYPE_VIPCOMMON_NOPAY = "3|1"

    /**
     * 普通+VIP 都可用资源，业务已购买
     */
    const val RES_TYPE_VIPCOMMON_PAY = "3|2"

    /**
     * VIP专属资源，业务未购买
     */
    const val RES_TYPE_VIPONLY_NOPAY = "4|1"

    /**
     * VIP专属资源，业务已购买
     */
    const val RES_TYPE_VIPONLY_PAY = "4|2"

    fun checkResBeforeApply(resTypeToUser: String?): Boolean {
        return checkResBeforeApply(resTypeToUser, false, false)
    }

    fun checkResBeforeApply(
        resTypeToUser: String?,
        finishAc: Boolean,
        duringIncentive: Boolean = false
    ): Boolean {
        // isPayedInfo keeps its default of true, so the updateCheck gate in the main check never
        // returns early for calls made through these overloads.
        return checkResBeforeApply(VipCheckData(resTypeToUser, finishAc, duringIncentive))
    }

    /**
     * Returns false only when VIP is supported and either a VIP user has "2|1" or a non-VIP user
     * has "2|1" or "4|1". A non-VIP user with "3|1" still gets the button, and with VIP
     * unsupported every code, null included, shows it.
     */
    fun showCommonBtn(resTypeToUser: String?): Boolean {
        if (AgreeRepo.isSupportVip()) {
            if (VipManager.isVipUser()) {
                if (TextUtils.equals(resTypeToUser, RES_TYPE_FREE_VIPONLY)) {
                    //VIP用户且资源类型是VIP免费，不展示普通按钮
                    return false
                }
                //VIP用户的其余资源类型，展示普通按钮
                return true
            } else {
                if (TextUtils.equals(resTypeToUser, RES_TYPE_FREE_VIPONLY) || TextUtils.equals(
                        resTypeToUser,
                        RES_TYPE_VIPONLY_NOPAY
                    )
                ) {
                    //非VIP用户且资源类型是VIP免费或者VIP专属未购买，不展示普通按钮
                    return false
                }
                //非VIP用户的其余资源类型，展示普通按钮
                return true
            }

        } else {
            //不支持VIP,展示普通按钮
            return true
        }
    }

    /**
     * True for "3|1", "4|1" and "2|1" whatever the VIP support or user state; null and every other
     * code give false.
     */
    fun showVipBtn(resTypeToUser: String?): Boolean {
        if (TextUtils.equals(resTypeToUser, RES_TYPE_VIPCOMMON_NOPAY) || TextUtils.equals(
                resTypeToUser,
                RES_TYPE_VIPONLY_NOPAY
            )
        ) {
            return true
        } else if (TextUtils.equals(resTypeToUser, RES_TYPE_FREE_VIPONLY)) {
            //资源类型为vip免费
            return true
        } else {
            //除此之外，不展示
            return false
        }
    }

    /**
     * 该资源类型是否可免费领取
     */
    fun noPay(resTypeToUser: String?): Boolean {
        // Same three codes as showVipBtn, so null or an unknown code is never claimable.
        return TextUtils.equals(resTypeToUser, RES_TYPE_VIPCOMMON_NOPAY)
                || TextUtils.equals(resTypeToUser, RES_TYPE_VIPONLY_NOPAY)
                || TextUtils.equals(resTypeToUser, RES_TYPE_FREE_VIPONLY)
    }

    /**
     * 该资源类型，是否在应用时做VIP/登陆权限检测
     */
    fun checkResBeforeApply(vipCheckData: VipCheckData?): Boolean {
        if (null == vipCheckData) return true

        if (vipCheckData.duringIncentive) {
            //限时奖励中的，直接返回true
            return true
        }

        // Only the pair isPayedInfo false with updateCheck true skips the checks and passes; every
        // other combination falls through.
        if (vipCheckData.isPayedInfo || !vipCheckData.updateCheck) {
            //继续下面的校验
        } else {
            return true
        }

        // Codes outside the three claimable ones leave this true, so they pass without a dialog.
        var checkPassed = true
        //提示消息的 string资源id,当checkPassed 为false时生效
        var dialogReasonId = R.string.account_login_btn_tip
        if (TextUtils.equals(vipCheckData.resTypeToUser, RES_TYPE_VIPCOMMON_NOPAY)
            || TextUtils.equals(vipCheckData.resTypeToUser, RES_TYPE_VIPONLY_NOPAY)
            || TextUtils.equals(vipCheckData.resTypeToUser, RES_TYPE_FREE_VIPONLY)
        ) {
            //登陆和联网判断
            val hasLogin = AccountManager.hasLoginAccount(ThemeManagerApp.app)
            val netAva = NetWorkUtil.checkNetworkConnect(ThemeManagerApp.app)
            // Being offline replaces the login tip, so a logged-out offline user sees the network
            // error; the VIP branches below can replace it again.
            if (!netAva) {
                dialogReasonId = R.string.net_connect_error
            }
            var userReady = hasLogin && netAva
            //VIP判断,所有涉及VIP的判断，都要判断是否支持VIP服务
            if (AgreeRepo.isSupportVip()) {
                // With VIP supported, a VIP user passes or fails on login and network alone, while
                // a non-VIP user always fails. For example, a non-VIP user with isPayedInfo false
                // and "4|1" gets dialog_create_account_title_tips_4320.
                if (VipManager.isVipUser()) {
                    //VIP 直接通过
                } else {
                    if (vipCheckData.isPayedInfo || TextUtils.equals(
                            vipCheckData.resTypeToUser,
                            RES_TYPE_FREE_VIPONLY
                        )
                    ) {
                        //已经领取,或者VIP免费资源,VIP校验失败
                        dialogReasonId = R.string.free_open_resource_only_vip_tips_4320
                    } else {
                        //VIP校验失败
                        dialogReasonId = R.string.dialog_create_account_title_tips_4320
                    }
                    userReady = false
                }
            } else {
                //不支持VIP 标准提示语
                dialogReasonId = R.string.theme_resource_only_30001
                // Without VIP support, every claimable code fails, even for a logged-in, online
                // user.
                userReady = false
            }


            checkPassed = userReady
        }

        if (!checkPassed) {
            // finishAc travels to the dialog so that dismissing it can close the top activity.
            createApplyFailAlterDialog(dialogReasonId, vipCheckData.finishAc)
        }

        return checkPassed
    }

    /**
     * 弹窗提示应用失败
     */
    private fun createApplyFailAlterDialog(messageId: Int, finishAc: Boolean) {
        // With no last activity no dialog appears, but the caller still receives false.
        val activity = ActivityMgr.getLastActivity() ?: return

        val builder = AlertDialog.Builder(activity)
            .setMessage(messageId)
            .setPositiveButton(R.string.theme_confirm_photo_delete_base) { dialog, _ -> dialog.dismiss() }
        // The activity is looked up again at dismiss time, so whichever is last then is the one
        // finished.
        builder.setOnDismissListener {
            if (finishAc) {
                //根据参数判断，是否需要关闭Activity
                ActivityMgr.getLastActivity()?.finish()
            }
        }
        builder.setTitle(R.string.tips)
        val dialog = builder.create()
        dialog.myShow()
    }

    /**
     * The defaults, isPayedInfo true and updateCheck false, make the full check run unless a
     * caller changes both.
     */
    data class VipCheckData(
        var resTypeToUser: String? = null,
        var finishAc: Boolean = false,
        var duringIncentive: Boolean = false,
        var isPayedInfo: Boolean = true,
        var updateCheck: Boolean = false
    )

    suspend fun saveFontDB(fontInfo: FontInfo?) = withContext(Dispatchers.IO)  {
        if (fontInfo == null) {
            return@withContext
        }
        /**
         * Changes go onto the stored copy, not the incoming object; if no stored row is found,
         * nothing is saved.
         */
        val tmpInfo: FontInfo = FontInfo.getFontInfoByDb(ThemeManagerApp.app, fontInfo)
            ?: return@withContext
        val resTypeSame = TextUtils.equals(fontInfo.resTypeToUser, tmpInfo.resTypeToUser)
        /**
         * True when the two expiry times differ, with a missing incentive read as 0. For example,
         * stored 0 and incoming 1000 give true, so the incoming incentive info is copied over.
         */
        val incentiveTimeSame = (tmpInfo.timeLimitIncentiveInfo?.incentiveExpireTime ?: 0L) != (fontInfo.timeLimitIncentiveInfo?.incentiveExpireTime ?: 0L)
        if (incentiveTimeSame) {
            tmpInfo.timeLimitIncentiveInfo = fontInfo.timeLimitIncentiveInfo
        }
        /**
         * Saves only when the code or the expiry changed, so an unchanged font costs no write.
         */
        if (!resTypeSame || incentiveTimeSame) {
            tmpInfo.resTypeToUser = fontInfo.resTypeToUser
            tmpInfo.saveFontInfoToDb(ThemeManagerApp.app) // 如果资源类型或限时奖励变动，就保存到数据库
        }
    }

    suspend fun saveDownloadDB(info: ItemInfo?) = withContext(Dispatchers.IO) {
        if (info == null) {
            return@withContext
        }
        // The record is found by serviceId, and only the spare_five column receives the new code;
        // incentive info is not written here.
        val downItem: DownloadInfo = DownloadInfo.queryDownloadItem(info.serviceId)
            ?: return@withContext
        if (!TextUtils.equals(info.resTypeToUser, downItem.resTypeToUser)) {
            val values = ContentValues()
            values.put("spare_five", info.resTypeToUser)
            DownloadInfo.updateData(downItem, values)
        }
    }

    suspend fun saveThemeDB(info: ThemeInfo?) = withContext(Dispatchers.IO) {
        if (info == null) {
            return@withContext
        }
        val tmpInfo = ThemeInfo.getThemeInfoDB(ThemeManagerApp.app, info) ?: return@withContext
        val resTypeSame = TextUtils.equals(info.resTypeToUser, tmpInfo.resTypeToUser)
        if (!resTypeSame) {
            tmpInfo.resTypeToUser = info.resTypeToUser
            // Every widget entry in the stored JSON gets the new code, so the widget list agrees
            // with the theme; an empty string skips parsing.
            if (!TextUtils.isEmpty(tmpInfo.widgetInfoStr)) {
                val widgetList: MutableList<WidgetInfoEntity> = GsonUtils.toList(
                    tmpInfo.widgetInfoStr,
                    WidgetInfoEntity::class.java
                )
                // Inside this loop, info names each widget entity, not the method parameter.
                for (info in widgetList) {
                    info.resTypeForUser = tmpInfo.resTypeToUser
                }
                tmpInfo.widgetInfoStr = GsonUtils.toJson(widgetList)
            }
            // The refresh broadcast goes out as soon as the code differs, before the save at the
            // end.
            WidgetUtil.sendRefreshWidgetBroadcast(
                ThemeManagerApp.app,
                tmpInfo.serviceId,
                tmpInfo.resId,
                tmpInfo.resTypeToUser
            )
        }

        // The same differing-expiry test as for fonts.
        val incentiveTimeSame = (tmpInfo.timeLimitIncentiveInfo?.incentiveExpireTime ?: 0L) != (info.timeLimitIncentiveInfo?.incentiveExpireTime ?: 0L)
        if (incentiveTimeSame) {
            tmpInfo.timeLimitIncentiveInfo = info.timeLimitIncentiveInfo
        }
        if (!resTypeSame || incentiveTimeSame) {
            // One save covers both the code and widget changes and the incentive change.
            tmpInfo.saveThemeInfo(ThemeManagerApp.app)
        }
    }

    fun saveDownloadDBAsync(info: ItemInfo?) {
        if (info == null) {
            return
        }
        // A null item is dropped before posting; the lookup and update run later in the task
        // handed to MainThreadPoster.
        MainThreadPoster.post { saveDownloadDBInBackground(info) }
    }

    private fun saveDownloadDBInBackground(info: ItemInfo) {
        val downItem: DownloadInfo = DownloadInfo.queryDownloadItem(info.serviceId) ?: return
        if (!TextUtils.equals(info.resTypeToUser, downItem.resTypeToUser)) {
            val values = ContentValues()
            values.put("spare_five", info.resTypeToUser)
            // Unlike saveDownloadDB, this also stores the incentive as JSON, but only when the
            // code differs.
            values.put("time_limit_incentive_info", GsonUtils.toJson(info.timeLimitIncentiveInfo))
            LogUtil2.info("Box", "saveDownloadDBAsync: $values")
            DownloadInfo.updateData(downItem, values)
        }
    }

    /**根据资源信息获取resTypeToUser */
    fun initResTypeToUser(item: ItemInfo?): String {
        // An empty string matches none of the constants, so checkResBeforeApply passes it and
        // showVipBtn returns false.
        if (item == null) {
            return ""
        }
        // Needing an order wins over needing payment. A VIP resource that needs ordering gives
        // "4|1", and one needing neither gives "2|1", or "1|1" when not VIP.
        if (item.isNeedOrder()) {
            return if (item.isVipResouce) "4|1" else "3|1"
        } else if (item.isNeedPayItem()) {
            return if (item.isVipResouce) "4|2" else "3|2"
        } else {
            return if (item.isVipResouce) "2|1" else "1|1"
        }
    }
}
