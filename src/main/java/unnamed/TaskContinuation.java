package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * A function that can be applied to a {@link Task}. The {@link #then} method returns another Task
 */
public interface TaskContinuation<TResult, TContinuationResult> {
    /**
     * Must not return null; failures may be thrown rather than returned.
     */
    @NonNull
    Task<TContinuationResult> then(TResult result) throws Exception;
}
