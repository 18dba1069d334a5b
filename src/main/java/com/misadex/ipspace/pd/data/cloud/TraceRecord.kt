/*
 * Builds and sends tracking events for a pendant window tied to one role: opening, exposures,
 * clicks, menu use and dialog bubble buttons. Each suspend method switches to Dispatchers.IO and
 * reads the role's sprite id, role name and apply type from the PendantModel. It adds fields for
 * its event and passes the map to reportSpriteEvent, which logs it and hands it to Tracker through
 * TrackData.toHonorData. Menu click outcomes take a separate path that does not suspend:
 * getMenuClickOperationAction picks an action from the menu id, and reportOperationEvent sends it
 * as an operation report.
 */
package com.misadex.ipspace.pd.data.cloud

import android.text.TextUtils

import androidx.core.os.bundleOf

import com.misadex.androidutils.isNotNullOrEmpty
import com.misadex.ipspace.pd.data.PendantModel
import com.misadex.ipspace.pd.utils.PendantUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.bubble.base.BubbleType
import com.wx.desktop.common.ini.bean.IniPendantMenu
import com.wx.desktop.common.ini.bean.IniPushBoxBean
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "TraceRecord"

class TraceRecord(private val roleId: Int, private val pendantModel: PendantModel) {
    /**
     * Maps a menu's description string to the code sent as pendant_entrance_name; a description
     * not listed here yields an empty name.
     */
    private val menuEntranceMap = mapOf(
        "家园" to "1",
        "设置" to "2",
        "家园_照顾" to "3",
        "家园_喂养" to "4",
        "家园_安慰" to "5",
        "家园_补给" to "6",
        "表演" to "7"
    )

    /**
     * 悬浮窗对话气泡点击结果 result
     * @param btnFun
     * @param functionType
     */
    private fun getDialogBubbleClickResult(btnFun: String?, functionType: String?): Int {
        // With no functionType and a deeplink in btnFun, the result is 2 if isFeibaoDeeplink
        // matches and 3 otherwise; for example, a null functionType with a deeplink that does not
        // match gives 3.
        return if (TextUtils.isEmpty(functionType) && PendantUtil.isDeeplink(btnFun)) {
            if (PendantUtil.isFeibaoDeeplink(btnFun)) 2 else 3
        } else if (!TextUtils.isEmpty(functionType) || PendantUtil.isNumber(btnFun)) {
            // Any non-empty functionType gives 4 regardless of btnFun, as does a btnFun accepted
            // by PendantUtil.isNumber; everything else falls through to 1.
            4
        } else 1
    }

    /**
     * 上报到运营数据
     * @param action
     * @param data
     */
    private fun reportOperationEvent(action: String, data: Map<String, Any?>) {
        // Uses TrackData.buildOpReport rather than the toHonorData builder used by
        // reportSpriteEvent.
        Tracker.track(TrackData.buildOpReport(action, data))
    }

    /**
     * 上报精灵埋点数据
     * @param action
     * @param data
     */
    private fun reportSpriteEvent(action: String, data: Map<String, Any?>) {
        // Logs each sprite event's action and full field map before it is handed to Tracker.
        ModuleSharedComponents.logger.i("TraceRecord", "reportSpriteEvent: action=$action, data=$data")
        // The same two flags go with every sprite event, in a Bundle passed beside the data map.
        val bundle = bundleOf("addUserType" to true,"isReportNow" to false)
        Tracker.track(
            TrackData.toHonorData(
                action,
                data, bundle
            )
        )
    }

