/*
 * Exposes a SubMenuKey as an android.view.SubMenu: MenuWrapperBase receives the same delegate for
 * the general menu calls, and this class forwards the header and icon calls. Setters return this
 * wrapper, not the delegate's return value, so chained calls stay on the wrapper.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
final class SubMenuWrapper extends MenuWrapperBase implements SubMenu {
    /**
     * Kept with its own type so the submenu-only calls below can reach it without a cast.
     */
    private final SubMenuKey delegate;

    SubMenuWrapper(Context context, SubMenuKey delegate) {
        super(context, delegate);
        this.delegate = delegate;
    }

    @Override
    public void clearHeader() {
        this.delegate.clearHeader();
    }

    @Override
    public MenuItem getItem() {
        // The delegate's item is passed through wrapMenuItem so callers get a platform MenuItem.
        return wrapMenuItem(this.delegate.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        this.delegate.setHeaderIcon(iconRes);
        // Returning this instead of the delegate's result keeps callers holding the wrapper.
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        this.delegate.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        this.delegate.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        this.delegate.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        this.delegate.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        this.delegate.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        this.delegate.setIcon(icon);
        return this;
    }
}
