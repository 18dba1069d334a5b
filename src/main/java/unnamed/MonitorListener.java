package unnamed;

/**
 * A watcher of a device's state: DeviceStateComponent and HealthServiceProxy pass it the device's
 * id, the notify type (0 for a plain state change) and the new state value.
 */
public interface MonitorListener {
    void onStateChange(String deviceId, int notifyType, int state);
}
