/*
 * Turns an arrived push into dialog data and passes it to a registered result callback.
 * Resource-trial-end and member-soon-expire pushes fetch a popup config from the server. For
 * these, the code checks the remaining VIP days, picks a resource price against the online price,
 * fills the text templates and sets default button links. Other push types build the config
 * locally from the first limit entry. Everything is collected in one VipPopState, which the
 * builder found in typeMap for this type converts before handing it to the callback.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.hihonor.android.thememanager.vip.data.VipState
import com.alibaba.fastjson.JSON
import unnamed.LogHelper
import unnamed.LogUtil2
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The pair's first value is true only on the final return, once dispatch was attempted. The second
 * value is false only when the popup-config request fails or returns no config.
 */
suspend fun updateVipCfg(pushData: PushData): Pair<Boolean, Boolean> {
    // A push code with no matching dialog type stops here before any network or state work.
    val type = OverallRetentionDialogType.entries.find { it.type == pushData.pushType.code }
    if (type == null) {
        return Pair(first = false, second = true)
    }
    // Nothing is built unless the local agreement is signed.
    if (!AgreeRepo.isLocalSigned()) {
        return Pair(first = false, second = true)
    }
    // info gathers the dialog fields. popCfg stays a default object unless the server branch
    // replaces it.
    val info = VipPopState()
    var stateInfo: VipState = VipState()
    var popCfgItem: VipPopCfgVM.PopInfoFromOnline? = null
    var popCfg: PopupConfig = PopupConfig()
    // These two types use the server config. The list is checked again further down to decide the
    // button links.
    val cfgType = listOf(OverallRetentionDialogType.RESOURCE_TRIAL_END.type, OverallRetentionDialogType.MEMBER_SOON_EXPIRE.type)
    if (cfgType.contains(pushData.pushType.code)) {
        val popupReq = PopupReq()
        popupReq.sign = OnlineConfigData.requestSign()
        popupReq.popupType = pushData.pushType.code
        // Only the first limit entry feeds the request. If the list is null or empty, the resource
        // fields stay unset.
        pushData.oldLimitList?.firstOrNull()?.let {
            popupReq.resType = it.resType
            popupReq.hitopId = it.serviceId.toString()
            popupReq.resId = it.resId
            info.hitopId = it.serviceId.toString()
        }
        val result = VipPopCfgVM.api.getPopupConfig(popupReq)

        if (!result.isSuccessful) {
            LogUtil2.error("VipPopCfgVM", "updateVipCfg: 获取弹窗配置失败")
            return Pair(first = false, second = false)
        }
        if (result.body()?.popupConfig == null) {
            LogUtil2.warn("VipPopCfgVM", "popConfigData is Empty")
            return Pair(first = false, second = false)
        }
        popCfg = result.body()?.popupConfig
            ?: PopupConfig()
        // The VIP state is requested in the language the server config carries.
        stateInfo = VipPopCfgVM.getVipPopState(popCfg.language ?: "", true)
        // Formats with Locale.US so the decimal mark is always a dot. For example, "12.5" becomes
        // "12.50", while a blank or non-numeric price becomes "".
        val priceWithQuotationMarks = stateInfo.lowestPrice?.takeUnless { it.isBlank() }?.toDoubleOrNull()?.let {
            String.format(Locale.US, "%.2f", it)
        } ?: ""
        // Converts milliseconds to whole days, cutting off the rest. For example, 129600000 ms
        // (1.5 days) gives 1. A null remainingTime gives null.
        val expireDay = stateInfo.remainingTime?.let {
            TimeUnit.MILLISECONDS.toDays(it.toLong())
        }
        if (pushData.pushType == ArrivedPushManager.PushType.VIP_WILL_ARRIVED) {
            val vipWillExpireDays = popCfg.vipWillExpireDays ?: 0
            // A positive configured day count must equal expireDay exactly. For example, a config
            // of 3 with 2 days left, or with a null expireDay, returns early without a dialog.
            if (vipWillExpireDays > 0) {
                // 当vipWill推送需要的是剩余天数
                if (popCfg.vipWillExpireDays?.toLong() != expireDay) {
                    LogUtil2.warn("VipPopCfgVM", "unMatch expireDay first = ${popCfg.vipWillExpireDays} second = $expireDay")
                    return Pair(first = false, second = true)
                }
            }
        }
        pushData.oldLimitList?.firstOrNull()?.let {
            popCfgItem = VipPopCfgVM.popInfoFromOnline(
                it.serviceId.toString(),
                it.resType,
                VipPopCfgVM.getLanguageParm(popCfg.language ?: "", true),
                true
            )
            // With no configured price, the online price is used, or noPrice if that is empty too.
            if (popCfg.resourcePrice.isNullOrEmpty()) {
                if (popCfgItem?.price.isNullOrEmpty()) {
                    popCfg.resourcePrice = VipPopCfgVM.noPrice.toString()
                } else {
                    popCfg.resourcePrice = popCfgItem?.price
                }
                popCfg.symbol = popCfgItem?.symbol ?: stateInfo.symbol
            } else {
                // Otherwise the lower price wins. With a config of "30" and online "25", the
                // online price and symbol replace it; online "35" leaves "30". Unparsable prices
                // count as noPrice.
                if (!popCfgItem?.price.isNullOrEmpty()) {
                    val cfgPrice = popCfg.resourcePrice?.toDoubleOrNull()
                        ?: VipPopCfgVM.noPrice
                    val onLinePrice = popCfgItem?.price?.toDoubleOrNull() ?: VipPopCfgVM.noPrice
                    if (cfgPrice > onLinePrice) {
                        popCfg.resourcePrice = popCfgItem?.price
                        popCfg.symbol = popCfgItem?.symbol ?: stateInfo.symbol
                    }
                }
            }
        }
        // All three texts are filled from the same values: the formatted lowest VIP price, the
        // chosen resource price and the configured expiry days.
        popCfg.popupName = VipPopCfgVM.parseText(popCfg.popupName, priceWithQuotationMarks, popCfg.resourcePrice,
            popCfg.vipWillExpireDays?.toString() ?: "")
        popCfg.mainButtonText = VipPopCfgVM.parseText(popCfg.mainButtonText, priceWithQuotationMarks, popCfg.resourcePrice,
            popCfg.vipWillExpireDays?.toString() ?: "")
        popCfg.secondaryButtonText = VipPopCfgVM.parseText(popCfg.secondaryButtonText, priceWithQuotationMarks, popCfg.resourcePrice,
            popCfg.vipWillExpireDays?.toString() ?: "")
        if (pushData.pushType.code == OverallRetentionDialogType.RESOURCE_TRIAL_END.type) {
            pushData.oldLimitList?.firstOrNull()?.let {
                val link = "hnt://www.vendor.example/theme?remoteType=1004&resType=${it.resType}&id=${it.serviceId}"
                // Link type 0 is only rewritten here. A URL of "1" becomes the link to this
                // resource, and any other URL becomes the fixed remoteType=1019 link.
                if (popCfg.mainButtonLinkType == 0) {
                    popCfg.mainButtonLinkUrl = if (popCfg.mainButtonLinkUrl == "1") link else "hnt://www.vendor.example/theme?remoteType=1019"
                }
                if (popCfg.secondaryButtonLinkType == 0) {
                    popCfg.secondaryButtonLinkUrl = if (popCfg.secondaryButtonLinkUrl == "1") link else "hnt://www.vendor.example/theme?remoteType=1019"
                }
            }
        } else {
            // For the other server type, link type 0 always gets the remoteType=1019 link.
            if (popCfg.mainButtonLinkType == 0) {
                popCfg.mainButtonLinkUrl = "hnt://www.vendor.example/theme?remoteType=1019"
            }
            if (popCfg.secondaryButtonLinkType == 0) {
                popCfg.secondaryButtonLinkUrl = "hnt://www.vendor.example/theme?remoteType=1019"
            }
        }
        info.language = popCfg.language
    } else {
        // Local branch: no request is made, and the state is fetched without a language.
        stateInfo = VipPopCfgVM.getVipPopState("", false)
        pushData.oldLimitList?.firstOrNull()?.let {
            popCfg.mainButtonLinkUrl = "${ThemeHelper.getString(R.string.theme_scheme_header)}remoteType=1004&resType=${it.resType}&id=${it.serviceId}"
            popCfg.secondaryButtonLinkUrl = "${ThemeHelper.getString(R.string.theme_scheme_header)}remoteType=1004&resType=${it.resType}&id=${it.serviceId}"
            info.hitopId = it.serviceId.toString()
            popCfgItem = VipPopCfgVM.popInfoFromOnline(
                it.serviceId.toString(),
                it.resType,
                VipPopCfgVM.getLanguageParm("", false),
                true
            )
            popCfg.symbol = popCfgItem?.symbol ?: stateInfo.symbol
            popCfg.resourcePrice = popCfgItem?.price
        } ?: run {
            popCfg.symbol = stateInfo.symbol
        }

        // For example, service ids 11 and 22 give "11,22". A null list gives "".
        info.resIdList = pushData.oldLimitList?.map { limitData ->
            limitData.serviceId
        }?.joinToString(",").orEmpty()
        popCfg.popupType = pushData.pushType.code
    }
    info.pushTime = pushData.saveTime

    pushData.oldLimitList?.firstOrNull()?.let {
        // A local preview file is used if it exists. Otherwise the online preview URL is taken,
        // which is null if no online item was fetched.
        info.previewurl = if (FileUtil2.isFileExists(it.previewurl)) it.previewurl else popCfgItem?.previewUrl
        info.previewurl2 = if (FileUtil2.isFileExists(it.previewurl2)) it.previewurl2 else popCfgItem?.previewUrl2
        val typePair = ArrivedPushManager.checkDialogType(pushData.dialogType)
        info.isFreeUseRes = typePair.first
        info.isAllExpiredResourcesNotApplied = typePair.second
        info.resType = it.resType
        // Outside the server types, both buttons point to this resource's link, whatever was set
        // before.
        if (!cfgType.contains(pushData.pushType.code)) {
            popCfg.mainButtonLinkUrl = "${ThemeHelper.getString(R.string.theme_scheme_header)}remoteType=1004&resType=${it.resType}&id=${it.serviceId}"
            popCfg.secondaryButtonLinkUrl = "${ThemeHelper.getString(R.string.theme_scheme_header)}remoteType=1004&resType=${it.resType}&id=${it.serviceId}"
        }
    }
    info.isVipUser = stateInfo.isVipUser
    info.lowestPrice = stateInfo.lowestPrice
    info.mealId = stateInfo.mealId
    info.mealType = stateInfo.mealType
    info.vipType = stateInfo.vipType
    info.popupConfig = popCfg

    LogHelper.logValue(stateInfo.vipStatus, "vipState.vipStatus=", "VipPopCfgVM")
    // This overwrites the meal fields copied above. Status 1 clears them; otherwise they come from
    // getVipInfo, and a non-numeric meal type becomes null.
    if (stateInfo.vipStatus == 1) {
        info.mealId = ""
        info.mealType = null
    } else {
        val vipMealInfo = VipPopCfgVM.getVipInfo()
        info.mealId = vipMealInfo.first
        info.mealType = vipMealInfo.second?.toIntOrNull()
    }
    info.traceId = pushData.traceId
    // A null or different trigger source counts as the app.
    info.dialogFrom = if (pushData.triggerFrom.orEmpty() == "LAUNCHER") {
        OverallRetentionDialogFrom.DESKTOP.type
    } else {
        OverallRetentionDialogFrom.APP.type
    }
    OverallRetentionUtil.reportData(pushData, "7")
    // If the builder or the callback is missing, this only logs and the function still returns
    // (true, true).
    VipPopCfgVM.typeMap[type]?.let {
        VipPopCfgVM.getResultInterface?.getResult(it(info)) ?: run {
            LogUtil2.info("VipPopCfgVM", "getResultInterface == null")
        }
    } ?: run {
        LogUtil2.info("VipPopCfgVM", "typeMap == null")
    }
    LogUtil2.info("VipPopCfgVM", "updateVipCfg: sendDialogData: ${JSON.toJSONString(info)}")
    return Pair(true, true)
}
