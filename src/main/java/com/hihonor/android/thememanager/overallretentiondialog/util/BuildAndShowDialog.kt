/*
 * Turns a DialogCfgType and its VipPopState into an OverallRetentionDialogConfig, then shows the
 * retention dialog. listenerData registers a callback with VipPopCfgVM. Each result runs getVipPop
 * and then buildData, sets the shared OverallRetentionUtil fields, and posts showDialog plus a
 * receive report to the main thread. buildData calls one helper per field, and each helper
 * branches over the five DialogCfgType cases. Texts are passed as a literal string plus a list of
 * string resource ids, and checkResType turns resource type codes into name resources. Several
 * helpers write back into popState.popupConfig, so the order of calls in buildData matters.
 */
package com.hihonor.android.thememanager.overallretentiondialog.util

import android.os.Handler
import android.os.Looper
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.overallretentiondialog.data.ActionType
import com.hihonor.android.thememanager.overallretentiondialog.data.ButtonConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.CornerConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.CornerType
import com.hihonor.android.thememanager.overallretentiondialog.data.DialogCfgType
import com.hihonor.android.thememanager.overallretentiondialog.data.GetResultInterface
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogFrom
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogSubType
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.overallretentiondialog.data.VipPopCfgVM
import com.hihonor.android.thememanager.overallretentiondialog.data.VipPopState
import com.hihonor.android.thememanager.overallretentiondialog.ui.OverallRetentionDialogActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.LogUtil
import com.alibaba.fastjson.JSON

/**
 * A singleton with no fields that change. The state shared between helpers travels in the popState
 * passed to them, and the state shared with the dialog lives in OverallRetentionUtil.
 */
object BuildAndShowDialog {
    const val TAG = "BuildAndSowDialog"
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A sentinel meaning "no known resource type". checkResType returns it for unknown codes, and
     * callers compare the result against 0 to pick fallback text.
     */
    private const val NO_RESOURCE_TYPE = 0
    private const val NO_VIP_VALUE = -1.0
    /**
     * The countdown length for the corner badge: 20 × 60 = 1200 seconds. It is used only when the
     * badge type is the countdown type.
     */
    private const val COUNTDOWN_DURATION_SECONDS = 20 * 60

    /**
     * 构建数据总方法
     * @param dialogCfgType DialogCfgType
     * @return OverallRetentionDialogConfig
     */
    fun buildData(dialogCfgType: DialogCfgType, popState: VipPopState): OverallRetentionDialogConfig {
        // Logs both inputs as JSON before any helper runs, so the log shows popupConfig before
        // setTitleData or setMainButtonConfig may clear fields in it.
        LogUtil.info(TAG, "  dialogCfgType =${JSON.toJSONString(dialogCfgType)} popState  == ${JSON.toJSONString(popState)} ")
        val type = setDialogType(dialogCfgType)
         // setTitleData must run before setTitleResId. It may blank popupName when the resource
         // type is unknown, and setTitleResId reads popupName to pick its fallback resource.
         val titleData = setTitleData(dialogCfgType, popState)
         val titleResId = setTitleResId(dialogCfgType, popState)
         val subTitleData = setSubTitleData(dialogCfgType, popState)
         // A null preview URL becomes "" here. setSubTitleData still reads the nullable originals
         // from popState, and both views agree because it treats null and empty alike.
         val previewUrl = popState.previewurl?:""
         val previewUrl2 = popState.previewurl2?:""

         val memberRightsImgUrl = setMemberRightsImgUrl(dialogCfgType, popState)

         val cornerConfig = setCornerConfig(dialogCfgType, popState)
         // The main button is built before the second button. For LimitedAccessExpired the
         // second-button helper overwrites popupConfig.secondaryButtonLinkUrl, and the main button
         // reads only mainButtonLinkUrl.
         val mainButtonConfig = setMainButtonConfig(dialogCfgType, popState)
         val secondButtonConfig = setSecondButtonConfig(dialogCfgType, popState)
         val thirdButtonConfig = setThirdButtonConfig(dialogCfgType, popState)
         val buttonVertical = setButtonVertical(dialogCfgType, popState)
         // mealId and hitopId fall back to "". mealType, resIdList, dialogFrom, pushTime and
         // traceId pass through unchanged and may stay null.
         val mealId = popState.mealId?:""
         val mealType = popState.mealType
         val resIdList = popState.resIdList
         val dialogFrom = popState.dialogFrom
         val pushTime = popState.pushTime
         // popupId is null when popState has no popupConfig.
         val popupId = popState.popupConfig?.popupId
         val dialogSubType = getDialogSubType(dialogCfgType, popState)
         val hitopId = popState.hitopId?:""
         val traceId = popState.traceId
        // The arguments are positional, so their order must match the parameter order of
        // OverallRetentionDialogConfig.
        return OverallRetentionDialogConfig(type, titleData, titleResId, subTitleData, previewUrl,
            previewUrl2, memberRightsImgUrl,  cornerConfig, mainButtonConfig, secondButtonConfig, thirdButtonConfig,
            buttonVertical, mealId, mealType, resIdList, dialogFrom, pushTime, popupId, dialogSubType, hitopId, traceId)
    }

