/*
 * Creates satellite menus and keeps a list of the ones currently open, so that they can all be
 * closed or destroyed together. Each new menu gets a wrapper listener. The wrapper adds the menu
 * to the list on onOpened and removes it on onClosed, then forwards the event to the caller's
 * optional listener. closeAllMenus and destroy both copy the list, clear it and then act on each
 * copied menu.
 */
package com.misadex.pendant.view.menu

import android.content.Context
import android.view.WindowManager

import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.menu.base.MenuItemConfig
import com.misadex.pendant.view.menu.base.MenuListener

import kotlinx.coroutines.CoroutineScope

/**
 * Log tag used by SatelliteMenuManager's error logging.
 */
private const val TAG = "SatelliteMenuManager"

class SatelliteMenuManager(
    val mContext: Context,
    private val windowManager: WindowManager,
    private val mainViewHelper: ViewHelper,
    val mainScope: CoroutineScope,
) {
    /**
     * Holds only menus whose onOpened has fired, so a menu that was created but never opened is
     * not reached by closeAllMenus or destroy.
     */
    private val satelliteMenus = mutableListOf<SatelliteMenu>()
    /**
     * Read only inside createSatelliteMenu, so a change affects only menus created afterwards.
     */
    var enableDebugBackground: Boolean = false

    fun createSatelliteMenu(menuItemConfigs: List<MenuItemConfig>, edgeStatus: Int, listener: MenuListener? = null): SatelliteMenu {
        val satelliteMenu = SatelliteMenu(mContext, windowManager, mainViewHelper, mainScope)
        satelliteMenu.configureMenu(
            menuItemConfigs = menuItemConfigs,
            edgeStatus = edgeStatus,
            enableDebugBackground = enableDebugBackground
        )
        satelliteMenu.setMenuListener(object: MenuListener {
            override fun onClosed() {
                satelliteMenus.remove(satelliteMenu)
                listener?.onClosed()
            }

            override fun onOpened() {
                satelliteMenus.add(satelliteMenu)
                listener?.onOpened()
            }

        })
        return satelliteMenu
    }

    fun closeAllMenus(animated: Boolean = true) {
        try {
            // The copy is iterated rather than the live list because closeMenu may fire onClosed,
            // which removes from satelliteMenus; after the clear, that removal finds nothing.
            val toDestroy = satelliteMenus.toList()
            satelliteMenus.clear()
            toDestroy.forEach { it.closeMenu(animated) }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.d(TAG, "closeAllMenus error: ${e.message}")
        }
    }

    fun destroy() {
        try {
            // Uses the same copy-then-clear order as closeAllMenus, but calls destroy on each menu
            // instead of closeMenu.
            val toDestroy = satelliteMenus.toList()
            satelliteMenus.clear()
            toDestroy.forEach { it.destroy() }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.d(TAG, "destroy error: ${e.message}")
        }
    }
}
