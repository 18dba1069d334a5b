package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.template.AdContext;
import com.hihonor.adsdk.base.template.DataBinder;

import com.misadex.pendant.view.menu.ui.transparent.TransparencyMenuItemView;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Function0 action;
    public final String actionString;
    public final AdContext adContext;

    public ActionClickListener(int i, Function0 action) {
        this.type = i;
        this.action = action;
        this.actionString = null;
        this.adContext = null;
    }

    /**
     * A template view's onClick action: type 0 the view's click, 1 the ad-flag close view's.
     */
    public ActionClickListener(String actionString, AdContext adContext, int i) {
        this.type = i;
        this.action = null;
        this.actionString = actionString;
        this.adContext = adContext;
    }

    @Override
    public final void onClick(View view) {
        if (this.adContext != null) {
            if (this.type == 0) {
                DataBinder.triggerClick(this.actionString, this.adContext, view);
            } else {
                DataBinder.triggerClickAction(this.actionString, this.adContext, view);
            }
            return;
        }
        // Type 0 is MateGraphicView's sell-point tag click (it runs the tag action). Any other
        // value, not only 1, goes to TransparencyMenuItemView.
        if (this.type != 0) {
            TransparencyMenuItemView.runClickAction(this.action, view);
            return;
        }
        if (this.action != null) {
            this.action.invoke();
        }
    }
}
