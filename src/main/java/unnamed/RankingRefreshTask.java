/*
 * A Runnable that performs one of two updates on a ranking list fragment, chosen by an action
 * code.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.rank.fm.SubRankingListFragment;

public final class RankingRefreshTask implements Runnable {
    public final int action;
    public final SubRankingListFragment fragment;

    public RankingRefreshTask(int i, SubRankingListFragment subRankingListFragment) {
        this.action = i;
        this.fragment = subRankingListFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        SubRankingListFragment subRankingListFragment = this.fragment;
        // Action 0 removes all footer views. Every other value, not just 1, records the header
        // height.
        switch (i) {
            case 0:
                SubRankingListFragment.doRemoveAllFooterView(subRankingListFragment);
                return;
            default:
                SubRankingListFragment.recordHeaderHeight(subRankingListFragment);
                return;
        }
    }
}
