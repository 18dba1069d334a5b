/*
 * Adapter that routes window-inset and scroll callbacks to static handlers on one
 * SearchProposalFragment, passing that fragment as their first argument.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.scroller.HnConsecutiveScrollerLayout;
import com.hihonor.android.thememanager.search.fragment.SearchProposalFragment;

public final class SearchProposalScrollListener implements HnConsecutiveScrollerLayout.OnScrollChangeListener, WindowInsetsListener {

    public final SearchProposalFragment fragment;

    public SearchProposalScrollListener(SearchProposalFragment searchProposalFragment) {
        this.fragment = searchProposalFragment;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return SearchProposalFragment.applyWindowInsets(this.fragment, view, windowInsetsCompat);
    }

    @Override
    public void onScrollChange(View view, int i2, int i3, int i4) {
        // The three ints pass through unchanged and in order; their meaning is set by the scroller
        // layout's listener.
        SearchProposalFragment.onVerticalScrollChanged(this.fragment, view, i2, i3, i4);
    }
}
