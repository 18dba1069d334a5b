package unnamed;

/**
 * One parsed notification of a wearable: its notify type, the error code its content carries
 * (0 when none) and the state read from its content (ProgressState, ChargeState,
 * FindWearStateData).
 */
public class DeviceNotification {
    private final int type;

    private final int errorCode;

    private final Object data;

    public DeviceNotification(int type, int errorCode, Object data) {
        this.type = type;
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }
}
