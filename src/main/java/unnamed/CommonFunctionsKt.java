/*
 * Holds shared singleton function objects, namely an accept-everything predicate and a
 * three-argument no-op, and exposes them through static accessors so callers reuse one instance.
 * The static lambda bodies return their argument unchanged, true, or Unit, ignoring every other
 * input.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public final class CommonFunctionsKt {
    @NotNull
    private static final Function1<Object, Boolean> ALWAYS_TRUE;

    @NotNull
    private static final Function3<Object, Object, Object, Unit> DO_NOTHING_3;

    static {
        IdentityFunction identity = IdentityFunction.INSTANCE;
        ALWAYS_TRUE = AlwaysTrueFunction.INSTANCE;
        DoNothingFunction doNothing = DoNothingFunction.INSTANCE;
        DoNothingFunction2 doNothing2 = DoNothingFunction2.INSTANCE;
        DO_NOTHING_3 = DoNothingFunction3.INSTANCE;
    }

    /**
     * Ignores its argument, so the predicate accepts every value, including null.
     */
    static final boolean ALWAYS_TRUE$lambda$1(Object it) {
        return true;
    }

    static final Unit DO_NOTHING$lambda$2(Object it) {
        return Unit.INSTANCE;
    }

    static final Unit DO_NOTHING_2$lambda$3(Object it, Object b) {
        return Unit.INSTANCE;
    }

    static final Unit DO_NOTHING_3$lambda$4(Object it, Object b, Object c) {
        return Unit.INSTANCE;
    }

    static final Object IDENTITY$lambda$0(Object it) {
        return it;
    }

    @NotNull
    public static final <T> Function1<T, Boolean> alwaysTrue() {
        // The unchecked cast lets one Function1<Object, Boolean> serve any T, since every T is an
        // Object under erasure.
        return (Function1<T, Boolean>) ALWAYS_TRUE;
    }

    @NotNull
    public static final Function3<Object, Object, Object, Unit> getDO_NOTHING_3() {
        return DO_NOTHING_3;
    }
}