    /**
     * 获取菜单点击操作action
     * @param menuId Int
     * @return String
     */
    fun getMenuClickOperationAction(menuId: Int) : String {
        // Menu ids 2, 7, 8, 9 and 11 share one action and id 4 has its own; any other id returns
        // an empty string, which reportMenuClickPerformResultToOperation treats as nothing to
        // report.
        return when (menuId) {
            2, 7, 8, 9, 11 -> {
                "pendant_jump_bathmos"
            }
            4 -> {
                "pendant_jump_setting"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 悬浮窗气泡显示上报
     * @param bubbleType BubbleType 气泡类型
     */
    suspend fun onPendantBubbleExposure(bubbleType: BubbleType) {
        // The preference and config reads below run on the IO dispatcher instead of the calling
        // context; the other suspend reporters do the same.
        withContext(Dispatchers.IO) {
            // A dialog bubble with both button texts non-empty reports 3, a dialog missing either
            // text reports 2, and every other bubble type reports 1.
            val bubbleTypeCode =
                if (bubbleType is BubbleType.Dialog) {
                    if (bubbleType.buttonOneText.isNotNullOrEmpty() && bubbleType.buttonTwoText.isNotNullOrEmpty()) 3 else 2
                } else 1
            // Only Text and Dialog bubbles carry text; other bubble types send an empty string.
            val bubbleText =
                when (bubbleType) {
                    is BubbleType.Text -> bubbleType.text
                    is BubbleType.Dialog -> bubbleType.text
                    else -> ""
                }
            reportSpriteEvent("THEME_PV_205", mutableMapOf<String, Any>().apply {
                this["sprite_res_id"] = pendantModel.appPrefRepo.getSpiritHitopIdByRoleId(roleId)
                // A null role name in the cached ini is sent as an empty string, as in every
                // sprite event here.
                this["sprite_name"] = pendantModel.configManager.cachedPendantIni.roleName ?: ""
                this["apply_type"] = pendantModel.appPrefRepo.pendantApplyType
                // foreground_type is 1 in every sprite event this class sends.
                this["foreground_type"] = 1
                this["pendant_bubble_text"] = bubbleText
                this["pendant_bubble_type"] = bubbleTypeCode
            })
        }
    }

    /**
     * 悬浮窗点击上报
     */
    suspend fun onPendantClick() {
        withContext(Dispatchers.IO) {
            // Sends only the four shared sprite fields, with no event-specific data.
            reportSpriteEvent("THEME_PC_213", mutableMapOf<String, Any>().apply {
                this["sprite_res_id"] = pendantModel.appPrefRepo.getSpiritHitopIdByRoleId(roleId)
                this["sprite_name"] = pendantModel.configManager.cachedPendantIni.roleName ?: ""
                this["apply_type"] = pendantModel.appPrefRepo.pendantApplyType
                this["foreground_type"] = 1
            })
        }
    }

    /**
     * 悬浮窗对话气泡按钮点击上报
     * @param config ini 气泡配置
     * @param index 按钮序号
     */
    suspend fun onPendantDialogBubbleClick(config: IniPushBoxBean, index: Int) {
        withContext(Dispatchers.IO) {
            // Both values are declared without an initial value; each continuing branch assigns
            // both, and the else branch returns, so they are definitely assigned before the map is
            // built.
            val result : Int
            val btnTxt : String
            // Index 1 uses btnTxt1, btnFun1 and functionOneType, and index 2 uses the matching
            // second-button fields; any other index leaves through return@withContext and reports
            // nothing.
            if (index == 1) {
                btnTxt = config.btnTxt1
                result = getDialogBubbleClickResult(config.btnFun1, config.functionOneType)
            } else if (index == 2) {
                btnTxt = config.btnTxt2
                result = getDialogBubbleClickResult(config.btnFun2, config.functionTwoType)
            } else {
                // do nothing
                return@withContext
            }
            reportSpriteEvent("THEME_PC_215", mutableMapOf<String, Any>().apply {
                this["sprite_res_id"] = pendantModel.appPrefRepo.getSpiritHitopIdByRoleId(roleId)
                this["sprite_name"] = pendantModel.configManager.cachedPendantIni.roleName ?: ""
                this["apply_type"] = pendantModel.appPrefRepo.pendantApplyType
                this["foreground_type"] = 1
                // Unlike onPendantBubbleExposure, the bubble text and type come straight from the
                // ini config (msgStr and style) rather than from a BubbleType.
                this["pendant_bubble_text"] = config.msgStr
                this["pendant_bubble_type"] = config.style
                this["pendant_btn_txt"] = btnTxt
                this["result"] = result
            })
        }
    }

    /**
     * 悬浮窗展示
     */
    suspend fun onPendantExposure() {
        withContext(Dispatchers.IO) {
            reportSpriteEvent("THEME_PV_204", mutableMapOf<String, Any>().apply {
                this["sprite_res_id"] = pendantModel.appPrefRepo.getSpiritHitopIdByRoleId(roleId)
                this["sprite_name"] = pendantModel.configManager.cachedPendantIni.roleName ?: ""
                this["apply_type"] = pendantModel.appPrefRepo.pendantApplyType
                this["foreground_type"] = 1
            })
        }
    }

    /**
     * 悬浮窗菜单点击上报
     * @param config 菜单配置
     */
    suspend fun onPendantMenuClick(config: com.wx.desktop.common.ini.bean.IniPendantMenu) {
        withContext(Dispatchers.IO) {
            reportSpriteEvent("THEME_PC_214", mutableMapOf<String, Any>().apply {
                this["sprite_res_id"] = pendantModel.appPrefRepo.getSpiritHitopIdByRoleId(roleId)
                this["sprite_name"] = pendantModel.configManager.cachedPendantIni.roleName ?: ""
                this["apply_type"] = pendantModel.appPrefRepo.pendantApplyType
                this["foreground_type"] = 1
                // The raw menuId is sent as the entrance tag, while the name is looked up by
                // description in menuEntranceMap.
                this["pendant_entrance_tag"] = config.menuId
                this["pendant_entrance_name"] = menuEntranceMap[config.description]?: ""
            })
        }
    }

    /**
     * 悬浮窗菜单展示上报
     * @param config 菜单配置
     */
    suspend fun onPendantMenuExposure(config: com.wx.desktop.common.ini.bean.IniPendantMenu) {
        withContext(Dispatchers.IO) {
            // Sends the same fields as onPendantMenuClick under a different event code.
            reportSpriteEvent("THEME_PV_206", mutableMapOf<String, Any>().apply {
                this["sprite_res_id"] = pendantModel.appPrefRepo.getSpiritHitopIdByRoleId(roleId)
                this["sprite_name"] = pendantModel.configManager.cachedPendantIni.roleName ?: ""
                this["apply_type"] = pendantModel.appPrefRepo.pendantApplyType
                this["foreground_type"] = 1
                this["pendant_entrance_tag"] = config.menuId
                this["pendant_entrance_name"] = menuEntranceMap[config.description]?: ""
            })
        }
    }

    /**
     * 悬浮窗启动时上报
     */
    suspend fun onPendantOpen() {
        withContext(Dispatchers.IO) {
            reportSpriteEvent("THEME_E_208", mutableMapOf<String, Any>().apply {
                this["sprite_res_id"] = pendantModel.appPrefRepo.getSpiritHitopIdByRoleId(roleId)
                this["sprite_name"] = pendantModel.configManager.cachedPendantIni.roleName ?: ""
                this["apply_type"] = pendantModel.appPrefRepo.pendantApplyType
                this["foreground_type"] = 1
            })
        }
    }

    /**
     * 上报菜单点击执行结果给运营埋点
     * @param config 菜单配置
     * @param performResult Pair<Boolean, String> 执行结果与错误信息
     */
    fun reportMenuClickPerformResultToOperation(config: IniPendantMenu,performResult : Pair<Boolean,String>) {
        // This method does not suspend or switch to Dispatchers.IO, so it runs on the caller's
        // thread; a menu id with no operation action returns before anything is sent.
        val action = getMenuClickOperationAction(config.menuId);if (TextUtils.isEmpty(action)) return
        reportOperationEvent(action, mutableMapOf<String, Any>().apply {
            // With performResult = (true, msg) the report holds result "true" and errorCode "0";
            // with false it holds "false" and "-1", and errorMessage is the pair's second value in
            // both cases.
            this["result"] = performResult.first.toString()
            this["errorCode"] = if (performResult.first) "0" else "-1"
            this["errorMessage"] = performResult.second
        })
    }
}
