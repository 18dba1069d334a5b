/*
 * Provides getValue operators so LazyFunction and NullableLazyFunction can back Kotlin delegated
 * properties. Each checks its receiver and property for null and returns invoke().
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LazyDelegatesKt {
    @NotNull
    public static final <T> T getValue(@NotNull LazyFunction<? extends T> function, @Nullable Object obj, @NotNull KProperty<?> p) {
        // The "<this>" label names the extension receiver in the failure message.
        Intrinsics.checkNotNullParameter(function, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return function.invoke();
    }

    /**
     * Differs from the overload above only in allowing a null result.
     */
    @Nullable
    public static final <T> T getValue(@NotNull NullableLazyFunction<? extends T> function, @Nullable Object obj, @NotNull KProperty<?> p) {
        Intrinsics.checkNotNullParameter(function, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return function.invoke();
    }
}