    /**
     * Picks the subtype string used in reporting. LimitedAccessExpired checks
     * isAllExpiredResourcesNotApplied first and isVipUser second. For example, resources applied
     * and a VIP user gives LIMITED_RES_APPLIED_VIP_USER. MemberExpired depends only on
     * isFreeUseRes. The other three types get "".
     */
    private fun getDialogSubType(dialogCfgType: DialogCfgType, popState: VipPopState): String {
        when (dialogCfgType) {
            is DialogCfgType.LimitedAccessExpired -> {
                return if (popState.isAllExpiredResourcesNotApplied) {
                    OverallRetentionDialogSubType.EXPIRED_LIMITED_RES_NOT_APPLIED.type
                } else {
                    if (popState.isVipUser) {
                        OverallRetentionDialogSubType.LIMITED_RES_APPLIED_VIP_USER.type
                    } else {
                        OverallRetentionDialogSubType.EXPIRED_LIMITED_RES_APPLIED_NON_VIP.type
                    }
                }
            }

            is DialogCfgType.MemberExpired -> {
                return if (popState.isFreeUseRes) {
                    OverallRetentionDialogSubType.EXPIRED_MEMBER_RES_APPLIED.type
                } else {
                    OverallRetentionDialogSubType.EXPIRED_MEMBER_RES_NOT_APPLIED.type
                }
            }

            else -> {
                return ""
            }
        }
    }

    /**
     * Returns false only for LogoutConfirm and true for every other type. popState is not read.
     */
    private fun setButtonVertical(dialogCfgType: DialogCfgType, popState: VipPopState): Boolean {
        when (dialogCfgType) {
            is DialogCfgType.LogoutConfirm -> {
                return false
            }
            else -> return true
        }
    }

    private fun setCornerConfig(
        dialogCfgType: DialogCfgType,
        popState: VipPopState
    ): CornerConfig? {
        // Only MemberExpiringSoon and TrialEnded get a corner badge, and every other type returns
        // null.
        when (dialogCfgType) {
            is DialogCfgType.MemberExpiringSoon, is DialogCfgType.TrialEnded -> {
                val mainButtonBadgeType = popState.popupConfig?.mainButtonBadgeType?: ""
                // Only the exact string "1" selects the countdown. A missing popupConfig or badge
                // type becomes "", which gives CUSTOM_TEXT with 0 seconds. Badge type "1" gives
                // COUNT_DOWN with 1200 seconds. The custom text is passed in both cases.
                val isCountdown = (mainButtonBadgeType == "1")
                var customText = popState.popupConfig?.mainButtonBadge?: ""
                val type = if(isCountdown) CornerType.COUNT_DOWN else CornerType.CUSTOM_TEXT
                val countdownSeconds = if(isCountdown) COUNTDOWN_DURATION_SECONDS else 0
                return CornerConfig(
                    type,
                    customText,
                    countdownSeconds
                )
            }

            else -> return null
        }
    }

