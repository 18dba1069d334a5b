/*
 * Builds a dialog state from the first entry of a push's old limit list and passes it to the
 * registered result callback. It fetches online popup info for that entry and joins the ids of all
 * entries. It then picks a state-to-dialog function from VipPopCfgVM.typeMap by the push type
 * code. It always returns true to true, even when there is nothing to send.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.alibaba.fastjson.JSON
import unnamed.LogUtil

suspend fun updateSpriteDialog(pushData: PushData): Pair<Boolean, Boolean> {
    // A null or empty list returns at once, so no online lookup or dialog is made.
    val item = pushData.oldLimitList?.firstOrNull() ?: return true to true
    val onlineData = VipPopCfgVM.popInfoFromOnline(
        item.serviceId.toString(), item.resType
    )
    val vipPopState = VipPopState().apply {
        hitopId = item.serviceId.toString()
        isSpriteArrived = true
        // Uses the online preview URL only when no file exists at the local path.
        previewurl = if (!FileUtil2.isFileExists(item.previewurl)) {
            onlineData.previewUrl
        } else item.previewurl
        resIdList = pushData.oldLimitList?.map { it.serviceId }?.joinToString(",") ?: ""
        pushTime = pushData.saveTime
        resType = item.resType
        dialogFrom = (if (pushData.recycleFrom == RecycleFrom.APP) {
            OverallRetentionDialogFrom.APP
        } else OverallRetentionDialogFrom.DESKTOP).type
        popupConfig = PopupConfig().apply {
            // 2132017773: string resource holding the link prefix
            mainButtonLinkUrl = "${ThemeHelper.getString(2132017773)}remoteType=1004&resType=${item.resType}&id=${item.serviceId}"
            secondaryButtonLinkUrl = "${ThemeHelper.getString(2132017773)}remoteType=1004&resType=${item.resType}&id=${item.serviceId}"
            symbol = item.roleSymbol
            // The price is read as hundredths, so 1999 becomes "19.99".
            resourcePrice = item.rolePrice?.let { (it.toLong().toDouble() / 100).toString() }
            popupType = pushData.pushType.code
        }
    }

    // This matches the enum entry whose type equals the push code; a missing function or callback
    // is only logged.
    VipPopCfgVM.typeMap[OverallRetentionDialogType.entries.firstOrNull { it.type == pushData.pushType.code }]
        ?.let { function ->
        VipPopCfgVM.getResultInterface?.getResult(function.invoke(vipPopState)) ?: LogUtil.info(
            "VipPopCfgVM", "getResultInterface == null"
        )
    } ?: LogUtil.info(
        "VipPopCfgVM", "typeMap == null"
    )

    LogUtil.info(
        "VipPopCfgVM", "updateVipCfg: sendDialogData: ${JSON.toJSONString(vipPopState)}"
    )

    return true to true
}
