/*
 * BiFunction that passes a value and a Throwable to one of two FutureKt helpers, chosen by mode,
 * along with the stored Function2.
 */
package unnamed;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.future.FutureKt;

public final class CoroutineFutureHandler implements BiFunction {
    public final int mode;
    public final Function2 function;

    public CoroutineFutureHandler(int i, Function2 function2) {
        this.mode = i;
        this.function = function2;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Function2 function2 = this.function;
                // Mode 0 needs the stored function to be a CompletionFunction or the cast fails.
                // Every other mode passes it uncast to FutureKt.e.
                return FutureKt.d((CompletionFunction) function2, obj, (Throwable) obj2);
            default:
                return FutureKt.e(this.function, obj, (Throwable) obj2);
        }
    }
}