    /**
     * Builds the second button. All five DialogCfgType cases are handled, so a null result comes
     * only from LimitedAccessExpired when a sprite has arrived and its price is zero or
     * unparsable. secBtnTextResId collects the string resources shown when no literal text
     * applies.
     */
    private fun setSecondButtonConfig(
        dialogCfgType: DialogCfgType,
        popState: VipPopState
    ): ButtonConfig? {
        val secBtnTextResId = mutableListOf<Int>()
        var buttonConfigNew:ButtonConfig? = null
        when (dialogCfgType) {
            is DialogCfgType.TrialEnded -> {
                var secBtnTextsMine = popState.popupConfig?.secondaryButtonText?:""
                // A missing popupConfig or link type becomes -1, which falls into the
                // OPEN_DEEPLINK branch below.
                val secondaryButtonLinkType = popState.popupConfig?.secondaryButtonLinkType?:-1
                val seconUrl = popState.popupConfig?.secondaryButtonLinkUrl?:""
                // Link type 0 inspects the URL, and "remoteType=1019" is checked before
                // "remoteType=1004". A type 0 URL holding only "remoteType=1004" gives
                // GO_TO_RESOURCE, and one holding both gives GO_TO_MEMBER. Type 1 always opens an
                // H5 page.
                val actionTypeP = when (secondaryButtonLinkType) {
                    0 -> {
                        when {
                            seconUrl.contains("remoteType=1019") -> ActionType.GO_TO_MEMBER
                            seconUrl.contains("remoteType=1004") -> ActionType.GO_TO_RESOURCE
                            else -> ActionType.OPEN_DEEPLINK
                        }
                    }

                    1 -> {
                        ActionType.OPEN_H5_PAGE
                    }

                    else -> {
                        ActionType.OPEN_DEEPLINK
                    }
                }
                // There are three outcomes for the text. Empty text uses the fallback resource.
                // Text without "{resourceType}" keeps the literal and leaves the resource list
                // empty. Text with the placeholder and resType 3 keeps the literal and adds the
                // wallpaper title resource. An unknown resType blanks the literal and uses the
                // fallback resource.
                if(secBtnTextsMine.isEmpty()){
                    secBtnTextResId.add(R.string.overall_dlg_retention_user_main_btn_text)
                }else{
                    if (secBtnTextsMine.contains("{resourceType}")) {
                        val secBtnTextResIdS = checkResType(popState.resType ?: 0)
                        if (secBtnTextResIdS == 0) {
                            secBtnTextsMine = ""
                        }
                        secBtnTextResId.add(if (secBtnTextResIdS == 0) R.string.overall_dlg_retention_user_main_btn_text else secBtnTextResIdS)
                    }
                }
                buttonConfigNew = ButtonConfig(
                    secBtnTextsMine,secBtnTextResId,
                    popState.popupConfig?.secondaryButtonLinkUrl?: "",
                    actionTypeP
                )
            }

            is DialogCfgType.MemberExpiringSoon -> {
                    // This branch matches the TrialEnded one except for the fallback resource,
                    // which is overall_dlg_trail_end_main_btn_text instead of the retention text.
                    var secBtnTextsMine = popState.popupConfig?.secondaryButtonText?:""
                val secondaryButtonLinkType = popState.popupConfig?.secondaryButtonLinkType?:-1
                val seconUrl = popState.popupConfig?.secondaryButtonLinkUrl?:""
                val actionTypeP = when (secondaryButtonLinkType) {
                    0 -> {
                        when {
                            seconUrl.contains("remoteType=1019") -> ActionType.GO_TO_MEMBER
                            seconUrl.contains("remoteType=1004") -> ActionType.GO_TO_RESOURCE
                            else -> ActionType.OPEN_DEEPLINK
                        }
                    }

                    1 -> {
                        ActionType.OPEN_H5_PAGE
                    }

                    else -> {
                        ActionType.OPEN_DEEPLINK
                    }
                }
                if(secBtnTextsMine.isEmpty()){
                    secBtnTextResId.add(R.string.overall_dlg_trail_end_main_btn_text)
                }else{
                    if (secBtnTextsMine.contains("{resourceType}")) {
                        val secBtnTextResIdS = checkResType(popState.resType ?: 0)
                        if (secBtnTextResIdS == 0) {
                            secBtnTextsMine = ""
                        }
                        secBtnTextResId.add(if (secBtnTextResIdS == 0) R.string.overall_dlg_trail_end_main_btn_text else secBtnTextResIdS)
                    }
                }
                buttonConfigNew = ButtonConfig(
                    secBtnTextsMine,secBtnTextResId,
                    popState.popupConfig?.secondaryButtonLinkUrl?: "",
                    actionTypeP
                )
            }

            is DialogCfgType.LimitedAccessExpired -> {
                // Defaults for this branch: the button closes the dialog and is visible. The
                // branches below override these for sprite, VIP and non-VIP states.
                var actionType = ActionType.CLOSE
                var visible = true
                var secondaryText:String? = null
                if(popState.isSpriteArrived){
                    // With a sprite arrived, a price that is missing, unparsable or exactly 0
                    // hides the button. Any other price shows symbol plus price: symbol "$" and
                    // price "6.00" give "$6.00".
                    if((popState.popupConfig?.resourcePrice?.toDoubleOrNull() ?: 0.0) == 0.0){
                        visible = false
                    }else{
                        secondaryText = (popState.popupConfig?.symbol?:"") + (popState.popupConfig?.resourcePrice ?: "")
                        secBtnTextResId.add(R.string.overall_dlg_native_sec_reopen_text)
                        actionType = ActionType.GO_TO_RESOURCE
                    }
                }else{
                    // The VIP case applies only when some expired resources were applied. It
                    // overwrites popupConfig.secondaryButtonLinkUrl with a URL from string
                    // resources, and the ButtonConfig below reads that field back. When
                    // popupConfig is null the write is skipped and the URL ends up "".
                    if(!popState.isAllExpiredResourcesNotApplied && popState.isVipUser){
                        secBtnTextResId.add(R.string.overall_dlg_member_user_sec_btn_text)
                        actionType = ActionType.MAIN_RECOMMEND_THEME
                        popState.popupConfig?.secondaryButtonLinkUrl = ThemeHelper.getString(R.string.overall_dlg_member_user_sec_btn_url)
                        val mainRecommendThemeUrl = popState.popupConfig?.secondaryButtonLinkUrl?:""
                        LogUtil.info(TAG,"mainRecommendThemeUrl: $mainRecommendThemeUrl")
                    }else{
                        // For non-VIP users, or when no expired resource was applied, the price
                        // label appears only for a parsed price above 0. Otherwise it is "", and
                        // the button still leads to the resource.
                        secondaryText = if((popState.popupConfig?.resourcePrice?.toDoubleOrNull() ?: 0.0) > 0.0){
                            (popState.popupConfig?.symbol?:"") + (popState.popupConfig?.resourcePrice ?: "")
                        }else{
                            ""
                        }
                        secBtnTextResId.add(R.string.overall_dlg_retention_user_main_btn_text)
                        actionType = ActionType.GO_TO_RESOURCE
                    }
                }
                 // The literal text is always "" in this branch, so the label comes from
                 // secBtnTextResId. The sixth argument carries the price label.
                 buttonConfigNew = if(visible){
                    ButtonConfig(
                        "",  secBtnTextResId,
                        popState.popupConfig?.secondaryButtonLinkUrl?: "",
                        actionType,
                        "",
                        secondaryText
                    )
                }else{
                    null
                }
            }

            is DialogCfgType.MemberExpired -> {
                // The expired member gets a plain close button with no URL.
                secBtnTextResId.add(R.string.overall_dlg_wait_next_time_text)
                 buttonConfigNew = ButtonConfig(
                    "",
                    secBtnTextResId,
                    "",
                    ActionType.CLOSE
                )
            }
            is DialogCfgType.LogoutConfirm -> {
                // The logout dialog's second button carries the cancel text and the
                // OPEN_MY_FRAGMENT_AND_LOGIN action, with no URL.
                secBtnTextResId.add(R.string.overall_dlg_logout_cancel_btn_text)
                 buttonConfigNew = ButtonConfig(
                    "",
                    secBtnTextResId,
                    "",
                    ActionType.OPEN_MY_FRAGMENT_AND_LOGIN
                )
            }
        }
        return buttonConfigNew
    }

