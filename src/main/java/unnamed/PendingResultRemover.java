package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Status listener that removes a pending result from its ConnectionState's pending-result
 * collection once that result completes. It does this whatever status the result completes with.
 */
final class PendingResultRemover implements PendingResult2.StatusListener {
    final ConnectionState owner;
    final BasePendingResult result;

    PendingResultRemover(ConnectionState connectionState, BasePendingResult basePendingResult) {
        this.owner = connectionState;
        this.result = basePendingResult;
    }

    @Override // unnamed.PendingResult2.StatusListener
    public final void onComplete(Status status) {
        ConnectionState.getPendingResults(this.owner).remove(this.result);
    }
}
