/*
 * Adapts a reflective constructor into a one-argument function. It takes a Throwable and returns
 * whatever one of two coroutine-library helpers builds from that constructor and that Throwable.
 */
package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ExceptionConstructorFunction implements Function1 {
    public final int caseId;
    public final Constructor constructor;

    public ExceptionConstructorFunction(Constructor constructor, int i) {
        this.caseId = i;
        this.constructor = constructor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Case 0 uses the first helper and any other case uses the second. A non-Throwable
        // argument fails the cast with ClassCastException.
        switch (this.caseId) {
            case 0:
                return ExceptionsConstructorKt.e(this.constructor, (Throwable) obj);
            default:
                return ExceptionsConstructorKt.c(this.constructor, (Throwable) obj);
        }
    }
}