    /**
     * Builds the list of subtitle string resources. An empty list is returned when a branch adds
     * nothing.
     */
    private fun setSubTitleData(
        dialogCfgType: DialogCfgType,
        popState: VipPopState
    ): List<Int> {
        val subTitleData = mutableListOf<Int>()
        when (dialogCfgType) {
            is DialogCfgType.TrialEnded -> {
                // The subtitle resource is added only when both preview URLs are null or empty.
                // With any preview image the list stays empty.
                if(popState.previewurl.isNullOrEmpty() && popState.previewurl2.isNullOrEmpty()){
                    subTitleData.add(R.string.overall_dlg_trail_end_sub_title_text)
                }
            }

            is DialogCfgType.MemberExpiringSoon -> {
                if(popState.previewurl.isNullOrEmpty() && popState.previewurl2.isNullOrEmpty()){
                    subTitleData.add(R.string.overall_dlg_member_expire_sub_title_text)
                }
            }

            is DialogCfgType.LimitedAccessExpired -> {
                // Splitting "" or a single id gives one element, so the subtitle is filled only
                // for two or more comma-separated entries.
                var textList = popState.resIdList?.split(",")
                if((textList?.size?:0) > 1){
                    val subTitleText = if(popState.isAllExpiredResourcesNotApplied){
                        R.string.overall_dlg_limit_res_expired_sub_title_text_ex
                    }else{
                        R.string.overall_dlg_limit_res_expired_sub_title_text
                    }
                    subTitleData.add(subTitleText)
                    // Each entry is converted to Int and mapped through checkResType, so unknown
                    // values contribute 0 to the list.
                    subTitleData += (OverallRetentionUtil.convertStringListToIntList(
                        popState.resIdList?.split(",") ?: listOf()
                    ).map { checkResType(it) })
                }
                // distinct keeps the first occurrence of each value. For example, entries "1,1,7"
                // give the header, the theme title and 0.
                return subTitleData.distinct()
            }

            is DialogCfgType.MemberExpired -> {
                // Free-use resources get the limited-resource text followed by each entry's type
                // name. Otherwise only the not-limited text is used.
                if(popState.isFreeUseRes){
                    subTitleData.add(R.string.overall_dlg_member_expire_limit_resource_sub_text)
                    subTitleData += (OverallRetentionUtil.convertStringListToIntList(
                        popState.resIdList?.split(",") ?: listOf()
                    ).map { checkResType(it) })
                }else{
                    subTitleData.add(R.string.overall_dlg_member_expire_not_limit_resource_sub_text)
                }
                return subTitleData.distinct()
            }

            is DialogCfgType.LogoutConfirm -> {
                // A null resType becomes NO_RESOURCE_TYPE, so resTypeRes may be 0. It is added
                // without filtering, and this branch skips distinct.
                val resType = popState.resType
                val resTypeRes = checkResType(resType ?: NO_RESOURCE_TYPE)
                if(popState.isFreeUseRes){
                    subTitleData.add(
                        if (popState.isVipUser) R.string.overall_dlg_logout_vip_user_sub_txt
                        else R.string.overall_dlg_logout_non_vip_user_sub_txt
                    )
                    subTitleData.add(resTypeRes)
                }

            }
        }
        return subTitleData
    }



