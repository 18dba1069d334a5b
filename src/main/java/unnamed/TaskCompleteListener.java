package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Used to consume the completed Task
 *
 * @param <TResult> Type used to define the return value
 */
public interface TaskCompleteListener<TResult> {
    /**
     * Called when the target task has been completed
     *
     * @param task the completed task
     */
    void onComplete(@NonNull Task<TResult> task);

}
