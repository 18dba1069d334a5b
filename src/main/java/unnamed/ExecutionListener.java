package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.model.WorkGenerationalId;

/**
 * Notified when a particular piece of work has been executed.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ExecutionListener {

    /** Called when the work has been executed.
     *
     * @param workGenerationalId The {@link WorkGenerationalId} associated with the execution.
     * @param needsReschedule whether the work needs to be rescheduled.
     */
    void onExecuted(
            @NonNull WorkGenerationalId workGenerationalId,
            boolean needsReschedule);
}
