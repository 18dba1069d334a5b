/*
 * Adapts a plain ExecutorService into a ScopeProvider, rejecting a null argument through Kotlin's
 * parameter check before wrapping.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class ExecutorAdaptersKt {

    @NotNull
    public static final ScopeProvider wrapExecutorService(@NotNull ExecutorService executorService) {
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        return new ExecutorScopeProvider(executorService);
    }
}
