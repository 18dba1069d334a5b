/*
 * Click listener for the custom icons screen that picks one of two handlers by the kind value
 * given at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.custom.ui.CustomIconsActivity;

public final class IconsClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomIconsActivity activity;

    public IconsClickListener(int i, CustomIconsActivity customIconsActivity) {
        this.kind = i;
        this.activity = customIconsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the recover handler; any other value, not just 1, goes to the toolbar
        // navigation handler.
        switch (this.kind) {
            case 0:
                CustomIconsActivity.onRecoverButtonClick(this.activity, view);
                return;
            default:
                CustomIconsActivity.onToolbarNavClick(this.activity, view);
                return;
        }
    }
}
