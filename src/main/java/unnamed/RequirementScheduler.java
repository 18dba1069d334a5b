/*
 * Contract for scheduling against ExoPlayer Requirements for a client and service package, asking
 * which requirements are supported, and cancelling.
 */
package unnamed;

import com.google.android.exoplayer2.scheduler.Requirements;

public interface RequirementScheduler {

    boolean schedule(Requirements requirements, String clientPackageName, String servicePackageName);

    Requirements getSupportedRequirements(Requirements requirements);

    boolean cancel();
}
