/*
 * Caches wrapper objects for menu items and submenus, so the same key always maps to the same
 * wrapper instance. Callers can drop cached items by group, by id, or all at once. Both maps are
 * created lazily on the first wrap, so every other method checks them for null first.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.SimpleArrayMap;

abstract class MenuWrapperCache {
    final Context context;
    private SimpleArrayMap<MenuItemKey, MenuItem> menuItemMap;
    private SimpleArrayMap<SubMenuKey, SubMenu> subMenuMap;

    MenuWrapperCache(Context context) {
        this.context = context;
    }

    final MenuItem wrapMenuItem(MenuItem menuItem) {
        // Objects that are not a MenuItemKey pass through unwrapped and uncached.
        if (!(menuItem instanceof MenuItemKey)) return menuItem;

        final MenuItemKey resolvedMenuItem = (MenuItemKey) menuItem;
        if (menuItemMap == null) menuItemMap = new SimpleArrayMap<>();

        MenuItem compatItem = menuItemMap.get(resolvedMenuItem);
        // The first time a key is seen, a MenuItemWrapper is built and stored; later calls return
        // that same instance.
        if (compatItem == null) {
            compatItem = new MenuItemWrapper(context, resolvedMenuItem);
            menuItemMap.put(resolvedMenuItem, compatItem);
        }

        return compatItem;
    }

    final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof SubMenuKey)) return subMenu;

        final SubMenuKey resolvedSubMenu = (SubMenuKey) subMenu;
        if (subMenuMap == null) subMenuMap = new SimpleArrayMap<>();

        SubMenu compatSubMenu = subMenuMap.get(resolvedSubMenu);
        if (compatSubMenu == null) {
            compatSubMenu = new SubMenuWrapper(context, resolvedSubMenu);
            subMenuMap.put(resolvedSubMenu, compatSubMenu);
        }

        return compatSubMenu;
    }

    final void clearCache() {
        if (menuItemMap != null)
            menuItemMap.clear();

        if (subMenuMap != null)
            subMenuMap.clear();
    }

    final void removeItemsByGroup(int groupId) {
        if (menuItemMap == null)
            return;
        for (int i = 0; i < menuItemMap.size(); i++) {
            if (menuItemMap.keyAt(i).getGroupId() == groupId) {
                menuItemMap.removeAt(i);
                // removeAt shifts later entries down by one, so stepping i back rechecks the entry
                // now at i; two adjacent entries in the group, say at 0 and 1, are both removed.
                i--;
            }
        }
    }

    final void removeItemById(int id) {
        if (menuItemMap == null)
            return;
        for (int i = 0; i < menuItemMap.size(); i++) {
            if (menuItemMap.keyAt(i).getItemId() == id) {
                menuItemMap.removeAt(i);
                // Stops at the first match, so only one cached item with that id is removed.
                break;
            }
        }
    }
}
