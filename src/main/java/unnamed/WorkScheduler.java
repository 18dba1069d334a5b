package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.model.WorkSpec;

/**
 * Schedules and cancels {@link WorkSpec}s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface WorkScheduler {

    /**
     * The two caps are kept together here; the greedy limit is four times the general one (200 vs
     * 50).
     */
    int MAX_SCHEDULER_LIMIT = 50;

    int MAX_GREEDY_SCHEDULER_LIMIT = 200;

    /**
     * Schedules {@link WorkSpec}s.
     *
     * @param workSpecs The {@link WorkSpec}s to schedule.
     */
    void schedule(@NonNull WorkSpec... workSpecs);

    /**
     * Cancels a {@link WorkSpec} identified by {@code workSpecId}.
     *
     * @param workSpecId The {@code workSpecId} of the {@link WorkSpec} to cancel
     */
    void cancel(@NonNull String workSpecId);

    /**
     * @return {@code true} if this {@link WorkScheduler} can only schedule a limited number of
     * {@link WorkSpec}s at any time.
     */
    boolean hasLimitedSchedulingSlots();

}
