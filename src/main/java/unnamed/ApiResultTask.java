/*
 * Completes a Void task from a push call's outcome: an error code equal to the success code
 * resolves the task's result source with null, and any other code fails it with that exception.
 */
package unnamed;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class ApiResultTask extends PushRequestTask<Void> {
    /**
     * Constructor
     *
     * @param taskName   Task name
     * @param iMessageEntity Message entity
     */
    public ApiResultTask(String taskName, IMessageEntity iMessageEntity) {
        super(taskName, iMessageEntity);
    }

    @Override
    public void onComplete(ApiException apiException, Object obj) {
        ApiException apiExceptionCheck = apiException;
        // A missing exception counts as an unknown error, so a null argument fails the task
        // instead of succeeding.
        if (apiExceptionCheck == null) {
            apiExceptionCheck = HonorPushErrorEnum.ERROR_UNKNOWN.toApiException();
        }
        if (apiExceptionCheck.getErrorCode() == HonorPushErrorEnum.SUCCESS.getErrorCode()) {
            resultSource.setResult((Void) null);
        } else {
            apiExceptionCheck.getErrorCode();
            resultSource.setException(apiExceptionCheck);
        }
    }
}
