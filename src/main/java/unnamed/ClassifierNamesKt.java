/*
 * Unions the classifier names of an iterable of scopes into a fresh HashSet, so a name found in
 * several scopes appears once.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassifierNamesKt {
    // Returns null as soon as any scope has no classifier names.
    @Nullable
    public static final Set<w83> flatMapClassifierNamesOrNull(@NotNull Iterable<? extends a03> iterable) {
        r62.checkNotNullParameter(iterable, "<this>");
        HashSet<w83> hashSet = new HashSet<>();
        for (a03 scope : iterable) {
            Set<w83> classifierNames = scope.getClassifierNames();
            // One scope with an unknown set makes the whole union unknown, so the names gathered
            // so far are dropped.
            if (classifierNames == null) {
                return null;
            }
            CollectionsKt.c(classifierNames, hashSet);
        }
        // An empty iterable yields an empty set, not null.
        return hashSet;
    }
}
