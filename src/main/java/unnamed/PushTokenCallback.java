/*
 * Handles the reply to a push token request. A success code with a PushTokenResult stores the
 * token and then calls onSuccess. Every other case ends in onFailure with an ApiException.
 */
package unnamed;

import android.content.Context;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.entity.PushTokenResult;
import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class PushTokenCallback extends PushRequestTask<PushTokenResult> {

    public PushTokenCallback(String serviceName, IMessageEntity messenger) {
        super(serviceName, messenger);
    }

    /**
     * 处理请求结果
     *
     * @param error  错误对象，为null时按未知错误处理
     * @param result 响应内容
     */
    @Override
    public void onResult(ApiException error, Object result) {
        // With no error object, the reply cannot be checked for success and is reported as an
        // unknown error.
        if (error == null) {
            error = HonorPushErrorEnum.ERROR_UNKNOWN.toApiException();
        }
        if (error.getErrorCode() == HonorPushErrorEnum.SUCCESS.getErrorCode()) {
            // A success code paired with a result of another type is turned into an internal
            // error.
            if (result instanceof PushTokenResult) {
                PushTokenResult pushTokenResult = (PushTokenResult) result;
                String pushToken = pushTokenResult.getPushToken();
                try {
                    // Any exception while storing the token is swallowed, so onSuccess is still
                    // called even if the token was not saved.
                    Context context = PushClient.INSTANCE.getContext();
                    PushTokenStore.INSTANCE.saveToken(context, pushToken);
                } catch (Exception ce) {

                }
                resultCallback.onSuccess(pushTokenResult);
                return;
            }
            error = HonorPushErrorEnum.ERROR_INTERNAL_ERROR.toApiException();
        }
        error.getErrorCode();
        resultCallback.onFailure(error);
    }
}
