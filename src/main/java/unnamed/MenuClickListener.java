/*
 * Click listener that forwards its stored Function0 and the clicked view to one of two
 * instrumented click runners, chosen by kind.
 */
package unnamed;

import android.view.View;

import com.misadex.pendant.view.menu.ui.MenuItemView;
import com.misadex.pendant.view.menu.ui.SatelliteMenuContainer;

import kotlin.jvm.functions.Function0;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public MenuClickListener(int i, Function0 action) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Function0 action = this.action;
        // Only kind 0 goes to MenuItemView; any other value, for example 1 or -1, falls through to
        // SatelliteMenuContainer.
        switch (i) {
            case 0:
                MenuItemView.runClickActionInstrumented(action, view);
                return;
            default:
                SatelliteMenuContainer.runClickActionInstrumented(action, view);
        }
    }
}
