/*
 * Defers one of two SearchResultActivity calls behind a Kotlin Function0: invoke() with kind 0
 * returns createSynthesisModel for the held activity, and any other kind returns inflateBinding.
 */
package unnamed;

import com.hihonor.android.thememanager.search.SearchResultActivity;

import kotlin.jvm.functions.Function0;

public final class SearchResultProvider implements Function0 {

    public final int kind;
    public final SearchResultActivity activity;

    public SearchResultProvider(SearchResultActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        SearchResultActivity searchResultActivity = activity;
        switch (i) {
            case 0:
                return SearchResultActivity.createSynthesisModel(searchResultActivity);
            default:
                return SearchResultActivity.inflateBinding(searchResultActivity);
        }
    }
}
