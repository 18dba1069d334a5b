/*
 * Asks Moshi for a JSON adapter for a class with no qualifier annotations and the given field
 * name, then runs Kotlin's not-null check labelled with expression.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

public final class MoshiAdapters {
    public static <T> JsonAdapter<T> adapterFor(Moshi moshi, Class<T> cls, String name, String expression) {
        JsonAdapter<T> adapter = moshi.adapter(cls, SetsKt.emptySet(), name);
        Intrinsics.checkNotNullExpressionValue(adapter, expression);
        return adapter;
    }
}
