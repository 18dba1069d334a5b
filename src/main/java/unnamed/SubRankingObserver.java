/*
 * Observer that hands each change to a SubRankingListFragment static, with the index deciding
 * whether the value is a List of slots or a single ItemSlot.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.logic.rank.fm.SubRankingListFragment;

import java.util.List;

public final class SubRankingObserver implements Observer {
    public final int index;
    public final SubRankingListFragment fragment;

    public SubRankingObserver(int i, SubRankingListFragment subRankingListFragment) {
        this.index = i;
        this.fragment = subRankingListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.index;
        SubRankingListFragment subRankingListFragment = this.fragment;
        // Index 0 expects a List and any other index an ItemSlot. A value of the wrong type throws
        // ClassCastException in the cast.
        switch (i) {
            case 0:
                SubRankingListFragment.onMoreSlotsLoaded(subRankingListFragment, (List) obj);
                return;
            default:
                SubRankingListFragment.notifyFirstItemLoaded(subRankingListFragment, (ItemSlot) obj);
                return;
        }
    }
}
