/*
 * Builds, opens, auto-closes and toggles the pendant's satellite menu, turning each selected
 * IniPendantMenu entry into a MenuItemConfig whose click handler closes the menu, gates and
 * dispatches an action, and records tracing. showMenu asks SatelliteMenuSelector for entries, maps
 * them through createMenuItem, has the view manager create the menu for the spine view's edge
 * status, opens it and schedules a close. This class holds the open menu only through a
 * WeakReference, so isMenuOpen and hideMenu see nothing once it is collected. Cooldown state in
 * SatelliteMenuCooldownManager is shared by item creation, click gating and startCooldown.
 */
package com.misadex.ipspace.pd.logic.manager

import android.content.Context
import androidx.core.os.bundleOf
import com.misadex.androidutils.ResIdCache
import com.misadex.ipspace.pd.R
import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.ipspace.pd.logic.misc.ConditionChecker
import com.misadex.ipspace.pd.logic.misc.PendantActionDispatcher
import com.misadex.ipspace.pd.logic.selector.SatelliteMenuSelector
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.misadex.pendant.view.menu.SatelliteMenu
import com.misadex.pendant.view.menu.base.MenuItemConfig
import com.wx.desktop.common.ini.bean.IniPendantMenu
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DisplayUtil

class SatelliteMenuManager(
    private val pendant: Pendant,
    private val pendantActionDispatcher: PendantActionDispatcher,
    private val conditionChecker: ConditionChecker
) {
    companion object {
        private const val TAG = "SatelliteMenuManager"
        /**
         * Milliseconds the auto-close job waits after a menu opens before closing it.
         */
        private const val AUTO_HIDE_DELAY = 3000L

        /**
         * Known icon names map to compiled mipmap ids; any other name falls through to a by-name
         * lookup in ResIdCache at runtime.
         */
        private fun getIconResId(context: Context, iconResIdName: String): Int {
            return when (iconResIdName) {
                "om_yq_gj" -> R.mipmap.om_yq_gj
                "om_jq_gj" -> R.mipmap.om_jq_gj
                "bt_gj_sjjs" -> R.mipmap.bt_gj_sjjs
                "bt_gj_wy" -> R.mipmap.bt_gj_wy
                "bt_gj_by" -> R.mipmap.bt_gj_by
                "bt_gj_aw" -> R.mipmap.bt_gj_aw
                "bt_gj_zg" -> R.mipmap.bt_gj_zg
                "bt_gj_lbj" -> R.mipmap.bt_gj_lbj
                "bt_gj_sz" -> R.mipmap.bt_gj_sz
                "bt_gj_jy" -> R.mipmap.bt_gj_jy
                else -> {
                    ResIdCache.getMipmapResId(context, iconResIdName)
                    ResIdCache.getMipmapResId(context, iconResIdName)
                }
            }
        }
    }

    private val satelliteMenuSelector = SatelliteMenuSelector(
        pendant.pendantModel.configManager,
        pendant.pendantModel.stateManager
    )
    private val satelliteMenuCooldownManager = SatelliteMenuCooldownManager(
        pendant.pendantModel.appPrefRepo)

    /**
     * Pending auto-close timer; showMenu replaces it and hideMenu cancels it, so an old timer is
     * not left running for a newer menu.
     */
    private var autoCloseMenuJob: Job? = null
    /**
     * True from the start of showMenu until it returns on any of its paths; toggleMenu and
     * showMenu return early while it is set.
     */
    private var isMenuBuilding = false
    private var currentSatelliteMenu: WeakReference<SatelliteMenu>? = null

    suspend fun toggleMenu() {
        if (isMenuBuilding) {
            logger.w(TAG, " toggleMenu: Menu is being built, skipping toggle")
            return
        }

        if (isMenuOpen()) {
            hideMenu()
        } else {
            showMenu()
        }
    }

    suspend fun showMenu() {
        if (isMenuBuilding) {
            logger.w(TAG, " showMenu: Menu is already being built, skipping show")
            return
        }

        isMenuBuilding = true

        // Selected entries map one-to-one to item configs, so an empty item list only happens when
        // the selector returned no entries.
        val satelliteMenuConfig = satelliteMenuSelector.selectMenuConfig()
        val menuItemConfigList = createMenuItems(satelliteMenuConfig)

        if (menuItemConfigList.isEmpty()) {
            logger.e(TAG, " showMenu: Invalid menu config")
            isMenuBuilding = false
            return
        }

        // Visibility is checked after the items are built, so an invisible pendant still costs a
        // selection and item creation but shows nothing.
        if(!pendant.pendantViewManager.pendantSpineView.isVisible()){
            logger.w(TAG, " showMenu: Pendant view is not visible, cannot show menu")
            isMenuBuilding = false
            return
        }

        // A missing satelliteMenuViewManager yields null here and takes the same failure path as a
        // failed creation.
        val satelliteMenu =
            pendant.pendantViewManager.satelliteMenuViewManager?.createSatelliteMenu(
                menuItemConfigList,
                pendant.pendantViewManager.pendantSpineView.getEdgeStatus())

        if (satelliteMenu == null) {
            logger.e(TAG, " showMenu: Failed to create satellite menu")
            isMenuBuilding = false
            return
        }
        satelliteMenu.openMenu()
        currentSatelliteMenu = WeakReference(satelliteMenu)
        // The previous timer is cancelled before a new one starts, so at most one auto-close is
        // pending.
        autoCloseMenuJob?.cancel()
        // The delay runs on ioScope; only the close itself is switched to the main thread.
        autoCloseMenuJob = pendant.ioScope.launch {
            delay(AUTO_HIDE_DELAY)
            // 切换到主线程操作 UI
            withContext(Dispatchers.Main) {
                val current = currentSatelliteMenu?.get()
                // The captured menu is compared with the current one so that a timer from an
                // earlier show does not close a menu opened later.
                if (current != null && current == satelliteMenu) {
                    current.closeMenu()
                    currentSatelliteMenu = null
                }
            }
        }
        logger.i(TAG, "showMenu: Menu shown with id: $satelliteMenu")
        isMenuBuilding = false

        // Exposure is traced once per selected entry, after the building flag is cleared.
        satelliteMenuConfig.forEach { menuConfig ->
           pendant.pendantModel.traceRecord.onPendantMenuExposure(menuConfig)
        }
    }

    /**
     * The timer is cancelled first so it cannot fire after a manual close.
     */
    fun hideMenu() {
        autoCloseMenuJob?.cancel()
        autoCloseMenuJob = null
        currentSatelliteMenu?.get()?.closeMenu()
        currentSatelliteMenu = null
    }

    fun isMenuOpen(): Boolean {
        // False when no menu was shown, it was hidden, or the referenced menu was collected.
        val isOpen = currentSatelliteMenu?.get()?.isMenuOpen() ?: false
        logger.i(TAG, "isMenuOpen: check satelliteMenu=$currentSatelliteMenu, isMenuOpen=$isOpen")
        return isOpen
    }

    fun startCooldown(functionName: String) {
        satelliteMenuCooldownManager.startCooldown(functionName)
    }

    private fun createMenuItems(satelliteMenuConfig: List<IniPendantMenu>): List<MenuItemConfig> {
        if(satelliteMenuConfig.isEmpty()) {
            logger.e(TAG, "SatelliteMenuManage#createMenuItems: Invalid menu configs")
            return emptyList()
        }
        return satelliteMenuConfig.map { menuConfig ->
            createMenuItem(menuConfig)
        }
    }

    private fun createMenuItem(config: IniPendantMenu): MenuItemConfig {
        val resBasePath = pendant.pendantModel.configManager.publicResPath
        if(config.menuImg == null){
            logger.e(TAG, "createMenuItem: 无效菜单配置： $config")
        }
        // With a base of "base/" and menuImg "x" the path is "base/transparent/x.png"; an empty
        // base gives an empty path.
        val iconBackgroundPath = if (resBasePath.isNotEmpty()) {
            "${resBasePath}transparent/${config.menuImg}.png"
        }else{
            ""
        }

        val iconResId = getIconResId(pendant.context, config.menuImg)

        val isUseBreathingAnimation = checkUseBreathingAnimation(config)

        var actionType = ""
        var actionData = ""
        var cooldownTimeOfFunction = 0L
        var cooldownState = 0
        // Any other funType leaves both action strings empty; a click still passes
        // canPerformAction and dispatches them.
        when (config.funType) {
            1 -> {
                actionType = "FUNCTION"
                actionData = "bigShow"
                // Only bigShow carries cooldown: the first value becomes the duration in ms and
                // the second, converted to Int, the start progress.
                val result = satelliteMenuCooldownManager.getRemainingCooldownInfo(actionData)
                cooldownTimeOfFunction = result.first
                cooldownState = result.second.toInt()
            }

            3, 2 -> {
                actionType = "JUMP"
                // A null dpInfo becomes an empty action string.
                actionData = config.dpInfo ?: ""
            }

            4 -> {
                actionType = "FUNCTION"
                actionData = "clean"
            }
        }
        // Each item is a square 36 dp wide, converted to pixels.
        val menuWidth = DisplayUtil.dp2px(pendant.context,36)
        val menuHeight = menuWidth
        return MenuItemConfig(
            iconPath = iconBackgroundPath,
            iconResId = iconResId,
            useClickAnimation = true,
            useBreathingAnimation = isUseBreathingAnimation,
            width = menuWidth,
            height = menuHeight,
            cooldownStartProgress = cooldownState,
            cooldownDurationMs = cooldownTimeOfFunction,
            useTransparentBackground = config.transparentBackground == 1
        ) {
            // The click closes the menu before gating, so a blocked action still closes it; the
            // click trace is launched on ioScope whether or not the action ran.
            hideMenu()
            if (canPerformAction(actionType, actionData)) {
                val result = pendantActionDispatcher.performAction(actionType, actionData)
                pendant.pendantModel.traceRecord.reportMenuClickPerformResultToOperation(config, result)
                handleAfterAction(actionType, actionData)
            }
            pendant.ioScope.launch {
                pendant.pendantModel.traceRecord.onPendantMenuClick(config)
            }
        }
    }

    /**
     * Only the clean function sends feedback afterwards, with type 5.
     */
    private fun handleAfterAction(actionType: String, actionData: String) {
        if (actionType == "FUNCTION" && actionData == "clean") {
            pendant.onEvent("PENDANT_ACTION_FEEDBACK", bundleOf("type" to 5))
        }
    }


    //检查菜单是否可点击
    private fun canPerformAction(actionType: String, actionData: String): Boolean {
        // Only bigShow is gated; every other action returns true. When the wallpaper check and the
        // cooldown both hold, type 3 wins over 2.
        logger.i(TAG, "canPerformAction($actionType, $actionData)")
        if (actionType == "FUNCTION" && actionData == "bigShow") {
            var actionFeedbackType: Int? = null
            val wallPaperStatus = conditionChecker.checkWallPaperStatus("0")
            val isInCooldown = satelliteMenuCooldownManager.isInCooldown(actionData)
            if (wallPaperStatus) {
                actionFeedbackType = 3
            } else if (isInCooldown) {
                actionFeedbackType = 2
            }
            // Set on every bigShow click, including ones that are then blocked.
            pendant.pendantModel.appPrefRepo.isShowClicked = true
            logger.i(TAG, "canPerformAction: actionFeedbackType=$actionFeedbackType")
            if (actionFeedbackType != null) {
                pendant.onEvent("PENDANT_ACTION_FEEDBACK", bundleOf("type" to actionFeedbackType))
                return false
            }
        }
        return true
    }

    private fun checkUseBreathingAnimation(menuConfig: IniPendantMenu): Boolean {
        // For example deskTopIndex 2 with menuId 5 breathes, while menuId 2 on the same index does
        // not.
        return menuConfig.deskTopIndex == 2 && menuConfig.menuId != 2
    }
}
