/*
 * Tests a non-null class name by passing it with "." to a Kotlin strings helper; a null argument
 * fails the parameter check.
 */
package unnamed;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class ClassNamesKt {
    public static final boolean isLocalClassName(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return StringsKt.a0(str, ".");
    }
}
