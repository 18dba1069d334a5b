/*
 * Handles the OkHttp result of one visitor sign request. onFailure logs the IO error and stores
 * the request in the error cache. onResponse hands the response, tag and request to
 * MemberResponseHelper with deleteErrorCacheIfRepair for it to call. Only an instance built with
 * repair true removes the error entry, so a repair retry clears what a failed attempt left.
 */
package unnamed;

import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Visitor sign request callback: a network failure caches the request as a sign error; a repair
 * sign that succeeds clears that error cache.
 */
public class VisitorSignCallback implements Callback {
    private final String tag;
    private final VisitorSignRequest request;
    private final boolean repair;

    public VisitorSignCallback(VisitorSignRequest request) {
        this(request, false);
    }

    public VisitorSignCallback(VisitorSignRequest request, boolean repair) {
        this.request = request;
        this.repair = repair;
        // The two tags keep the log lines of plain and repair signs apart.
        this.tag = repair ? "VisitorRepairSignCallback" : "VisitorSignCallback";
    }

    private void deleteErrorCacheIfRepair() {
        if (repair) {
            AmsCacheHelper.getInstance().deleteSignVisitorErrorCache(request);
        }
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        AmsLogger.e(tag, "Visitor sign network exception：" + e.getMessage());
        AmsCacheHelper.getInstance().setErrorCache(request);
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        MemberResponseHelper.ProcessResponse(response, tag, request, this::deleteErrorCacheIfRepair);
    }
}
