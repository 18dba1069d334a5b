package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LiveData;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;

/**
 * The object used to enqueue collections of {@link androidx.work.WorkRequest} objects.
 */

public abstract class WorkContinuation2 {

    /**
     * Returns a {@link WorkContinuation2} that can use the given {@link OneTimeWorkRequest}
     * after {@code this} WorkContinuation finishes successfully.
     *
     * @param work The next {@link OneTimeWorkRequest} to run
     * @return A new {@link WorkContinuation2}
     */
    public final @NonNull WorkContinuation2 then(
            @NonNull OneTimeWorkRequest work) {
        // Wraps the request in a one-element immutable list so subclasses implement only the list
        // overload.
        return then(Collections.singletonList(work));
    }

    /**
     * Returns a {@link WorkContinuation2} that can use the given {@link List}
     * of {@link OneTimeWorkRequest}s after {@code this} WorkContinuation finishes successfully.
     *
     * @param work The next {@link List} of {@link OneTimeWorkRequest}s to run
     * @return A new {@link WorkContinuation2}
     */
    public abstract @NonNull WorkContinuation2 then(
            @NonNull List<OneTimeWorkRequest> work);

    /**
     * Enqueues the {@link WorkContinuation2} to run.
     *
     * @return A {@link androidx.work.c} for the enqueued work chain
     */
    public abstract @NonNull
    androidx.work.c enqueue();

    /**
     * Returns a {@link LiveData} list of {@link WorkInfo} objects pertaining to
     * this {@link WorkContinuation2} and all its ancestors.
     *
     * @return A {@link LiveData} list of {@link WorkInfo} objects pertaining to
     * this {@link WorkContinuation2} and all its ancestors
     */
    public abstract @NonNull LiveData<List<WorkInfo>>
    getWorkInfosLiveData();

    /**
     * Returns a {@link ListenableFuture} list of {@link WorkInfo} objects pertaining
     * to this {@link WorkContinuation2} and all its ancestors.
     *
     * @return A {@link ListenableFuture} list of {@link WorkInfo} objects pertaining
     * to this {@link WorkContinuation2} and all its ancestors
     */
    public abstract @NonNull ListenableFuture<List<WorkInfo>> getWorkInfos();

    /**
     * Given a list of {@link WorkContinuation2}s, creates a new continuation
     * from the first one in the list.
     *
     * @param continuations A list of {@link WorkContinuation2}s to combine into one
     * @return A new {@link WorkContinuation2}
     */
    public static @NonNull WorkContinuation2 combine(
            @NonNull List<WorkContinuation2> continuations) {
        // An empty list throws IndexOutOfBoundsException. The first continuation picks the
        // implementation, and the whole list, including that first element, becomes the parents.
        // The ContinuationResult it returns is used directly as a WorkContinuation2.
        return continuations.get(0).createContinuation(continuations);
    }

    /**
     * Creates a continuation given a {@link List} of parents.
     *
     * @param parents The parents of the new continuation
     * @return A new {@link ContinuationResult}
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected abstract @NonNull ContinuationResult createContinuation(
            @NonNull List parents);
}
