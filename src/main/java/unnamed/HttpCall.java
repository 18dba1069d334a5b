package unnamed;

import com.hihonor.gamecenter.attributionsdk.net.api.BaseResult;
import com.hihonor.gamecenter.attributionsdk.net.api.HttpCallback;

/**
 * A call of the game SDK's API that answers with its result envelope R (ApiCall, GrowthApiCall):
 * run at once, or queued with a callback that gets the envelope or the failure.
 */
public interface HttpCall<OUT, R extends BaseResult<OUT>> {
    R execute();

    void cancel();

    void enqueue(HttpCallback<OUT, R> callback);

    boolean isCanceled();

    boolean isExecuted();
}