    // Maps a resource type code to its display name string, or NO_RESOURCE_TYPE when unknown
    private fun checkResType(item:Int):Int{
        // Only codes 1–5, 90, 91 and 94 map to a resource. Every other value, including 0 and
        // negative numbers, returns NO_RESOURCE_TYPE.
        var returnRes = NO_RESOURCE_TYPE
        when (item) {
            1 -> {
                returnRes = R.string.overall_dlg_theme_dtitle
            }

            2 -> {
                returnRes = R.string.overall_dlg_font_dtitle
            }

            3 -> {
                returnRes = R.string.overall_dlg_wallpaper_dtitle
            }

            4 -> {
                returnRes = R.string.overall_dlg_ring_dtitle
            }

            5 -> {
                returnRes = R.string.overall_dlg_lock_screen_dtitle
            }

            90 -> {
                returnRes = R.string.overall_dlg_magic_ui_dtitle
            }

            91 -> {
                returnRes = R.string.overall_dlg_honor_hongfenjong_text
            }

            94 -> {
                returnRes = R.string.overall_dlg_app_icon_dtitle
            }
        }
        return returnRes
    }

    /**
     * Builds the optional third button. TrialEnded always gets one that closes and recycles
     * resources. LimitedAccessExpired gets one in every state except an applied-resources VIP
     * user. The other types get null.
     */
    fun setThirdButtonConfig(
        dialogCfgType: DialogCfgType,
        popState: VipPopState
    ): ButtonConfig? {
        val btnTextResid = mutableListOf<Int>()
        when (dialogCfgType) {
            is DialogCfgType.TrialEnded -> {
                btnTextResid.add(R.string.overall_dlg_trail_end_third_btn_text)
                val buttonConfig =  ButtonConfig(
                    "",
                    btnTextResid,
                    "",
                    ActionType.CLOSE_AND_RECYCLERESOURCE
                )
                return buttonConfig
            }

            is DialogCfgType.LimitedAccessExpired -> {
                // A sprite arrival takes precedence over the resource flags. The action text is
                // paired with close-and-recycle.
                if(popState.isSpriteArrived){
                    btnTextResid.add(R.string.overall_dlg_action_btn_text)
                    val buttonConfig =  ButtonConfig(
                        "",
                        btnTextResid,
                        "",
                        ActionType.CLOSE_AND_RECYCLERESOURCE
                    )
                    return buttonConfig
                }else{
                    // When no expired resource was applied, the button only closes and nothing is
                    // recycled.
                    if(popState.isAllExpiredResourcesNotApplied){
                        btnTextResid.add(R.string.overall_dlg_add_resource_btn_text)
                        val buttonConfig =  ButtonConfig(
                            "",
                            btnTextResid,
                            "",
                            ActionType.CLOSE
                        )
                        return buttonConfig
                    }else{
                        // With resources applied, only non-VIP users get the recycle button. VIP
                        // users fall through to the null return.
                        if(!popState.isVipUser){
                            btnTextResid.add(R.string.overall_dlg_trail_end_third_btn_text)
                            val buttonConfig =  ButtonConfig(
                                "",
                                btnTextResid,
                                "",
                                ActionType.CLOSE_AND_RECYCLERESOURCE
                            )
                            return buttonConfig
                        }
                    }
                }
            }

            else -> {}
        }
        return null
    }

    /**
     * Picks the rights image. MemberExpired returns one of two fixed numeric strings chosen by
     * isFreeUseRes. Every other type returns popupConfig.backgroundUrl, or "" when it is missing.
     */
    fun setMemberRightsImgUrl(
        dialogCfgType: DialogCfgType,
        popState: VipPopState
    ): String {
        when (dialogCfgType) {
            is DialogCfgType.MemberExpired -> {
               return if(popState.isFreeUseRes) {"2131234036"} else{"2131234035"}
            }

            else -> {
                return popState.popupConfig?.backgroundUrl ?: ""
            }
        }
    }

