/*
 * Forwards an AppBarLayout offset change to one of two static handlers, chosen by the index given
 * at construction. Index 0 goes to CombineFragment; any other value goes to DesignerMainActivity.
 * In both cases the target is cast to that handler's class, so a target of the wrong class throws
 * ClassCastException when the offset changes.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity;
import com.hihonor.android.thememanager.logic.category.fm.CombineFragment;

public final class AppBarOffsetListener implements AppBarLayout.g {
    public final int index;
    public final Object target;

    public AppBarOffsetListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.g
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        switch (this.index) {
            case 0:
                CombineFragment.handleOffsetChanged((CombineFragment) this.target, appBarLayout, i);
                return;
            default:
                DesignerMainActivity.onAppBarOffsetChanged((DesignerMainActivity) this.target, appBarLayout, i);
                return;
        }
    }
}
