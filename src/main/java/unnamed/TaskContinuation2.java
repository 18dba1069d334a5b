/*
 * Callback that turns a finished Task into a continuation result, and may throw.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface TaskContinuation2<TResult, TContinuationResult> {
   TContinuationResult then(@NonNull Task<TResult> task) throws Exception;
}
