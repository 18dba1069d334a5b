/*
 * Abstract chain of one-time work requests. then adds requests and returns a continuation, enqueue
 * schedules the chain and returns a future, and combine delegates to the protected a() that
 * subclasses supply. Only library-group code may subclass it, through the restricted constructor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.OneTimeWorkRequest;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;

public abstract class WorkContinuation {

    @NonNull
    public final WorkContinuation then(@NonNull OneTimeWorkRequest work) {
        // Wraps the single request in an immutable one-element list and delegates to the list
        // overload, so subclasses implement only that overload.
        return then(Collections.singletonList(work));
    }

    @NonNull
    public abstract WorkContinuation then(@NonNull List<OneTimeWorkRequest> work);

    @NonNull
    public abstract ListenableFuture<Void> enqueue();

    @NonNull
    public static WorkContinuation combine(@NonNull List<WorkContinuation> continuations) {
        // Reads only the first continuation and returns the result of its a(). An empty list
        // throws IndexOutOfBoundsException.
        WorkContinuation head = continuations.get(0);
        return head.a();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected WorkContinuation() {
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected abstract WorkContinuation a();
}
