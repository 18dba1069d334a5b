/*
 * A base for chaining results: subclasses map a successful R to a pending S on a worker thread. By
 * default onFailure returns the Status unchanged, and createFailedResult wraps a Status into a
 * pending result.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Status;

public abstract class ResultTransform<R extends Result2, S extends Result2> {
    @Nullable
    @WorkerThread
    public abstract PendingResult2<S> onSuccess(@NonNull R r);

    @NonNull
    public final PendingResult2<S> createFailedResult(@NonNull Status status) {
        return new com.google.android.gms.common.api.internal.c0<>(status);
    }

    @NonNull
    public Status onFailure(@NonNull Status status) {
        return status;
    }
}
