package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Request base whose failed result is the failure status itself.
 */
abstract class StatusResultBase extends AbstractApiRequest {
    /**
     * Takes the client type expected by AbstractApiRequest and passes it through unchanged.
     */
    public StatusResultBase(com.google.android.gms.common.api.c client) {
        super(client);
    }

    /**
     * The failure Status is returned as the result itself; final so subclasses keep this.
     */
    @Override
    public final ApiResult createFailedResult(Status status) {
        return status;
    }
}