    /**
     * Builds the main button, which is never null. MemberExpired and LogoutConfirm return early.
     * The first three types share the final return, using the defaults below wherever a branch
     * leaves a value untouched.
     */
    fun setMainButtonConfig(
        dialogCfgType: DialogCfgType,
        popState: VipPopState
    ): ButtonConfig {
        val mainBtnTextResId = mutableListOf<Int>()
        var btnText = ""
        var daredActionType = ActionType.GO_TO_MEMBER
        // Despite the name, this holds the main button's link URL in every branch.
        var secondaryButtonLinkUrl = ""
        when (dialogCfgType) {
            is DialogCfgType.TrialEnded -> {
                // The mapping is the same as for the second button but reads mainButtonLinkType
                // and mainButtonLinkUrl. A missing type becomes -1 and gives OPEN_DEEPLINK.
                val secondaryButtonLinkType = popState.popupConfig?.mainButtonLinkType?:-1
                secondaryButtonLinkUrl = popState.popupConfig?.mainButtonLinkUrl?:""
                daredActionType = when (secondaryButtonLinkType) {
                    0 -> {
                        when {
                            secondaryButtonLinkUrl.contains("remoteType=1019") -> ActionType.GO_TO_MEMBER
                            secondaryButtonLinkUrl.contains("remoteType=1004") -> ActionType.GO_TO_RESOURCE
                            else -> ActionType.OPEN_DEEPLINK
                        }
                    }

                    1 -> {
                        ActionType.OPEN_H5_PAGE
                    }

                    else -> {
                        ActionType.OPEN_DEEPLINK
                    }
                }

                val mainBtnText = popState.popupConfig?.mainButtonText
                // Unlike the second button, an unknown resource type here blanks
                // popupConfig.mainButtonText in place. The read below then picks up the blank, and
                // the resource list holds the fallback.
                if(mainBtnText.isNullOrEmpty()){
                    mainBtnTextResId.add(R.string.overall_dlg_retention_user_main_btn_text)
                }else{
                    if (mainBtnText.contains("{resourceType}")) {
                        val mainBtnTextResIds = checkResType(popState.resType ?: 0)
                        if(mainBtnTextResIds == 0){
                            popState.popupConfig?.mainButtonText = ""
                        }
                        mainBtnTextResId.add(if(mainBtnTextResIds == 0) R.string.overall_dlg_retention_user_main_btn_text else mainBtnTextResIds)
                    }
                }
                // This reads the possibly blanked field. A null popupConfig gives "", and the
                // resource list then already holds the fallback.
                btnText = popState.popupConfig?.mainButtonText ?: ""
            }

            is DialogCfgType.MemberExpiringSoon -> {
                val mainButtonLinkType = popState.popupConfig?.mainButtonLinkType?:-1
                secondaryButtonLinkUrl = popState.popupConfig?.mainButtonLinkUrl?:""
                daredActionType = when (mainButtonLinkType) {
                    0 -> {
                        when {
                            secondaryButtonLinkUrl.contains("remoteType=1019") -> ActionType.GO_TO_MEMBER
                            secondaryButtonLinkUrl.contains("remoteType=1004") -> ActionType.GO_TO_RESOURCE
                            else -> ActionType.OPEN_DEEPLINK
                        }
                    }

                    1 -> {
                        ActionType.OPEN_H5_PAGE
                    }

                    else -> {
                        ActionType.OPEN_DEEPLINK
                    }
                }
                // Same text handling as TrialEnded, with overall_dlg_trail_end_main_btn_text as
                // the fallback.
                val mainBtnText = popState.popupConfig?.mainButtonText
                if(mainBtnText.isNullOrEmpty()){
                    mainBtnTextResId.add(R.string.overall_dlg_trail_end_main_btn_text)
                }else{
                    if (mainBtnText.contains("{resourceType}")) {
                        val mainBtnTextResIds = checkResType(popState.resType ?: 0)
                        if(mainBtnTextResIds == 0){
                            popState.popupConfig?.mainButtonText = ""
                        }
                        mainBtnTextResId.add(if(mainBtnTextResIds == 0) R.string.overall_dlg_trail_end_main_btn_text else mainBtnTextResIds)
                    }
                }
                btnText = popState.popupConfig?.mainButtonText ?: ""
            }

            is DialogCfgType.LimitedAccessExpired -> {
                // Sprite state: a zero or unparsable price uses the general text, and any other
                // price uses the sprite price text. Both go to the resource.
                if(popState.isSpriteArrived){
                    if((popState.popupConfig?.resourcePrice?.toDoubleOrNull() ?: 0.0) == 0.0){
                        mainBtnTextResId.add(R.string.overall_dlg_overall_main_btn_text)
                    }else{
                        mainBtnTextResId.add(R.string.overall_dlg_native_sprite_price_text)
                    }
                    daredActionType = ActionType.GO_TO_RESOURCE
                }else{
                    if(popState.isAllExpiredResourcesNotApplied){
                        mainBtnTextResId.add(R.string.overall_dlg_overall_main_btn_text)
                        daredActionType = ActionType.GO_TO_RESOURCE
                    }else{
                        // With resources applied, VIP users get a deeplink action and non-VIP
                        // users go to the resource.
                        if(popState.isVipUser){
                            mainBtnTextResId.add(R.string.overall_dlg_member_user_main_btn_text)
                            daredActionType = ActionType.OPEN_DEEPLINK
                        }else{
                            mainBtnTextResId.add(R.string.overall_dlg_overall_main_btn_text)
                            daredActionType = ActionType.GO_TO_RESOURCE
                        }
                    }

                }
                // The URL is taken from mainButtonLinkUrl in every state, and the literal text
                // stays "".
                secondaryButtonLinkUrl = popState.popupConfig?.mainButtonLinkUrl?:""
            }

            is DialogCfgType.MemberExpired -> {
                var lowestPrice = popState.lowestPrice
                // A price counts as invalid when it is null, empty, unparsable or negative. "0"
                // counts as valid, so a zero price still shows symbol plus "0".
                val isLowestPriceInvalid = lowestPrice.isNullOrEmpty() ||
                        (popState.lowestPrice?.toDoubleOrNull() ?: -1.0) < 0
                // For a valid price the head text is symbol plus price, and a missing symbol
                // leaves just the price: "12" gives "12". For "-1" the head text is "" and the
                // fallback text is used.
                val btnHeadText = if (isLowestPriceInvalid) {
                    ""
                } else {
                    (popState.popupConfig?.symbol ?: "") + (popState.lowestPrice ?: "")
                }
                if(isLowestPriceInvalid){
                    mainBtnTextResId.add(R.string.overall_dlg_trail_end_main_btn_text)
                }else{
                    if(popState.isFreeUseRes){
                        mainBtnTextResId.add(R.string.overall_dlg_member_expire_main_btn_text)
                    }else{
                        mainBtnTextResId.add(R.string.overall_dlg_member_expire_main_btn_text_ex)
                    }
                }
                // The main button always goes to the member page with no URL. The fifth argument
                // carries the price head text.
                return ButtonConfig(
                    "",
                    mainBtnTextResId,
                    "",
                    ActionType.GO_TO_MEMBER,
                    btnHeadText
                )
            }

            is DialogCfgType.LogoutConfirm -> {
                // The logout dialog's main button shows the confirm text and only closes.
                return ButtonConfig(
                    "",
                    listOf(R.string.overall_dlg_logout_confirm_btn_text),
                    "",
                    ActionType.CLOSE
                )
            }
        }
        // The shared return for TrialEnded, MemberExpiringSoon and LimitedAccessExpired.
        return ButtonConfig(
            btnText,
            mainBtnTextResId,
            secondaryButtonLinkUrl,
            daredActionType
        )
    }

