/*
 * Handles the result of parsing a push message. A successful, non-null MessagePacket is forwarded
 * to the HonorMessageService's onMessageReceived; any other outcome is only logged. Failures are
 * logged with a flag saying whether the error is a JSONException, which separates parse errors
 * from other failures.
 */
package unnamed;

import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;

import org.json.JSONException;

public class HonorPushMessageListener implements ResultListener<MessagePacket> {
    public final HonorMessageService messageService;

    public HonorPushMessageListener(HonorMessageService service) {
        this.messageService = service;
    }

    @Override
    public void onResult(ResultCallback3<MessagePacket> task) {
        if (task.isSuccessful()) {
            MessagePacket data = task.getValue();
            if (data != null) {
                Log.i("HonorMessageService", "onMessageReceived. msgId is " + data.getMsgId());
                messageService.onMessageReceived(data);
            } else {
                Log.i("HonorMessageService", "parse remote data failed.");
            }
        } else {
            boolean isJsonException = task.getError() instanceof JSONException;
            Log.e("HonorMessageService", "parse remote data failed. isJsonException: " + isJsonException
                    + ", error: " + task.getError());
        }
    }
}
