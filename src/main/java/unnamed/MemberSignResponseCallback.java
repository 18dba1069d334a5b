/*
 * An OkHttp callback for a member sign request, built in a normal or a repair mode. A network
 * failure is logged under the mode's tag, and the request is stored through
 * AmsCacheHelper.setErrorCache. A received response goes to MemberResponseHelper.ProcessResponse
 * along with the tag, the request and an action. In repair mode that action deletes the request's
 * sign error cache.
 */
package unnamed;

import com.hihonor.privacy.ams.common.model.member.MemberRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Sign response processing
 */
public class MemberSignResponseCallback implements Callback {
    private final String tag;

    private final MemberRequest memberRequest;
    private final boolean repairMode;

    public MemberSignResponseCallback(MemberRequest memberRequest) {
        this(memberRequest, false);
    }

    public MemberSignResponseCallback(MemberRequest memberRequest, boolean isRepairMode) {
        this.memberRequest = memberRequest;
        this.repairMode = isRepairMode;
        // The tag differs by mode, so log lines show which kind of sign request produced them.
        tag = isRepairMode ? "MemberRepairSignCallback" : "MemberSignCallback";
    }

    /**
     * Does nothing outside repair mode. Whether and when it runs is decided by ProcessResponse.
     */
    private void handleResponse() {
        if (repairMode) {
            AmsCacheHelper.getInstance().deleteSignMemberErrorCache(memberRequest);
        }
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        Logger.error(tag, "Member sign network exception：" + e.getMessage());
        AmsCacheHelper.getInstance().setErrorCache(memberRequest);
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        MemberResponseHelper.ProcessResponse(response, tag, memberRequest,
                () -> MemberSignResponseCallback.this.handleResponse());
    }
}
