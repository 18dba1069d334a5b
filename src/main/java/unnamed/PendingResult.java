/*
 * Abstract handle to a result that is not yet available. then() chains a transform into a new
 * pending result, and andFinally() registers a final callback.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public abstract class PendingResult<R extends Result2> {
    @NonNull
    @ResultIgnorabilityUnspecified
    public abstract <S extends Result2> PendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> transform);

    public abstract void andFinally(@NonNull ResultCallback<? super R> callback);
}
