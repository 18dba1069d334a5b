package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.SearchActivity;
import com.hihonor.android.thememanager.SubRankingManagerActivity;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;

/**
 * One listener class serves many screens. switchId picks both the handler and the type that target
 * must have. A mismatched pair compiles, but throws ClassCastException only when the view is
 * clicked. Changing a case number silently reroutes every listener created with that id. The ids that
 * nothing of the tree constructs stand in ClickDispatcher11OtherCases.
 */
public final class ClickDispatcher11 implements android.view.View.OnClickListener {
    public final int switchId;

    public final Object target;

    /**
     * Argument order is target first, then id. Both are fixed for the listener's lifetime.
     */
    public ClickDispatcher11(Object obj, int i) {
        this.switchId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switchId;
        Object obj = target;

        switch (i) {
            case 2:
                LoadSirFragment.openWirelessSettings((LoadSirFragment) obj, view);
                return;
            case 23:
                SearchActivity.invokeInitViewClick((SearchActivity) obj, view);
                return;
            case 27:
                SubRankingManagerActivity.handleNavigationClick((SubRankingManagerActivity) obj, view);
                return;
        }
    }
}
