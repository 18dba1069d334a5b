/*
 * Runnable that carries out one of two actions on a rank list fragment, chosen by an action code
 * given at construction: code 0 hides the loading view, and any other code puts data on the UI.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.rank.fm.NewRankListFragment;

public final class RankListRefreshTask implements Runnable {
    public final int action;
    public final NewRankListFragment fragment;

    public RankListRefreshTask(NewRankListFragment newRankListFragment, int i) {
        this.action = i;
        this.fragment = newRankListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        NewRankListFragment newRankListFragment = this.fragment;
        switch (i) {
            case 0:
                NewRankListFragment.hideLoadingView(newRankListFragment);
                return;
            // Every non-zero code lands here, so 1 and 5 both set data on the UI.
            default:
                NewRankListFragment.setDataOnUi(newRankListFragment);
                return;
        }
    }
}