    /**
     * Every DialogCfgType case carries its own vipPop, and this extracts it. The when has no else
     * branch, so it compiles only while these five cases cover every DialogCfgType. It is a member
     * extension, usable only inside this object.
     */
    fun DialogCfgType.getVipPop(): VipPopState {
        val vipPop =  when(this){
            is DialogCfgType.TrialEnded ->{
                this.vipPop
            }
            is DialogCfgType.MemberExpiringSoon ->{
                this.vipPop
            }
            is DialogCfgType.LimitedAccessExpired ->{
                this.vipPop
            }
            is DialogCfgType.MemberExpired ->{
                this.vipPop
            }
            is DialogCfgType.LogoutConfirm ->{
                this.vipPop
            }
        }
        return vipPop
    }

    /**
     * Returns the literal title only for TrialEnded and MemberExpiringSoon. When popupName
     * contains "{resourceType}" and resType is unknown, it blanks popupName in popState first, so
     * both this result and the later setTitleResId see "".
     */
    fun setTitleData(
        dialogCfgType: DialogCfgType,
        popState: VipPopState
    ): String {
        when (dialogCfgType) {
            is DialogCfgType.TrialEnded, is DialogCfgType.MemberExpiringSoon -> {
                popState.popupConfig?.let {
                    val popupName = it.popupName
                    if (popupName != null && popupName.contains("{resourceType}")) {
                        val chkResType = checkResType(popState.resType ?: 0)
                        if(chkResType == 0){
                            popState.popupConfig?.popupName = ""
                        }
                    }
                }
                return popState.popupConfig?.popupName ?: ""
            }

            else -> return ""
        }
    }

