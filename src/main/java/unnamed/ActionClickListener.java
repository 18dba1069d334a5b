package unnamed;

import android.view.View;

import com.misadex.pendant.view.menu.ui.transparent.TransparencyMenuItemView;
import com.hihonor.android.thememanager.entity.MateGraphicView;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Function0 action;

    public ActionClickListener(int i, Function0 action) {
        this.type = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to MateGraphicView. Any other value, not only 1, goes to
        // TransparencyMenuItemView.
        if (this.type != 0) {
            TransparencyMenuItemView.runClickAction(this.action, view);
            return;
        }
        MateGraphicView.onSellPointTabClick(this.action, view);
    }
}
