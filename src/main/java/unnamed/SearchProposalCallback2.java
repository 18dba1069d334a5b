/*
 * Adapts a Kotlin Function1 to one of four static SearchProposalFragment handlers, chosen by a
 * kind fixed at construction.
 */
package unnamed;

import android.graphics.Insets;

import com.hihonor.android.thememanager.search.fragment.SearchProposalFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SearchProposalCallback2  implements Function1 {
    public final int kind;

    public final SearchProposalFragment fragment;

    @SuppressWarnings("rawtypes")
    @Override
    public final Object invoke(Object obj) {
        // kind 0 and 1 expect int[] and 2 expects Insets. Any other value goes to
        // onGuessListChanged with a List, so a mismatched argument type throws ClassCastException.
        switch (kind) {
            case 0:
                return SearchProposalFragment.onMoreEvent(fragment, (int[]) obj);
            case 1:
                return SearchProposalFragment.onMoreSpanChanged(fragment, (int[]) obj);
            case 2:
                return SearchProposalFragment.onInsetsChanged(fragment, (Insets) obj);
            default:
                return SearchProposalFragment.onGuessListChanged(fragment, (List) obj);
        }
    }

    public SearchProposalCallback2(SearchProposalFragment searchProposalFragment, int kind) {
        this.kind = kind;
        fragment = searchProposalFragment;
    }
}
