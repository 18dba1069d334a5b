/*
 * Kotlin Function1 adapter that routes its single argument to one of two static
 * DesignerMainActivity callbacks, chosen by the type given at construction, and returns that
 * callback's result.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.designer.data.Designer;
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity;

import kotlin.jvm.functions.Function1;

public final class DesignerMainActivityHandler implements Function1 {

    public final int type;

    public final DesignerMainActivity activity;

    public DesignerMainActivityHandler(final DesignerMainActivity activity, final int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object object) {
        // Type 0 casts the argument to View and any other type casts it to Designer, so a
        // mismatched argument throws ClassCastException.
        switch (this.type) {
            case 0:
                return DesignerMainActivity.onLatestSortClicked(this.activity, (View) object);
            default:
                return DesignerMainActivity.onDesignerLoadedWithFragment(this.activity, (Designer) object);
        }
    }
}
