/*
 * Turns push messages on or off by submitting a switch task with one of two command names and
 * blocking until it completes.
 */
package unnamed;

import com.hihonor.push.sdk.common.data.ApiException;

public class PushMessageSwitch {
    public Void setPushMsgEnabled(boolean enabled) throws ApiException {
        try {
            PushRequestTask request = new PushSwitchTask(enabled ? "up_msg_turn_on_push" : "up_msg_turn_off_push", null);
            request.requestHeader = PushTaskUtils.createRequestHeader();
            PushTaskUtils.await(PushTaskDispatcher.instance.submit(request));
            return null;
        } catch (Exception e) {
            // Any failure, including one from await, is rethrown as ApiException.
            throw PushTaskUtils.toApiException(e);
        }
    }
}
