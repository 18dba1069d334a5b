/*
 * Runs one of two actions on a NewSortTabFragment as a Runnable. Action 0 calls
 * scrollToSavedSecondPosition, and any other value calls showContentIfAdded. Both are static calls
 * that receive the captured fragment.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.category.fm.NewSortTabFragment;

public final class SortTabRunnable implements Runnable {
    public final int action;
    public final NewSortTabFragment fragment;

    public SortTabRunnable(NewSortTabFragment newSortTabFragment, int i) {
        this.action = i;
        this.fragment = newSortTabFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                NewSortTabFragment.scrollToSavedSecondPosition(this.fragment);
                return;
            default:
                NewSortTabFragment.showContentIfAdded(this.fragment);
                return;
        }
    }
}