    /**
     * Builds the title string resources. For TrialEnded, an empty name gives the year-member text.
     * A name with the placeholder adds the type name, which is nonzero only because setTitleData
     * already blanked names with unknown types. A name without the placeholder leaves the list
     * empty.
     */
    fun setTitleResId(
        dialogCfgType: DialogCfgType,
        popState: VipPopState
    ): MutableList<Int> {
        val stringResId = mutableListOf<Int>()
        when (dialogCfgType) {
            is DialogCfgType.TrialEnded -> {
                val resourceTypeName = popState.popupConfig?.popupName
                if(resourceTypeName.isNullOrEmpty()){
                    stringResId.add(R.string.overall_dlg_trail_end_year_member)
                }else{
                    if (resourceTypeName.contains("{resourceType}")) {
                        stringResId.add(checkResType(popState.resType ?: 0))
                    }
                }
            }

            is DialogCfgType.MemberExpiringSoon -> {
                val resourceTypeName = popState.popupConfig?.popupName
                // MemberExpiringSoon gets the tip resource only when there is no literal popup
                // name.
                if(resourceTypeName.isNullOrEmpty()){
                    stringResId.add(R.string.overall_dlg_member_expire_tip_text)
                }
            }

            is DialogCfgType.LimitedAccessExpired -> {
                // A null resIdList or one with at most one entry picks the bundle text. Two or
                // more entries pick the single text, and a sprite arrival overrides both. For
                // example, "12,34" with no sprite gives the single text only.
                val hasSpriteV8 = popState.resIdList?.split(",")
                val isSpriteBundle = hasSpriteV8.isNullOrEmpty() || hasSpriteV8.isEmpty() || hasSpriteV8.size <= 1
                stringResId.add(
                    if (popState.isSpriteArrived) R.string.overall_dlg_period_discount_sprite_text
                    else if (isSpriteBundle)  R.string.overall_dlg_period_discount_bundle_text
                    else R.string.overall_dlg_period_discount_single_text
                )
                // The same one-or-fewer-entries test appends the type name, which is 0 when
                // resType is null or unknown. It applies even when a sprite has arrived.
                if ((hasSpriteV8.isNullOrEmpty() || hasSpriteV8.isEmpty() || hasSpriteV8.size <= 1)) {
                    stringResId.add(checkResType(popState.resType ?: 0))
                }
            }

            is DialogCfgType.MemberExpired -> {
                stringResId.add(R.string.overall_dlg_member_expire_member_reopen)
            }

            is DialogCfgType.LogoutConfirm -> {
                stringResId.add(R.string.overall_dlg_logout_title)
            }
        }
        return stringResId
    }

    /**
     * Registers the callback through which VipPopCfgVM delivers a DialogCfgType. No dialog is
     * built or shown from a result until this has been called.
     */
    fun listenerData(){
        LogUtil.info(TAG,"listenerData")
        VipPopCfgVM.setGetResultInterface(object : GetResultInterface{
            override fun getResult(dialogCfgType: DialogCfgType) {
                LogUtil.info(TAG,"getResult")
                val popState = dialogCfgType.getVipPop()
                val dialogConfig = buildData(dialogCfgType, popState)
                // The shared OverallRetentionUtil fields are set before the post below, so they
                // hold this dialog's values by the time showDialog runs. isConfig is true only for
                // the two types whose texts come from popupConfig.
                val shortLanguage = popState.language?:""
                OverallRetentionUtil.languageParms = shortLanguage
                OverallRetentionUtil.isConfig = (dialogConfig.overallRetentionDialogType.type == OverallRetentionDialogType.RESOURCE_TRIAL_END.type
                        || dialogConfig.overallRetentionDialogType.type == OverallRetentionDialogType.MEMBER_SOON_EXPIRE.type)
                LogUtil.info(TAG,"dialogConfig = ${JSON.toJSONString(dialogConfig)}")
                // Showing and reporting are posted to the main looper, whatever thread getResult
                // runs on.
                Handler(Looper.getMainLooper()).post {
                    OverallRetentionDialogActivity.OverallRetentionDialogManager.showDialog(dialogConfig)
                    // The source is "LAUNCHER" unless dialogFrom's string equals the APP type's
                    // string. A null dialogFrom becomes "null" and counts as "LAUNCHER".
                    OverallRetentionUtil.reportReceiveData(popState.traceId?:"", dialogConfig.overallRetentionDialogType.name,
                        if(popState.dialogFrom.toString()!= OverallRetentionDialogFrom.APP.type.toString()) "LAUNCHER" else "APP",
                        "8", dialogConfig.dialogSubType ?: "")
                }
            }

        })
    }

    /**
     * 设置弹框类型
     * @param dialogCfgType DialogCfgType
     * @return OverallRetentionDialogType
     */
    fun setDialogType(dialogCfgType :DialogCfgType): OverallRetentionDialogType {
        // Each DialogCfgType case maps to exactly one dialog type. The when has no else branch, so
        // a new case fails to compile until a mapping is added here.
        return when(dialogCfgType){
            is DialogCfgType.TrialEnded -> {
                OverallRetentionDialogType.RESOURCE_TRIAL_END
            }
            is DialogCfgType.MemberExpiringSoon -> {
                OverallRetentionDialogType.MEMBER_SOON_EXPIRE
            }
            is DialogCfgType.LimitedAccessExpired -> {
                OverallRetentionDialogType.EXPIRED_RESOURCES
            }
            is DialogCfgType.MemberExpired -> {
                OverallRetentionDialogType.MEMBER_EXPIRE
            }
            is DialogCfgType.LogoutConfirm -> {
                OverallRetentionDialogType.MEMBER_LOGOUT
            }
        }
    }
}
