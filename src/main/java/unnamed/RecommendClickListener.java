/*
 * One click listener class serving several RecommendRootFM views: the action code chosen at
 * construction selects which static RecommendRootFM handler receives the fragment and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM;

public final class RecommendClickListener implements View.OnClickListener {
    public final int action;
    public final RecommendRootFM fragment;

    public RecommendClickListener(RecommendRootFM recommendRootFM, int i) {
        this.action = i;
        this.fragment = recommendRootFM;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RecommendRootFM.onDoSearchClick(this.fragment, view);
                break;
            case 1:
                RecommendRootFM.onSearchViewClick(this.fragment, view);
                break;
            case 2:
                RecommendRootFM.onLeftSearchClick(this.fragment, view);
                break;
            case 3:
                RecommendRootFM.onSearchBoxClick(this.fragment, view);
                break;
            // Every code other than 0 to 3, including 4 or negative values, goes to
            // onLeftSearchSlotClick.
            default:
                RecommendRootFM.onLeftSearchSlotClick(this.fragment, view);
                break;
        }
    }
}
