/*
 * LiveData observer that routes each emitted value to one of two static handlers on
 * NewRankListFragment. The handler is chosen by the mode fixed at construction.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.android.thememanager.logic.rank.fm.NewRankListFragment;

import java.util.List;

public final class RankFragmentObserver implements Observer {

    public final int mode;
    public final NewRankListFragment fragment;

    public RankFragmentObserver(NewRankListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        int mode = this.mode;
        NewRankListFragment fragment = this.fragment;
        // Mode 0 expects a List. Any other mode casts the value to Integer, so a value of the
        // wrong type throws ClassCastException.
        switch (mode) {
            case 0: {
                NewRankListFragment.onItemSlotsLoaded(fragment, (List) o);
                break;
            }
            default: {
                NewRankListFragment.onThemeDetailButtonTypeChanged(fragment, (Integer) o);
                break;
            }
        }
    }
}
