package unnamed;

import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.utils.GsonUtil;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the answer of an async sign request: errorCode 0 runs onSuccess (the callback's cleanup);
 * an HTTP error, an unreadable body or another code keeps the request in the sign error cache, to
 * be signed again later.
 */
public final class MemberResponseHelper {
    private MemberResponseHelper() {
    }

    public static void ProcessResponse(Response response, String tag, AbstractModel request, Runnable onSuccess)
            throws IOException {
        try (ResponseBody body = response.body()) {
            BaseResponse result = null;
            if (response.isSuccessful() && body != null) {
                result = GsonUtil.fromJson(body.string(), BaseResponse.class);
            }
            Integer errorCode = result == null ? null : result.getErrorCode();
            if (errorCode != null && errorCode == 0) {
                AmsLogger.i(tag, "sign success");
                onSuccess.run();
                return;
            }
            AmsLogger.e(tag, "sign failed, http code: " + response.code() + ", errorCode: " + errorCode);
            AmsCacheHelper.getInstance().setErrorCache(request);
        }
    }
}
