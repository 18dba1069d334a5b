package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the content of a wearable's notification (the device notify listeners of
 * HealthServiceProxy and DeviceActionComponent): the power level (264) as a ProgressState, the
 * charge state (13570) as a ChargeState, the find-wear state as a FindWearStateData; the content
 * is the JSON of that state, with an "errorCode" field where the device reports one. Other types,
 * and content that doesn't parse, give null.
 */
public final class NotifyParser {
    private static final String TAG = "NotifyParser";

    private static final NotifyParser INSTANCE = new NotifyParser();

    private Context context;

    private NotifyParser() {
    }

    public static NotifyParser getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public DeviceNotification parse(int notifyType, String content) {
        Class<?> dataClass;
        if (notifyType == NotifyCodes.NTFY_REPORT_DEVICE_BATTERY) {
            dataClass = ProgressState.class;
        } else if (notifyType == NotifyCodes.NTFY_STATE_OF_CHARGE) {
            dataClass = ChargeState.class;
        } else if (notifyType == NotifyCodes.NTFY_FIND_WEAR_STATE) {
            dataClass = FindWearStateData.class;
        } else {
            DebugLog.info(TAG, "parse not support notifyType:" + notifyType);
            return null;
        }
        if (StringHelper.isNullOrEmpty(content)) {
            return null;
        }
        try {
            Object data = JsonUtil2.fromJson2(content, dataClass);
            if (data == null) {
                return null;
            }
            int errorCode = new JSONObject(content).optInt("errorCode", 0);
            return new DeviceNotification(notifyType, errorCode, data);
        } catch (RuntimeException | JSONException e) {
            DebugLog.error(TAG, "parse error " + e.getMessage());
            return null;
        }
    }
}
