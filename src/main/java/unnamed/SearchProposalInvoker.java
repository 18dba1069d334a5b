/*
 * Kotlin Function0 that produces one of two objects for a SearchProposalFragment, picked by an
 * action code fixed at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.search.fragment.SearchProposalFragment;
import com.hihonor.android.thememanager.search.fragment.SearchProposalFragment$slotScrollListener$1;

import kotlin.jvm.functions.Function0;

public final class SearchProposalInvoker implements Function0 {
    public final int action;
    public final SearchProposalFragment fragment;

    public SearchProposalInvoker(SearchProposalFragment searchProposalFragment, int action) {
        this.action = action;
        this.fragment = searchProposalFragment;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        SearchProposalFragment searchProposalFragment = this.fragment;
        // Action 0 makes the top adapter and any other value the slot scroll listener; the chosen
        // factory runs on every invoke() and nothing is kept here.
        switch (action) {
            case 0:
                return SearchProposalFragment.createTopAdapter(searchProposalFragment);
            default:
                return SearchProposalFragment$slotScrollListener$1.create(searchProposalFragment);
        }
    }
}
