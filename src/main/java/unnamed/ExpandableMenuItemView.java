/*
 * Extends the menu item view contract with an expanded state. Besides the inherited item methods,
 * it exposes whether the item is expanded and whether it appears only when expanded, with a setter
 * for each.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

/**
 * Restricted to the library group, so only code in that group is meant to implement or call it.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ExpandableMenuItemView extends MenuView.ItemView {
    @Override
    MenuItemImpl getItemData();

    @Override
    void initialize(MenuItemImpl itemData, int menuType);

    boolean isExpanded();

    boolean isOnlyVisibleWhenExpanded();

    @Override
    boolean prefersCondensedTitle();

    @Override
    void setCheckable(boolean checkable);

    @Override
    void setChecked(boolean checked);

    @Override
    void setEnabled(boolean enabled);

    void setExpanded(boolean expanded);

    @Override
    void setIcon(Drawable icon);

    void setOnlyShowWhenExpanded(boolean onlyShowWhenExpanded);

    @Override
    void setShortcut(boolean showShortcut, char shortcutKey);

    @Override
    void setTitle(CharSequence title);

    @Override
    boolean showsIcon();
}
