/*
 * Predicate that tests either an Intent or an Activity against a captured Set through
 * EmbeddingAdapter, depending on type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.window.embedding.EmbeddingAdapter;

import java.util.Set;
import java.util.function.Predicate;

public final class SplitRulePredicate implements Predicate {
    public final int type;
    public final Set set;

    public SplitRulePredicate(Set set, int i) {
        this.type = i;
        this.set = set;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.type;
        Set set = this.set;
        // Type 0 expects an Intent and every other type expects an Activity. An argument of the
        // wrong type throws ClassCastException.
        switch (i) {
            case 0:
                return EmbeddingAdapter.c(set, (Intent) obj);
            default:
                return EmbeddingAdapter.b(set, (Activity) obj);
        }
    }
}
