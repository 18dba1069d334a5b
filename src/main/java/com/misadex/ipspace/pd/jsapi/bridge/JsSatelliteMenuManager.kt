/*
 * Bridges a JavaScript layer to native satellite menus. JSON item lists are parsed into
 * MenuItemConfig objects and handed to the view manager's SatelliteMenuManager, and each resulting
 * menu is stored in a map under an integer id that is returned to the caller. Show and hide run on
 * the view manager's main scope and look menus up by that id; hide also removes the id, so a later
 * show only logs a warning. Item clicks go back out through invokeNativeCallback with the
 * JSON-supplied callback id and the menu id.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import android.content.Context

import com.misadex.androidutils.ResIdCache
import com.misadex.ipspace.pd.R
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.manager.ViewManager
import com.misadex.pendant.utils.ScaleUtils
import com.misadex.pendant.view.menu.SatelliteMenu
import com.misadex.pendant.view.menu.SatelliteMenuManager
import com.misadex.pendant.view.menu.base.MenuItemConfig

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "JsSatelliteMenuManager"

class JsSatelliteMenuManager(
    private val viewManager: ViewManager,
    private val invokeNativeCallback: (String, Array<Any>) -> Unit
) {
    private val mainScope = viewManager.mainScope

    private val context = viewManager.mContext

    /**
     * Ids start at 1 and are consumed by every create call, including failed ones, so they never
     * equal the -1 failure value.
     */
    private val taskIdGenerator = AtomicInteger(1)
    /**
     * Holds only menus that were created successfully; entries leave on hide or closeAllMenus.
     */
    private val satelliteMenuMap = mutableMapOf<Int, SatelliteMenu>()

    private fun getSatelliteMenuManager(): SatelliteMenuManager? =
        viewManager.satelliteMenuManager

    /**
     * The map is emptied first, so ids issued before this call become unknown to show, hide and
     * isMenuOpen.
     */
    fun closeAllMenus(animated: Boolean) {
        satelliteMenuMap.clear()
        getSatelliteMenuManager()?.closeAllMenus(animated)
    }

    /**
     * Returns -1 when the view manager has no satellite menu manager. Malformed JSON does not fail
     * here; it yields an empty or partial item list.
     */
    fun createSatelliteMenu(jsonData: String, edgeStatus: Int): Int {
        val id = taskIdGenerator.getAndIncrement()

        val menuItemConfigs = parseMenuItemConfigs(id, jsonData)
        val satelliteMenu = getSatelliteMenuManager()?.createSatelliteMenu(menuItemConfigs, edgeStatus)
        return if (satelliteMenu == null) {
            ModuleSharedComponents.logger.w(TAG, "createSatelliteMenu: satelliteMenuManager is null")
            -1
        } else {
            satelliteMenuMap[id] = satelliteMenu
            ModuleSharedComponents.logger.i(TAG, "createSatelliteMenu: created satelliteMenuId=$id with ${menuItemConfigs.size} items")
            id
        }
    }

    /**
     * Entries that are not objects are skipped. An exception stops the loop but keeps the items
     * already added, so the returned list may be partial.
     */
    private fun parseMenuItemConfigs(satelliteMenuId: Int, jsonData: String): List<MenuItemConfig> {
        val menuItemConfigs = mutableListOf<MenuItemConfig>()
        try {
            val jsonArray = JSONArray(jsonData)
            val length = jsonArray.length()

            for (i in 0 until length) {
                val item = jsonArray.optJSONObject(i) ?: continue

                // Sizes default to 100 before scaling, and scaling uses the view manager's
                // context.
                val originalWidth = item.optInt("width", 100)
                val originalHeight = item.optInt("height", 100)

                val iconResIdName = item.optString("iconResIdName")
                val iconPath = item.optString("iconPath")
                val iconResId = getIconResId(context, iconResIdName)
                val useClickAnimation = item.optBoolean("useClickAnimation", false)
                val useBreathingAnimation = item.optBoolean("useBreathingAnimation", false)

                val width = ScaleUtils.calculateScaledSize(context, originalWidth)
                val height = ScaleUtils.calculateScaledSize(context, originalHeight)

                val cooldownStartProgress = item.optInt("cooldownStartProgress", 0)
                // The duration is read as a double and truncated, so 1500.9 becomes 1500 ms.
                val cooldownDurationMs = item.optDouble("cooldownDurationMs", 0.0).toLong()
                menuItemConfigs += MenuItemConfig(
                    iconPath = iconPath,
                    iconResId = iconResId,
                    useClickAnimation = useClickAnimation,
                    useBreathingAnimation = useBreathingAnimation,
                    width = width,
                    height = height,
                    cooldownStartProgress = cooldownStartProgress,
                    cooldownDurationMs = cooldownDurationMs
                ) {
                    // The callback id is read when the item is clicked, not when it is parsed. A
                    // missing key gives optString's empty-string default.
                    val onItemClickCbId = item.optString("onItemClickCbId")
                    invokeNativeCallback(onItemClickCbId, arrayOf<Any>(satelliteMenuId))
                }
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "parseMenuItemConfigs error: ${e.message}")
        }
        return menuItemConfigs
    }

    /**
     * Returns the launched Job. The lookup happens when the coroutine runs, so a hide launched
     * earlier on the same scope can remove the entry before this runs.
     */
    fun showSatelliteMenu(satelliteMenuId: Int) = mainScope.launch {
        val satelliteMenu = satelliteMenuMap[satelliteMenuId]
        ModuleSharedComponents.logger.i(TAG, "showSatelliteMenu: show satelliteMenuId=$satelliteMenuId, satelliteMenu=${satelliteMenu}")
        if (satelliteMenu != null) {
            satelliteMenu.openMenu()
        } else {
            ModuleSharedComponents.logger.w(TAG, "showSatelliteMenu: satelliteMenuId is invalid ($satelliteMenuId)")
        }
    }

    /**
     * An unknown id only logs a null menu, and nothing is closed.
     */
    fun hideSatelliteMenu(satelliteMenuId: Int) = mainScope.launch {
        val satelliteMenu = satelliteMenuMap.remove(satelliteMenuId)
        ModuleSharedComponents.logger.i(
            TAG,
            "hideSatelliteMenu: hide satelliteMenuId=$satelliteMenuId, satelliteMenu=${satelliteMenu}"
        )
        satelliteMenu?.closeMenu()
    }

    fun isMenuOpen(satelliteMenuId: Int): Boolean {
        val satelliteMenu = satelliteMenuMap[satelliteMenuId]
        // An unknown id reads as not open.
        val isMenuOpen = satelliteMenu?.isMenuOpen() == true
        ModuleSharedComponents.logger.w(TAG, "isMenuOpen: check satelliteMenuId=$satelliteMenuId, satelliteMenu=${satelliteMenu}, isMenuOpen=${isMenuOpen}")
        return isMenuOpen
    }

    /**
     * Names in the table map directly to compiled mipmap ids. Any other name is resolved at
     * runtime through ResIdCache.
     */
    private fun getIconResId(context: Context, iconResIdName: String): Int {
        val base = when (iconResIdName) {
            "bt_gj_sjjs" -> R.mipmap.bt_gj_sjjs
            "bt_gj_aw" -> R.mipmap.bt_gj_aw
            "bt_gj_by" -> R.mipmap.bt_gj_by
            "bt_gj_jy" -> R.mipmap.bt_gj_jy
            "bt_gj_sz" -> R.mipmap.bt_gj_sz
            "bt_gj_wy" -> R.mipmap.bt_gj_wy
            "bt_gj_zg" -> R.mipmap.bt_gj_zg
            "om_jq_gj" -> R.mipmap.om_jq_gj
            "om_yq_gj" -> R.mipmap.om_yq_gj
            "bt_gj_lbj" -> R.mipmap.bt_gj_lbj
            else -> null
        }
        if (base != null) return base
        ResIdCache.getMipmapResId(context, iconResIdName)
        return ResIdCache.getMipmapResId(context, iconResIdName)
    }
}
