/*
 * OkHttp callback for a user sign request, created in normal or repair mode. A network failure
 * logs the error and records an error-cache entry for the request. A response goes to
 * MemberResponseHelper.ProcessResponse with a cleanup action that deletes that request's sign
 * error cache, in repair mode only.
 */
package unnamed;

import com.hihonor.privacy.ams.common.model.user.UserSignRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class UserSignCallback implements Callback {
    private final String callbackTag;
    private final boolean repair;
    private final UserSignRequest request;

    public UserSignCallback(UserSignRequest request, boolean repair) {
        this.request = request;
        this.repair = repair;
        // The mode also picks the tag used for AmsLogger and passed to ProcessResponse.
        this.callbackTag = repair ? "UserRepairSignCallback" : "UserSignCallback";
    }

    public UserSignCallback(UserSignRequest request) {
        this(request, false);
    }

    public static void runDeferredCleanup(UserSignCallback callback) {
        callback.deleteErrorCacheIfRepair();
    }

    private void deleteErrorCacheIfRepair() {
        if (this.repair) {
            AmsCacheHelper.getInstance().deleteSignUserErrorCache(this.request);
        }
    }

    /**
     * sign失败
     */
    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        String errorMsg = "User sign network exception：" + e.getMessage();
        AmsLogger.e(this.callbackTag, errorMsg);

        // 如果网络超时等异常,设置error sign的缓存
        AmsCacheHelper.getInstance().setErrorCache(this.request);
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        // The cleanup is passed without being run, so ProcessResponse decides whether and when the
        // cache is deleted.
        MemberResponseHelper.ProcessResponse(
            response,
            this.callbackTag,
            this.request,
            () -> runDeferredCleanup(this)
        );
    }
}
