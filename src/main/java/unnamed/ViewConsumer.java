/*
 * Consumer that forwards each accepted value, with its two stored objects, to one of three static
 * handlers picked by kind.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.nps.view.HnCapsuleView;
import com.hihonor.android.thememanager.utils.ViewExtsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ViewConsumer implements Consumer3 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Fixes kind at 2; the action goes into argument and the view into target, the reverse of the
     * parameter order.
     */
    public ViewConsumer(Function1 action, View view) {
        this.kind = 2;
        this.argument = action;
        this.target = view;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                HnCapsuleView.onCapsuleClicked((HnCapsuleView) this.target, (Function1) this.argument, value);
                return;
            case 1:
                ProductListLoader.onListLoaded((ProductListLoader) this.target, (String) this.argument, (List) value);
                return;
            // Covers kind 2 and any other unlisted kind, so those instances need a Function1
            // argument and a View target.
            default:
                ViewExtsKt.invokeSingleClickAction((Function1) this.argument, (View) this.target, value);
                return;
        }
    }
}
