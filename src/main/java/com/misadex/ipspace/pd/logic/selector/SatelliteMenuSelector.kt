/*
 * Builds the list of pendant menus to show. It loads a base list from the "IniPendantMenu3"
 * section of the public JSON config on the IO dispatcher, and uses three built-in menus when that
 * list comes back empty. It then drops menuId 1 if the config manager's big-show switch is on. If
 * the state manager reports one of the four mapped states, the matching entry from
 * "IniPendantMenu2" takes the slot at desktop index 2. selectMenuConfig is the only public entry,
 * and any exception there returns the filtered built-in defaults.
 */
package com.misadex.ipspace.pd.logic.selector

import com.misadex.ipspace.pd.data.filesystem.ConfigManager
import com.misadex.ipspace.pd.data.memory.StateManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.common.ini.bean.IniPendantMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.GsonUtil2

class SatelliteMenuSelector(
    private val configManager: ConfigManager,
    private val stateManager: StateManager
) {

    companion object {
        // 首页菜单的桌面索引
        const val MENU_HOME_TOP_INDEX = 2

        private const val TAG = "SatelliteMenuSelector"
    }

    // 状态与菜单ID映射表
    private val stateMenuMap = mapOf(
        "SICK" to 7,
        "HUNGER" to 8,
        "SAD" to 9,
        "SUPPLYING" to 11
    )

    /**
     * 过滤大表演菜单（开关开启时隐藏 menuId 为 1 的菜单）
     */
    private fun filterBigShowMenu(menus: List<IniPendantMenu>): MutableList<IniPendantMenu> {
        val bigShowMenuHidden = configManager.bigShowMenuHidden()
        ModuleSharedComponents.logger.i(TAG, "filterBigShowMenu: bigShowMenuHidden $bigShowMenuHidden")
        return if (bigShowMenuHidden) {
            // 过滤掉menuId为1的菜单
            menus.filter { it.menuId != 1 }.toMutableList()
        } else {
            menus.toMutableList()
        }
    }

    /**
     * 获取当前激活的状态
     */
    private fun getActiveState(): String? {
        // With HUNGER and SAD both active, HUNGER is found first, so the target menuId is 8.
        return stateMenuMap.keys.firstOrNull { stateManager.hasState(it) }
    }

    /**
     * 提供默认菜单配置
     */
    private fun getDefaultMenuConfig(): MutableList<IniPendantMenu> {
        val homeMenu = IniPendantMenu().apply {
            menuId = 2
            menuImg = "bt_gj_jy"
            funType = 3
            description = "家园"
            deskTopIndex = 2
            deskTopShow = 0
            dpInfo =
                "ciyuan://www.deeplink.example/outLink?referer={\"jumpType\":1,\"enter_id\":\"5\",\"source\":\"pendant_home\"}"
        }

        val settingMenu = IniPendantMenu().apply {
            menuId = 4
            menuImg = "bt_gj_sz"
            funType = 2
            description = "设置"
            deskTopIndex = 4
            deskTopShow = 0
            dpInfo =
                "ciyuan://www.deeplink.example/outLink?referer={\"jumpType\":3,\"enter_id\":\"5\",\"source\":\"pendant_settting\"}"
        }

        val bigShowMenu = IniPendantMenu().apply {
            menuId = 1
            menuImg = "bt_gj_by"
            funType = 1
            description = "大表演"
            deskTopIndex = 1
            deskTopShow = 0
            dpInfo = ""
        }

        // Listed in this order without sorting; the big-show entry, menuId 1, comes last and is
        // removed when the switch is on.
        return mutableListOf(homeMenu, settingMenu, bigShowMenu)
    }

    private suspend fun loadMenuConfig(key: String): List<IniPendantMenu> = withContext(Dispatchers.IO) {
        ModuleSharedComponents.logger.i(TAG, "loadMenuConfig: $key")
        // Reads the "data" node under the given key; this is null when there is no public config.
        val data = configManager.publicJsonConfig?.query("$.$key.data")
        if (data != null && data.isEmpty()) {
            return@withContext emptyList()
        }
        // Converts the queried node back to JSON text so it can be parsed as a list of
        // IniPendantMenu.
        val menuList = GsonUtil2.fromJsonToList(Gson().toJson(data), IniPendantMenu::class.java)
        ModuleSharedComponents.logger.i(TAG, "loadMenuConfig: menuList= $menuList")
        // Drops entries without an image and sorts the rest by desktop index in ascending order. A
        // null parse result becomes an empty list.
        menuList?.filter { it.menuImg != null }?.sortedBy { it.deskTopIndex } ?: emptyList()
    }

    private fun replaceHomeMenu(menus: MutableList<IniPendantMenu>, newMenu: IniPendantMenu) {
        // Changes nothing when no base menu sits at desktop index 2.
        val index = menus.indexOfFirst { it.deskTopIndex == MENU_HOME_TOP_INDEX }
        if (index != -1) {
            // A value of -1 is replaced with 1 before use, and this changes the loaded state menu
            // object itself.
            if (newMenu.transparentBackground == -1) {
                newMenu.transparentBackground = 1
            }
            menus[index] = newMenu
            ModuleSharedComponents.logger.i(TAG, "replaceHomeMenu: 使用状态菜单 $newMenu")
        }
    }

    /**
     * 对外入口：挑选最终菜单配置
     */
    suspend fun selectMenuConfig(): List<IniPendantMenu> {
        try {
            // 1. 基础菜单
            var baseMenus = loadMenuConfig("IniPendantMenu3").toMutableList()
            if (baseMenus.isEmpty()) {
                ModuleSharedComponents.logger.w(TAG, "selectMenuConfig: baseMenus Invalid 配置，使用默认菜单")
                baseMenus = getDefaultMenuConfig()
            }

            // 2. 过滤大表演菜单
            baseMenus = filterBigShowMenu(baseMenus)

            // 3. 确定状态
            val state = getActiveState()
            if (state == null) {
                ModuleSharedComponents.logger.w(TAG, "selectMenuConfig: getActiveState=null 没有符号异化的状态，返回基础菜单")
                return baseMenus
            }

            // 4. 读取状态配置
            val stateMenus = loadMenuConfig("IniPendantMenu2")
            // An empty state section keeps the base menus, even though a state is active.
            if (stateMenus.isEmpty()) {
                ModuleSharedComponents.logger.w(TAG, "selectMenuConfig: stateMenus Invalid 配置，返回基础菜单")
                return baseMenus
            }

            val targetMenuId = stateMenuMap[state]
            // For SAD, the target is 9; if no state menu has menuId 9, the base menus are returned
            // without any replacement.
            val stateMenu = stateMenus.firstOrNull { it.menuId == targetMenuId }
            if (stateMenu != null) {
                replaceHomeMenu(baseMenus, stateMenu)
            }

            ModuleSharedComponents.logger.i(TAG, "selectMenuConfig: baseMenus=$baseMenus")
            return baseMenus
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "selectMenuConfig: Exception=", e)
            // Errors from loading, parsing or replacing all end here and give the built-in menus,
            // with the big-show switch still applied.
            return filterBigShowMenu(getDefaultMenuConfig())
        }
    }
}
