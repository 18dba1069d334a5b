/*
 * Single-argument function that ignores its input and always returns null. INSTANCE allows
 * sharing, although the constructor stays public.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class NullReturningFunction implements Function1 {
    public static final NullReturningFunction INSTANCE = new NullReturningFunction();

    @Override
    public final Void invoke(Object it) {
        return (Void) null;
    }

    public NullReturningFunction() {
    }
}
