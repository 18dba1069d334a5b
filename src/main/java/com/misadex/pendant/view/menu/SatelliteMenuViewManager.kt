/*
 * Creates satellite menus and tracks each one until it closes, so they can be closed or torn down
 * together. createSatelliteMenu wraps the caller's listener so that a closed menu leaves the
 * tracked list before the caller hears about it. closeAllMenus and destroy copy and clear the
 * list, then act on each copied menu, so onClosed removals during the loop never touch the list
 * being iterated. Errors in either are logged, not thrown.
 */
package com.misadex.pendant.view.menu

import android.content.Context
import android.view.WindowManager

import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.menu.base.MenuItemConfig
import com.misadex.pendant.view.menu.base.MenuListener

import kotlinx.coroutines.CoroutineScope

private const val TAG = "SatelliteMenuViewManager"

class SatelliteMenuViewManager(
    private val mContext: Context,
    private val windowManager: WindowManager,
    private val mainViewHelper: ViewHelper,
    private val mainScope: CoroutineScope
) {

    /**
     * Read only when a menu is created, so changing it affects later menus, not open ones.
     */
    private var enableDebugBackground: Boolean = false
    private val satelliteMenus = mutableListOf<SatelliteMenu>()

    fun createSatelliteMenu(
        menuItemConfigs: List<MenuItemConfig>,
        edgeStatus: Int,
        menuListener: MenuListener? = null
    ): SatelliteMenu {
        val satelliteMenu = SatelliteMenu(mContext, windowManager, mainViewHelper, mainScope)
        satelliteMenu.configureMenu(
            menuItemConfigs = menuItemConfigs,
            edgeStatus = edgeStatus,
            enableDebugBackground = enableDebugBackground
        )
        satelliteMenu.setMenuListener(object : MenuListener {
            override fun onClosed() {
                satelliteMenus.remove(satelliteMenu)
                menuListener?.onClosed()
            }

            override fun onOpened() {
                menuListener?.onOpened()
            }
        })
        // Registered after configuration and listener setup, so only fully set-up menus are
        // tracked.
        satelliteMenus += satelliteMenu
        return satelliteMenu
    }

    fun closeAllMenus(animated: Boolean = true) {
        ModuleSharedComponents.logger.d(TAG, "closeAllMenus animated: $animated")
        try {
            val snapshot = satelliteMenus.toList()
            satelliteMenus.clear()
            snapshot.forEach {
                it.closeMenu(animated)
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "closeAllMenus error: ${e.message}")
        }
    }

    fun destroy() {
        try {
            val snapshot = satelliteMenus.toList()
            satelliteMenus.clear()
            snapshot.forEach {
                it.destroy()
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "destroy error: ${e.message}")
        }
    }

    fun setEnableDebugBackground(enable: Boolean) {
        enableDebugBackground = enable
    }
}
